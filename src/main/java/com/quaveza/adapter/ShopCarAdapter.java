/*
 * Binds a list of Goods to shopping-cart rows. Each row shows the name, an image, the spec names,
 * the price, a quantity stepper and a check mark. Changing the quantity or tapping the check mark
 * writes into the shared goods list, redraws the list, and then calls changePrice on the owning
 * activity so its totals follow the list.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.bean.Goods;
import com.quaveza.bean.Specs;
import com.quaveza.ui.ShopCarActiviy;
import com.quaveza.util.Iutil;
import com.quaveza.view.NumOptionView;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter {

	/**
	 * Stored as given, so row edits change the same Goods objects the activity reads in
	 * changePrice.
	 */
	private List<Goods> list;
	private ShopCarActiviy mContext;

	public ShopCarAdapter(List<Goods> list, ShopCarActiviy mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty cart instead of throwing.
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.shop_car_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.description);
			holder.types = (TextView) convertView.findViewById(R.id.tv_weigth);
			holder.num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.money = (TextView) convertView.findViewById(R.id.tv_rmb);
			holder.select = (ImageView) convertView.findViewById(R.id.iv_check);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.nov = (NumOptionView) convertView
					.findViewById(R.id.nov_showNum);
			holder.nov.setEditFoce(false);

			// The holder is kept under a resource-id key, so the recycled branch below must read
			// it back with the same key.
			convertView.setTag(R.string.app_name, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}
		final Goods goods = list.get(position);
		holder.name.setText(goods.getName());
		Iutil.loadImgUrl(mContext, goods.getImg(), holder.pic);
		String types = "";
		// Spec item names are joined with no separator: "Red" and "XL" give "RedXL". A goods item
		// with no specs shows an empty string.
		if (goods.getSpecs() != null) {
			for (Specs s : goods.getSpecs()) {
				types += s.getSpec_item_name();
			}
		}
		holder.types.setText(types);
		holder.money.setText("￥" + goods.getPrice());
		holder.nov.setShowNum(goods.getCount());
		// The listener is replaced on every bind, so a recycled row edits the Goods at its current
		// position.
		holder.nov.setChangeNumListener(new NumOptionView.ChangeNumListener() {

			@Override
			public void onChangeNumListener(int view, int num) {
				list.get(position).setCount(num);
				// The list is redrawn before changePrice runs, so the new count shows at the same
				// time as the new total.
				notifyDataSetChanged();
				mContext.changePrice();
			}
		});
		holder.select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This toggles between 0 and 1. A current value of 0 becomes 1, and any other
				// value becomes 0.
				list.get(position).setIsSelect(goods.getIsSelect() == 0 ? 1 : 0);
				notifyDataSetChanged();
				mContext.changePrice();
			}
		});
		// Only 0 shows the unchecked icon; any other value shows the checked one.
		if (goods.getIsSelect() == 0) {
			holder.select.setImageResource(R.drawable.weixuan_skcj);
		} else {
			holder.select.setImageResource(R.drawable.check_skcj);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView pic, select;
		TextView name, types, num, money;
		NumOptionView nov;
	}

}
