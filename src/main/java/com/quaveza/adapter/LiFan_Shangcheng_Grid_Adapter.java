/*
 * Fills grid cells, one cell per bean, each with an image from a drawable resource id and a name.
 * Recycled cells are reused through a holder kept as the view's tag. getItem returns the bean, and
 * getItemId returns the position.
 */
package com.quaveza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.LiFan_ShangCheng_bean;

import java.util.List;

public class LiFan_Shangcheng_Grid_Adapter extends BaseAdapter
{
	private Context mContext;
	private List<LiFan_ShangCheng_bean> list;

	public LiFan_Shangcheng_Grid_Adapter (Context mContext, List<LiFan_ShangCheng_bean> shangcheng_list)
	{
		this.mContext = mContext;
		this.list = shangcheng_list;
	}

	@Override
	public int getCount ()
	{
		// There is no null check, so the list passed to the constructor must be non-null.
		return list.size ();
	}

	@Override
	public Object getItem (int position)
	{
		return list.get (position);
	}

	@Override
	public long getItemId (int position)
	{
		return position;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder ();
			convertView = LinearLayout.inflate (mContext, R.layout.grid_gongju_item_zsd, null);
			holder.img_grid_lifan_shangcheng = (ImageView) convertView.findViewById (R.id.image_zsd);
			holder.txt_mName = (TextView) convertView.findViewById (R.id.text_name);
			convertView.setTag (holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag ();
		}
		// Both values are read from the bean at this position on every bind, so a recycled cell
		// never shows the previous bean.
		holder.img_grid_lifan_shangcheng.setImageResource (list.get (position).getImg_lifan_shangcheng_btm ());
		holder.txt_mName.setText (list.get (position).getTxt_tName ());
		return convertView;
	}

	class ViewHolder
	{
		private ImageView img_grid_lifan_shangcheng;
		private TextView txt_mName;
	}
}
