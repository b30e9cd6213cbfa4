/*
 * Lists award entries and styles each row by its place in the list so that consecutive rows read
 * as one stacked group. The top1 and top2 header sections and the bom footer image are switched on
 * or off from the position and the list size. Both "use" buttons open MainActivity with the value
 * 1. Rows keep no state of their own, and every visibility is set again on each bind.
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

import com.quaveza.MainActivity;
import com.quaveza.R;
import com.quaveza.bean.Aword;

import java.util.List;

public class AwordAdapter extends BaseAdapter {

	private List<Aword> list;
	private Context mContext;

	public AwordAdapter(List<Aword> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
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
			convertView = View.inflate(mContext, R.layout.aword_item, null);
			holder.top1 = (RelativeLayout) convertView
					.findViewById(R.id.rl_top1);
			holder.top2 = (RelativeLayout) convertView
					.findViewById(R.id.rl_top2);
			holder.use1 = (TextView) convertView.findViewById(R.id.tv_use1);
			holder.use2 = (TextView) convertView.findViewById(R.id.tv_use2);

			holder.num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.getSuc1 = (ImageView) convertView
					.findViewById(R.id.iv_get_suc1);
			holder.bom = (ImageView) convertView.findViewById(R.id.iv_bom2);
			holder.getSuc2 = (ImageView) convertView
					.findViewById(R.id.iv_get_suc2);
			// Keyed by a resource id; the else branch reads it back with the same key.
			convertView.setTag(R.string.app_name, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}
		Aword aword = list.get(position);
		// The award's policy number and amount go into the row.
		holder.num.setText(aword.getNum());
		holder.money.setText(aword.getMoney());
		// 只有一个优惠券的状态
		if (list.size() == 1) {
			holder.top1.setVisibility(View.VISIBLE);
			holder.top2.setVisibility(View.GONE);
			holder.bom.setVisibility(View.VISIBLE);
		}
		// 多个优惠券的处理
		else {
			// 第一个
			if (position == 0) {
				holder.top1.setVisibility(View.VISIBLE);
				holder.top2.setVisibility(View.GONE);
				holder.bom.setVisibility(View.GONE);
			}
			// 最后一个
			else if (position == list.size() - 1) {
				holder.top1.setVisibility(View.GONE);
				holder.top2.setVisibility(View.VISIBLE);
				holder.bom.setVisibility(View.VISIBLE);
			}
			// 中间部位
			else {
				holder.top1.setVisibility(View.GONE);
				holder.top2.setVisibility(View.VISIBLE);
				holder.bom.setVisibility(View.GONE);
			}
		}
		
		// Both buttons do the same thing, so a row works whichever header section is visible.
		holder.use1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.launch(mContext, 1);
			}
		});
		holder.use2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.launch(mContext, 1);
			}
		});

		return convertView;
	}

	class ViewHolder {
		RelativeLayout top1, top2;
		ImageView getSuc1, getSuc2, bom;
		TextView use1, use2, num, money;
	}
}
