package com.quaveza.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.R;

/**
 * Picks a province from the list of provinces and hands it to the listener (city and district
 * are left empty).
 */
public class LocationSelectorDialogBuilder {
	private Dialog dialog;
	private OnSaveLocationLister lister;

	public interface OnSaveLocationLister {
		void onSaveLocation(String province, String city, String erea);
	}

	public static LocationSelectorDialogBuilder getInstance_2(Context context) {
		return new LocationSelectorDialogBuilder(context);
	}

	private LocationSelectorDialogBuilder(Context context) {
		dialog = new Dialog(context, R.style.Dialog_loading);
		View v = View.inflate(context, R.layout.ye_dialog, null);
		((TextView) v.findViewById(R.id.tv_name)).setText("");
		ListView lv = (ListView) v.findViewById(R.id.lv_dialog);
		final String[] provinces = context.getResources().getStringArray(R.array.province_item);
		lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_item, R.id.tv_content, provinces));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				dialog.dismiss();
				if (lister != null) {
					lister.onSaveLocation(provinces[pos], "", "");
				}
			}
		});
		dialog.setContentView(v);
	}

	public void setOnSaveLocationLister(OnSaveLocationLister lister) {
		this.lister = lister;
	}

	public void show() {
		dialog.show();
	}
}
