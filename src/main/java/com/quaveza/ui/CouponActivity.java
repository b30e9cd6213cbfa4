/*
 * Shows a coupon screen with four text tabs that swap a page into the R.id.fragmentPager
 * container. onCreate inflates the layout, and findById wires the back button and all four tabs to
 * the one onClick handler. It then simulates a tap on the cash coupons tab. onClick first turns
 * every tab black, then colours the tapped tab and replaces the container with a new fragment of
 * the matching type.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.button.fragments.CarwashFragment;
import com.quaveza.button.fragments.CashcouponsFragment;
import com.quaveza.button.fragments.MaintenancecertificateFrg;
import com.quaveza.button.fragments.VoucherFragment;

/**
 * 我的优惠券
 */
public class CouponActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Obtained in findById before the first onClick call; every tab case begins a transaction on
	 * it, so it must be set before any tab can be handled.
	 */
	private FragmentManager fragmentManager;
	/**
	 * Reassigned to a brand-new instance on each tab click, so it holds the page shown most
	 * recently; earlier instances are not reused.
	 */
	private Fragment fragment;

	private TextView txt_cashcoupons; // 现金抵用券
	private TextView txt_voucher; // 代金券
	private TextView txt_carwash; // 洗车券
	private TextView txt_maintenancecertificate; // 保养证书

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_coupon);
		findById();
	}

	public void findById() {

		findViewById(R.id.tv_top_bar_left).setOnClickListener(this);

		txt_cashcoupons = (TextView) findViewById(R.id.txt_cashcoupons);
		txt_voucher = (TextView) findViewById(R.id.txt_voucher);
		txt_carwash = (TextView) findViewById(R.id.txt_carwash);
		txt_maintenancecertificate = (TextView) findViewById(R.id.txt_maintenancecertificate);

		txt_cashcoupons.setOnClickListener(this);
		txt_voucher.setOnClickListener(this);
		txt_carwash.setOnClickListener(this);
		txt_maintenancecertificate.setOnClickListener(this);

		// The screen opens on the cash coupons tab, highlighted and with its page shown.
		fragmentManager = getSupportFragmentManager();
		// Must run after fragmentManager is assigned on the previous line, because the cash
		// coupons case starts a transaction on it.
		onClick(txt_cashcoupons);
	}

	/**
	 * Clears the highlight from all four tabs so that only the tab chosen afterwards in onClick
	 * ends up coloured.
	 */
	private void resetTextView() {
		txt_cashcoupons.setTextColor(Color.BLACK);
		txt_voucher.setTextColor(Color.BLACK);
		txt_carwash.setTextColor(Color.BLACK);
		txt_maintenancecertificate.setTextColor(Color.BLACK);
	}

	/**
	 * 启动该Act
	 * 
	 * @param ctx
	 */
	public static void launch(Context ctx) {
		Intent mIntent = new Intent(ctx, CouponActivity.class);
		ctx.startActivity(mIntent);
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction fragmentTransaction;
		// Runs before the switch for every click, including the back button just before finish, so
		// exactly one tab is coloured after any tab click.
		resetTextView();
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;

		case R.id.txt_cashcoupons:
			txt_cashcoupons.setTextColor(getResources().getColor(
					R.color.myqbyhq));

			fragmentTransaction = fragmentManager.beginTransaction();
			fragment = new CashcouponsFragment();
			// replace removes whatever page is currently in the container. Tapping the same tab
			// twice therefore builds a fresh CashcouponsFragment rather than keeping the old one.
			fragmentTransaction.replace(R.id.fragmentPager, fragment);
			fragmentTransaction.commit();
			break;

		case R.id.txt_voucher:
			txt_voucher.setTextColor(getResources().getColor(R.color.myqbyhq));

			fragmentTransaction = fragmentManager.beginTransaction();
			fragment = new VoucherFragment();
			fragmentTransaction.replace(R.id.fragmentPager, fragment);
			fragmentTransaction.commit();
			break;

		case R.id.txt_carwash:
			txt_carwash.setTextColor(getResources().getColor(R.color.myqbyhq));

			fragmentTransaction = fragmentManager.beginTransaction();
			fragment = new CarwashFragment();
			fragmentTransaction.replace(R.id.fragmentPager, fragment);
			fragmentTransaction.commit();
			break;

		case R.id.txt_maintenancecertificate:
			txt_maintenancecertificate.setTextColor(getResources().getColor(
					R.color.myqbyhq));

			fragmentTransaction = fragmentManager.beginTransaction();
			fragment = new MaintenancecertificateFrg();
			fragmentTransaction.replace(R.id.fragmentPager, fragment);
			fragmentTransaction.commit();
			break;
		}

	}
}
