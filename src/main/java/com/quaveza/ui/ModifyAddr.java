/*
 * Shows the user's delivery addresses loaded from "Delivery.GetList" and, when opened for picking,
 * hands the tapped one back to the caller. onCreate wraps the shared list field in an AddrAdapter
 * and starts getAddr. Inside getAddr, parseJson turns the response's "list" array into Addr
 * objects before onResult copies them into that same list. Adding through the top bar and editing
 * through edt both open AddrEditActivity with request code 3, and onActivityResult reloads the
 * list when that request returns RESULT_OK.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quaveza.R;
import com.quaveza.adapter.AddrAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.Addr;
import com.quaveza.constant.Iconstant;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;
import com.quaveza.util.OkhttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Address list screen. Tapping an item returns that address when the screen was opened with
 * from == 8 (an order) or 3 (the profile). Otherwise taps do nothing.
 */
public class ModifyAddr extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView lvModify;
	private AddrAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.modify_add);
		super.onCreate(savedInstanceState);
		initHeader(this, "返回", "收货地址", "添加", this);
		lvModify = (ListView) findViewById(R.id.modify_add);
		// The adapter holds the same list instance that getAddr clears and refills, so
		// notifyDataSetChanged is all a reload needs to redraw.
		adapter = new AddrAdapter(list, this);
		lvModify.setAdapter(adapter);
		getAddr();
		// A missing extra yields -1, which leaves item taps without a listener.
		int from = getIntent().getIntExtra("from", -1);
		if (from == 8 || from == 3) {
			lvModify.setOnItemClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_top_bar_right:
			// Request code 3 matches the check in onActivityResult, so a successful add triggers a
			// reload.
			AddrEditActivity.launch(this, null,
					3);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Both the add button and edt launch the editor with code 3, so one check covers adds and
		// edits.
		if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			getAddr();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public static void launch(Activity act, int from, String code) {
		Intent it = new Intent(act, ModifyAddr.class);
		it.putExtra("from", from);
		// The from value doubles as the request code, so the caller's onActivityResult sees 8 or 3
		// for a pick.
		act.startActivityForResult(it, from);
	}

	/**
	 * Initialised at declaration, so the list already exists when onCreate builds the adapter
	 * around it.
	 */
	private List<Addr> list = new ArrayList<>();

	private void getAddr() {
		IParams p = new IParams();
		mShowDialog();
		OkhttpUtil.exexute("Delivery.GetList", p, new BaseParse(new IHttpResListener() {
			@Override
			public void onResult(BaseParse.IData result) {
				mDismissDialog();
				// Both the transport status and the application code must be OK before the list is
				// touched.
				if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
					List<Addr> addrs = (List<Addr>) result.result;
					// A failed call leaves the entries already shown untouched; an empty list clears them.
					if (addrs != null) {
						list.clear();
						list.addAll(addrs);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}) {
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				// Any exception while reading the array is swallowed, leaving data.result unset by
				// this method; super.parseJson still runs either way.
				try {
					JSONArray ja = JsonUtils.getJsonArray(
							Iutil.parseBases(rs, data), "list");
					List<Addr> addrs = new ArrayList<>();
					for (int i = 0; i < ja.length(); i++) {
						JSONObject obj = ja.getJSONObject(i);
						Addr addr = new Addr();
						addr.setName(JsonUtils.getJsonString(obj, "name"));
						addr.setNum(JsonUtils.getJsonString(obj, "telephone"));
						addr.setProvice(JsonUtils.getJsonString(obj,
								"province"));
						addr.setCity(JsonUtils.getJsonString(obj, "city"));
						addr.setDist(JsonUtils.getJsonString(obj, "district"));
						addr.setId(JsonUtils.getJsonString(obj, "id"));
						addr.setStreet(JsonUtils.getJsonString(obj, "street"));
						// is_default is read as an int, unlike the other fields, which are
						// strings.
						addr.setIsdef(JsonUtils.getJsonInt(obj, "is_default"));
						addrs.add(addr);
						
					}
					data.result = addrs;
				} catch (Exception e) {
				}
				return super.parseJson(rs, data);
			}
		});
	}

	public void edt(int pos) {
		// pos indexes the list the adapter shows, and code 3 makes a saved edit reload the list.
		AddrEditActivity.launch(this, list.get(pos), 3);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
		Addr addr = list.get(pos);
		// The district is not part of the text: province "A", city "B", street "C" gives "ABC".
		Intent it = new Intent();
		it.putExtra("addr", addr);
		// The profile reads the address as text under "content".
		it.putExtra("content", addr.getProvice() + addr.getCity() + addr.getStreet());
		setResult(Activity.RESULT_OK, it);
		// setResult comes before finish so the caller receives the chosen address.
		finish();
	}
}
