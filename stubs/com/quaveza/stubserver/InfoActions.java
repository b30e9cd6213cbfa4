// Part of the server replacement: a stand-in for the app's backend, which can't be had.
// Information and dealer actions: news list and article, dealers by province, by brand and city,
// and each user's bound dealer. Catalog data: data/news.tsv, data/dealers.tsv.
package com.quaveza.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InfoActions {

    /** One row of data/news.tsv. */
    public static class News {
        public int id;
        public String category;
        public String title;
        public String created;
        public String createTime;
        public String content;
    }

    /** One row of data/dealers.tsv. */
    public static class Dealer {
        public String id;
        public String provinceCode;
        public String city;
        public List<String> brandIds;
        public String name;
        public String address;
        public String serviceNumber;
        public String emergencyNumber;
        /** "lng,lat". */
        public String coordinate;
    }

    /** The area's state in Store: catalog rows and the dealer each user has bound (user id to dealer id). */
    public static class State {
        public final List<News> news = new ArrayList<>();
        public final List<Dealer> dealers = new ArrayList<>();
        public final Map<String, String> boundDealer = new HashMap<>();

        State() {
            for (String[] row : Store.readTsv("news.tsv")) {
                if (row.length < 6) continue;
                News n = new News();
                n.id = Integer.parseInt(row[0].trim());
                n.category = row[1];
                n.title = row[2];
                n.created = row[3];
                n.createTime = row[4];
                n.content = row[5];
                news.add(n);
            }
            for (String[] row : Store.readTsv("dealers.tsv")) {
                if (row.length < 9) continue;
                Dealer d = new Dealer();
                d.id = row[0];
                d.provinceCode = row[1];
                d.city = row[2];
                d.brandIds = Arrays.asList(row[3].split(","));
                d.name = row[4];
                d.address = row[5];
                d.serviceNumber = row[6];
                d.emergencyNumber = row[7];
                d.coordinate = row[8];
                dealers.add(d);
            }
        }

        public Dealer dealer(String id) {
            for (Dealer d : dealers) {
                if (d.id.equals(id)) return d;
            }
            return null;
        }
    }

    private InfoActions() {
    }

    public static void register(StubServer s) {
        s.register("News.GetList", InfoActions::newsList);
        s.register("News.GetInfo", InfoActions::newsInfo);
        s.register("Dealer.GetBinding", InfoActions::getBinding);
        s.register("Dealer.Bind", InfoActions::bind);
        s.register("Dealer.GetListByProvince", InfoActions::listByProvince);
        s.register("Dealer.GetList", InfoActions::list);
    }

    private static State state(Req r) {
        return r.store().info;
    }

    static int intParam(Req r, String key, int def) {
        try {
            return Integer.parseInt(r.get(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Page (1-based) of the rows; empty past the end. */
    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static Reply newsList(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        List<Object> rows = new ArrayList<>();
        List<News> inCategory = new ArrayList<>();
        for (News n : state(r).news) {
            if (n.category.equals(r.get("category"))) inCategory.add(n);
        }
        for (News n : page(inCategory, intParam(r, "page", 1), intParam(r, "number", 10))) {
            rows.add(Json.map("id", n.id, "title", n.title, "created", n.created, "img", 0));
        }
        return Reply.okList("", rows);
    }

    static Reply newsInfo(Req r) {
        for (News n : state(r).news) {
            if (String.valueOf(n.id).equals(r.get("news_id"))) {
                return Reply.ok("", Json.map("id", n.id, "title", n.title, "content", n.content,
                        "create_time", n.createTime, "category_id", n.category));
            }
        }
        return Reply.fail(1, "资讯不存在");
    }

    static Map<String, Object> dealerJson(Dealer d) {
        return Json.map("id", d.id, "name", d.name, "address", d.address, "service_number", d.serviceNumber,
                "emergency_number", d.emergencyNumber, "coordinate", d.coordinate);
    }

    static Reply getBinding(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Dealer d = state(r).dealer(state(r).boundDealer.get(r.user.id));
        if (d == null) return Reply.fail(1, "您还没有绑定经销商");
        return Reply.data(Json.map("code", 0, "msg", "", "dealer", dealerJson(d)));
    }

    static Reply bind(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Dealer d = state(r).dealer(r.get("dealer_id"));
        if (d == null) return Reply.fail(1, "请选择经销商");
        state(r).boundDealer.put(r.user.id, d.id);
        return Reply.ok("绑定成功");
    }

    static Reply listByProvince(Req r) {
        String code = r.get("province_code");
        if (code.isEmpty()) return Reply.fail(1, "未知的省份");
        List<Object> rows = new ArrayList<>();
        for (Dealer d : state(r).dealers) {
            if (d.provinceCode.equals(code)) rows.add(dealerJson(d));
        }
        return Reply.data(Json.map("code", 0, "msg", "", "dealerList", rows));
    }

    static Reply list(Req r) {
        List<Dealer> found = new ArrayList<>();
        for (Dealer d : state(r).dealers) {
            if (d.brandIds.contains(r.get("brand_id")) && d.city.equals(r.get("city"))) found.add(d);
        }
        List<Object> rows = new ArrayList<>();
        for (Dealer d : page(found, intParam(r, "page_number", 1), intParam(r, "page_size", 20))) {
            rows.add(dealerJson(d));
        }
        return Reply.okList("", rows);
    }
}
