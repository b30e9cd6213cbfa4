/*
 * Shows one car's details fetched from the server and hands editing off to AddCarActivity.
 * onCreate takes the car from the car extra and calls getCar with its id. The response is parsed
 * into that same bean, and the views are then filled from it. An edit that returns RESULT_OK is
 * passed straight up to the caller by finishing with RESULT_OK.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.constant.Iconstant;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;
import com.quaveza.util.OkhttpUtil;

import org.json.JSONObject;

public class CarDetailActivity extends BaseActivity implements View.OnClickListener{

	private TextView etCarCode;
	private TextView tvCarName;
	private TextView etWorkNum;
	private TextView etName;
	private TextView etNum;
	private ImageView icon;
	private CarRetrieveBean mCar;
	private CarRetrieveBean carcs;
	private CarRetrieveBean carcs2;
	private CarRetrieveBean carBrand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_car_detail);
		initHeader(this, "", "车辆信息", "编辑", this);
		// getCar below dereferences mCar, so this screen must be started with a car extra, which
		// only the four-argument launch supplies.
		mCar = (CarRetrieveBean) getIntent().getSerializableExtra("car");
		icon = (ImageView) findViewById(R.id.iv_icon);
		etCarCode = (TextView) findViewById(R.id.et_car_code);
		tvCarName = (TextView) findViewById(R.id.tv_car_name);
		etWorkNum = (TextView) findViewById(R.id.et_work_num);
		etName = (TextView) findViewById(R.id.et_name);
		etNum = (TextView) findViewById(R.id.et_num);
		getCar(mCar.getId());
	}

	/**
	 * Posts Car.GetInfo with car_id. The anonymous BaseParse subclass overrides parseJson to copy
	 * response fields into mCar, mapping owner_name to owner and logo to icon, before it delegates
	 * to the base parser. onResult then reads mCar into the views.
	 */
	private void getCar(String carId) {
		IParams p = new IParams();
		p.put("car_id", carId);
		OkhttpUtil.exexute("Car.GetInfo", p, new BaseParse(new IHttpResListener() {

			@Override
			public void onResult(BaseParse.IData result) {
				etCarCode.setText(mCar.getVin());
				// Parts are joined with no separator, so brand A, department B and model C show as
				// ABC. The plate line likewise joins prefix P and number 123 as P123.
				tvCarName.setText(mCar.getBrand() + mCar.getDepartment() + mCar.getModel());
				etWorkNum.setText(mCar.getEngine_number());
				etName.setText(mCar.getOwner());
				etNum.setText(mCar.getPlate_number_prefix() + mCar.getPlate_number());
				Iutil.loadImgUrl(CarDetailActivity.this, mCar.getIcon(), icon);
			}
		}) {
			public IData parseJson(String rs, IData data) {
				JSONObject obj = Iutil.parseBase(rs, data);
				mCar.setId(JsonUtils.getJsonString(obj, "id"));
				mCar.setVin(JsonUtils.getJsonString(obj, "vin"));
				mCar.setOwner(JsonUtils.getJsonString(obj, "owner_name"));
				mCar.setPlate_number(JsonUtils.getJsonString(obj, "plate_number"));
				mCar.setEngine_number(JsonUtils.getJsonString(obj, "engine_number"));
				mCar.setPlate_number_prefix(JsonUtils.getJsonString(obj, "plate_number_prefix"));
				mCar.setBrand(JsonUtils.getJsonString(obj, "brand"));
				mCar.setDepartment(JsonUtils.getJsonString(obj, "department"));
				mCar.setModel(JsonUtils.getJsonString(obj, "model"));
				mCar.setIcon(JsonUtils.getJsonString(obj, "logo"));
				return super.parseJson(rs, data);
			}
		});
	}
	
	public static void launch(Activity act, int requestCode) {
		Intent intent = new Intent(act, CarDetailActivity.class);
		act.startActivityForResult(intent, requestCode);
	}

	public static void launch(Activity act, int requestCode, int type, CarRetrieveBean car) {
		Intent intent = new Intent(act, CarDetailActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("car", car);
		act.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_top_bar_right:
			// Passes type 1 and mCar to the edit screen; parseJson updates mCar in place once the
			// request completes.
			AddCarActivity.launch(this, Iconstant.CODE_ACT_RESULT, 1, mCar);
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful edit passes RESULT_OK up to the caller and closes this screen. Any other
		// result leaves it open, showing the data fetched earlier.
		if (requestCode == Iconstant.CODE_ACT_RESULT && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
