/*
 * Lists the user's insurance reminders and lets one form both add a new reminder and edit an
 * existing one. getList and save send requests through OkhttpUtil, and each BaseParse parses the
 * reply. The parsed reply then reaches onResult, which uses data.action to tell the list reply
 * apart from a save reply. Tapping a row sets editing, and that switches save from the add service
 * to the edit service. After any successful save, onResult clears the form, resets editing and
 * reloads the list.
 */
package com.quaveza.button.Vehicletool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.config.URLResource;
import com.quaveza.constant.Iconstant;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险提醒: the user's insurance expiry reminders; the form above the list adds one, or saves the
 * one tapped in the list.
 */
public class BaoxianTiXing_chaxun_activity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, IHttpResListener {
	private EditText etPlate, etCompany, etDate;
	private TextView tvSave, tvEmpty;
	private ListView lvReminder;
	/**
	 * The adapter reads this list directly, so it must be changed in place and then followed by
	 * notifyDataSetChanged.
	 */
	private List<Reminder> list = new ArrayList<Reminder>();
	private ReminderAdapter adapter;
	/** The reminder the form is editing; null while it adds a new one. */
	private Reminder editing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_insurance_reminder);
		super.onCreate(savedInstanceState);
		initHeader(this, "", "保险提醒", "", this);
		etPlate = (EditText) findViewById(R.id.et_plate);
		etCompany = (EditText) findViewById(R.id.et_company);
		etDate = (EditText) findViewById(R.id.et_date);
		tvSave = (TextView) findViewById(R.id.tv_save);
		tvSave.setOnClickListener(this);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		lvReminder = (ListView) findViewById(R.id.lv_reminder);
		adapter = new ReminderAdapter();
		lvReminder.setAdapter(adapter);
		lvReminder.setOnItemClickListener(this);
		// The list is loaded once on open and loaded again after each successful save.
		getList();
	}

	private void getList() {
		mShowDialog();
		OkhttpUtil.exexute(URLResource.User.INSURANCETIP, new IParams(), new BaseParse(this) {
			@Override
			public IData parseJson(String rs, IData data) {
				// Iutil.parseBases fills the status fields of data. A missing "list" array leaves
				// reminders empty, so the screen shows the empty hint instead of failing.
				JSONObject obj = Iutil.parseBases(rs, data);
				JSONArray arr = JsonUtils.getJsonArray(obj, "list");
				List<Reminder> reminders = new ArrayList<Reminder>();
				for (int i = 0; arr != null && i < arr.length(); i++) {
					JSONObject o = arr.optJSONObject(i);
					Reminder r = new Reminder();
					r.id = JsonUtils.getJsonString(o, "id");
					r.plate = JsonUtils.getJsonString(o, "plate_number");
					r.company = JsonUtils.getJsonString(o, "insurance_company");
					r.date = JsonUtils.getJsonString(o, "expire_date");
					reminders.add(r);
				}
				// The parsed rows travel in data.result, and onResult casts them back to
				// List<Reminder>.
				data.result = reminders;
				return data;
			}
		});
	}

	private void save() {
		String plate = etPlate.getText().toString().trim();
		String date = etDate.getText().toString().trim();
		// The plate and the expiry date are required, while the company may be left blank and is
		// sent as an empty string.
		if (TextUtils.isEmpty(plate)) {
			ToastUtil.showToast(this, "请输入车牌号");
			return;
		}
		if (TextUtils.isEmpty(date)) {
			ToastUtil.showToast(this, "请输入保险到期日期");
			return;
		}
		IParams p = new IParams();
		p.put("plate_number", plate);
		p.put("insurance_company", etCompany.getText().toString().trim());
		p.put("expire_date", date);
		String service = URLResource.User.INSURANCEADD;
		// Editing adds the row's id and switches to the edit service. Otherwise a new reminder is
		// added with no id.
		if (editing != null) {
			p.put("id", editing.id);
			service = URLResource.User.EDITINSURANCEREMINDER;
		}
		mShowDialog();
		OkhttpUtil.exexute(service, p, new BaseParse(this) {
			@Override
			public IData parseJson(String rs, IData data) {
				Iutil.parseBase(rs, data);
				return data;
			}
		});
	}

	@Override
	public void onResult(BaseParse.IData data) {
		mDismissDialog();
		// Success needs both the HTTP status and the service code to match their OK constants. On
		// failure the dialog closes, but the form and editing are kept so the user can retry.
		boolean ok = data.ret == Iconstant.CODE_HTTP_OK && data.code == Iconstant.CODE_IHTTP_OK;
		if (URLResource.User.INSURANCETIP.equals(data.action)) {
			if (ok) {
				@SuppressWarnings("unchecked")
				List<Reminder> rs = (List<Reminder>) data.result;
				// Clearing and then adding in place keeps the adapter's reference valid. The empty
				// hint is only updated after a successful load.
				list.clear();
				list.addAll(rs);
				adapter.notifyDataSetChanged();
				tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			}
		} else if (ok) {
			// Any successful reply other than the list reply is a save. The form goes back to add
			// mode and the list is fetched again to show the change.
			ToastUtil.showToast(this, data.tip);
			editing = null;
			etPlate.setText("");
			etCompany.setText("");
			etDate.setText("");
			tvSave.setText("添加提醒");
			getList();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_save:
			save();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row becomes the reminder being edited. Its values fill the form, and the
		// button text changes to tell the user the next save will update it.
		editing = list.get(position);
		etPlate.setText(editing.plate);
		etCompany.setText(editing.company);
		etDate.setText(editing.date);
		tvSave.setText("保存修改");
	}

	static class Reminder {
		String id, plate, company, date;
	}

	class ReminderAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(BaoxianTiXing_chaxun_activity.this, R.layout.item_insurance_reminder, null);
			}
			Reminder r = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_plate)).setText(r.plate);
			((TextView) convertView.findViewById(R.id.tv_company)).setText(r.company);
			((TextView) convertView.findViewById(R.id.tv_date)).setText("到期日期：" + r.date);
			return convertView;
		}
	}
}
