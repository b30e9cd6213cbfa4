/*
 * Shows a product grid in the same way as the other shop fragments that use
 * lifan_shangcheng_fragment_view. onCreateView inflates that layout into the view field.
 * onActivityCreated finds the GridView through that field and fills it with five identical
 * entries, each with the launcher icon and the title 力帆原装附件. The entries reach the grid through
 * LiFan_Shangcheng_Grid_Adapter, so onCreateView must run before onActivityCreated.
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

@SuppressLint("NewApi")
public class YuanZhuang_FuJian_ThirdFragment extends Fragment{

    /**
     * Holds the root from onCreateView so that onActivityCreated can search it for the grid.
     */
    View view;
    private GridView grid_lifan_FuJian;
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
        // Inflated with a null parent, so the root's layout_* attributes are not applied against
        // the container.
        view = inflater.inflate(R.layout.lifan_shangcheng_fragment_view, null);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id is named grid_lifan_jingpin because this fragment shares its layout with the 精品
        // fragment.
        grid_lifan_FuJian = (GridView)view.findViewById(R.id.grid_lifan_jingpin);

        // A fresh list on each call means a repeated onActivityCreated replaces the data instead
        // of appending to it.
        shangcheng_list=new ArrayList<>();

        // Five passes produce five cells, and each pass creates its own bean instance.
        for(int i=0;i<5;i++){
            shangCheng_bean=new LiFan_ShangCheng_bean();

            shangCheng_bean.setImg_lifan_shangcheng_btm(R.drawable.ic_launcher);
            shangCheng_bean.setTxt_tName("力帆原装附件");
            shangcheng_list.add(shangCheng_bean);
        }
        shangcheng_Grid_Adapter = new LiFan_Shangcheng_Grid_Adapter(getActivity(),shangcheng_list);
        grid_lifan_FuJian.setAdapter(shangcheng_Grid_Adapter);

        grid_lifan_FuJian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }
}
