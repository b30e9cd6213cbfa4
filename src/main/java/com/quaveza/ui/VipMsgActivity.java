/*
 * Shows one of four VIP screens chosen by the "typeName" extra: the privilege list, the membership
 * rules, the payment result or the order confirmation. The order screen's buy button forwards this
 * same intent, extras included, to VipPayActivity. After a successful payment, VipPayActivity
 * sends that intent back here with typeName set to "payment". The result screen then reports the
 * bought tier to the server and shows its price: targetVip "3" and "4" pick 99 and 299, and any
 * other value picks 499.
 */
package com.quaveza.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quaveza.MainActivity;
import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.config.URLResource;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;

public class VipMsgActivity extends BaseActivity implements android.view.View.OnClickListener{
	/**
	 * Stored in onCreate so that init, uploadVip, the order screen and the buy click all read the
	 * same extras.
	 */
	private Intent intent;
	
	//特权展示
	private String [] pris={"车险优惠可五选一：","无限次道路救援","免费检测服务","现金减免"};
	/**
	 * pris, pri_msgs, pri_titles and pri_contents are parallel: index i pairs a title text and a
	 * body text with their two view ids. initPri sizes its arrays by pris.length, so all four
	 * arrays must keep the same length.
	 */
	private String[] pri_msgs={"1.商业险全返，摇一摇现金每天领\n2.超值油卡+超值抵用券\n3.现金消费券+超值抵用券\n4.免费保养券+超值抵用券","可享全年免费无限次道路救援",
			"维修可享车辆免费检测服务","商城可享现金减免（特价商品除外）"};
	private TextView [] tv_pri_titles;
	private int []pri_titles={R.id.vip_my_privilege_cxyh_title,R.id.vip_my_privilege_dljy_title,R.id.vip_my_privilege_mfjc_title,R.id.vip_my_privilege_xjjm_title};
	private TextView [] tv_pri_contents;
	private int [] pri_contents={R.id.vip_my_privilege_cxyh_content,R.id.vip_my_privilege_dljy_content,R.id.vip_my_privilege_mfjc_content,R.id.vip_my_privilege_xjjm_content};
	private TextView pri_bottom;
	
	/**
	 * Three entries, read by index 0 to 2 in initRule into content_1, content_2 and content_3.
	 */
	private String[] rule_contents={"会员级别的升降均由系统自动处理，无需申请",
			"普通会员：即成功注册会员的用户。\nVIP会员：成功投保的会员，即可升级为VIP会员。\n" +
		"铂金会员：付费购买等级，99元。\n" +
		"钻石会员：付费购买等级，299元。\n" +
		"超级会员：付费购买等级，499元。",
		"备注：凡购买铂金会员、钻石会员、超级会员的用户，商品折扣只限于在商城消费使用，终身有效。\n" +
		"会员账号禁止转借或转让给他人使用，如因转借或转让给他人使用带来的一切后果，本公司概不负责，如被发现有转借或转让使用情况，本公司则有权立即取消此会员账号的相应级别资格。"};
	private TextView content_1;
	private TextView content_2;
	private TextView content_3;
	private TextView title_1;
	private TextView title_2;
	
	private TextView pRes,pPay,pPri,pMsg,pToShop;
	
	private TextView oType,oPay,oExplain,oNeed_pay,oMsg,oBuy;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be assigned before init, which reads typeName from it.
		intent=getIntent();
		init();
	}
	

	
	
	/**
	 * typeName must be present because equals is called on it; a value other than the four shown
	 * leaves no layout set.
	 */
	private void init(){
		String typeName=intent.getStringExtra("typeName");
		if(typeName.equals("privilege")){//我的特权
			setContentView(R.layout.vip_my_privilege);
			initHeader(this, "", "我的特权", "", this);
			initPri();
		}else if(typeName.equals("rule")){//会员规则
			setContentView(R.layout.vip_rule);
			initHeader(this, "", "会员规则", "", this);
			initRule();
		}else if(typeName.equals("payment")){//成功支付
			setContentView(R.layout.vip_payment_res);
			initHeader(this, "", "成功支付", "", this);
			initPaymentRes();
		}else if(typeName.equals("order")){//提交订单
			setContentView(R.layout.vip_payment_order);
			initHeader(this, "", "提交订单", "", this);
			initOrder();
		}
	}
	
	private void initPri(){
		// Both arrays are sized from pris, and the loop reads pri_titles, pri_contents and
		// pri_msgs with the same index.
		tv_pri_titles=new TextView [pris.length];
		tv_pri_contents=new TextView [pris.length];
		for(int i=0;i<pris.length;i++){
			tv_pri_titles[i]=(TextView)findViewById(pri_titles[i]);
			tv_pri_titles[i].setText(pris[i]);
			tv_pri_contents[i]=(TextView)findViewById(pri_contents[i]);
			tv_pri_contents[i].setText(pri_msgs[i]);
		}
		pri_bottom=(TextView)findViewById(R.id.vip_my_bottom);
		pri_bottom.setText("可享受VIP会员特权（期限为1年），第二年如未继续续保的用户，即降为普通会员。VIP会员特权自投保生效日开始日期为准。");
	}
	
	private void initRule(){
		title_1=(TextView)findViewById(R.id.vip_rule_title_1);
		title_2=(TextView)findViewById(R.id.vip_rule_title_2);
		content_1=(TextView)findViewById(R.id.vip_rule_content_1);
		content_2=(TextView)findViewById(R.id.vip_rule_content_2);
		content_3=(TextView)findViewById(R.id.vip_rule_content_3);
		title_1.setText("会员如何升级");
		title_2.setText("会员等级说明");
		content_1.setText(rule_contents[0]);
		content_2.setText(rule_contents[1]);
		content_3.setText(rule_contents[2]);
	}
	
	private void initPaymentRes(){
		// The purchase is sent before the views are filled; the listener's onResult does nothing
		// with the reply, so the screen is built whatever the server answers.
		uploadVip();
		String msg;
		float pay;
		String priMsg;
		// Any targetVip other than "3" or "4" falls to the last branch, so "5" gives a pay of 499.
		if(intent.getStringExtra("targetVip").equals("3")){//铂金会员
			pay=99;
			msg="铂金会员";
			priMsg="可享商城8.5折优惠";
		}else if(intent.getStringExtra("targetVip").equals("4")){//钻石会员
			pay=299;
			msg="钻石会员";
			priMsg="可享商城6.5折优惠";
		}else{//超级会员
			pay=499;
			msg="超级会员";
			priMsg="可享商城5折优惠";
		}
		pRes=(TextView)findViewById(R.id.vip_payment_res);
		pPay=(TextView)findViewById(R.id.vip_payment_res_pay);
		pPri=(TextView)findViewById(R.id.vip_payment_res_pri);
		pMsg=(TextView)findViewById(R.id.vip_payment_res_msg);
		pToShop=(TextView)findViewById(R.id.vip_payment_res_toshop);
		pToShop.setOnClickListener(this);
		pRes.setText("您已成功购买了"+msg);
		// Concatenating a float prints one decimal, so 99 shows as "99.0", the same form the order
		// screen hard-codes.
		pPay.setText(pay+"");
		pPri.setText(priMsg);
		pMsg.setText("购买"+msg+",终身有效");
	}
	
	/** Records the bought tier ("targetVip") for the signed-in user; a refusal is toasted. */
	public void uploadVip(){
		IParams p=new IParams();
		p.put("vip", intent.getStringExtra("targetVip"));
		// The anonymous BaseParse subclass hands the raw response string to Iutil.parseBase to
		// fill data, then returns that same object.
		OkhttpUtil.exexute(URLResource.User.VIPBUY, p, new BaseParse(new IHttpResListener() {
			@Override
			public void onResult(BaseParse.IData result) {
			}
		}) {
			@Override
			public IData parseJson(String rs, IData data) {
				Iutil.parseBase(rs, data);
				return data;
			}
		});
	}
	
	private void initOrder(){
		oType=(TextView)findViewById(R.id.vip_payment_order_type);
		oPay=(TextView)findViewById(R.id.vip_payment_order_pay);
		oExplain=(TextView)findViewById(R.id.vip_payment_order_explain);
		oNeed_pay=(TextView)findViewById(R.id.vip_payment_order_need_pay);
		oMsg=(TextView)findViewById(R.id.vip_payment_order_msg);
		oBuy=(TextView)findViewById(R.id.vip_payment_order_buy);
		oBuy.setOnClickListener(this);
		String msg;
		String pay;
		// Tier names and prices mirror initPaymentRes, with the prices already written as
		// one-decimal strings.
		if(intent.getStringExtra("targetVip").equals("3")){
			msg="铂金会员";
			pay="99.0";
		}else if(intent.getStringExtra("targetVip").equals("4")){
			msg="钻石会员";
			pay="299.0";
		}else{
			msg="超级会员";
			pay="499.0";
		}
		
		String now_level;
		// Maps vipDegree "1" to "4" to a level name; any other value is shown as the top tier.
		if(intent.getStringExtra("vipDegree").equals("1")){
			now_level="普通会员";
		}else if(intent.getStringExtra("vipDegree").equals("2")){
			now_level="VIP会员";
		}else if(intent.getStringExtra("vipDegree").equals("3")){
			now_level="铂金会员";
		}else if(intent.getStringExtra("vipDegree").equals("4")){
			now_level="钻石会员";
		}else{
			now_level="超级会员";
		}
		oType.setText(msg);
		oPay.setText(pay);
		// The amount due is taken straight from the needPay extra, the same value VipPayActivity
		// later parses to set the charge.
		oNeed_pay.setText(intent.getStringExtra("needPay"));
		oMsg.setText("购买"+msg+",终身有效");
		String str="需支付\n因为您现在是"+now_level+"，需支付会员差价";
		SpannableString ss=new SpannableString(str);
		// The span offsets depend on the text: 0 to 3 is the three-character heading, index 3 is
		// the line break, and 4 to the end is the explanation. The heading is therefore 16dip
		// black and the rest 12dip grey, and changing the heading text needs new offsets.
		ss.setSpan(new AbsoluteSizeSpan(16,true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(12,true), 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.rgb(141, 141, 141)), 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		oExplain.setText(ss);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_top_bar_left://返回
			finish();
			break;
		case R.id.vip_payment_order_buy://购买，前往支付页面
			// Reuses the received intent, so targetVip, needPay and vipDegree reach the payment
			// screen unchanged.
			intent.setClass(this, VipPayActivity.class);
			startActivity(intent);
			break;
		case R.id.vip_payment_res_toshop://去商城
			MainActivity.launch(this, 1);
			break;
		}
	}

}
