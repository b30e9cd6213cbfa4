// Part of the server replacement: a stand-in for the app's backend, which can't be had.
// Insurance actions: a user's car-insurance policies, the offer package each policy may take once,
// and the daily shake cashback of the cashback package.
package com.quaveza.stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InsuranceActions {

    /** The package whose holders get a daily cashback. */
    static final String CASHBACK_PACKAGE = "1";

    /** One policy, bought on the web entrance; the app only reads it. */
    public static class Policy {
        public String id;
        public String userId;
        public String plate;
        public String items;
        public String company;
        public String createTime;
        public String insurantName;
        public String insurantPhone;
        public String engineNo;
        public String vin;
        public String address;
        public String compelNo;
        public String compelFrom;
        public String compelTo;
        public String compelPremium;
        public String businessNo;
        public String businessFrom;
        public String businessTo;
        public String businessPremium;
        /** Whether the policy may take an offer package at all. */
        public boolean eligible;
        /** The chosen package id; "" until chosen, then final. */
        public String packageId = "";
    }

    /** Policies, the package catalog and the cashback paid out (a field of Store). */
    public static class Data {
        public final Map<String, Policy> policies = new LinkedHashMap<>();
        /** package_id to content, in catalog order. */
        public final Map<String, String> packages = new LinkedHashMap<>();
        final Map<String, String> dailyCashback = new HashMap<>();
        /** Cashback credited per user id, in yuan. */
        public final Map<String, Double> cashback = new HashMap<>();
        /** user id + "|" + date of each day's shake cashback. */
        final Set<String> received = new HashSet<>();
        /** Member tier bought (3 to 5) per user id. */
        public final Map<String, Integer> vipBought = new HashMap<>();
        private final List<String[]> seeds = Store.readTsv("insurance_policies.tsv");
        private final Set<String> seeded = new HashSet<>();
        private int nextId = 1;

        Data() {
            for (String[] row : Store.readTsv("insurance_packages.tsv")) {
                if (row.length < 3) continue;
                packages.put(row[0], row[1]);
                dailyCashback.put(row[0], row[2]);
            }
        }

        /** A policy for the user with the given plate and company; other fields get demo values. */
        public synchronized Policy addPolicy(Store.User u, String plate, String company, boolean eligible) {
            int n = nextId;
            return add(u, new String[] { u.mobile, plate, "交强险,车损险,三者险", company, "2016-08-01 10:00:00",
                    "车主" + u.id, u.mobile, "E" + (100000 + n), "LFV2A21K0G" + (3000000 + n), "成都市龙泉驿区",
                    "JQ" + (20160000 + n), "2016-08-02", "2017-08-01", "950", "SY" + (20160000 + n),
                    "2016-08-02", "2017-08-01", "1800", eligible ? "1" : "0" });
        }

        private Policy add(Store.User u, String[] r) {
            Policy p = new Policy();
            p.id = String.valueOf(nextId++);
            p.userId = u.id;
            p.plate = r[1];
            p.items = r[2];
            p.company = r[3];
            p.createTime = r[4];
            p.insurantName = r[5];
            p.insurantPhone = r[6];
            p.engineNo = r[7];
            p.vin = r[8];
            p.address = r[9];
            p.compelNo = r[10];
            p.compelFrom = r[11];
            p.compelTo = r[12];
            p.compelPremium = r[13];
            p.businessNo = r[14];
            p.businessFrom = r[15];
            p.businessTo = r[16];
            p.businessPremium = r[17];
            p.eligible = r[18].equals("1");
            policies.put(p.id, p);
            return p;
        }

        /** The user's policies, the data file's ones for their mobile given on first ask. */
        public synchronized List<Policy> of(Store.User u) {
            if (seeded.add(u.id)) {
                for (String[] r : seeds) {
                    if (r.length >= 19 && r[0].equals(u.mobile)) add(u, r);
                }
            }
            List<Policy> list = new ArrayList<>();
            for (Policy p : policies.values()) {
                if (p.userId.equals(u.id)) list.add(p);
            }
            return list;
        }

        synchronized Policy owned(Store.User u, String id) {
            of(u);
            Policy p = policies.get(id);
            return p != null && p.userId.equals(u.id) ? p : null;
        }
    }

    private InsuranceActions() {
    }

    public static void register(StubServer s) {
        s.register("Insurance.GetList", InsuranceActions::getList);
        s.register("Insurance.GetInfo", InsuranceActions::getInfo);
        s.register("Package.GetInsurancePackage", InsuranceActions::getPackage);
        s.register("Package.ChooseInsurancePackage", InsuranceActions::choosePackage);
        s.register("Balance.ReceiveInsuranceCashback", InsuranceActions::receiveCashback);
        s.register("Vip.GetInfo", InsuranceActions::vipInfo);
        s.register("Vip.Buy", InsuranceActions::vipBuy);
    }

    static Reply getList(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        List<Object> list = new ArrayList<>();
        for (Policy p : r.store().insurance.of(r.user)) {
            list.add(Json.map("id", p.id, "vehicle_licence_plate_no", p.plate, "insurance_items", p.items,
                    "insure_company_name", p.company, "create_time", p.createTime,
                    "can_get_package", p.eligible && p.packageId.isEmpty()));
        }
        return Reply.okList("", list);
    }

    static Reply getInfo(Req r) {
        if (r.user == null) return failWithInfo(AccountActions.SESSION_INVALID, Json.map());
        Policy p = r.store().insurance.owned(r.user, r.get("insurance_id"));
        if (p == null) return failWithInfo("保单不存在", Json.map());
        return Reply.ok("", Json.map("id", p.id, "vehicle_licence_plate_no", p.plate,
                "insure_company_name", p.company, "create_time", p.createTime,
                "insurant_name", p.insurantName, "insurant_phone_no", p.insurantPhone,
                "vehicle_engine_no", p.engineNo, "vehicle_vin", p.vin, "recipienter_address", p.address,
                "compel_policy_no", p.compelNo, "compel_effective_date", p.compelFrom,
                "compel_expiry_date", p.compelTo, "compel_premium_interval", p.compelPremium,
                "business_policy_no", p.businessNo, "vehicle_policy_effective_date", p.businessFrom,
                "vehicle_policy_expiry_date", p.businessTo, "business_premium_interval", p.businessPremium));
    }

    /** code 2: may choose (all packages offered); 0: chosen (the chosen one); 1: no offer for this policy. */
    static Reply getPackage(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Data d = r.store().insurance;
        Policy p = d.owned(r.user, r.get("insurance_id"));
        if (p == null) return Reply.fail(1, "保单不存在");
        if (!p.packageId.isEmpty()) {
            return Reply.data(Json.map("code", 0, "msg", "",
                    "selectedPackage", Json.map("package_id", p.packageId, "content", d.packages.get(p.packageId)),
                    "optionalPackages", new ArrayList<>()));
        }
        if (!p.eligible) return Reply.fail(1, "该保单暂无可选优惠");
        List<Object> optional = new ArrayList<>();
        for (Map.Entry<String, String> e : d.packages.entrySet()) {
            optional.add(Json.map("package_id", e.getKey(), "content", e.getValue()));
        }
        return Reply.data(Json.map("code", 2, "msg", "",
                "selectedPackage", Json.map("package_id", "", "content", ""), "optionalPackages", optional));
    }

    static Reply choosePackage(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Data d = r.store().insurance;
        Policy p = d.owned(r.user, r.get("insurance_id"));
        if (p == null) return Reply.fail(1, "保单不存在");
        if (!p.eligible) return Reply.fail(1, "该保单暂无可选优惠");
        if (!p.packageId.isEmpty()) return Reply.fail(1, "已选择优惠套餐，不能修改");
        if (!d.packages.containsKey(r.get("package_id"))) return Reply.fail(1, "套餐不存在");
        p.packageId = r.get("package_id");
        return Reply.ok("选择成功");
    }

    /** code 0 won (info: money per policy), 1 nothing to receive, 2 received today, 3 no insurance. */
    static Reply receiveCashback(Req r) {
        if (r.user == null) return failWithInfo(AccountActions.SESSION_INVALID, new ArrayList<>());
        Data d = r.store().insurance;
        List<Policy> all = d.of(r.user);
        if (all.isEmpty()) return Reply.data(Json.map("code", 3, "msg", "您还没有投保", "info", new ArrayList<>()));
        List<Object> info = new ArrayList<>();
        double total = 0;
        for (Policy p : all) {
            if (!CASHBACK_PACKAGE.equals(p.packageId)) continue;
            double money = Double.parseDouble(d.dailyCashback.get(CASHBACK_PACKAGE));
            total += money;
            info.add(Json.map("money", String.format("%.2f", money), "policy_number", p.businessNo));
        }
        if (info.isEmpty()) return Reply.data(Json.map("code", 1, "msg", "暂无可领取的返现", "info", new ArrayList<>()));
        if (!d.received.add(r.user.id + "|" + LocalDate.now())) {
            return Reply.data(Json.map("code", 2, "msg", "今天已经领取过了", "info", new ArrayList<>()));
        }
        d.cashback.merge(r.user.id, total, Double::sum);
        return Reply.data(Json.map("code", 0, "msg", "领取成功", "info", info));
    }

    /** info.vip_degree: the tier bought, else 2 (VIP会员) for an insured user, else 1. */
    static Reply vipInfo(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        return Reply.ok("", Json.map("vip_degree", vipDegree(r.store().insurance, r.user)));
    }

    /** Records the tier "vip" (3 to 5, above the one held) as bought. */
    static Reply vipBuy(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Data d = r.store().insurance;
        if (!r.get("vip").matches("[345]")) return Reply.fail(1, "会员等级不存在");
        int target = Integer.parseInt(r.get("vip"));
        if (target <= vipDegree(d, r.user)) return Reply.fail(1, "您已是该等级或更高等级的会员");
        d.vipBought.put(r.user.id, target);
        return Reply.ok("购买成功");
    }

    static int vipDegree(Data d, Store.User u) {
        Integer bought = d.vipBought.get(u.id);
        return bought != null ? bought : d.of(u).isEmpty() ? 1 : 2;
    }

    /** A business failure that still carries the info the app's parser reads. */
    private static Reply failWithInfo(String msg, Object info) {
        return Reply.data(Json.map("code", 1, "msg", msg, "info", info));
    }
}
