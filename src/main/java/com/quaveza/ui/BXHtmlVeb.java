/*
 * Builds the insurance page URL from the stored user id and dealer id, then hands on to the
 * inherited onCreate.
 */
package com.quaveza.ui;

import android.os.Bundle;

import com.quaveza.Db.SharedPrefUtil;

/**
 * 保险：投保页面，与 Iutil.launch 打开的是同一个页面（带上用户和绑定的经销商）
 */
public class BXHtmlVeb extends AdverActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String userId = new SharedPrefUtil(this, "LoginuserBean").getString("UserId", "");
		String dealer = new SharedPrefUtil(this, "DealerBean").getString("deale_id1", "");
		// With no stored dealer, 0 is sent in its place.
		if (dealer.equals("")) {
			dealer = "0";
		}
		getIntent().putExtra("url", "https://portal.example/site/zhongan-insure-entrance?user_id=" + userId
				+ "|3|" + dealer + "&app_id=3");
		super.onCreate(savedInstanceState);
	}
}
