/*
 * Shows a fast-scroll, sorted list of name and service-number pairs built from two parallel
 * arrays, and lets the user bind one number. Tapping a row highlights it and opens a dimmed
 * confirmation popup. Confirming stores the number in the preference store under
 * tel_num_bind_factory, saves a NumberBean through DbHelper, and finishes with RESULT_OK, carrying
 * the number in the extra named number. ButterKnife.inject must run after setContentView so that
 * the list view exists before onCreate configures it.
 */
package com.quaveza.ui;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaveza.Db.DbHelper;
import com.quaveza.R;
import com.quaveza.adapter.CarFactAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.bean.NumberBean;
import com.quaveza.util.CarComparator;
import com.quaveza.util.Iutil;
import com.quaveza.util.ToastUtil;
import com.quaveza.widget.IndexableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarChangFuWu_Phone extends BaseActivity {

	@InjectView(R.id.car_list_fuwu)
	IndexableListView car_list_fuwu;
	@InjectView(R.id.img_carchang_fuwu)
	ImageView mimg_carchang_fuwu;
	private CarFactAdapter listViewAdapter;
	private List<CarRetrieveBean> names;
	private List<NumberBean> number_Entities = new ArrayList<NumberBean>();
	NumberBean numberBean = null;
	Button mbtn_bind_ok,mbtn_rest;
	private Integer[] thumbId = { //图片的id
			R.drawable.an_img, 
			R.drawable.an_img_two};
	/**
	 * Each name is paired with the strPhoneNum entry at the same index, so the two arrays must
	 * stay aligned whenever entries are added or removed.
	 */
	String[] strName = {"奥迪","宝马","奔驰","广汽本田","东风本田","本田新思铂睿","比亚迪","标致","别克","进口大众","一汽大众",
			"上海大众","一汽丰田","广汽丰田","长安福特","进口福特","JEEP","凯迪拉克","奇瑞","起亚","东风日产","郑州日产",
			"斯巴鲁","雪佛兰","雪铁龙","北京现代","四川野马汽车","五菱","宝骏","长安乘用车","长安商用车","长安轻型车",
			"广汽传祺","美国道奇","ＤＳ汽车","菲亚特","北汽福田","华泰汽车","哈弗汽车","捷豹","克莱斯勒","路虎","雷克萨斯",
			"一汽马自达","长安马自达","上汽荣威","三菱","北汽幻速","保时捷","北京汽车","奔驰smart","成功汽车","长城汽车",
			"东风小康","大通汽车","东风风行","海马汽车","华晨金杯","吉利汽车","江西五十铃","江淮汽车","东风雷诺","长安铃木","南汽名爵MG",
			"纳智捷","讴歌","北汽绅宝","沃尔沃","众泰汽车","英菲尼迪","中华金杯"};
	/**
	 * Entries are read by index only up to strName.length, so this array needs at least as many
	 * entries as strName, or onCreate throws ArrayIndexOutOfBoundsException.
	 */
	String[] strPhoneNum = {"400-8171-888","400-812-9999","400-650-4688","400-830-8999","400-880-6622","400-990-9822",
			"4008-303-666","400-8877-108\u00a0","400-820-2020","4001-880-888","4008-171-888","400-820-1111","400-810-1210",
			"400-830-8888","400-887-7766","800-810-0740","400-6500-118","400-820-1902","400-883-8888","400-799-0000",
			"400-830-8899","400-699-9766","400-818-4860","400-820-1912","400-886-6688","400-800-1100","400-628-5999",
			"400-889-5050","400-861-2345","4008886677","4008840066","4000886666","400-813-6666","400-6500-118",
			"400-650-5556","400-878-9999 ","4008-199-199","400-810-2066","400-666-1990","400-820-8955","400-650-0118",
			"400-820-0187","400-810-2772","400-666-8080","400-800-2777","400-670-1220","400-8877-108","400－810－8100",
			"400-820-5911","400-810-8100","400-818-1188","400-035-5666","400-666-1990","400-887-5551","400-081-2011",
			"400-081-2011","400-887-7668","400-888-8323","400-818-8333","400-886-9888","4000-321-321","400-888-9933",
			"400-800-8886","400-107-7988","800-828-1088","400-058-8888","800-810-8856","400-810-8100","400-678-1200",
			"400-887-5858","400-880-9090","400-655-9888"};
	@SuppressWarnings("unchecked")
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		names = new ArrayList<CarRetrieveBean>();
		setContentView(R.layout.carchangfuwu_phone);
		ButterKnife.inject(this);
			// Builds one bean per name, storing the service number in the plate-number field and
			// the pinyin initial returned by Iutil.getPinyinFirst.
			for (int i = 0; i < strName.length; i++) {
				CarRetrieveBean bean = new CarRetrieveBean();
				bean.setName(strName[i]);
				bean.setPlate_number(strPhoneNum[i]);
				bean.setPinyinName(Iutil.getPinyinFirst(strName[i]));
				names.add(bean);
			}
		// Sorting happens before the adapter is built, so each position the list reports is an
		// index into the sorted names; the click listener and showBindWindow rely on that.
		Collections.sort(names, new CarComparator());
		car_list_fuwu.setFastScrollEnabled(true);
		listViewAdapter = new CarFactAdapter(CarChangFuWu_Phone.this, names);
		car_list_fuwu.setAdapter(listViewAdapter);
		car_list_fuwu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears the previous highlight before setting the new one. hisPos starts at 0, so
				// the first tap only clears row 0, whether or not it was set.
				names.get(hisPos).setIsSel(0);
				names.get(position).setIsSel(1);
				listViewAdapter.notifyDataSetChanged();
				showBindWindow(position);
				hisPos = position;
			}
		});
	}
	
	/**
	 * A new popup is inflated on every call, and the confirm button reads names at the given
	 * position only when pressed, so names must not be reordered while the popup is open.
	 */
	private void showBindWindow(final int position) {
		View view = LayoutInflater.from(this).inflate(R.layout.popu_bxjy_bind, null);
		final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView mtxt_bd_bx = (TextView) view.findViewById(R.id.txt_bd_bx);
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
				String number = names.get(position).getPlate_number();
				// An empty number keeps the popup open and only shows a toast. A non-empty one is
				// saved to preferences and the database, then returned to the caller.
				if(!TextUtils.isEmpty(number)) {
					sp.edit().putString("tel_num_bind_factory", number).commit();
					numberBean = new NumberBean(number, names.get(position).getName());
					DbHelper.getInstance(CarChangFuWu_Phone.this).save(numberBean);
					Intent intent = new Intent();
					intent.putExtra("number", number);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					ToastUtil.showToast(CarChangFuWu_Phone.this, "请选择车厂服务电话");
				}
				
			}
		});
		mtxt_bd_bx.setText("确认绑定：" + names.get(position).getName());
		mPopupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		// 设置背景颜色变暗
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity window to 70% opacity while the popup shows. The dismiss listener sets
		// it back to 1, so any dismissal, including the cancel button, undoes the dimming.
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		/** 添加 PopupWindow.OnDismissListener 对象 **/
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}
	
	@OnClick({ R.id.img_carchang_fuwu })
	void Onclick(View v) {
		switch (v.getId()) {
		case R.id.img_carchang_fuwu:
			finish();
			break;
		}
	}
	/**
	 * Holds the index of the highlighted row, updated after each tap so the next tap can clear it.
	 */
	private int hisPos = 0;
}
