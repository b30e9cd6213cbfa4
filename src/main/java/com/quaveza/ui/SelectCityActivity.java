/*
 * Lets the user pick a city from lists built from string resources and returns it as an ICity
 * under "icity". onCreate puts a header above the list holding the current location and a grid of
 * nine fixed hot cities. getCities then fills list from loadCityData, and firstCity shows the
 * stored city or asks Iutil for a location. A tap on a list row or on a hot city goes through
 * setResultOk, which rewrites the province name with Iutil.formatCity before finishing. doSearch
 * filters list in place, keeping the unfiltered copy in fullList, and clearing the query copies it
 * back.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.adapter.CityAdapter;
import com.quaveza.adapter.HotCityAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.bean.ICity;
import com.quaveza.util.Iutil;
import com.quaveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

	private ListView lvCities;
	/**
	 * list backs adapter. fullList is filled once, at the first search, for restoring. matches
	 * collects hits inside doSearch.
	 */
	private List<ICity> list,fullList,matches;
	private EditText etQuery;
	private CityAdapter adapter;
	private HotCityAdapter hadapter;
	private List<ICity> ll;
	/**
	 * Shows the stored or located city. It is assigned only in flateHeader, so onCreate must
	 * inflate the header before firstCity runs.
	 */
	private TextView tvLoc;
	

	/**
	 * Indexed in step with R.array.province_item: entry i must hold the city array of province i,
	 * so the two must keep the same order. Entries at the four municipality indexes are never
	 * read, because loadCityData builds those provinces without a city array.
	 */
	private final int[] ARRAY_CITY_SELECT = new int[] {
		R.array.beijin_province_item_select, 
		R.array.heibei_province_item_select,
		R.array.shandong_province_item_select,
		R.array.shanghai_province_item_select,
		R.array.guangdong_province_item_select,
		R.array.anhui_province_item_select,
		R.array.fujian_province_item_select,
		R.array.gansu_province_item_select,
		R.array.guangxi_province_item_select,
		R.array.guizhou_province_item_select,
		R.array.hainan_province_item_select,
		R.array.henan_province_item_select,
		R.array.heilongjiang_province_item_select,
		R.array.hubei_province_item_select,
		R.array.hunan_province_item_select,
		R.array.jilin_province_item_select,
		R.array.jiangsu_province_item_select,
		R.array.jiangxi_province_item_select,
		R.array.liaoning_province_item_select,
		R.array.neimenggu_province_item_select,
		R.array.ningxia_province_item_select,
		R.array.qinghai_province_item_select,
		R.array.shanxi1_province_item_select, 
		R.array.shanxi2_province_item_select,
		R.array.sichuan_province_item_select, 
		R.array.tianjin_province_item_select,
		R.array.xizang_province_item_select, 
		R.array.xinjiang_province_item_select,
		R.array.yunnan_province_item_select, 
		R.array.zhejiang_province_item_select,
		R.array.chongqing_province_item_select,
		R.array.taiwan_province_item_select,
		R.array.hongkong_province_item_select,
		R.array.aomen_province_item_select};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_choose_city);
		super.onCreate(savedInstanceState);
		initHeader(this, "", "选择城市", "", this);
		findViewById(R.id.tv_search).setOnClickListener(this);
		etQuery = (EditText) findViewById(R.id.et_query);
		lvCities = (ListView) findViewById(R.id.lv_cars);
		// Added without the isSelectable flag, so taps on the header reach onItemClick as position
		// 0, which that method ignores.
		lvCities.addHeaderView(flateHeader());
		list = new ArrayList<>();
		fullList = new ArrayList<>();
		matches = new ArrayList<>();
		adapter = new CityAdapter(this, list);
		lvCities.setAdapter(adapter);
		lvCities.setOnItemClickListener(this);
		etQuery.addTextChangedListener(this);
		// flateHeader must already have run, since getCities fills ll through hadapter and firstCity
		// writes to tvLoc.
		getCities();
		firstCity();
	}

	private void firstCity() {
		// sp is inherited from the base class. "citychild" holds the last city name and "city" its
		// province.
		String city = sp.getString("citychild", "");
		if (!TextUtils.isEmpty(city)) {
			tvLoc.setText(city);
		}else {
			// With no stored city, a location lookup fills tvLoc and saves city and province, so
			// later openings skip the lookup.
			Iutil.getLocation(new Iutil.CityLocListener() {
				
				@Override
				public void cityOk(String pro, String city) {
					tvLoc.setText(city);
					sp.edit().putString("citychild", city).commit();
					sp.edit().putString("city", pro).commit();
				}
			});
		}
	}

	private void getCities() {
		List<ICity> cb = loadCityData();
		if (cb != null && cb.size() > 0) {
			initHotData(cb);
			list.clear();
			list.addAll(cb);
			adapter.notifyDataSetChanged();
		}
	}

	private void initHotData(List<ICity> cb) {
		// Nine fixed entries, given as name then province. Each call appends, so ll must be fresh
		// from flateHeader when this runs.
		ll.add(new ICity("北京市","北京市"));
		ll.add(new ICity("成都市","四川省"));
		ll.add(new ICity("重庆市","重庆市"));
		ll.add(new ICity("上海市","上海市"));
		ll.add(new ICity("西安市","陕西省"));
		ll.add(new ICity("广州市","广东省"));
		ll.add(new ICity("武汉市","湖北省"));
		ll.add(new ICity("杭州市","浙江省"));
		ll.add(new ICity("沈阳市","辽宁省"));
		hadapter.notifyDataSetChanged();
	}

	private List<ICity> loadCityData() {
		List<ICity> cs = new ArrayList<>();
		List<String> provinces = Arrays.asList(getResources()
				.getStringArray(R.array.province_item));
		// A municipality becomes a single entry whose name and province are both the province
		// name. For any other province, each string in its city array becomes one entry with that
		// province as pName; a province array of 12 cities adds 12 entries.
		for (int i=0;i<provinces.size();i++) {
			String pname = provinces.get(i);
			//如果是直辖市
			if (pname.equals("重庆市") || pname.equals("上海市")
					|| pname.equals("天津市") || pname.equals("北京市")) {
				ICity city = new ICity();
				city.setName(pname);
				city.setpName(pname);
				cs.add(city);
			}else {
				List<String> citys = Arrays.asList(getResources()
						.getStringArray(ARRAY_CITY_SELECT[i]));
				for (int j=0;j<citys.size();j++) {
					ICity city = new ICity();
					city.setName(citys.get(j));
					city.setpName(pname);
					cs.add(city);
				}
			}
		}
		return cs;
	}

	private View flateHeader() {
		View view = View.inflate(this, R.layout.header_city, null);
		ImageView icLoc = (ImageView) view.findViewById(R.id.iv_loc);
		icLoc.setOnClickListener(this);
		tvLoc = (TextView) view.findViewById(R.id.tv_location);
		GridView gvHot = (GridView) view.findViewById(R.id.gv_hot);
		ll = new ArrayList<>();
		hadapter = new HotCityAdapter(ll, this);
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

	public static void launch(Activity act, int i) {
		Intent intent = new Intent(act, SelectCityActivity.class);
		act.startActivityForResult(intent, i);
	}
	/**
	 * Starting from the Fragment makes the result arrive in that fragment's onActivityResult
	 * rather than the activity's.
	 */
	public static void launch(Context act,Fragment fg, int i) {
		Intent intent = new Intent(act, SelectCityActivity.class);
		fg.startActivityForResult(intent, i);
	}
	
	public static void launch(Activity act, int reqcode,int type) {
		Intent intent = new Intent(act, SelectCityActivity.class);
		intent.putExtra("type", type);
		act.startActivityForResult(intent, reqcode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_search:
			// Hides the keyboard before filtering.
			Iutil.closeKey(this);
			doSearch();
			break;
		case R.id.iv_loc:
			doLocCity();
			break;
		}
	}

	/**
	 * Shows a dialog that the location callback dismisses. The callback stores city and province
	 * under the same keys that firstCity reads.
	 */
	private void doLocCity() {
		mShowDialog();
		Iutil.getLocation(new Iutil.CityLocListener() {
			
			@Override
			public void cityOk(String pro, String city) {
				tvLoc.setText(city);
				sp.edit().putString("citychild", city).commit();
				sp.edit().putString("city", pro).commit();
				mDismissDialog();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Position 0 is the header view, so list positions are shifted down by one; a tap on the
		// header picks no city.
		if (pos < 1) {
			return;
		}
		setResultOk(list.get(pos - 1));
	}

	private void setResultOk(ICity city) {
		// The ICity is changed in place, so the same object held in list or ll keeps the formatted
		// province name.
		city.setpName(Iutil.formatCity(city.getpName()));
		Intent intent = new Intent();
		intent.putExtra("icity", city);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void doSearch() {
		String str = etQuery.getText().toString().trim();
		matches.clear();
		// Matching runs over list as currently shown, so a later search narrows the previous
		// result until the field is cleared.
		for (ICity cb: list) {
			if (cb.getName().contains(str)) {
				matches.add(cb);
			}
		}
		// keep only the first, unfiltered list for restoring
		if (fullList.isEmpty()) {
			fullList.addAll(list);
		}
		// With no hits, list stays empty and a toast reports it. Clearing the field restores
		// fullList.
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
		// Clearing the field puts back the unfiltered list if a search has saved one, and hides
		// the keyboard.
		if (TextUtils.isEmpty(s)) {
			if (fullList.size()>0) {
				list.clear();
				list.addAll(fullList);
			}
			adapter.notifyDataSetChanged();
			Iutil.closeKey(this);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
