/*
 * Hosts the main screen's five tabs. onCreate builds one fragment per tab in the order of TAB_IDS,
 * adds the side menu fragment and shows the tab asked for by the "tab" extra, and onNewIntent does
 * the same for later launches. A checked radio button's id is mapped back to its index through
 * TAB_IDS, and that index goes with the fragment list to Iutil.change2, so TAB_IDS and mFragments
 * must stay in the same order. Between onCreate and onDestroy, a receiver for
 * Iconstant.ACTION_EXIT_OTHER wipes the stored login and opens the login screen.
 */
package com.quaveza;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.base.BaseActivity;
import com.quaveza.button.fragments.Lifanhome_fragment;
import com.quaveza.button.fragments.Lifaninformation_fragment;
import com.quaveza.button.fragments.Lifanmall_fragment;
import com.quaveza.button.fragments.My_fragment;
import com.quaveza.button.fragments.Vehicletool_fragment;
import com.quaveza.constant.Iconstant;
import com.quaveza.fragment.LeftFragment;
import com.quaveza.util.Iutil;
import com.quaveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: five tabs (home, shop, information, car tools, my) over one container.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private static final String EXTRA_TAB = "tab";
	private static final int[] TAB_IDS = { R.id.rb_home, R.id.rb_shop, R.id.rb_info, R.id.rb_tools, R.id.rb_my };
	private final List<Fragment> mFragments = new ArrayList<Fragment>();
	private RadioGroup rgTabs;

	private final BroadcastReceiver otherClientReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The login keys of sp are set to empty strings rather than removed, and then the
			// separate LoginuserBean preferences file is cleared. This activity stays open under
			// the login screen.
			sp.edit().putString(Iconstant.SP_KEY_UID, "").putString(Iconstant.SP_KEY_SESSION, "")
					.putString(Iconstant.SP_KEY_HEAD, "").putString(Iconstant.SP_KEY_NICK, "")
					.putString(Iconstant.SP_KEY_MOBILE, "").commit();
			new SharedPrefUtil(MainActivity.this, "LoginuserBean").clearData();
			ToastUtil.showToast(MainActivity.this, "登录已失效，请重新登录");
			startActivity(new Intent(MainActivity.this, Login_Activity.class));
		}
	};

	public static void launch(Context ctx, int tab) {
		Intent intent = new Intent(ctx, MainActivity.class);
		intent.putExtra(EXTRA_TAB, tab);
		// Starting an activity from a context that is not an Activity needs a new task.
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mFragments.add(new Lifanhome_fragment());
		mFragments.add(new Lifanmall_fragment());
		mFragments.add(new Lifaninformation_fragment());
		mFragments.add(new Vehicletool_fragment());
		mFragments.add(new My_fragment());
		getSupportFragmentManager().beginTransaction().add(R.id.fl_left_menu, new LeftFragment())
				.commitAllowingStateLoss();
		rgTabs = (RadioGroup) findViewById(R.id.rg_main_tabs);
		rgTabs.setOnCheckedChangeListener(this);
		// A missing extra opens tab 0. The value must lie in 0 to 4 to index TAB_IDS.
		showTab(getIntent().getIntExtra(EXTRA_TAB, 0));
		registerReceiver(otherClientReceiver, new IntentFilter(Iconstant.ACTION_EXIT_OTHER));
		Iutil.getVersionHome(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that later getIntent calls see the latest tab extra.
		setIntent(intent);
		showTab(intent.getIntExtra(EXTRA_TAB, 0));
	}

	private void showTab(int tab) {
		RadioButton button = (RadioButton) findViewById(TAB_IDS[tab]);
		// Checking an already checked button fires no change, so the fragment is switched directly
		// here; this happens when the same tab is asked for twice.
		if (button.isChecked()) {
			onCheckedChanged(rgTabs, TAB_IDS[tab]);
		} else {
			// setChecked reports once; RadioGroup.check would report the change twice.
			button.setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == checkedId) {
				Iutil.change2(i, mFragments, getSupportFragmentManager(), R.id.fl_main_content);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The insurer hotline chosen in MyInsurance, started from the tabs with request 99, is
		// dialled; other results of 99 carry no number.
		if (requestCode == Iconstant.CODE_ACT_RESULT && resultCode == RESULT_OK && data != null
				&& data.getStringExtra("number") != null) {
			Iutil.doCallPhone(data.getStringExtra("number"), this);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; a receiver still registered after destroy is
		// leaked.
		unregisterReceiver(otherClientReceiver);
		super.onDestroy();
	}
}
