/*
 * Lets the user pick one of three payment options and pays the amount given in the needPay extra.
 * Tapping an option row moves the selected background to that row's image and records its index in
 * payType. The pay button then calls PayUtil.doPay with that index. When the result comes back
 * with RESULT_OK and pay_result "success", the received intent goes on to VipMsgActivity as the
 * "payment" screen, still carrying targetVip.
 */
package com.quaveza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.constant.Iconstant;
import com.quaveza.util.PayUtil;
import com.quaveza.util.ToastUtil;

public class VipPayActivity extends BaseActivity implements android.view.View.OnClickListener{
	private Button pay;
	
	private ImageView[] images;
	/**
	 * imageIds and layoutIds are parallel and match payType: tapping row i toggles image i.
	 */
	private int[] imageIds={R.id.vip_payment_zfb_image,R.id.vip_payment_wx_image,R.id.vip_payment_ye_image};
	private LinearLayout[] layouts;
	private int[] layoutIds={R.id.vip_payment_zfb,R.id.vip_payment_wx,R.id.vip_payment_ye};
	/** The option last given to changeItem; the payment goes through it. */
	private int payType=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_payment);
		initHeader(this, "", "支付", "", this);
		initView();
	}
	
	private void initView(){
		pay=(Button)findViewById(R.id.vip_payment_pay);
		pay.setOnClickListener(this);
		
		images=new ImageView[imageIds.length];
		layouts=new LinearLayout[layoutIds.length];
		
		for(int i=0;i<imageIds.length;i++){
			images[i]=(ImageView)findViewById(imageIds[i]);
			layouts[i]=(LinearLayout)findViewById(layoutIds[i]);
			layouts[i].setOnClickListener(this);
		}
		// Index 0 is preselected to match payType's starting value of 0.
		images[0].setBackgroundResource(R.drawable.vip_payment_select);
	}
	
	/**
	 * where 3 comes only from the pay button, 4 from a successful payment. Option indices 0 to 2
	 * match no case and do nothing here.
	 */
	private void operateData(int where){
		switch(where){
		case 3://支付
			// needPay is parsed as a float and truncated, so "299.0" charges 299 and "99.9" would
			// charge 99; a non-numeric value throws.
			PayUtil.doPay(payType, "", "购买会员", (int) Float.parseFloat(getIntent().getStringExtra("needPay")), 1, this);
			break;
		case 4://跳转到支付成功页面
			Intent intent=getIntent();
			intent.setClass(this, VipMsgActivity.class);
			// Only typeName changes; targetVip stays, and VipMsgActivity uses it to choose the
			// tier and send it to the server.
			intent.putExtra("typeName", "payment");
			startActivity(intent);
			break;
		}
	}
	
	private void changeItem(int where){
		// Clears all three images and then marks the chosen one, so exactly one option shows as
		// selected.
		images[0].setBackgroundResource(R.drawable.vip_payment_not_select);
		images[1].setBackgroundResource(R.drawable.vip_payment_not_select);
		images[2].setBackgroundResource(R.drawable.vip_payment_not_select);
		images[where].setBackgroundResource(R.drawable.vip_payment_select);
		payType=where;
		operateData(where);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a "success" pay_result opens the result screen; any other answer stays here.
		if (requestCode == Iconstant.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
			if ("success".equals(data.getStringExtra("pay_result"))) {
				operateData(4);
			} else {
				ToastUtil.popoToast("支付失败");
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.vip_payment_zfb:
			changeItem(0);
			break;
		case R.id.vip_payment_wx:
			changeItem(1);
			break;
		case R.id.vip_payment_ye:
			changeItem(2);
			break;
		case R.id.vip_payment_pay:
			operateData(3);
			break;
		}
	}

}
