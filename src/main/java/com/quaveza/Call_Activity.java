/*
 * Lists the device call-log entries for every phone number saved in the local database. onCreate
 * runs checkLogs, which reads the saved NumberBean rows through DbHelper and queries CallLog.Calls
 * once per number. It turns each matching row into a CallLogBean in callloglist. That list is then
 * handed to TongHua_Adapter to fill the ListView.
 */
package com.quaveza;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.quaveza.Db.DbHelper;
import com.quaveza.adapter.TongHua_Adapter;
import com.quaveza.bean.CallLogBean;
import com.quaveza.bean.NumberBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Call_Activity extends Activity{

	/**
	 * These values match the CallLog.Calls type codes read into calType below.
	 */
	public static final int INCOMING_TYPE = 1;// 呼入
	public static final int OUTGOING_TYPE = 2;// 呼出
	public static final int MISSED_TYPE = 3;// 未接
	List<CallLogBean> callloglist = null;
	private SimpleDateFormat dateFormat;
	private ListView list_tonghua;
	TongHua_Adapter hua_Adapter;
	private DbHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws at runtime.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_tonghuajilu);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		list_tonghua = (ListView) findViewById(R.id.list_tonghua);

		dbHelper = DbHelper.getInstance(this);
		// checkLogs must run before the adapter is built, because it assigns callloglist; before
		// that call the field is still null.
		checkLogs();

		hua_Adapter = new TongHua_Adapter(Call_Activity.this, callloglist);

		list_tonghua.setAdapter(hua_Adapter);
	}
	// 查询已保存号码的通话记录
			public void checkLogs() {
				List<NumberBean> list = dbHelper.search(NumberBean.class);

				callloglist = new ArrayList<CallLogBean>();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						// One query per saved number, so rows come out grouped in saved-list order
						// and newest first within each number.
						Cursor cursor = getContentResolver().query(
								CallLog.Calls.CONTENT_URI, null, "number=?",
								// as Iutil.doCallPhone dialled it, without dashes
								new String[] { list.get(i).getNumber().replace("-", "") }, "date DESC");

						if (cursor.getCount() > 0) {
							while (cursor.moveToNext()) {

								int id = cursor.getInt(cursor
										.getColumnIndex(CallLog.Calls._ID));
								// DATE is read as a string of epoch milliseconds, parsed to long
								// and formatted as, for example, 2020-01-31 08:05:09.
								String date = dateFormat.format(new Date(Long.parseLong(cursor
										.getString(cursor
												.getColumnIndex(CallLog.Calls.DATE)))));
								int calType = cursor.getInt(cursor
										.getColumnIndex(CallLog.Calls.TYPE));
								String number_type = list.get(i).getNumber_type();

								// The bean keeps the saved number as stored, dashes included, plus
								// that record's number_type, not the dashless form used in the
								// query.
								CallLogBean logBean = new CallLogBean(id, list.get(i)
										.getNumber(), date, calType, number_type);
								callloglist.add(logBean);
							}
						}
						// Each cursor is closed inside the loop, so only one is open at a time.
						cursor.close();

					}
				} else {
					// Shown only when search returns null; an empty list shows no toast and leaves
					// callloglist empty.
					Toast.makeText(this, "无任何记录", Toast.LENGTH_LONG).show();
				}
			}
}
