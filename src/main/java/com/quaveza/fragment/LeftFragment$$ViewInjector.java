/*
 * Binds the views of the side menu layout into the LeftFragment fields and sends their clicks to
 * its onClick. inject looks up each of the fourteen ids in source, casts the view to the field's
 * type and stores it. For the seven ids that LeftFragment lists in its @OnClick annotation, it
 * also attaches a listener that passes the click on. reset sets the same fourteen fields back to
 * null. inject must run before any fragment code that touches these fields; LeftFragment runs it
 * in onCreateView through ButterKnife.inject.
 */
package com.quaveza.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaveza.R;

public class LeftFragment$$ViewInjector {
	/**
	 * source is the inflated menu root. findRequiredView fails with the quoted description when an
	 * id is not in it, and a view of another class makes the cast throw ClassCastException, so the
	 * layout and these field types must stay in step.
	 */
	public static void inject(ButterKnife.Finder finder, final LeftFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.txt_set, "field 'mtxt_set'");
		target.mtxt_set = (TextView) view;
		view = finder.findRequiredView(source, R.id.txt_Mycar, "field 'mtxt_Mycar' and method 'onClick'");
		target.mtxt_Mycar = (TextView) view;
		// Each of these listeners passes the clicked view itself, so LeftFragment.onClick tells
		// the seven sources apart only by getId.
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(android.view.View p0) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.txt_mylin, "field 'mtxt_mylin'");
		target.mtxt_mylin = (TextView) view;
		view = finder.findRequiredView(source, R.id.txt_Maintenancerecords, "field 'mtxt_Maintenancerecords' and method 'onClick'");
		target.mtxt_Maintenancerecords = (TextView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(android.view.View p0) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.txt_mycars, "field 'mtxt_mycars'");
		target.mtxt_mycars = (TextView) view;
		view = finder.findRequiredView(source, R.id.txt_Rescuerecord, "field 'mtxt_Rescuerecord' and method 'onClick'");
		target.mtxt_Rescuerecord = (TextView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(android.view.View p0) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.txt_Myinsurance, "field 'mtxt_Myinsurance' and method 'onClick'");
		target.mtxt_Myinsurance = (TextView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(android.view.View p0) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.txt_Setup, "field 'mtxt_Setup' and method 'onClick'");
		target.mtxt_Setup = (TextView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(android.view.View p0) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.txt_mainten, "field 'mtxt_mainten'");
		target.mtxt_mainten = (TextView) view;
		view = finder.findRequiredView(source, R.id.txt_rescuer, "field 'mtxt_rescuer'");
		target.mtxt_rescuer = (TextView) view;
		view = finder.findRequiredView(source, R.id.rel_login, "field 'mrel_login' and method 'onClick'");
		target.mrel_login = (RelativeLayout) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(android.view.View p0) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.txt_Messagecenter, "field 'mtxt_Messagecenter' and method 'onClick'");
		target.mtxt_Messagecenter = (TextView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(android.view.View p0) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.txt_longo, "field 'mtxt_longo'");
		target.mtxt_longo = (TextView) view;
		view = finder.findRequiredView(source, R.id.txt_msg, "field 'mtxt_msg'");
		target.mtxt_msg = (TextView) view;
	}

	/**
	 * After reset the fragment holds no view references, so any use of these fields before another
	 * inject throws NullPointerException.
	 */
	public static void reset(LeftFragment target) {
		target.mtxt_set = null;
		target.mtxt_Mycar = null;
		target.mtxt_mylin = null;
		target.mtxt_Maintenancerecords = null;
		target.mtxt_mycars = null;
		target.mtxt_Rescuerecord = null;
		target.mtxt_Myinsurance = null;
		target.mtxt_Setup = null;
		target.mtxt_mainten = null;
		target.mtxt_rescuer = null;
		target.mrel_login = null;
		target.mtxt_Messagecenter = null;
		target.mtxt_longo = null;
		target.mtxt_msg = null;
	}
}
