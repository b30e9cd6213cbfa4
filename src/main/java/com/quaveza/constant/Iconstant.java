/*
 * Holds app-wide constants: share text, request and result codes, action names, SharedPreferences
 * file and key names, a pixel offset, and two province lists. All fields are static. PTF_OFFSET is
 * computed from the application context when the class is first loaded.
 */
package com.quaveza.constant;

import com.quaveza.application.IApplication;

@SuppressWarnings({ "javadoc", "unused", "deprecation" })
public class Iconstant {

	public static final String URL = "";

	public static final String SHARE_TITLE = "玩车姆堂APP，摇一摇返现每天等你领！";
	public static final String SHARE_CONTENT = "车姆堂APP一款车主实用的汽车软件！一键救援、车险投保、洗车预约、维修保养、故障检测、违章查询、周边服务查询等等，一应俱全！你想要的，都在这里。还在等什么？快到“应用商店”，来找我吧！";
	public static final String SHARE_TARGIT_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.quaveza";

	public static final int CODE_HTTP_OK = 200;
	public static final int CODE_IHTTP_OK = 0;
	public static final int CODE_IMG = 67;
	public static final int CODE_ACT_RESULT = 99;
	public static final int CODE_PIC_HANDLE = 145;

	public static final int REQUEST_CODE_PAYMENT = 23;// 订单支付回调

	public static final String ACTION_WX_AUTH = "wxauth";
	public static final String ACTION_EXIT = "exit_app";
	public static final String ACTION_EXIT_OTHER = "exit_app_on_other_client";
	public static final String APP_ID = "3";
	// Evaluated once, when the class is first loaded: 64 density-independent pixels scaled to
	// pixels and truncated by the int cast. For example, density 1.5 gives 96 and 2.75 gives 176.
	// IApplication.appContext must already be set at that point, or class initialization throws.
	public static int PTF_OFFSET = (int) (64 * IApplication.appContext
			.getResources().getDisplayMetrics().density);
	public static int VP_COUNT = 5000;
	public final static String DB_NAME = "customnums";
	// shareprefrence配置文件
	public final static String SP_NAME = "configs";

	public static final String URL_HOME_BANER = "http://background.carhall.example/site/advertisement-list-app";

	// Key names for SharedPreferences entries; changing a value leaves data stored under the old
	// key unreadable.
	public static final String SP_KEY_SESSION = "session";
	public static final String SP_KEY_UID = "uid";
	public static final String SP_KEY_NICK = "nick";
	public static final String SP_KEY_HEAD = "head";
	public static final String SP_KEY_SEX = "sex";
	public static final String SP_KEY_BIRTHDAY = "birthday";
	public static final String SP_KEY_MOBILE = "mobile";
	public static final String SP_KEY_ADDR = "addr";
	public static final String SP_KEY_CITY = "city";
	public static final String SP_KEY_CITY_CHILD = "citychild";
	public static final String SP_KEY_DIST = "mdist";
	public static final String SP_KEY_HAS_SET_PAY_PWD = "haspaypwd";
	public static final String SP_KEY_BIND_TEL_NUM = "tel_num_bind";
	public static final String SP_KEY_BIND_TEL_NUM_FACTORY = "tel_num_bind_factory";

	// CITYS and PLATE_PROVINCES are public and not final, so any caller can change them.
	public static String[] CITYS = { "北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林",
			"黑龙江", "上海", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东",
			"广西", "海南", "重庆", "四川", "贵州", "云南", "西藏", "陕西", "青海", "甘肃", "宁夏", "新疆" };
	// Ordered differently from CITYS, so the same index in the two arrays does not name the same
	// province.
	public static String[] PLATE_PROVINCES = { "京", "沪", "浙", "苏", "粤", "晋", "冀", "豫", "川",
			"渝", "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津", "贵", "云",
			"桂", "琼", "青", "新", "藏" };
}
