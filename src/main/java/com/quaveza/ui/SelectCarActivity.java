/*
 * Lets the user pick a car brand from a list fetched from the server and returns the choice to the
 * caller as an activity result under "car". onCreate sets up the list, a hot-brand grid in a list
 * header and the search box. It then calls getCar, whose reply arrives in onResult and fills both
 * lists. A tap in either list goes to setResultOk. With type 1 it chains getChild and getChild2 to
 * ask for series and then model year through pop-up dialogs, adding "carcs" and "carcs2" to the
 * result; any other type returns the brand at once. Searching filters list in place, and clearing
 * the query restores it from fullList.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.quaveza.R;
import com.quaveza.adapter.CarAdapter;
import com.quaveza.adapter.HotGridAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.constant.Iconstant;
import com.quaveza.parse.CarParse;
import com.quaveza.parse.Child2CarParse;
import com.quaveza.parse.ChildCarParse;
import com.quaveza.util.CarComparator;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCarActivity extends BaseActivity implements View.OnClickListener,
		IHttpResListener, AdapterView.OnItemClickListener, TextWatcher {

	private ListView lvCars;
	/**
	 * list backs adapter and is what the user sees. fullList holds a copy of the unfiltered
	 * brands, taken at the first search. matches is scratch space refilled on each doSearch.
	 */
	private List<CarRetrieveBean> list,fullList,matches;
	private EditText etQuery;
	private CarAdapter adapter;
	/**
	 * Read from the launching intent with a default of 0. Only the value 1 turns on the series and
	 * model steps.
	 */
	private int type;
	private HotGridAdapter hadapter;
	/**
	 * ll backs hadapter for the hot-brand grid. It stays empty unless the brand reply has at least
	 * ten entries.
	 */
	private List<CarRetrieveBean> ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_choose_car);
		super.onCreate(savedInstanceState);
		initHeader(this, "", "爱车品牌", "", this);
		type = getIntent().getIntExtra("type", 0);
		findViewById(R.id.tv_search).setOnClickListener(this);
		etQuery = (EditText) findViewById(R.id.et_query);
		lvCars = (ListView) findViewById(R.id.lv_cars);
		// The header holds the hot-brand grid. Passing false for isSelectable keeps taps on the
		// header itself from reaching onItemClick.
		lvCars.addHeaderView(flateHeader(), null, false);
		list = new ArrayList<>();
		fullList = new ArrayList<>();
		matches = new ArrayList<>();
		adapter = new CarAdapter(this, list);
		lvCars.setFastScrollEnabled(true);
		lvCars.setAdapter(adapter);
		lvCars.setOnItemClickListener(this);
		etQuery.addTextChangedListener(this);
		getCar();
	}

	private void getCar() {
		IParams p = new IParams();
		mShowDialog();
		// CarParse gets this activity as its listener, so the parsed reply comes back through
		// onResult below, which also dismisses the dialog shown here.
		OkhttpUtil.exexute("Car.GetBrandList", p, new CarParse(this));
	}

	private View flateHeader() {
		View view = View.inflate(this, R.layout.header_car, null);
		GridView gvHot = (GridView) view.findViewById(R.id.gv_hot);
		ll = new ArrayList<>();
		hadapter = new HotGridAdapter(ll, this);
		gvHot.setAdapter(hadapter);
		gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				setResultOk(ll.get(pos));
			}
		});
		return view;
	}

	/**
	 * Puts no type extra, so type reads as 0 and a tap returns the brand directly.
	 */
	public static void launch(Activity act, int i) {
		Intent intent = new Intent(act, SelectCarActivity.class);
		act.startActivityForResult(intent, i);
	}
	
	/**
	 * i becomes the type extra; passing 1 turns on the series and model dialogs.
	 */
	public static void launch(Activity act, int reqcode, int i) {
		Intent intent = new Intent(act, SelectCarActivity.class);
		intent.putExtra("type", i);
		act.startActivityForResult(intent, reqcode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_search:
			doSearch();
			break;
		}
	}

	@Override
	public void onResult(BaseParse.IData result) {
		mDismissDialog();
		if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
			List<CarRetrieveBean> cb = (List<CarRetrieveBean>) result.result;
			if (cb != null && cb.size() > 0) {
				// The hot grid takes the first ten entries in server order. With 25 brands it
				// shows entries 0 to 9; with 9 brands the grid stays empty.
				if (cb.size()>=10) {
					ll.clear();
					ll.addAll(cb.subList(0, 10));
					hadapter.notifyDataSetChanged();
				}
				list.clear();
				list.addAll(cb);
				// Only list is sorted, not cb, so the hot grid keeps server order while the main
				// list follows CarComparator.
				Collections.sort(list, new CarComparator());
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The list has a header view at position 0, so item positions are one higher than indexes
		// into list. The header is not selectable and sends no click; the clamp keeps a position
		// of 0 from becoming -1.
		pos = (pos - 1) < 0 ? 0 : pos - 1;
		setResultOk(list.get(pos));
	}

	private void setResultOk(final CarRetrieveBean car) {
		if (type == 1) {
			getChild(car);
		} else {
			Intent intent = new Intent();
			intent.putExtra("car", car);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Asks for the series of the chosen brand. A non-empty reply opens a dialog of series names,
	 * and picking one calls getChild2 with the whole series list and the picked index. An empty or
	 * failed reply still finishes, with the brand alone under "car".
	 */
	private void getChild(final CarRetrieveBean car) {
		IParams p = new IParams();
		p.put("brand_id", car.getId());
		mShowDialog();
		OkhttpUtil.exexute("Car.GetDepartmentList", p, new ChildCarParse(
				new IHttpResListener() {

					@Override
					public void onResult(BaseParse.IData result) {
						mDismissDialog();
						if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
							final List<CarRetrieveBean> cls = (List<CarRetrieveBean>) result.result;
							if (cls != null && cls.size() > 0) {
								String[] arr = new String[cls.size()];
								for (int i = 0; i < cls.size(); i++) {
									arr[i] = cls.get(i).getName();
								}
								Iutil.getPopDialog(SelectCarActivity.this,
										new Iutil.IDialogClickLister() {

											@Override
											public void itemClick(int pos) {
												getChild2(car, cls, pos);
											}
										}, arr, "请选择车系",-1);
							} else {
								Intent intent = new Intent();
								intent.putExtra("car", car);
								setResult(RESULT_OK, intent);
								finish();
							}
						} else {
							Intent intent = new Intent();
							intent.putExtra("car", car);
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				}));
	}

	/**
	 * Asks for the model years of the series at cls[pos]. Picking one returns brand, series and
	 * year under "car", "carcs" and "carcs2". An empty or failed reply returns only brand and
	 * series.
	 */
	private void getChild2(final CarRetrieveBean car,
			final List<CarRetrieveBean> cls, final int pos) {
		IParams p = new IParams();
		p.put("department_id", cls.get(pos).getId());
		mShowDialog();
		OkhttpUtil.exexute("Car.GetModelList", p, new Child2CarParse(
				new IHttpResListener() {

					@Override
					public void onResult(BaseParse.IData result) {
						mDismissDialog();
						if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
							final List<CarRetrieveBean> clsc = (List<CarRetrieveBean>) result.result;
							if (clsc != null && clsc.size() > 0) {
								String[] arr = new String[clsc.size()];
								for (int i = 0; i < clsc.size(); i++) {
									arr[i] = clsc.get(i).getName();
								}
								Iutil.getPopDialog(SelectCarActivity.this,
										new Iutil.IDialogClickLister() {

											@Override
											public void itemClick(int pos2) {
												Intent intent = new Intent();
												intent.putExtra("car", car);
												// pos is the series index captured from getChild2's
												// argument; pos2 is the index tapped in this dialog.
												intent.putExtra("carcs", cls.get(pos));
												intent.putExtra("carcs2", clsc.get(pos2));
												setResult(RESULT_OK, intent);
												finish();
											}
										}, arr, "请选择年款",-1);
							} else {
								Intent intent = new Intent();
								intent.putExtra("car", car);
								intent.putExtra("carcs", cls.get(pos));
								setResult(RESULT_OK, intent);
								finish();
							}
						} else {
							Intent intent = new Intent();
							intent.putExtra("car", car);
							intent.putExtra("carcs", cls.get(pos));
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				}));
	}

	private void doSearch() {
		String str = etQuery.getText().toString().trim();
		matches.clear();
		// Matching runs over list as it is currently shown, not over fullList. So a second search
		// only narrows the result of the first until the field is cleared.
		for (CarRetrieveBean cb: list) {
			if (cb.getName().contains(str)) {
				matches.add(cb);
			}
		}
		// keep only the first, unfiltered list for restoring
		if (fullList.isEmpty()) {
			fullList.addAll(list);
		}
		// With no match, list is left empty and a toast reports it. It stays empty until clearing
		// the field makes onTextChanged copy fullList back.
		list.clear();
		if (matches.size()>0) {
			list.addAll(matches);
		}else {
			ToastUtil.showToast(this, "没有搜索到结果");
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing the field restores the unfiltered list. Before any search fullList is empty and
		// list is left as is.
		if (TextUtils.isEmpty(s)) {
			if (fullList.size()>0) {
				list.clear();
				list.addAll(fullList);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
