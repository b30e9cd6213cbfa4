/*
 * Shows one insurance record passed in by launch as a serialized MyIns extra, along with the
 * packages offered for it. onCreate sets the layout, binds the views in initViews, then starts two
 * independent requests keyed by the record's id. getDetal fills the text fields through its own
 * listener and parser. getPackage hands this activity to PackageParse, so its reply lands in
 * onResult and fills the package list. Choosing a package goes through onClick, a confirm dialog
 * and the adapter's doPackage with the same id.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.adapter.InsSelAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.Aword;
import com.quaveza.bean.InsuDetial;
import com.quaveza.bean.MyIns;
import com.quaveza.constant.Iconstant;
import com.quaveza.parse.PackageParse;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;
import com.quaveza.util.OkhttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyInsDetialAct extends BaseActivity implements IHttpResListener,
		View.OnClickListener {
	private TextView tvCompany;
	private TextView tvCompany1;
	private TextView carNum;
	private ListView lvSelect;
	private TextView tvInsTip;
	private TextView tvMoney1;
	private TextView tvDateIns;
	private TextView tvMoney;
	private TextView tvDate1;
	private TextView tvDate;
	private TextView tvSmoney;
	private TextView tvName;
	private TextView tvNum;
	private TextView tvWorkNum;
	private TextView tvCarCode;
	private TextView tvAddr;
	private TextView oid;
	private TextView oid1;
	private MyIns mins;
	private InsSelAdapter adapter;
	private List<Aword> ls;
	private TextView confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_ins_detail);
		super.onCreate(savedInstanceState);
		// Both requests below read mins.getId(), so the activity needs the 'ins' extra that launch
		// supplies. initViews must run first because both callbacks write into the views and the
		// list it creates.
		mins = (MyIns) getIntent().getSerializableExtra("ins");// 保险信息
		initViews();
		getDetal();
		getPackage();
	}

	/**
	 * 查询优惠券
	 */
	public void getPackage() {
		IParams p = new IParams();
		p.put("insurance_id", mins.getId());
		p.put("app_id", "3");
		// This activity is the listener given to PackageParse; its onResult then reads result.code
		// to decide how the package list and the confirm button look.
		OkhttpUtil.exexute("Package.GetInsurancePackage", p, new PackageParse(this));
	}

	/**
	 * The unsuffixed views show the compulsory-policy fields (compel_*), and the views ending in 1
	 * show the business or vehicle_policy fields. tvCompany and tvCompany1 both show the same
	 * company name, and tvSmoney gets a fixed amount rather than a field of ins.
	 */
	private void setData(InsuDetial ins) {
		tvCompany.setText("公司：" + ins.getInsure_company_name());
		tvCompany1.setText("公司：" + ins.getInsure_company_name());
		tvDate.setText("截止日期：" + ins.getCompel_effective_date() + "至"
				+ ins.getCompel_expiry_date());
		tvDate1.setText("截止日期：" + ins.getVehicle_policy_effective_date() + "至"
				+ ins.getVehicle_policy_expiry_date());
		tvMoney.setText("￥" + ins.getCompel_premium_interval());
		tvMoney1.setText("￥" + ins.getBusiness_premium_interval());
		oid.setText("保单号：" + ins.getCompel_policy_no());
		oid1.setText("保单号：" + ins.getBusiness_policy_no());
		tvAddr.setText("保单寄送地址：" + ins.getRecipienter_address());
		tvCarCode.setText("车辆识别码VIN：" + ins.getVehicle_vin());
		tvWorkNum.setText("发动机号：" + ins.getVehicle_engine_no());
		tvNum.setText("被保人联系电话：" + ins.getInsurant_phone_no());
		tvName.setText("被保人姓名：" + ins.getInsurant_name());
		tvSmoney.setText("￥" + "300");
		carNum.setText(ins.getVehicle_licence_plate_no());// 车牌号
		tvDateIns.setText("投保日期" + ins.getCreate_time());// 投保日期
	}

	private void getDetal() {
		IParams p = new IParams();
		p.put("insurance_id", mins.getId());// 保险信息ID
		// The dialog opened here is closed first thing in the callback, before any status check,
		// so it also goes away when the request reports a failure.
		mShowDialog();
		OkhttpUtil.exexute("Insurance.GetInfo", p, new BaseParse(
				new IHttpResListener() {

					@Override
					public void onResult(BaseParse.IData result) {
						mDismissDialog();
						// result.code and result.ret must both equal their success constants; on
						// any other pair, or a null ins, the views keep what the layout shows.
						if (result.code == Iconstant.CODE_IHTTP_OK && result.ret == Iconstant.CODE_HTTP_OK) {
							InsuDetial ins = (InsuDetial) result.result;
							if (ins != null)
								setData(ins);
						}
					}
				}) {
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				JSONObject obj = Iutil.parseBase(rs, data);
				InsuDetial ins = new InsuDetial();
				ins.setId(JsonUtils.getJsonString(obj, "id"));
				ins.setVehicle_licence_plate_no(JsonUtils.getJsonString(obj,
						"vehicle_licence_plate_no"));
				ins.setInsure_company_name(JsonUtils.getJsonString(obj,
						"insure_company_name"));
				ins.setCreate_time(JsonUtils.getJsonString(obj, "create_time"));
				ins.setInsurant_name(JsonUtils.getJsonString(obj,
						"insurant_name"));
				ins.setInsurant_phone_no(JsonUtils.getJsonString(obj,
						"insurant_phone_no"));
				ins.setVehicle_engine_no(JsonUtils.getJsonString(obj,
						"vehicle_engine_no"));
				ins.setVehicle_vin(JsonUtils.getJsonString(obj, "vehicle_vin"));
				ins.setRecipienter_address(JsonUtils.getJsonString(obj,
						"recipienter_address"));
				ins.setCompel_policy_no(JsonUtils.getJsonString(obj,
						"compel_policy_no"));

				ins.setCompel_effective_date(JsonUtils.getJsonString(obj,
						"compel_effective_date"));
				ins.setCompel_expiry_date(JsonUtils.getJsonString(obj,
						"compel_expiry_date"));
				ins.setCompel_premium_interval(JsonUtils.getJsonString(obj,
						"compel_premium_interval"));

				ins.setBusiness_policy_no(JsonUtils.getJsonString(obj,
						"business_policy_no"));

				ins.setVehicle_policy_effective_date(JsonUtils.getJsonString(obj,
						"vehicle_policy_effective_date"));
				ins.setVehicle_policy_expiry_date(JsonUtils.getJsonString(obj,
						"vehicle_policy_expiry_date"));
				ins.setBusiness_premium_interval(JsonUtils.getJsonString(obj,
						"business_premium_interval"));
				data.result = ins;
				return super.parseJson(rs, data);
			}
		});
	}

	private void initViews() {
		initHeader(this, "返回", "保险详情", "", this);
		lvSelect = (ListView) findViewById(R.id.lv_select);
		// onResult clears and refills ls in place and then notifies adapter, so ls has to remain
		// the same list object handed to InsSelAdapter here.
		ls = new ArrayList<Aword>();
		adapter = new InsSelAdapter(ls, this);
		lvSelect.setAdapter(adapter);
		tvCompany = (TextView) findViewById(R.id.tv_company);
		carNum = (TextView) findViewById(R.id.txt_getcph);
		tvCompany1 = (TextView) findViewById(R.id.tv_company1);
		tvDateIns = (TextView) findViewById(R.id.tv_date_ins);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvDate1 = (TextView) findViewById(R.id.tv_date1);
		tvMoney = (TextView) findViewById(R.id.tv_money);
		tvMoney1 = (TextView) findViewById(R.id.tv_money1);
		tvSmoney = (TextView) findViewById(R.id.tv_s_money);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvNum = (TextView) findViewById(R.id.tv_nums);
		tvWorkNum = (TextView) findViewById(R.id.tv_work_num);
		tvCarCode = (TextView) findViewById(R.id.tv_car_code);
		tvAddr = (TextView) findViewById(R.id.tv_addr);
		oid = (TextView) findViewById(R.id.tv_oid);
		oid1 = (TextView) findViewById(R.id.tv_oid1);
		tvInsTip = (TextView) findViewById(R.id.t_ins_tip);
		confirm = (TextView) findViewById(R.id.tv_confirm);
		// onClick also handles R.id.tv_top_bar_left, which this class never looks up itself, so
		// that click can only arrive through the listener passed to initHeader.
		confirm.setOnClickListener(this);
	}

	/**
	 * Starts this screen with myIns stored under the 'ins' key that onCreate reads back with
	 * getSerializableExtra.
	 */
	public static void launch(Context ctx, MyIns myIns) {
		Intent intent = new Intent(ctx, MyInsDetialAct.class);
		intent.putExtra("ins", myIns);
		ctx.startActivity(intent);
	}

	@Override
	public void onResult(BaseParse.IData result) {
		if (result.ret == Iconstant.CODE_HTTP_OK) {
			if (result.code == 2) {// 能选择优惠券
				tvInsTip.setText("购买众安车险服务，商业险满1500\u20112500元，即可享受以下优惠：");
				confirm.setVisibility(View.VISIBLE);
				@SuppressWarnings("unchecked")
				List<Aword> aws = (List<Aword>) result.result;
				if (aws != null && aws.size() > 0) {
					ls.clear();
					ls.addAll(aws);
					adapter.notifyDataSetChanged();
				}
			} else if (result.code == 0) {
				tvInsTip.setText("已享优惠");
				confirm.setVisibility(View.GONE);
				@SuppressWarnings("unchecked")
				List<Aword> aws = (List<Aword>) result.result;
				if (aws != null && aws.size() > 0) {
					ls.clear();
					ls.addAll(aws);
					adapter.notifyDataSetChanged();
				}
			} else if (result.code == 1) {
				tvInsTip.setText("已享优惠");
				Aword aw = new Aword();
				aw.setContent("暂无优惠券");
				aw.setType(2);
				ls.clear();
				ls.add(aw);
				adapter.notifyDataSetChanged();
				confirm.setVisibility(View.GONE);
			} else {
				tvInsTip.setText("已享优惠");
				Aword aw = new Aword();
				aw.setContent("暂无优惠券");
				aw.setType(2);
				ls.clear();
				ls.add(aw);
				adapter.notifyDataSetChanged();
				confirm.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_confirm:// 选择套餐
			Iutil.getConfirmDialog(this, new Iutil.IDialogClickLister() {

				@Override
				public void itemClick(int pos) {
					// Only pos 1 from the dialog applies the package; any other position does
					// nothing here. adapter and mins are checked again because this runs later,
					// once the dialog is answered.
					if (pos == 1 && adapter != null && mins != null) {
						adapter.doPackage(mins.getId());
					}
				}
			}, "您确定选择此套餐？（套餐一旦选择，即刻生效，无法修改）...");
			break;
		}
	}
}
