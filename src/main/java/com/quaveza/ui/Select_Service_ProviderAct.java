/*
 * Shows a list of service providers built from five parallel arrays of fixed sample values, with
 * three tab labels above it. onCreate sets the layout and header, then calls getInIt, which wires
 * the tabs, highlights the first one and binds a SelectAdapter to the list. onClick first turns
 * every tab black and then highlights the tapped one. The first tab rebuilds the rows from the
 * arrays, while the other two empty the shared row list in place and notify the adapter. Each
 * row's select label opens MaintenanceAct with that row's position.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Select_Service_ProviderAct extends BaseActivity implements View.OnClickListener {
	private ListView list_lovecar;
	private List<Map<String, Object>> listItems;
	/**
	 * getListItems reads imgmap, titety, addaers and zhesuan by the same index, looping up to
	 * imgmap.length, so a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	private int imgmap[] = { R.drawable.img_ceshibtmap, R.drawable.img_ceshibtmap, R.drawable.img_ceshibtmap,
			R.drawable.img_ceshibtmap, R.drawable.img_ceshibtmap };
	private String titety[] = { "海滨汽车维修服务部", "海滨汽车维修服务部", "海滨汽车维修服务部", "海滨汽车维修服务部", "海滨汽车维修服务部" };
	private String addaers[] = { "成都市龙泉驿区蔚蓝花城", "成都市龙泉驿区蔚蓝花城", "成都市龙泉驿区蔚蓝花城", "成都市龙泉驿区蔚蓝花城", "成都市龙泉驿区蔚蓝花城" };
	private String zhesuan[] = { "5折", "5折", "5折", "5折", "5折" };
	private TextView t_recommended, t_near, t_national;
	/**
	 * The adapter holds the same list object as listItems, so clearing listItems also empties the
	 * adapter.
	 */
	SelectAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_select_service_provider);
		super.onCreate(savedInstanceState);
		initHeader(this, "", "选择服务商", "", this);
		getInIt();
	}

	public void getInIt() {

		t_recommended = (TextView) findViewById(R.id.t_recommended);
		t_recommended.setOnClickListener(this);
		t_near = (TextView) findViewById(R.id.t_near);
		t_near.setOnClickListener(this);
		t_national = (TextView) findViewById(R.id.t_national);
		t_national.setOnClickListener(this);

		// The first tab starts highlighted to match the rows loaded just below.
		t_recommended.setTextColor(getResources().getColor(R.color.myqbyhq));
		list_lovecar = (ListView) findViewById(R.id.list_lovecar);
		listItems = getListItems();
		adapter = new SelectAdapter(listItems, Select_Service_ProviderAct.this);
		list_lovecar.setAdapter(adapter);
	}

	public static void launch(Activity act) {
		Intent intent = new Intent(act, Select_Service_ProviderAct.class);
		act.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// The reset runs before the switch, so each tab case only has to color its own label and
		// exactly one stays highlighted.
		resetTextView();
		switch (v.getId()) {
		case R.id.tv_top_bar_left:// 返回
			finish();
			break;
		case R.id.t_recommended:// 推荐
			t_recommended.setTextColor(getResources().getColor(R.color.myqbyhq));
			// A fresh list and adapter are built because the other tabs may have cleared the old
			// list, and re-notifying it would show nothing.
			listItems = getListItems();
			adapter = new SelectAdapter(listItems, Select_Service_ProviderAct.this);
			list_lovecar.setAdapter(adapter);
			break;
		case R.id.t_near:// 附近
			t_near.setTextColor(getResources().getColor(R.color.myqbyhq));
			// This clears the list the adapter also holds, so the ListView shows zero rows after
			// the notify.
			listItems.clear();
			adapter.notifyDataSetChanged();
			break;
		case R.id.t_national:// 全国
			t_national.setTextColor(getResources().getColor(R.color.myqbyhq));
			listItems.clear();
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

	/********************** ListView 赋值 ************************/
	private List<Map<String, Object>> getListItems() {
		// Builds one map per index with the keys image, title, info and detail; getView reads the
		// same keys and casts the values to Integer and String, so renaming a key or changing a
		// value type here breaks it there. With five array entries it returns five maps.
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < imgmap.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", imgmap[i]);
			map.put("title", titety[i]);
			map.put("info", addaers[i]);
			map.put("detail", zhesuan[i]);
			listItems.add(map);
		}
		return listItems;
	}

	/**
	 * Serves rows from the list it was given: getCount follows that list's size, and getItemId is
	 * simply the position.
	 */
	class SelectAdapter extends BaseAdapter {
		Context mContext;
		List<Map<String, Object>> listItems;

		public SelectAdapter(List<Map<String, Object>> listItems, Context mContext) {
			this.listItems = listItems;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {

			return listItems.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		private void showDetailInfo(int clickID) {// 适配器子布局点击显示详情
			MaintenanceAct.launch(Select_Service_ProviderAct.this, clickID);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// selectID captures the position for the click listener set below, and that listener
			// is replaced on every bind, so a recycled row always reports its current position.
			final int selectID = position;
			ViewHolder holder;
			// Only new rows are inflated and cached; a recycled row reuses the ViewHolder stored
			// in its tag.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = LinearLayout.inflate(mContext, R.layout.list_select_service_item, null);
				holder.txt_titety = (TextView) convertView.findViewById(R.id.txt_titety);
				holder.txt_adres = (TextView) convertView.findViewById(R.id.txt_addres);
				holder.img_map = (ImageView) convertView.findViewById(R.id.img_ceshimap);
				holder.txt_zhesuan = (TextView) convertView.findViewById(R.id.txt_zhesuan);
				holder.txt_select = (TextView) convertView.findViewById(R.id.txt_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txt_adres.setText((String) listItems.get(position).get("info"));
			holder.img_map.setBackgroundResource((Integer) listItems.get(position).get("image"));
			holder.txt_zhesuan.setText((String) listItems.get(position).get("detail"));
			holder.txt_titety.setText((String) listItems.get(position).get("title"));
			holder.txt_select.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDetailInfo(selectID);
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		private TextView txt_titety;
		private TextView txt_adres;
		private TextView txt_zhesuan;
		private TextView txt_select;
		private ImageView img_map;
	}

	/**
	 * Turns all three tab labels black; onClick calls this first and then recolors only the tapped
	 * tab.
	 */
	private void resetTextView() {
		t_recommended.setTextColor(Color.BLACK);
		t_near.setTextColor(Color.BLACK);
		t_national.setTextColor(Color.BLACK);
	}

}
