/*
 * Shows a product grid. onCreateView inflates the shared lifan_shangcheng_fragment_view layout
 * into the view field. onActivityCreated finds the GridView through that field and builds five
 * identical entries, each with the launcher icon and the fixed title 力帆精品. It wraps the entries in
 * LiFan_Shangcheng_Grid_Adapter and attaches the adapter to the grid. onCreateView must therefore
 * run before onActivityCreated.
 */
package com.quaveza.button.lf.jingping.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quaveza.R;
import com.quaveza.adapter.LiFan_Shangcheng_Grid_Adapter;
import com.quaveza.bean.LiFan_ShangCheng_bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品.
 */
@SuppressLint("NewApi")
public class LiFan_JingPin_Fragment extends Fragment {

    /**
     * Holds the root view from onCreateView so that onActivityCreated can find the grid in it.
     */
    View view;
    private GridView grid_lifan_jingpin;
    private List<LiFan_ShangCheng_bean> shangcheng_list=null;
    private LiFan_ShangCheng_bean shangCheng_bean;
    private LiFan_Shangcheng_Grid_Adapter shangcheng_Grid_Adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout_* attributes are not resolved
        // against the container.
        view = inflater.inflate(R.layout.lifan_shangcheng_fragment_view, null);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        grid_lifan_jingpin = (GridView)view.findViewById(R.id.grid_lifan_jingpin);

        // A new list is built on every call, so a repeated onActivityCreated replaces the grid
        // data instead of adding to it.
        shangcheng_list=new ArrayList<>();

        // Five passes give five grid cells, and each pass creates a new bean so the list entries
        // are separate objects.
        for(int i=0;i<5;i++){
            shangCheng_bean=new LiFan_ShangCheng_bean();

            shangCheng_bean.setImg_lifan_shangcheng_btm(R.drawable.ic_launcher);
            shangCheng_bean.setTxt_tName("力帆精品");
            shangcheng_list.add(shangCheng_bean);
        }
        // The adapter gets the hosting activity as its context together with the filled list.
        shangcheng_Grid_Adapter = new LiFan_Shangcheng_Grid_Adapter(getActivity(),shangcheng_list);
        grid_lifan_jingpin.setAdapter(shangcheng_Grid_Adapter);

        grid_lifan_jingpin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }
}
