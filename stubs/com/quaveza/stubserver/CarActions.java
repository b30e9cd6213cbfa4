// Part of the server replacement: a stand-in for the app's backend, which can't be had.
// Car actions: the brand / series / model catalogue, and binding, editing, showing, listing and
// unbinding the signed-in user's cars. A user sees and changes only their own cars.
package com.quaveza.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CarActions {

    static final int NOT_YOURS = 407;

    private CarActions() {
    }

    public static void register(StubServer s) {
        s.register("Car.GetBrandList", r -> kinds(r, "brand", null));
        s.register("Car.GetDepartmentList", r -> kinds(r, "department", r.get("brand_id")));
        s.register("Car.GetModelList", r -> kinds(r, "model", r.get("department_id")));
        s.register("Car.Bind", CarActions::bind);
        s.register("Car.Edit", CarActions::edit);
        s.register("Car.GetInfo", CarActions::info);
        s.register("Car.GetList", CarActions::list);
        s.register("Car.Unbind", CarActions::unbind);
    }

    static Reply kinds(Req r, String level, String parentId) {
        List<Object> list = new ArrayList<>();
        for (CarStore.Kind k : r.store().cars.children(level, parentId)) {
            list.add(Json.map("id", k.id, "logo", logo(r, k), "name", k.name));
        }
        return Reply.okList("", list);
    }

    static String logo(Req r, CarStore.Kind k) {
        return k == null || k.logo.isEmpty() ? "" : r.server.base() + "/files/" + k.logo;
    }

    /** Checks the fields and copies them into the car; null when all are fine, else the failure. */
    static Reply fill(Req r, CarStore.Car c) {
        if (r.get("owner_name").trim().isEmpty()) return Reply.fail(1, "请输入车主姓名");
        if (r.get("plate_number").trim().isEmpty()) return Reply.fail(1, "请输入车牌号");
        if (r.get("vin").trim().length() != 17) return Reply.fail(1, "车辆识别码应为17位");
        if (r.get("engine_number").trim().isEmpty()) return Reply.fail(1, "请输入发动机号");
        c.vin = r.get("vin").trim();
        c.owner = r.get("owner_name").trim();
        c.plateNumber = r.get("plate_number").trim();
        c.engineNumber = r.get("engine_number").trim();
        // The signed bind screen sends no brand or prefix: those stay as they are.
        if (r.params.containsKey("brand")) c.brand = r.get("brand");
        if (r.params.containsKey("department")) c.department = r.get("department");
        if (r.params.containsKey("model")) c.model = r.get("model");
        if (r.params.containsKey("plate_number_prefix")) c.plateNumberPrefix = r.get("plate_number_prefix");
        return null;
    }

    static boolean vinBound(Req r, String vin, CarStore.Car except) {
        for (CarStore.Car c : r.store().cars.of(r.user.id)) {
            if (c != except && c.vin.equals(vin.trim())) return true;
        }
        return false;
    }

    static Reply bind(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        if (vinBound(r, r.get("vin"), null)) return Reply.fail(1, "该车辆已绑定");
        CarStore.Car c = new CarStore.Car();
        c.userId = r.user.id;
        Reply bad = fill(r, c);
        if (bad != null) return bad;
        r.store().cars.add(c);
        return Reply.ok("绑定成功", Json.map("id", c.id));
    }

    /** The user's car named by car_id, or null. */
    static CarStore.Car own(Req r) {
        CarStore.Car c = r.store().cars.cars.get(r.get("car_id"));
        return c != null && c.userId.equals(r.user.id) ? c : null;
    }

    static Reply edit(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        CarStore.Car c = own(r);
        if (c == null) return Reply.fail(NOT_YOURS, "车辆不存在");
        if (vinBound(r, r.get("vin"), c)) return Reply.fail(1, "该车辆已绑定");
        CarStore.Car copy = new CarStore.Car();
        copy.brand = c.brand;
        copy.department = c.department;
        copy.model = c.model;
        copy.plateNumberPrefix = c.plateNumberPrefix;
        Reply bad = fill(r, copy);
        if (bad != null) return bad;
        copy.id = c.id;
        copy.userId = c.userId;
        r.store().cars.cars.put(c.id, copy);
        return Reply.ok("修改成功");
    }

    static Map<String, Object> car(Req r, CarStore.Car c) {
        return Json.map("id", c.id, "vin", c.vin, "owner_name", c.owner, "plate_number", c.plateNumber,
                "engine_number", c.engineNumber, "plate_number_prefix", c.plateNumberPrefix,
                "brand", c.brand, "department", c.department, "model", c.model,
                "logo", logo(r, r.store().cars.brand(c.brand)));
    }

    static Reply info(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        CarStore.Car c = own(r);
        if (c == null) return Reply.fail(NOT_YOURS, "车辆不存在");
        return Reply.ok("", car(r, c));
    }

    static Reply list(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        List<Object> list = new ArrayList<>();
        for (CarStore.Car c : r.store().cars.of(r.user.id)) list.add(car(r, c));
        return Reply.okList("", list);
    }

    static Reply unbind(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        CarStore.Car c = own(r);
        if (c == null) return Reply.fail(NOT_YOURS, "车辆不存在");
        r.store().cars.cars.remove(c.id);
        return Reply.ok("解除绑定成功");
    }
}
