/*
 * Shows a list of entries, each with an image, a title and a creation time. Recycled rows are
 * reused through a holder stored as the view's tag. getItem returns the bean at the position, and
 * getItemId uses the position itself.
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
import com.quaveza.bean.LiFan_zixun_bean;

import java.util.List;

public class LiFan_List_Adapter extends BaseAdapter
{
	private List<LiFan_zixun_bean> list_lifan_zixun;
	private Context mContext;

	public LiFan_List_Adapter (Context mContext, List<LiFan_zixun_bean> list_lifan_zixun)
	{
		this.list_lifan_zixun = list_lifan_zixun;
		this.mContext = mContext;
	}

	@Override
	public int getCount ()
	{
		// The list is not null-checked, so it must be set before the view asks for a count.
		return list_lifan_zixun.size ();
	}

	@Override
	public Object getItem (int position)
	{
		return list_lifan_zixun.get (position);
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
			convertView = LinearLayout.inflate (mContext, R.layout.view_lifan_zixun_list, null);
			holder.img_btms = (ImageView) convertView.findViewById (R.id.img_lifan_zixun);
			holder.txt_lifan_content = (TextView) convertView.findViewById (R.id.txt_lifan_content);
			holder.txt_time = (TextView) convertView.findViewById (R.id.txt_time);
			// The plain setTag here is read back by the no-argument getTag below.
			convertView.setTag (holder);
		} else
		{
			holder =(ViewHolder) convertView.getTag ();
		}

		// getImg supplies a drawable resource id, since setImageResource takes an id, not a URL.
		holder.img_btms.setImageResource (list_lifan_zixun.get (position).getImg ());
		holder.txt_time.setText (list_lifan_zixun.get (position).getCreated ());
		holder.txt_lifan_content.setText (list_lifan_zixun.get (position).getTitle ());


		return convertView;
	}

	class ViewHolder
	{
		private ImageView img_btms;
		private TextView txt_lifan_content;
		private TextView txt_time;
	}
}
