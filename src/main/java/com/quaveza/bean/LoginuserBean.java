package com.quaveza.bean;

/**
 * The "data" of a User.Login reply: {code, msg, info{user_id, session, nickname, avatar}}.
 */
public class LoginuserBean {
	private int code;
	private String msg;
	private Info info;

	public Info getInfo() {
		return info;
	}

	public static class Info {
		private String user_id;
		private String session;
		private String nickname;
		private String avatar;

		public String getUser_id() {
			return user_id;
		}

		public String getSession() {
			return session;
		}

		public String getNickname() {
			return nickname;
		}

		public String getAvatar() {
			return avatar;
		}
	}
}
