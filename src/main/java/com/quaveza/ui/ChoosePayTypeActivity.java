/*
 * Lets the user pick one of two payment rows and then pays through PayUtil.doPay with the chosen
 * type. The payment result comes back in onActivityResult under request code 23 as a "pay_result"
 * extra. Apart from "success", each result shows the error and extra messages.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.util.PayUtil;
import com.quaveza.util.ToastUtil;

/**
 * 支付方式选择界面
 * 
 * 
 */
public class ChoosePayTypeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 0 for the rl_alipay row and 1 for the rl_wechat row; confirming without a choice pays with
	 * type 0.
	 */
	private int type = 0;
	private ImageView ivZfb, ivWx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_choose_pay);
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		initHeader(this, "返回", title, "", this);
		findViewById(R.id.rl_wechat).setOnClickListener(this);
		findViewById(R.id.rl_alipay).setOnClickListener(this);
		findViewById(R.id.tv_confirm).setOnClickListener(this);
		ivZfb = (ImageView) findViewById(R.id.iv_ck_zfb);
		ivWx = (ImageView) findViewById(R.id.iv_ck_wx);
	}

	public static void launch(Context mContext, String title) {
		Intent intent = new Intent(mContext, ChoosePayTypeActivity.class);
		intent.putExtra("title", title);
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.rl_wechat:
			type = 1;
			// The picked row gets the img_zfb_g image and the other row gets unchekc_order.
			ivWx.setImageResource(R.drawable.img_zfb_g);
			ivZfb.setImageResource(R.drawable.unchekc_order);
			break;
		case R.id.rl_alipay:
			type = 0;
			ivZfb.setImageResource(R.drawable.img_zfb_g);
			ivWx.setImageResource(R.drawable.unchekc_order);
			break;
		case R.id.tv_confirm:
			goPay();
			break;
		default:
			break;
		}
	}

	private void goPay() {
		// type is the only argument taken from this screen.
		PayUtil.doPay(type, "", "", 1, 1, this);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, and results other than RESULT_OK, are ignored.
		if (requestCode == 23 && resultCode == RESULT_OK) {
			String result = data.getExtras().getString("pay_result");

			if ("invalid".equals(result)) {
				ToastUtil.popoToast("没有安装微信");
			} else if ("请检查URL".equals(result)) {
				ToastUtil.popoToast("支付失败，请检查网络");
			} else if ("success".equals(result)) {
				ToastUtil.popoToast("支付成功");
				// only a failed payment goes on to the error below
				return;
			}

			// Any result but "success", including the two matched above and unknown values, ends
			// here, so those two cases show two toasts.
			String errorMsg = data.getExtras().getString("error_msg");
			String extraMsg = data.getExtras().getString("extra_msg");
			ToastUtil.popoToast("ping++支付错误" + errorMsg + extraMsg);
		}
	}
}
