/*
 * Shows a fixed list of twenty sample service items in a ListView. onCreateView inflates the
 * layout and keeps the root in a field, and onActivityCreated later binds the list from that root.
 * It then fills a bean list and hands it to the shared list adapter. Row taps are received, but
 * nothing is done with them.
 */
package com.quaveza.button.fragment.lf.zixun;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaveza.R;
import com.quaveza.adapter.LiFan_List_Adapter;
import com.quaveza.bean.LiFan_zixun_bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯：服务项目列表
 */
public class Lifaninformation_ServiceItems_Fragment extends Fragment {
    /**
     * Stays null until ButterKnife.inject runs in onActivityCreated, so it cannot be used from
     * onCreateView.
     */
    @InjectView(R.id.list_service)
    ListView mlist_service;
    private View view;

    private List<LiFan_zixun_bean> list_lifan_zixun = null;
    private LiFan_zixun_bean fan_zixun_bean = null;
    private LiFan_List_Adapter liFan_List_Adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not taken from the
        // container.
        view = inflater.inflate(R.layout.view_lifan_zixun_two, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The binding must run after onCreateView has stored the view and before mlist_service is
        // used below.
        ButterKnife.inject(this,view);

        list_lifan_zixun = new ArrayList<>();
        //测试数据
        for (int i=0;i<20;i++) {
            // A new bean is made on each pass, so the list holds twenty separate objects with the
            // same image, date and title.
            fan_zixun_bean = new LiFan_zixun_bean();
            fan_zixun_bean.setImg(R.drawable.ic_launcher);
            fan_zixun_bean.setCreated("Jul 20 2016");
            fan_zixun_bean.setTitle("2016 力帆拽也双杯竞赛初赛已圆满落幕");
            list_lifan_zixun.add(fan_zixun_bean);
        }

        // The adapter keeps this list, which is not changed after this point.
        liFan_List_Adapter=new LiFan_List_Adapter(getActivity(),list_lifan_zixun);
        mlist_service.setAdapter(liFan_List_Adapter);
        /**
         *列表点击事件（暂不处理）
         */
        mlist_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }
}
