/*
 * Fills the shared static page from two parallel string arrays, titles and texts, both indexed by
 * the item extra.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;

/**
 * The text of one help topic; item is the topic's position in HelpAndFeedbackAct's list.
 */
public class Act_Helpandfeed_Item extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_static_page);
		// A missing extra shows the first topic.
		int item = getIntent().getIntExtra("item", 0);
		// item indexes both arrays, so they must stay the same length; an out-of-range item
		// throws.
		initHeader(this, "", getResources().getStringArray(R.array.pf_help_titles)[item], "", this);
		((TextView) findViewById(R.id.tv_text)).setText(getResources().getStringArray(R.array.pf_help_texts)[item]);
	}

	public static void launch(Context ctx, int item) {
		Intent intent = new Intent(ctx, Act_Helpandfeed_Item.class);
		intent.putExtra("item", item);
		ctx.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_top_bar_left) {
			finish();
		}
	}
}
