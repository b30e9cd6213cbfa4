/*
 * Shows stored Inumber entries as square grid cells. In delete mode each cell also gets a close
 * button that removes the entry from the database and from the grid. Cell size is worked out once
 * in the constructor, and setDele switches delete mode and redraws all cells.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaveza.Db.InumberDao;
import com.quaveza.R;
import com.quaveza.bean.Inumber;
import com.quaveza.malbum.ActivityUtil;
import com.quaveza.util.Iutil;

import java.util.List;

public class GrideAdapter extends BaseAdapter implements View.OnClickListener {

	private int delete = 0;
	private List<Inumber> list;
	private Context mContext;
	private int height;

	public GrideAdapter(List<Inumber> list, Context mContext) {
		this.list = list;
		// The screen width minus 30 dp, split three ways. For example, a 1080-pixel screen where
		// dip2px returns 90 gives (1080 - 90) / 3 = 330 pixels square.
		height = (ActivityUtil.getScreenPixel(mContext).widthPixels - Iutil
				.dip2px(mContext, 30)) / 3;
		this.mContext = mContext;
		delete = 0;
	}

	/**
	 * 0 hides the close buttons; any other value shows them.
	 */
	public void setDele(int del) {
		this.delete = del;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.gride_item, null);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					height, height);

			holder.tv = (TextView) convertView.findViewById(R.id.tv_icon);
			holder.close = (ImageView) convertView.findViewById(R.id.iv_close);
			holder.tv.setLayoutParams(lp);
			convertView.setTag(R.string.app_name, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}
		String name = list.get(position).getName();
		// Names are wrapped every five characters: seven characters become 5 + 2 on two lines, and
		// twelve become 5 + 5 + 2 on three. Names of five or fewer characters, or more than
		// fifteen, are left as they are.
		if (name.length() > 5 && name.length() <= 10)
			name = name.substring(0, 5) + "\n" + name.substring(5);
		else if (name.length() > 10 && name.length() <= 15)
			name = name.substring(0, 5) + "\n" + name.substring(5, 10) + "\n"
					+ name.substring(10);

		holder.tv.setText(name);
		if (delete == 0) {
			holder.close.setVisibility(View.GONE);
		} else {
			holder.close.setVisibility(View.VISIBLE);
			holder.close.setOnClickListener(this);
			// The position is tagged again on each bind so a recycled close button deletes its
			// current row.
			holder.close.setTag(R.string.baoxian, position);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv;
		ImageView close;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag(R.string.baoxian);
		// A non-negative result counts as success. Otherwise deletion is retried by the entry's
		// number, and the row is removed only if one of the two attempts succeeds.
		int delSta = new InumberDao().delete(list.get(pos).getId());
		if (delSta >= 0) {
			list.remove(pos);
			notifyDataSetChanged();
		} else {
			int des = new InumberDao().delete(list.get(pos).getNum());
			if (des >= 0) {
				list.remove(pos);
				notifyDataSetChanged();
			}
		}
	}
}
