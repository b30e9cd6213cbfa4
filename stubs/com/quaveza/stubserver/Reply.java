// Part of the server replacement: a stand-in for the app's backend, which can't be had.
// One answer: the JSON envelope {"ret":..,"msg":..,"data":{"code":..,"msg":..,"info"|"list":..}}, or raw bytes.
package com.quaveza.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class Reply {

    final int ret;
    final String msg;
    final Object data;
    /** Non-null for raw answers (files); then status and contentType apply. */
    final byte[] body;
    final int status;
    final String contentType;

    private Reply(int ret, String msg, Object data, byte[] body, int status, String contentType) {
        this.ret = ret;
        this.msg = msg;
        this.data = data;
        this.body = body;
        this.status = status;
        this.contentType = contentType;
    }

    /** ret 200, data {code:0, msg}. */
    public static Reply ok(String msg) {
        return data(Json.map("code", 0, "msg", msg));
    }

    /** ret 200, data {code:0, msg, info}. */
    public static Reply ok(String msg, Map<String, ?> info) {
        return data(Json.map("code", 0, "msg", msg, "info", info));
    }

    /** ret 200, data {code:0, msg, list}. */
    public static Reply okList(String msg, List<?> list) {
        return data(Json.map("code", 0, "msg", msg, "list", list));
    }

    /** ret 200 with a business error: data {code, msg}. */
    public static Reply fail(int code, String msg) {
        return data(Json.map("code", code, "msg", msg));
    }

    /** ret 200 with any data object. */
    public static Reply data(Map<String, ?> data) {
        return new Reply(200, "", data, null, 200, null);
    }

    /** Transport-level error: ret 400/401/402/403/500 with a top-level msg and an empty data object. */
    public static Reply error(int ret, String msg) {
        return new Reply(ret, msg, Json.map(), null, 200, null);
    }

    /** Raw bytes with an HTTP status (files, GET routes). */
    public static Reply raw(int status, String contentType, byte[] body) {
        return new Reply(status, "", null, body, status, contentType);
    }

    public String json() {
        return Json.write(Json.map("ret", ret, "msg", msg, "data", data));
    }

    byte[] bytes() {
        return body != null ? body : json().getBytes(StandardCharsets.UTF_8);
    }

    String type() {
        return body != null ? contentType : "application/json; charset=utf-8";
    }
}
