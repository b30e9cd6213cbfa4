/*
 * Shows dealers (DealerBean) with name, address, service and rescue phones, plus the distance from
 * the user's stored position. For each row, getView parses the dealer's "longitude,latitude"
 * string into the static fields jidu and weidu and writes them and the address into the "Enum"
 * SharedPrefUtil store. It then builds a MyListener that reads those values back, so after binding
 * the store holds the row bound last. Distance comes from DistanceOfTwoPoints, a haversine
 * great-circle formula scaled by EARTH_RADIUS in km. The arrow image toggles the details section
 * using the adapter-wide expandState.
 */
package com.quaveza.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.R;
import com.quaveza.bean.DealerBean;

import java.util.List;

public class MyListAdapter extends BaseAdapter {
	/**
	 * 1 means the next arrow tap expands and 2 means it collapses; one value is shared by every
	 * row.
	 */
	int expandState = 1;
	private SharedPrefUtil msp1 = null;
	private String latText, lngText;

	private Context mContext;
	List<DealerBean> data;
	/**
	 * Equatorial Earth radius in kilometres, so distances come out in km.
	 */
	private static final double EARTH_RADIUS = 6378.137;
	/**
	 * Static, so these values are shared by all adapter instances and overwritten on each getView.
	 */
	private static double km, curLat, curLng, jidu, weidu;

	public MyListAdapter(Context context, List<DealerBean> dealer_list) {
		mContext = context;
		data = dealer_list;
		msp1 = new SharedPrefUtil(mContext, "Enum");

	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		// Requires a non-null list.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		MyListener myListener = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_jingxiaoshang_item, null);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_gongse_name);
			holder.txt_adderss = (TextView) convertView.findViewById(R.id.txt_gongsi_adress);
			holder.txt_juli = (TextView) convertView.findViewById(R.id.txt_gongsi_juli);
			holder.txt_server = (TextView) convertView.findViewById(R.id.txt_gongsi_fuwuPhoneNum);
			holder.txt_sos = (TextView) convertView.findViewById(R.id.txt_gongsi_jiuyuanPhoneNum);
			holder.img_xiasanjiao = (ImageView) convertView.findViewById(R.id.img_xiasanjiao);
			holder.lin_viewist = (LinearLayout) convertView.findViewById(R.id.lin_viewist);
			holder.btn_callphone = (Button) convertView.findViewById(R.id.btn_callphone);
			holder.btn_lookmap = (Button) convertView.findViewById(R.id.btn_lookmap);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 经纬度都是以，分割 第一个值是经度，第二个值是纬度
		String spl = data.get(position).getCoordinate();
		// The coordinate must hold a comma with a number on each side, otherwise indexing or
		// parseDouble throws; "116.40,39.91" gives jidu 116.40 and weidu 39.91.
		String[] temp = spl.split(",");
		String d1 = temp[0];
		String d2 = temp[1];

		jidu = Double.parseDouble(d1);
		weidu = Double.parseDouble(d2);
		// 将地址存入进sp文件中
		msp1.putString("jidu", Double.toString(jidu));
		msp1.putString("weidu", Double.toString(weidu));
		msp1.putString("address", data.get(position).getDeale_address());
		msp1.commit();
		// MyListener reads the stored coordinates when it is constructed, so it is made for every
		// row, new or recycled, after this row has stored its own.
		myListener = new MyListener(position, mContext);
		latText = msp1.getString("currentLatitude", "");// 当前位置的经纬度
		lngText = msp1.getString("currentLongitude", "");
		// No stored position yet (no location fix) leaves the distance blank.
		if (latText.length() > 0 && lngText.length() > 0) {
			curLat = Double.parseDouble(latText);
			curLng = Double.parseDouble(lngText);
			// Arguments go latitude then longitude, so the dealer's weidu is passed before jidu.
			km = DistanceOfTwoPoints(curLat, curLng, weidu, jidu);
			holder.txt_juli.setText(km + "km");
		}

		holder.txt_name.setText(data.get(position).getDeale_name());
		holder.txt_adderss.setText(data.get(position).getDeale_address());
		holder.txt_server.setText("服务电话：" + data.get(position).getService_number());
		holder.txt_sos.setText("救援电话：" + data.get(position).getEmergency_number());

		// The position stored as a tag is available to the click listener through the view.
		holder.btn_lookmap.setTag(position);
		holder.btn_lookmap.setOnClickListener(myListener);

		 // Captured as a final copy so the listener changes this row's arrow and details views.
		 final ViewHolder holder1=holder;
		holder.img_xiasanjiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because expandState is shared, a tap follows the adapter-wide state rather than
				// this row's own expanded state.
				if (expandState == 1) {
					holder1.img_xiasanjiao.setBackgroundResource(R.drawable.img_shang);
					holder1.lin_viewist.setVisibility(View.VISIBLE);
					expandState += 1;
				} else {
					holder1.img_xiasanjiao.setBackgroundResource(R.drawable.img_xia);
					holder1.lin_viewist.setVisibility(View.GONE);
					expandState += -1;
				}
			}
		});

		return convertView;
	}

	/**
	 * Degrees to radians: 180 becomes π.
	 */
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * 计算两点之间的距离
	 * @param lat1 点1的纬度值
	 * @param lng1 点1的经度值
	 * @param lat2 点2的纬度值
	 * @param lng2 点2的经度值
	 * @return 距离（千米）
	 */
	public static double DistanceOfTwoPoints(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		// Haversine formula: s is the central angle in radians between the two points, and
		// multiplying by the radius turns it into an arc length.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to four decimals, i.e. 0.1 m: 12.345678 km becomes 12.3457.
		s = Math.round(s * 10000) / 10000.0;
		Log.i("距离", s + "");
		return s;
	}
}
