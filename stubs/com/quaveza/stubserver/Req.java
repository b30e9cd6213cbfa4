// Part of the server replacement: a stand-in for the app's backend, which can't be had.
// One request: its text fields, uploaded files, and the user its uid/user_id + session name.
package com.quaveza.stubserver;

import java.util.Collections;
import java.util.Map;

public final class Req {

    /** A file part of a multipart/form-data request. */
    public static final class Upload {
        public final String field;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final StubServer server;
    /** The request path, e.g. "/" or "/files/x.jpg". */
    public final String path;
    /** Text fields: body fields, then query fields the body lacks. */
    public final Map<String, String> params;
    public final Map<String, Upload> files;
    public final String session;
    /** The user named by (uid or user_id) and session; null when missing or invalid. */
    public final Store.User user;

    Req(StubServer server, String path, Map<String, String> params, Map<String, Upload> files) {
        this.server = server;
        this.path = path;
        this.params = Collections.unmodifiableMap(params);
        this.files = Collections.unmodifiableMap(files);
        this.session = get("session");
        String uid = get("uid").isEmpty() ? get("user_id") : get("uid");
        Store.User u = server.store().userBySession(session);
        this.user = (u != null && (uid.isEmpty() || uid.equals(u.id))) ? u : null;
    }

    /** A text field, or "" when absent. */
    public String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    public Upload file(String field) {
        return files.get(field);
    }

    public Store store() {
        return server.store();
    }
}
