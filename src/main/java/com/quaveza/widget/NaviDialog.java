/*
 * Shows a dialog describing one map place and reports a tap on its navigate button to the
 * registered INavListener. The place is fixed at construction and is read when the view is built.
 */
package com.quaveza.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.quaveza.R;

/**
 * A place tapped on the map: its name, address and phone, with a button that starts navigation
 * there.
 */
public class NaviDialog extends Dialog implements View.OnClickListener {
	private PoiInfo poi;
	private INavListener navListner;

	public interface INavListener {
		void nav();
	}

	public NaviDialog(Context context, int theme, PoiInfo poi) {
		super(context, theme);
		this.poi = poi;
	}

	/**
	 * poi must be non-null here, because its name, address and phone are read while the layout is
	 * filled. An empty or null phone number shows a placeholder instead.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_navi);
		((TextView) findViewById(R.id.tv_name)).setText("名称:" + poi.name);
		((TextView) findViewById(R.id.tv_addr)).setText("地址:" + poi.address);
		((TextView) findViewById(R.id.tv_num)).setText("电话:" + (TextUtils.isEmpty(poi.phoneNum) ? "暂无" : poi.phoneNum));
		findViewById(R.id.tv_nav).setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	public void setNavListner(INavListener l) {
		navListner = l;
	}

	/**
	 * Either button dismisses the dialog first. Only the navigate button then calls the listener,
	 * and nothing is called if no listener was set.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.tv_nav && navListner != null) {
			navListner.nav();
		}
	}
}
