// Part of the server replacement: a stand-in for the app's backend, which can't be had.
// Account actions: SMS codes, register, login, passwords, logout, mobile, profile, avatar, version check.
package com.quaveza.stubserver;

import java.util.Map;

public final class AccountActions {

    /**
     * Message for a request with no valid session; most handlers return it as a code-1 failure,
     * but logout returns it as a 401 error.
     */
    static final String SESSION_INVALID = "session无效";

    private AccountActions() {
    }

    public static void register(StubServer s) {
        s.register("Code.Send", AccountActions::sendCode);
        s.register("User.Register", AccountActions::register);
        s.register("User.Login", AccountActions::login);
        s.register("User.ResetPassword", AccountActions::resetPassword);
        s.register("User.ModifyPassword", AccountActions::modifyPassword);
        s.register("User.Logout", AccountActions::logout);
        s.register("User.ChangeMobile", AccountActions::changeMobile);
        s.register("User.GetProfile", AccountActions::getProfile);
        s.register("User.EditProfile", AccountActions::editProfile);
        s.register("Upload.UploadAvatar", AccountActions::uploadAvatar);
        s.register("Version.GetLatest", AccountActions::latestVersion);
    }

    /**
     * matches tests the whole string, so only eleven digits starting with 1 pass: 13812345678
     * passes, while 1381234567 (ten digits) and +8613812345678 fail.
     */
    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    static Reply sendCode(Req r) {
        String mobile = r.get("mobile");
        String type = r.get("type");
        if (!isMobile(mobile)) return Reply.fail(1, "手机号码格式不正确");
        Store.User owner = r.store().userByMobile(mobile);
        // The type decides which owner state is allowed: register and changeMobile need the number
        // to be free, and resetPassword needs it taken. Any other type is refused before a code is
        // stored.
        switch (type) {
            case "register":
            case "changeMobile":
                if (owner != null) return Reply.fail(1, "该手机号已注册");
                break;
            case "resetPassword":
                if (owner == null) return Reply.fail(1, "该手机号未注册");
                break;
            default:
                return Reply.fail(1, "验证码类型错误");
        }
        r.store().sendCode(mobile, type);
        return Reply.ok("验证码已发送");
    }

    static Reply register(Req r) {
        String mobile = r.get("mobile");
        String password = r.get("password");
        if (!isMobile(mobile)) return Reply.fail(1, "手机号码格式不正确");
        if (password.isEmpty()) return Reply.fail(1, "密码不能为空");
        if (!password.equals(r.get("repassword"))) return Reply.fail(1, "两次输入的密码不一致");
        if (r.store().userByMobile(mobile) != null) return Reply.fail(1, "该手机号已注册");
        if (!r.store().codeValid(mobile, "register", r.get("code"))) return Reply.fail(1, "验证码错误或已过期");
        // useCode runs only after every check, the code included, has passed, so a request refused
        // earlier does not reach it.
        r.store().useCode(mobile, "register");
        Store.User u = r.store().addUser(mobile, password);
        return Reply.ok("注册成功", Json.map("user_id", u.id));
    }

    static Reply login(Req r) {
        Store.User u = r.store().userByMobile(r.get("mobile"));
        if (u == null) return Reply.fail(1, "用户不存在");
        // The client sends the password as an MD5 hex digest, and it is compared ignoring case, so
        // an upper-case digest matches the stored one.
        if (!u.passwordMd5.equalsIgnoreCase(r.get("password"))) return Reply.fail(1, "密码错误");
        // Each successful login asks the store for a new session, and the reply carries that
        // session with the profile fields.
        String session = r.store().newSession(u);
        return Reply.ok("登录成功", Json.map(
                "user_id", u.id, "session", session, "nickname", u.nickname, "avatar", u.avatar));
    }

    static Reply resetPassword(Req r) {
        String mobile = r.get("mobile");
        String password = r.get("password");
        Store.User u = r.store().userByMobile(mobile);
        if (u == null) return Reply.fail(1, "该手机号未注册");
        if (password.isEmpty()) return Reply.fail(1, "密码不能为空");
        if (!r.store().codeValid(mobile, "resetPassword", r.get("code"))) return Reply.fail(1, "验证码错误或已过期");
        r.store().useCode(mobile, "resetPassword");
        // Here the sent password is hashed with Store.md5 before it is stored, while
        // modifyPassword stores the digest it is sent.
        u.passwordMd5 = Store.md5(password);
        return Reply.ok("密码已重置");
    }

    static Reply modifyPassword(Req r) {
        Store.User u = r.user;
        if (u == null) return Reply.fail(1, SESSION_INVALID);
        String newMd5 = r.get("new_password");
        if (newMd5.isEmpty()) return Reply.fail(1, "新密码不能为空");
        // The checks run in this order: empty, then a mismatch with repassword, then the old
        // password. A mismatch is therefore reported even when the old password is also wrong.
        if (!newMd5.equalsIgnoreCase(r.get("repassword"))) return Reply.fail(1, "两次输入的密码不一致");
        if (!u.passwordMd5.equalsIgnoreCase(r.get("password"))) return Reply.fail(1, "原密码错误");
        // Stored lower-cased; login compares ignoring case, so the client may send either case
        // later.
        u.passwordMd5 = newMd5.toLowerCase();
        return Reply.ok("密码修改成功");
    }

    static Reply logout(Req r) {
        // This check answers with Reply.error and status 401, not with the code-1 failure the
        // other session checks give.
        if (r.user == null) return Reply.error(401, SESSION_INVALID);
        r.store().endSession(r.session);
        return Reply.ok("已退出登录");
    }

    static Reply changeMobile(Req r) {
        Store.User u = r.user;
        if (u == null) return Reply.fail(1, SESSION_INVALID);
        String mobile = r.get("mobile");
        if (!isMobile(mobile)) return Reply.fail(1, "手机号码格式不正确");
        Store.User owner = r.store().userByMobile(mobile);
        // The owner may be the caller: owner == u passes, so confirming one's current mobile with
        // a valid code succeeds.
        if (owner != null && owner != u) return Reply.fail(1, "该手机号已注册");
        if (!r.store().codeValid(mobile, "changeMobile", r.get("code"))) return Reply.fail(1, "验证码错误或已过期");
        r.store().useCode(mobile, "changeMobile");
        u.mobile = mobile;
        return Reply.ok("手机号已更换");
    }

    static Reply getProfile(Req r) {
        Store.User u = r.user;
        if (u == null) return Reply.fail(1, SESSION_INVALID);
        return Reply.ok("", Json.map("mobile", u.mobile, "birthday", u.birthday, "nickname", u.nickname,
                "avatar", u.avatar, "gender", u.gender));
    }

    static Reply editProfile(Req r) {
        Store.User u = r.user;
        if (u == null) return Reply.fail(1, SESSION_INVALID);
        // The content is trimmed first, so input made only of spaces counts as empty.
        String content = r.get("content").trim();
        if (content.isEmpty()) return Reply.fail(1, "内容不能为空");
        switch (r.get("item")) {
            case "nickname":
                u.nickname = content;
                break;
            case "addr":
                u.addr = content;
                break;
            // Gender is stored as a number: male gives 1 and female gives 2. Any other text is
            // refused, and the user is left unchanged.
            case "gender":
                if (content.equals("male")) {
                    u.gender = 1;
                } else if (content.equals("female")) {
                    u.gender = 2;
                } else {
                    return Reply.fail(1, "性别错误");
                }
                break;
            case "mobile":
                // The same format and ownership checks as changeMobile: a number held by another
                // user is refused.
                if (!isMobile(content)) return Reply.fail(1, "手机号码格式不正确");
                Store.User owner = r.store().userByMobile(content);
                if (owner != null && owner != u) return Reply.fail(1, "该手机号已注册");
                u.mobile = content;
                break;
            default:
                return Reply.fail(1, "不能修改该项");
        }
        return Reply.ok("修改成功");
    }

    static Reply uploadAvatar(Req r) {
        Store.User u = r.user;
        if (u == null) return Reply.fail(1, SESSION_INVALID);
        Req.Upload f = r.file("avatar");
        if (f == null || f.bytes.length == 0) return Reply.fail(1, "请选择头像");
        // For example, user 7 with a next file number of 3 gives avatar-7-3.jpg.
        String name = "avatar-" + u.id + "-" + r.store().nextFileNumber() + ".jpg";
        r.store().putFile(name, f.bytes);
        // The avatar URL points at the server's own /files/ path, built from r.server.base().
        u.avatar = r.server.base() + "/files/" + name;
        return Reply.ok("上传成功", Json.map("avatar", u.avatar));
    }

    static Reply latestVersion(Req r) {
        Store.Release latest = null;
        // Keeps, among releases whose platform matches ignoring case and whose app_id matches
        // exactly, the one with the highest versionIdentifier. On a tie the first one listed
        // stays, because the compare is strict.
        for (Store.Release x : r.store().releases) {
            if (x.platform.equalsIgnoreCase(r.get("platform")) && x.appId.equals(r.get("app_id"))
                    && (latest == null || x.versionIdentifier > latest.versionIdentifier)) {
                latest = x;
            }
        }
        // A failure is returned when no release matches, or when the client's version equals the
        // latest versionNumber. Any other version string gets the release info: with latest 2.1, a
        // client sending 2.0 is offered 2.1.
        if (latest == null || latest.versionNumber.equals(r.get("version"))) return Reply.fail(1, "无最新APP");
        Map<String, Object> info = Json.map(
                "version_number", latest.versionNumber,
                "version_identifier", latest.versionIdentifier,
                "download_url", r.server.base() + "/files/" + latest.file,
                "update_time", latest.updateTime,
                "update_log", latest.updateLog);
        return Reply.ok("", info);
    }
}
