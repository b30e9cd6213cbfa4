/*
 * Shows a product grid built from the shared lifan_shangcheng_fragment_view layout. onCreateView
 * stores the inflated root in the view field. onActivityCreated finds the GridView through that
 * field and creates five identical entries, each holding the launcher icon and the title 力帆原装备件.
 * It passes them to LiFan_Shangcheng_Grid_Adapter and sets that adapter on the grid.
 * onActivityCreated relies on onCreateView having run first.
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
 * 原装备件.
 */
@SuppressLint("NewApi")
public class YuanZhuang_beijian_SecondFragment extends Fragment {
    /**
     * Keeps the inflated root so that onActivityCreated, which runs later, can look up the grid.
     */
    View view;
    private GridView grid_lifan_BeiJian;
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
        // No parent is given, so the root's layout_* attributes are not resolved against the
        // container.
        view = inflater.inflate(R.layout.lifan_shangcheng_fragment_view, null);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id carries the jingpin name because the layout is shared with the 精品 grid fragment.
        grid_lifan_BeiJian = (GridView)view.findViewById(R.id.grid_lifan_jingpin);

        // A new list is built per call, so running again replaces the five entries rather than
        // doubling them.
        shangcheng_list=new ArrayList<>();

        // The loop bound of 5 fixes the cell count, and a new bean is created on each pass.
        for(int i=0;i<5;i++){
            shangCheng_bean=new LiFan_ShangCheng_bean();

            shangCheng_bean.setImg_lifan_shangcheng_btm(R.drawable.ic_launcher);
            shangCheng_bean.setTxt_tName("力帆原装备件");
            shangcheng_list.add(shangCheng_bean);
        }
        // The adapter receives the hosting activity as its context and the list as its data.
        shangcheng_Grid_Adapter = new LiFan_Shangcheng_Grid_Adapter(getActivity(),shangcheng_list);
        grid_lifan_BeiJian.setAdapter(shangcheng_Grid_Adapter);

        grid_lifan_BeiJian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

}
