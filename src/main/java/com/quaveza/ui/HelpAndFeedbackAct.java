/*
 * Shows a fixed list of help topics and opens a detail screen for the one tapped. InitInfo turns
 * mTopics into one-key maps for a SimpleAdapter, and the tapped row's position is passed to
 * Act_Helpandfeed_Item; the header's left button closes the screen.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpAndFeedbackAct extends BaseActivity implements View.OnClickListener {
	private ListView mListView;
	/**
	 * Order matters: Act_Helpandfeed_Item receives the tapped row's position (0 to 6), not the
	 * topic text.
	 */
	private String[] mTopics = new String[] { "承保范围", "隐私问题", "保单配送", "车险理赔",
			"支付问题", "核保问题", "消息填写/报价问题" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.act_helpandfeed);
		super.onCreate(savedInstanceState);
		initHeader(this, "", "帮助与反馈", "", this);
		InitInfo();
	}

	public void InitInfo() {
		mListView = (ListView) findViewById(R.id.help_and_feedback_list);
		// A transparent cache hint keeps rows from flashing a solid color while scrolling on older
		// Android versions.
		mListView.setCacheColorHint(Color.TRANSPARENT);

		List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < mTopics.length; i++) {
			// The key "name" must match the from-array given to SimpleAdapter, which copies each
			// value into help_and_feedback_text.
			Map<String, Object> listem = new HashMap<String, Object>();
			listem.put("name", mTopics[i]);
			listems.add(listem);
		}

		SimpleAdapter simplead = new SimpleAdapter(this, listems,
				R.layout.list_helpandfeelt_item, new String[] { "name" },
				new int[] { R.id.help_and_feedback_text });
		mListView.setAdapter(simplead);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Act_Helpandfeed_Item.launch(HelpAndFeedbackAct.this, position);

			}

		});
	}

	public static void launch(Context ctx) {
		Intent intent = new Intent(ctx, HelpAndFeedbackAct.class);
		ctx.startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		default:
			break;
		}
	}
}
