/*
 * Shows a wallet list: the "type" fragment argument picks the kind of entry, and one Cash item
 * built from it is handed to a CashAdapter on the lv_cash ListView.
 */
package com.quaveza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quaveza.R;
import com.quaveza.adapter.CashAdapter;
import com.quaveza.base.BaseFragment;
import com.quaveza.bean.Cash;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 我的钱包
 * 
 */
@SuppressWarnings("javadoc")
public class CashFragment extends BaseFragment {

	private ListView lv;
	private CashAdapter adapter;
	private List<Cash> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = View.inflate(getActivity(), R.layout.fg_cash, null);
		lv=(ListView) inflate.findViewById(R.id.lv_cash);
		list=new ArrayList<Cash>();
		//获取list页面数据类型
		int type = getArguments().getInt("type");
		// The list always holds exactly one Cash. getArguments() must not be null, and a missing
		// "type" key yields 0.
		list.add(new Cash(type));
		
		adapter=new CashAdapter(list,getActivity());
		lv.setAdapter(adapter);
		return inflate;
	}

}
