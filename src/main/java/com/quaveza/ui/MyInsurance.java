/*
 * Lists insurers and lets the user bind one insurer's service number. The adapter draws each name
 * from Insur and marks the row at currentIndex_ with its own image. A tap moves that index,
 * redraws the rows and opens a confirm popup. Confirming stores that row's number, saves it with
 * the name through DbHelper, and returns it to the caller as the 'number' extra with RESULT_OK
 * before finishing.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaveza.Db.DbHelper;
import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.bean.NumberBean;
import com.quaveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInsurance extends BaseActivity {

	private DbHelper dbHelper;

	@InjectView(R.id.list_tonghua1)
	ListView mlist_tonghua;

	@InjectView(R.id.tx_titety1)
	TextView mtx_titety;

	@InjectView(R.id.call_back1)
	ImageView mweibao_back;

	Button mbtn_bind_ok;
	Button mbtn_rest;

	private List<NumberBean> number_Entities = new ArrayList<NumberBean>();
	NumberBean numberBean = null;
	ListViewAdapter listViewAdapter;
	private int currentIndex_ = 0;

	/**
	 * Row names, where entry i pairs with strNumber[i]. Both arrays hold 28 entries and getCount
	 * uses Insur.length, so changing one without the other binds the wrong number or indexes out
	 * of bounds.
	 */
	String[] Insur = { "众安保险", "太平洋保险", "中国平安保险", "阳光保险集团", "中国人保财险",
			"中国人寿保险", "安盛天平", "天安保险", "永诚保险", "中国大地保险", "锦泰保险", "安邦保险", "中华保险",
			"长安保险", "亚太财保", "利宝保险", "华安保险", "都帮保险", "众诚保险", "三星财产保险",
			"中银保险", "渤海财产保险", "英大财险", "泰山保险", "华泰保险", "永安保险", "大众保险",
			"中国太平保险" };
	
	String[] strNumber = {"400-999-9595","95500","95511","95510",
			"95518","95519","95550","95505",
			"95552","95590","4008-666-555",
			"95569","95585","95592","95506","400-888-2008",
			"95556","95586","4008-600-600",
			"4008-333-000","95566","4006-116-666",
			"4000-188-688","40060-77777","4006095509",
			"95502","400-889-5507","95589"
	};

	/**
	 * Index 0 marks the row whose position equals currentIndex_; index 1 marks every other row.
	 */
	private Integer[] thumbId = { R.drawable.an_img, R.drawable.an_img_two };

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_baoxianphone);
		// inject has to follow setContentView, because the injector finds the annotated views in
		// the layout just set; mtx_titety is used right after.
		ButterKnife.inject(this);
		dbHelper = DbHelper.getInstance(this);

		mtx_titety.setText("保险公司");

		List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Insur.length; i++) {
			Map<String, Object> listem = new HashMap<String, Object>();
			listem.put("Insur", Insur[i]);
			listems.add(listem);
		}
		listViewAdapter = new ListViewAdapter(MyInsurance.this);
		mlist_tonghua.setAdapter(listViewAdapter);

		// 列表监听
		mlist_tonghua
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					private int count;
					private ArrayList<Map<String, String>> data_list;

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							final int position, long id) {
						// The index is set before the invalidate so that getView redraws the
						// marker on the tapped row; the marker stays there even if the popup is
						// then cancelled.
						currentIndex_ = position;
						listViewAdapter.notifyDataSetInvalidated();
						showBindConfirmWindow(position);
					}

				});

	}

	/**
	 * A new popup is built on every tap, so mbtn_rest and mbtn_bind_ok always point at the latest
	 * one. position is captured by the handlers to index both Insur and strNumber.
	 */
	private void showBindConfirmWindow(final int position) {
		View view = LayoutInflater.from(this).inflate(R.layout.popu_bxjy_bind,
				null);

		final PopupWindow mPopupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		final TextView mtxt_bd_bx = (TextView) view
				.findViewById(R.id.txt_bd_bx);

		mbtn_rest = (Button) view.findViewById(R.id.btn_rest);

		mbtn_rest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		mbtn_bind_ok = (Button) view.findViewById(R.id.btn_bind_ok);
		mbtn_bind_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is dismissed before the number check, so an empty entry shows the
				// toast with the popup already gone and the screen still open.
				mPopupWindow.dismiss();
				String number = strNumber[position];
				if(!TextUtils.isEmpty(number)){
					sp.edit().putString("tel_num_bind", number).commit();
					numberBean = new NumberBean(number, Insur[position]);
					dbHelper.save(numberBean);
					Intent intent = new Intent();
					intent.putExtra("number", number);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					ToastUtil.showToast(MyInsurance.this, "请选择电话");
				}
			}
		});
		mtxt_bd_bx.setText("确认绑定：" + Insur[position]);

		mPopupWindow.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0xB0000000);
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

		// The window is dimmed to alpha 0.7 while the popup shows. The dismiss listener restores
		// 1, and it runs for both buttons because each of them calls dismiss.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		// 当PopupWindow消失时，将背景alpha值重置为1
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

	}

	@OnClick({ R.id.call_back1 })
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_back1:
			finish();
			break;
		default:
			break;
		}
	}

	class ViewHolder {

		TextView mtexinsuer;
		ImageView mimg_an_bd;
	}

	class ListViewAdapter extends BaseAdapter {

		private Context context_;

		public ListViewAdapter(Context context) {
			context_ = context;
		}

		@Override
		public int getCount() {
			return Insur.length;
		}

		@Override
		public Object getItem(int position) {
			int currIndex = 0;
			if (position == currentIndex_) {
				currIndex = 0;
			} else {
				currIndex = 1;
			}
			return Insur[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Rows are recycled: a new row inflates list_insure_item and keeps its ViewHolder as
			// the tag, and a reused convertView gets its holder back from the tag. Both paths then
			// set the text and the marker again, so no stale row state carries over.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context_,
						R.layout.list_insure_item, null);

				holder.mtexinsuer = (TextView) convertView
						.findViewById(R.id.texinsuer);
				holder.mimg_an_bd = (ImageView) convertView
						.findViewById(R.id.img_an_bd);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			holder.mtexinsuer.setText(Insur[position]);

			if (position == currentIndex_) {
				holder.mimg_an_bd.setImageResource(thumbId[0]);
			} else {
				holder.mimg_an_bd.setImageResource(thumbId[1]);
			}

			return convertView;
		}
	}
}
