package com.quaveza.util;

import android.app.Activity;
import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.quaveza.constant.Iconstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a Ping++ payment; its result comes back to the activity's onActivityResult under
 * Iconstant.REQUEST_CODE_PAYMENT with the extras pay_result, error_msg and extra_msg.
 */
public class PayUtil {

	/**
	 * @param channel
	 *            0 alipay, 1 wechat, 2 balance
	 */
	public static void doPay(int channel, String orderNo, String subject, int amount, int count,
			Activity act) {
		JSONObject charge = new JSONObject();
		try {
			charge.put("channel", channel == 1 ? "wx" : channel == 2 ? "balance" : "alipay");
			charge.put("order_no", orderNo);
			charge.put("subject", subject);
			charge.put("amount", amount * count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(act, PaymentActivity.class);
		intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge.toString());
		act.startActivityForResult(intent, Iconstant.REQUEST_CODE_PAYMENT);
	}
}
