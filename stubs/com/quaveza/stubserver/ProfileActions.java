// Part of the server replacement: a stand-in for the app's backend, which can't be had.
// Profile area: the address book per user (Delivery.*), one default address at most.
package com.quaveza.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ProfileActions {

    private ProfileActions() {
    }

    public static void register(StubServer s) {
        s.register("Delivery.GetList", ProfileActions::list);
        s.register("Delivery.AddAddress", ProfileActions::add);
        s.register("Delivery.EditAddress", ProfileActions::edit);
        s.register("Delivery.DeleteAddress", ProfileActions::delete);
        s.register("Delivery.SetDefaultAddress", ProfileActions::setDefault);
    }

    static Reply list(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Address a : r.store().addresses(r.user)) {
            rows.add(Json.map("id", a.id, "name", a.name, "telephone", a.telephone, "province", a.province,
                    "city", a.city, "district", a.district, "street", a.street, "is_default", a.isDefault ? 1 : 0));
        }
        return Reply.okList("", rows);
    }

    static Reply add(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Store.Address a = new Store.Address();
        String error = fill(a, r);
        if (error != null) return Reply.fail(1, error);
        r.store().addAddress(r.user, a);
        return Reply.ok("添加成功", Json.map("delivery_id", a.id));
    }

    static Reply edit(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Store.Address a = r.store().address(r.user, r.get("delivery_id"));
        if (a == null) return Reply.fail(1, "地址不存在");
        Store.Address changed = new Store.Address();
        String error = fill(changed, r);
        if (error != null) return Reply.fail(1, error);
        a.name = changed.name;
        a.telephone = changed.telephone;
        a.province = changed.province;
        a.city = changed.city;
        a.district = changed.district;
        a.street = changed.street;
        return Reply.ok("修改成功");
    }

    static Reply delete(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Store.Address a = r.store().address(r.user, r.get("delivery_id"));
        if (a == null) return Reply.fail(1, "地址不存在");
        r.store().addresses(r.user).remove(a);
        return Reply.ok("删除成功");
    }

    static Reply setDefault(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Store.Address a = r.store().address(r.user, r.get("delivery_id"));
        if (a == null) return Reply.fail(1, "地址不存在");
        for (Store.Address x : r.store().addresses(r.user)) x.isDefault = x == a;
        return Reply.ok("设置成功");
    }

    /** Copies the request's fields into a; returns an error message when one is missing. */
    private static String fill(Store.Address a, Req r) {
        a.name = r.get("name").trim();
        a.telephone = r.get("telephone").trim();
        a.province = text(r.get("province"));
        a.city = text(r.get("city"));
        a.district = text(r.get("district"));
        a.street = r.get("street").trim();
        if (a.name.isEmpty()) return "请输入收货人名字";
        if (a.telephone.isEmpty()) return "请输入电话号码";
        if (a.province.isEmpty()) return "请选择地区";
        if (a.street.isEmpty()) return "请输入收货地址";
        return null;
    }

    /** The app sends a field it never set as "null". */
    private static String text(String s) {
        return s.equals("null") ? "" : s.trim();
    }
}
