/*
 * Order confirmation screen that keeps its choices as int flags and shows each flag with a check
 * or uncheck drawable. Three ticket images toggle independently between 0 and 1, while prNow and
 * prFutrue form a two-way choice stored in statusPrNow. The address row starts ModifyAddr with
 * request code 8, and onActivityResult fills the name, number and address views from the returned
 * Addr. Confirming the order first reads the "haspaypwd" preference: if it is false, a dialog
 * offers SetPayPwdActivity, and otherwise a PwdDialog opens.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.bean.Addr;
import com.quaveza.util.Iutil;
import com.quaveza.view.PwdDialog;

public class OrderActivity extends BaseActivity implements View.OnClickListener{
	private ImageView tiket,tiket1,tiket2;
	/**
	 * statusPrNow is 0 after tv_pr_now is chosen and 1 otherwise, including at start. Each ticket
	 * flag is 1 while its image shows the checked drawable.
	 */
	private int statusTiket=0,statusTiket1=0,statusTiket2=0,statusPrNow=1;
	private TextView prNow;
	private TextView prFutrue;
	private TextView tvName;
	private TextView tvNum;
	private TextView tvAddr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_order);
		super.onCreate(savedInstanceState);
		initHeader(this, "", "确认订单", "", this);
		initViews();
	}
	private void initViews() {
		tiket2=(ImageView) findViewById(R.id.iv_tiket2_status);
		tiket2.setOnClickListener(this);
		tiket1=(ImageView) findViewById(R.id.iv_tiket1_status);
		tiket1.setOnClickListener(this);
		tiket=(ImageView) findViewById(R.id.iv_tiket_status);
		tiket.setOnClickListener(this);
		prNow= (TextView) findViewById(R.id.tv_pr_now);
		prNow.setOnClickListener(this);
		prFutrue= (TextView) findViewById(R.id.tv_pr_futrue);
		prFutrue.setOnClickListener(this);
		
		tvName=(TextView) findViewById(R.id.tv_name);
		tvNum=(TextView) findViewById(R.id.tv_num);
		tvAddr=(TextView) findViewById(R.id.tv_addr);

		findViewById(R.id.tv_confrim_order).setOnClickListener(this);
		findViewById(R.id.rl_addr).setOnClickListener(this);
	}
	public static void launch(Context mContext){
		Intent intent =new Intent(mContext, OrderActivity.class);
		mContext.startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_confrim_order:
			// sp comes from BaseActivity, and a missing key counts as having no payment password.
			boolean hasPayPwd = sp.getBoolean("haspaypwd", false);
			//创建个对话框，询问是否设置支付密码
			if(!hasPayPwd){
				Iutil.getConfirmDialogByStyle(this, new Iutil.IDialogClickLister() {
					@Override
					public void itemClick(int pos) {
						//立即设置支付密码
						if(pos==1){
							SetPayPwdActivity.launch(OrderActivity.this);
						}
					}
				}, "您还未设置支付密码，请设置支付密码", "设置密码", "取消", "#00AFF0");
				// Leaving here keeps the PwdDialog from opening when no payment password is set.
				break;
			}
			PwdDialog d = new PwdDialog(this, R.style.dialog);
			d.show();
			break;

		case R.id.rl_addr:
			// Request code 8 has to match the check in onActivityResult.
			ModifyAddr.launch(this, 8,"请输入收货地址");
			break;
		case R.id.tv_pr_futrue:
			// Switches only when tv_pr_now is the current choice, so tapping the already chosen
			// option changes nothing. At start statusPrNow is 1, so this branch does nothing until
			// tv_pr_now has been tapped.
			if(statusPrNow==0){
				statusPrNow=1;
				Drawable drawable = getResources().getDrawable(R.drawable.check_order);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				prFutrue.setCompoundDrawables(null, null, drawable, null);
				
				Drawable drawable2 = getResources().getDrawable(R.drawable.unchekc_order);
				drawable2.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				prNow.setCompoundDrawables(null, null, drawable2, null);
			}
		
			break;
		case R.id.tv_pr_now:
			// Mirror of the branch above: this moves the check mark from tv_pr_futrue to tv_pr_now
			// and records 0.
			if(statusPrNow==1){
				statusPrNow=0;
				Drawable drawable = getResources().getDrawable(R.drawable.check_order);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				prNow.setCompoundDrawables(null, null, drawable, null);
				
				Drawable drawable2 = getResources().getDrawable(R.drawable.unchekc_order);
				drawable2.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				prFutrue.setCompoundDrawables(null, null, drawable2, null);
			}
			break;

		// Each ticket image flips its own flag and drawable on every tap, independent of the other
		// two.
		case R.id.iv_tiket_status:
			if(statusTiket==0){
				//改为check状态
				statusTiket=1;
				tiket.setImageResource(R.drawable.check_order);
			}else{
				//反check,
				statusTiket=0;
				tiket.setImageResource(R.drawable.unchekc_order);

			}
			break;
		case R.id.iv_tiket1_status:
			if(statusTiket1==0){
				//改为check状态
				tiket1.setImageResource(R.drawable.check_order);
				statusTiket1=1;
			}else{
				//反check,
				tiket1.setImageResource(R.drawable.unchekc_order);
				statusTiket1=0;
			}
			break;
		case R.id.iv_tiket2_status:
			if(statusTiket2==0){
				//改为check状态
				tiket2.setImageResource(R.drawable.check_order);
				statusTiket2=1;
			}else{
				//反check,
				tiket2.setImageResource(R.drawable.unchekc_order);
				statusTiket2=0;
			}
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Other request codes and non-OK results are ignored, and a null Addr leaves the views
		 // unchanged.
		 if(requestCode==8 && resultCode==RESULT_OK){
			 Addr addr = (Addr) data.getSerializableExtra("addr");
			 if(addr!=null){
				 // Province, city and street are joined with no separator, so the values must
				 // carry their own spacing if any is wanted.
				 tvAddr.setText(addr.getProvice()+addr.getCity()+addr.getStreet());
				 tvName.setText(addr.getName());
				 tvNum.setText(addr.getNum());
			 }
		 }
	}
}
