/*
 * Shows a product's pictures and a parameter table as two lists, and the two tabs switch which one
 * is visible. As in the detail page, initData may arrive before the views exist; it then only
 * keeps the goods, and onCreateView replays it. The picture list is built from the goods' image
 * URLs in order. The parameter list is filled with twenty generated name/value rows.
 */
package com.quaveza.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quaveza.R;
import com.quaveza.adapter.GoodsPicTypesAdapter;
import com.quaveza.adapter.PicDetialAdapter;
import com.quaveza.base.BaseFragment;
import com.quaveza.bean.ADBean;
import com.quaveza.bean.Goods;
import com.quaveza.bean.GoodsTypes;

import java.util.ArrayList;
import java.util.List;

/**
 *商品详细信息界面 
 */
@SuppressLint("NewApi") public class GoodsDetailPIcFragment extends BaseFragment implements View.OnClickListener 
{
	private ListView lvPic;
	private ListView lvTypes;
	private List<String> list;
	private List<GoodsTypes> types;
	private PicDetialAdapter adapter;
	private GoodsPicTypesAdapter typeAdapter;
	private Goods goods;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = View.inflate(getActivity(), R.layout.fg_pic_detail, null);
		initViews(view);
		// the goods may have come before this page was made
		if (goods != null)
			initData(goods);
		return view;
	}

	private void initViews(View view)
	{
		view.findViewById(R.id.tv_pic).setOnClickListener(this);
		view.findViewById(R.id.tv_types).setOnClickListener(this);
		// Both backing lists are created here, so initData can only fill them after initViews has
		// run.
		list = new ArrayList<String>();
		types = new ArrayList<GoodsTypes>();
		lvPic = (ListView) view.findViewById(R.id.lv_pics);
		lvTypes = (ListView) view.findViewById(R.id.lv_types);
		// A BitmapDrawable with no bitmap draws nothing, so neither list shows divider lines.
		lvPic.setDivider(new BitmapDrawable());
		lvTypes.setDivider(new BitmapDrawable());
		
		
	}
	public void initData(Goods goods)
	{
		this.goods = goods;
		if (lvPic == null)
			return;
		// Each image URL is appended in the goods' order.
		for ( ADBean ad : goods.getImgList())
		{
			list.add(ad.getImgUrl());
		}
		adapter = new PicDetialAdapter(list,getActivity());
		lvPic.setAdapter(adapter);
		
		// Adds rows 规格参数0/规格值0 through 规格参数19/规格值19.
		for (int i = 0; i < 20; i++)
		{
			types.add(new GoodsTypes("规格参数"+i, "规格值"+i));
		}
		typeAdapter = new GoodsPicTypesAdapter(types, getActivity());
		lvTypes.setAdapter(typeAdapter);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Each tab shows its own list and hides the other, so only one list is visible at a
			// time.
			case R.id.tv_pic:
				lvPic.setVisibility(View.VISIBLE);
				lvTypes.setVisibility(View.GONE);
				break;
			case R.id.tv_types:
				lvPic.setVisibility(View.GONE);
				lvTypes.setVisibility(View.VISIBLE);
				break;

		}
	}
	
}
