/*
 * Offers two call shortcuts, a bound factory service number and a distributor number, both read
 * from the preference store sp. When a number is stored, tapping its image dials it through
 * Iutil.doCallPhone. Otherwise the tap opens the matching picker: CarChangFuWu_Phone for the
 * factory number, DistributorAct for the distributor. onActivityResult dials a newly chosen
 * factory number, or saves a picked city and then opens DistributorAct.
 */
package com.quaveza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.bean.ICity;
import com.quaveza.constant.Iconstant;
import com.quaveza.util.Iutil;

public class CarChang_JIuYuan extends BaseActivity {

	@InjectView(R.id.img_jinxiaoshang)
	ImageView mimg_jinxiaoshang;

	@OnClick(value = { R.id.btn_genghuan_carchang, R.id.img_jinxiaoshang,R.id.txt_ccjy_back,R.id.img_carchang,R.id.btn_genghuan_jxs,R.id.tv_change_city })
	void Onclick(View v) {
		switch (v.getId()) {
		case R.id.txt_ccjy_back:
			finish();
			break;
		case R.id.img_carchang: {
			// CarChangFuWu_Phone writes tel_num_bind_factory when the user confirms a number, so
			// after one binding this image dials instead of opening the list.
			String num = sp.getString("tel_num_bind_factory", "") ;
			if(TextUtils.isEmpty(num)) {
				Intent cIntent = new Intent(CarChang_JIuYuan.this, CarChangFuWu_Phone.class);
				startActivityForResult(cIntent,CODE_CHOOSE);
			} else {
				Iutil.doCallPhone(num, this);
			}
			break;
		}
		case R.id.btn_genghuan_carchang: {
			// Unlike img_carchang, this always opens the list, which lets the user replace an
			// existing binding.
			Intent cIntent = new Intent(CarChang_JIuYuan.this, CarChangFuWu_Phone.class);
			startActivityForResult(cIntent,CODE_CHOOSE);
			break;
		}
		case R.id.img_jinxiaoshang:
			doDistClick();
			break;
		case R.id.btn_genghuan_jxs:
			DistributorAct.launch(this);
			break; 
		case R.id.tv_change_city:
			SelectCityActivity.launch(this, Iconstant.CODE_ACT_RESULT);
			break;
		}
	}
	/**
	 * 绑定车厂
	 */
	@InjectView(R.id.btn_genghuan_carchang)
	TextView mbtn_genghuan_carchang;
	/**
	 * 绑定经销商
	 */
	@InjectView(R.id.btn_genghuan_jxs)
	TextView mbtn_genghuan_jxs;
	@InjectView(R.id.txt_ccjy_back)
	ImageView mtxt_ccjy_back;
	@InjectView(R.id.img_carchang)
	ImageView mimg_carchang;
	private final int CODE_CHOOSE = 100;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carchang_jiuyuan);
		ButterKnife.inject(this);
	};
	private void doDistClick() {
		String disNum = sp.getString("mdist", "");
		if (!TextUtils.isEmpty(disNum)) {
			Iutil.doCallPhone(disNum, this);
		} else {
			DistributorAct.launch(this);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// CODE_CHOOSE is tested first, so its value must differ from Iconstant.CODE_ACT_RESULT, or
		// city results would land in this branch.
		if (requestCode == CODE_CHOOSE && resultCode == RESULT_OK) {
			String num = data.getStringExtra("number");
			if(!TextUtils.isEmpty(num))
			Iutil.doCallPhone(num, this);
		} else if (requestCode == Iconstant.CODE_ACT_RESULT && resultCode == RESULT_OK) {
			ICity city = (ICity) data.getSerializableExtra("icity");
			// getpName is stored under city and getName under citychild, and then DistributorAct
			// is opened.
			sp.edit().putString("city", city.getpName()).commit();
			sp.edit().putString("citychild",city.getName()).commit();
			DistributorAct.launch(this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
