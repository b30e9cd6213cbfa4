// Part of the server replacement: a stand-in for the app's backend, which can't be had.
// Home tab: GET /site/advertisement-list-app?app_id= gives that app's banners (data/ads.tsv),
// answered as {"code":1,"msg":"成功","data":[{"img","to_url"}]}, not in the usual envelope.
package com.quaveza.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class HomeActions {

    private HomeActions() {
    }

    public static void register(StubServer s) {
        s.registerGet("/site/advertisement-list-app", HomeActions::ads);
    }

    static Reply ads(Req r) {
        List<Object> list = new ArrayList<>();
        for (String[] row : r.store().ads) {
            if (row.length < 3 || !row[0].equals(r.get("app_id"))) continue;
            String link = row[2].startsWith("/") ? r.server.base() + row[2] : row[2];
            list.add(Json.map("img", r.server.base() + "/files/" + row[1], "to_url", link));
        }
        String json = list.isEmpty() ? Json.write(Json.map("code", 0, "msg", "暂无广告", "data", list))
                : Json.write(Json.map("code", 1, "msg", "成功", "data", list));
        return Reply.raw(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
