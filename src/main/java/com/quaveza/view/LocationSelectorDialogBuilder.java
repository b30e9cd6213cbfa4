package com.quaveza.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.R;

/**
 * Picks a place in steps over the city list's arrays: first the province, then one of its cities.
 * The arrays hold no districts, so the district reported is "".
 */
public class LocationSelectorDialogBuilder implements AdapterView.OnItemClickListener {

	public interface OnSaveLocationLister {
		void onSaveLocation(String province, String city, String erea);
	}

	private final Context mContext;
	private final Dialog dialog;
	private final TextView tvTitle;
	private final ListView lvItems;
	private OnSaveLocationLister lister;
	/** The chosen province; null while provinces are listed. */
	private String province;
	private String[] items;

	private LocationSelectorDialogBuilder(Context context) {
		mContext = context;
		dialog = new Dialog(context, R.style.Dialog_loading);
		View v = View.inflate(context, R.layout.ye_dialog, null);
		tvTitle = (TextView) v.findViewById(R.id.tv_name);
		lvItems = (ListView) v.findViewById(R.id.lv_dialog);
		lvItems.setOnItemClickListener(this);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(true);
		showItems(null, context.getResources().getStringArray(R.array.province_item));
	}

	public static LocationSelectorDialogBuilder getInstance(Context context) {
		return new LocationSelectorDialogBuilder(context);
	}

	public void setOnSaveLocationLister(OnSaveLocationLister lister) {
		this.lister = lister;
	}

	public void show() {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		dialog.show();
		dialog.getWindow().setLayout(dm.widthPixels * 4 / 5, dm.heightPixels * 3 / 5);
	}

	private void showItems(String province, String[] items) {
		this.province = province;
		this.items = items;
		tvTitle.setText(province == null ? mContext.getString(R.string.pf_location_title) : province);
		lvItems.setAdapter(new ArrayAdapter<String>(mContext, R.layout.dialog_item, R.id.tv_content, items));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (province == null) {
			TypedArray cities = mContext.getResources().obtainTypedArray(R.array.pf_province_cities);
			int citiesId = cities.getResourceId(position, 0);
			cities.recycle();
			showItems(items[position], mContext.getResources().getStringArray(citiesId));
			return;
		}
		dialog.dismiss();
		if (lister != null) {
			lister.onSaveLocation(province, items[position], "");
		}
	}
}
