// Part of the server replacement: a stand-in for the app's backend, which can't be had.
// Car tools actions: the user's insurance expiry reminders (list, add, edit).
package com.quaveza.stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Registers three insurance-reminder actions, and each one fails without a session user. The list
 * action returns that user's reminders sorted by the expire_date string. Add and edit require a
 * non-blank plate number and a strict yyyy-MM-dd date, and edit only finds reminders the user owns
 * in the Store's shared list.
 */
public final class ToolsActions {

    private ToolsActions() {
    }

    public static void register(StubServer s) {
        s.register("Insurance.GetReminderList", ToolsActions::reminderList);
        s.register("Insurance.AddInsuranceReminder", ToolsActions::addReminder);
        s.register("Insurance.EditInsuranceReminder", ToolsActions::editReminder);
    }

    /** The user's reminders, the soonest expiry first. */
    static Reply reminderList(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        List<Store.InsuranceReminder> mine = new ArrayList<>();
        for (Store.InsuranceReminder x : r.store().insuranceReminders) {
            if (x.userId.equals(r.user.id)) mine.add(x);
        }
        mine.sort(Comparator.comparing((Store.InsuranceReminder x) -> x.expireDate));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.InsuranceReminder x : mine) {
            list.add(Json.map("id", x.id, "plate_number", x.plateNumber, "insurance_company", x.company,
                    "expire_date", x.expireDate));
        }
        return Reply.okList("成功", list);
    }

    static Reply addReminder(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        String error = check(r);
        if (error != null) return Reply.fail(1, error);
        Store.InsuranceReminder x = new Store.InsuranceReminder();
        x.id = String.valueOf(r.store().insuranceReminders.size() + 1);
        x.userId = r.user.id;
        fill(x, r);
        r.store().insuranceReminders.add(x);
        return Reply.ok("添加成功", Json.map("id", x.id));
    }

    static Reply editReminder(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Store.InsuranceReminder x = null;
        for (Store.InsuranceReminder y : r.store().insuranceReminders) {
            if (y.id.equals(r.get("id")) && y.userId.equals(r.user.id)) x = y;
        }
        if (x == null) return Reply.fail(1, "提醒不存在");
        String error = check(r);
        if (error != null) return Reply.fail(1, error);
        fill(x, r);
        return Reply.ok("修改成功", Json.map("id", x.id));
    }

    private static String check(Req r) {
        if (r.get("plate_number").trim().isEmpty()) return "车牌号不能为空";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            if (!f.format(f.parse(r.get("expire_date"))).equals(r.get("expire_date"))) return "到期日期格式不正确";
        } catch (ParseException e) {
            return "到期日期格式不正确";
        }
        return null;
    }

    private static void fill(Store.InsuranceReminder x, Req r) {
        x.plateNumber = r.get("plate_number").trim();
        x.company = r.get("insurance_company").trim();
        x.expireDate = r.get("expire_date");
    }
}
