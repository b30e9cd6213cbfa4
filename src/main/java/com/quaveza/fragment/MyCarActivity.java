/*
 * Lists the user's cars in a grid and lets the user add, open or unbind them. getCarList sends
 * Car.GetList behind a progress dialog. onResult closes the dialog and then either fills carList,
 * which the adapter shares, or shows only the add button. Adding a car or opening a car's details
 * starts a screen with CODE_ACT_RESULT, and a RESULT_OK return reloads the list. doDelete asks for
 * confirmation before doUnbind sends Car.Unbind and removes the car locally on success.
 */
package com.quaveza.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.quaveza.R;
import com.quaveza.adapter.MyCarAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.constant.Iconstant;
import com.quaveza.parse.GetListCarParse;
import com.quaveza.ui.AddCarActivity;
import com.quaveza.ui.CarDetailActivity;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCarActivity extends BaseActivity implements View.OnClickListener,
		IHttpResListener, AdapterView.OnItemClickListener {
	private ImageView addCar;
	private GridView gvCars;

	/**
	 * Shared with MyCarAdapter, so it is changed in place and followed by notifyDataSetChanged
	 * rather than replaced.
	 */
	private List<CarRetrieveBean> carList = new ArrayList<CarRetrieveBean>();
	private MyCarAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.frag_mycar);
		super.onCreate(savedInstanceState);
		initHeader(this, "返回", "我的爱车", "", this);
		addCar = (ImageView) findViewById(R.id.iv_add_car);
		gvCars = (GridView) findViewById(R.id.gv_cars);

		addCar.setOnClickListener(this);
		adapter = new MyCarAdapter(carList, this);
		gvCars.setAdapter(adapter);
		getCarList();
		gvCars.setOnItemClickListener(this);
	}

	private void getCarList() {
		IParams p = new IParams();
		mShowDialog();
		OkhttpUtil.exexute("Car.GetList", p, new GetListCarParse(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.iv_add_car:
			goAdd();
			break;
		}
	}

	public void goAdd() {
		AddCarActivity.launch(this, Iconstant.CODE_ACT_RESULT);
	}

	@Override
	public void onResult(BaseParse.IData result) {
		mDismissDialog();
		// Only code 0 with at least one car shows the grid. An empty or null list, or any other
		// code, shows the add button instead, and in those cases carList keeps its earlier items.
		if (result.code == 0) {
			addCar.setVisibility(View.GONE);
			gvCars.setVisibility(View.VISIBLE);
			List<CarRetrieveBean> cs = (List<CarRetrieveBean>) result.result;

			if (cs != null && cs.size() > 0) {
				carList.clear();
				carList.addAll(cs);
				adapter.notifyDataSetChanged();
			} else {
				addCar.setVisibility(View.VISIBLE);
				gvCars.setVisibility(View.GONE);
			}

		} else {
			addCar.setVisibility(View.VISIBLE);
			gvCars.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes carList, which matches the grid because the adapter was built on this
		// same list.
		CarDetailActivity.launch(this, Iconstant.CODE_ACT_RESULT, 1, carList.get(position));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Iconstant.CODE_ACT_RESULT && resultCode == RESULT_OK) {
			getCarList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * position is the index at the time of sending, and the callback removes the car that was there.
	 */
	private void doUnbind(final int position) {
		IParams p = new IParams();
		final CarRetrieveBean car = carList.get(position);
		p.put("car_id", car.getId());

		OkhttpUtil.exexute("Car.Unbind", p, new BaseParse(
				new IHttpResListener() {
					@Override
					public void onResult(BaseParse.IData result) {
						// Both result.ret and result.code must match their success constants;
						// otherwise the list and views stay unchanged. Removal goes by the
						// captured object, so if the list is reloaded between request and reply,
						// whether the car is found depends on CarRetrieveBean's equals.
						if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
							carList.remove(car);
							adapter.notifyDataSetChanged();
							if (carList.size() == 0) {
								addCar.setVisibility(View.VISIBLE);
								gvCars.setVisibility(View.GONE);
							}

						}
					}

				}) {
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				Iutil.parseBase(rs, data);
				return super.parseJson(rs, data);
			}

		});
	}

	public void doDelete(final int position) {
		Iutil.getConfirmDialog(this, new Iutil.IDialogClickLister() {

			@Override
			public void itemClick(int pos) {
				// Only choice 1 from the confirm dialog starts the unbind; any other choice does
				// nothing.
				if (pos == 1) {
					doUnbind(position);
				}
			}

		}, "确定删除吗?");
	}
}
