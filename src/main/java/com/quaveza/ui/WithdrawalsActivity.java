/*
 * Shows the cash-back balance screen, switching between an empty state and a filled state
 * depending on yunDou. In the empty state the button opens RotateAty; in the filled state it only
 * shows a toast. onClick chooses by comparing the button's current text with the literal set in
 * getInIt, so the two strings must stay identical.
 */
package com.quaveza.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.util.ToastUtil;

/**
 * @className：WithdrawalsActivity
 * @description：这是提现页面
 */
@SuppressLint("NewApi")
public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener{
	private TextView shake_shake,tv_money,tv_withdrawals,tv_fx_null,tv_cph,tv_yxq;
	private String yunDou,Policy;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_withdrawals);
		getInIt();
	}
	
	 /**
	  * 初始化
	  * 
	  */
	private void getInIt(){
		shake_shake = (TextView)findViewById(R.id.shake_shake);
		shake_shake.setOnClickListener(this);
		tv_money= (TextView)findViewById(R.id.tv_money);
		tv_fx_null= (TextView)findViewById(R.id.tv_fx_null);
		tv_cph= (TextView)findViewById(R.id.tv_cph);
		tv_yxq= (TextView)findViewById(R.id.tv_yxq);
		tv_withdrawals= (TextView)findViewById(R.id.tv_withdrawals);
		yunDou="";
		Policy="12345678912154";
		// An empty yunDou shows placeholder text and hides tv_cph, tv_yxq and tv_withdrawals; a
		// non-empty one shows the amount and the Policy value and makes those views visible.
		if(yunDou.equals("")){
			tv_money.setText("￥"+"暂无金额");
			shake_shake.setText("摇一摇");
			tv_fx_null.setText("暂无返现金额，可到摇一摇领取返现哦！");
			tv_cph.setVisibility(View.GONE);
		    tv_yxq.setVisibility(View.GONE);
			tv_withdrawals.setVisibility(View.GONE);
		}else{
			 tv_money.setText("￥"+yunDou);
			 shake_shake.setText("立即使用");
			 tv_fx_null.setText("保险单号："+Policy);
			 tv_cph.setVisibility(View.VISIBLE);
			 tv_yxq.setVisibility(View.VISIBLE);
			 tv_withdrawals.setVisibility(View.VISIBLE);
		}
	}
	
	 /**
     * 
     * @param ctx
     * @description 加载
     */
	public static void launch(Context ctx) {
		Intent intent = new Intent(ctx, WithdrawalsActivity.class);
		ctx.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.shake_shake:
			// Branches on the label rather than on yunDou, so changing the text set in getInIt
			// changes what this click does.
			if(shake_shake.getText().toString().equals("摇一摇")){
				RotateAty.launch(this);
			}else{
				ToastUtil.showToast(this, "您点击了立即使用");
			}
			break;
		}
	}

}
