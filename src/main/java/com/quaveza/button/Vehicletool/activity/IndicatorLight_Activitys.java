/*
 * Shows a fixed list of dashboard warning lights. Two string resource arrays are paired by index
 * into rows, and each row has a name and an explanation.
 */
package com.quaveza.button.Vehicletool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 仪表盘指示灯: each dashboard warning light with what it means.
 */
public class IndicatorLight_Activitys extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_indicator_light);
		super.onCreate(savedInstanceState);
		initHeader(this, "", "仪表盘指示灯", "", this);
		String[] names = getResources().getStringArray(R.array.indicator_light_names);
		String[] notes = getResources().getStringArray(R.array.indicator_light_notes);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// The loop runs over the names, so the notes array must have at least as many entries.
		// Extra notes are ignored, and fewer notes throw an ArrayIndexOutOfBoundsException.
		for (int i = 0; i < names.length; i++) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", names[i]);
			row.put("note", notes[i]);
			rows.add(row);
		}
		((ListView) findViewById(R.id.lv_lights)).setAdapter(new SimpleAdapter(this, rows,
				R.layout.item_indicator_light, new String[] { "name", "note" },
				new int[] { R.id.tv_light_name, R.id.tv_light_note }));
	}

	@Override
	public void onClick(View v) {
		// Only the header's left button is handled, and it closes the screen.
		if (v.getId() == R.id.tv_top_bar_left) {
			finish();
		}
	}
}
