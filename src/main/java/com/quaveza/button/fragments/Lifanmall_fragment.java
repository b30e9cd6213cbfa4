/*
 * Shows the mall tab: a list of hot goods fetched ten per page, with a header on top that holds a
 * looping ad banner, five category shortcuts and a horizontal strip of featured goods.
 * onActivityCreated builds both lists and their adapters, inflates the header, and sends the ad
 * and featured requests; the hot list is requested only from onRefresh and onLoad. Each request
 * passes a parser built on this fragment, and the replies come back through onResult, which routes
 * each one by the action name it was sent with. The page field is the shared cursor that refresh
 * resets and load-more advances.
 */
package com.quaveza.button.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.adapter.BestGoodsAdapter;
import com.quaveza.adapter.HotGoodsAdapter;
import com.quaveza.base.BaseFragment;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.ADBean;
import com.quaveza.bean.Goods;
import com.quaveza.parse.ShopBanerParse;
import com.quaveza.parse.ShopBestParse;
import com.quaveza.parse.ShopHotParse;
import com.quaveza.ui.GoodsDetailActivity;
import com.quaveza.ui.GoodsLikeActivity;
import com.quaveza.ui.GoodsSearchActivity;
import com.quaveza.ui.MoreBestActivity;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.view.HorizontalListView;
import com.quaveza.widget.MViewPager;
import com.quaveza.widget.RefreshLayout;
import com.quaveza.widget.Vadapter;

import java.util.ArrayList;
import java.util.List;

/**
 * InflateParams is silenced because the fragment root and the header are both inflated with a null
 * parent.
 */
@SuppressLint("InflateParams")
public class Lifanmall_fragment extends BaseFragment implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
        IHttpResListener, AdapterView.OnItemClickListener {

    /**
     * Page number of the hot list, sent as page_number. onRefresh resets it to 1 and onLoad raises
     * it by one, so after a refresh and two load-mores it is 3.
     */
    private int page = 1;
    private int goodCount = 0;
    private HotGoodsAdapter adapter;
    private BestGoodsAdapter bestAdapter;
    private MViewPager viewPager;
    private LinearLayout mPoint;
    private List<Goods> list;
    private List<Goods> bestList;
    private TextView tvCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lifanshangcheng, null);
    }

    // 商城广告图片
    private void getBarner() {
        IParams p = new IParams();
        OkhttpUtil.exexute("Advertisement.GetShopIndexAds", p, new ShopBanerParse(this));
    }

    /**
     * Pads the list in place so the pager can wrap: ads [A, B, C] become [C, A, B, C, A], size 5.
     * The pager opens on index 1 (A), and the indicator gets 5 - 2 = 3 dots, one per real ad. A
     * null or empty list leaves the banner untouched.
     */
    private void initBarner(ArrayList<ADBean> ads) {
        // ViewPager图片
        if (ads != null && ads.size() > 0) {
            // 巧妙实现循环(无限轮播)
            ADBean fir = ads.get(0);
            ADBean las = ads.get(ads.size() - 1);
            ads.add(0, las);
            ads.add(fir);
            viewPager.setAdapter(new Vadapter(ads, getActivity(), viewPager));
            viewPager.relase();
            viewPager.setCurrentItem(1);
            viewPager.initStart(getActivity(), mPoint, ads.size() - 2);
        }
    }

    /**
     * Builds the list header. It also assigns viewPager and mPoint, which initBarner uses later,
     * and attaches bestAdapter, so bestAdapter must exist before this runs.
     */
    private View infHeader() {
        View header = View.inflate(getActivity(), R.layout.shop_header, null);
        HorizontalListView lv = (HorizontalListView) header
                .findViewById(R.id.hlv_best);
        header.findViewById(R.id.tv_more).setOnClickListener(this);
        viewPager = (MViewPager) header.findViewById(R.id.vp);
        mPoint = (LinearLayout) header.findViewById(R.id.ll_point_group);
        lv.setAdapter(bestAdapter);
        header.findViewById(R.id.ll_kinds1).setOnClickListener(this);
        header.findViewById(R.id.ll_kinds2).setOnClickListener(this);
        header.findViewById(R.id.ll_kinds3).setOnClickListener(this);
        header.findViewById(R.id.ll_kinds4).setOnClickListener(this);
        header.findViewById(R.id.ll_kinds5).setOnClickListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes bestList directly because the horizontal strip has no header row.
                GoodsDetailActivity.launch(bestList.get(pos), getActivity());
            }

        });
        return header;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list = new ArrayList<Goods>();
        bestList = new ArrayList<Goods>();
        adapter = new HotGoodsAdapter(list, getActivity(), this);
        // Both adapters are created before infHeader() is evaluated as an argument below, because
        // the header binds bestAdapter and the list binds adapter.
        bestAdapter = new BestGoodsAdapter(bestList, getActivity());
        initFreshLayout(this, this, getView(), adapter, infHeader());
        mListView.setOnItemClickListener(this);
        getBarner();
        getBestShop();
        // The hot list is not requested here; its first page relies on the refresh callback of
        // this fragment, which is handed to Iutil.firstFresh.
        Iutil.firstFresh(mSwipeLayout, this);
    }

    // 热门商品显示
    private void getHotShop() {
        IParams p = new IParams();
        p.put("page_size", 10);
        p.put("page_number", page);
        OkhttpUtil.exexute("Good.GetHotList", p, new ShopHotParse(this));
    }

    // 每期好货
    private void getBestShop() {
        // Always asks for page 1. onResult appends the reply to bestList without clearing it, so
        // the strip is filled once for each onActivityCreated.
        IParams p = new IParams();
        p.put("page_size", 10);
        p.put("page_number", 1);
        OkhttpUtil.exexute("Good.GetSpecialList", p, new ShopBestParse(this));
    }

    @Override
    public void onClick(View v) {
        // Each category shortcut opens the search screen with its own index as a string, "1"
        // through "5".
        switch (v.getId()) {
            case R.id.tv_more:
                MoreBestActivity.launch(getActivity());
                break;
            case R.id.ll_kinds1:
                GoodsSearchActivity.launch(getActivity(), "1");
                break;
            case R.id.ll_kinds2:
                GoodsSearchActivity.launch(getActivity(), "2");
                break;
            case R.id.ll_kinds3:
                GoodsSearchActivity.launch(getActivity(), "3");
                break;
            case R.id.ll_kinds4:
                GoodsSearchActivity.launch(getActivity(), "4");
                break;
            case R.id.ll_kinds5:
                GoodsSearchActivity.launch(getActivity(), "5");
                break;
        }
    }

    /**
     * position is an index into the hot goods list itself, not a row of the list view.
     */
    public void findSimilar(int position) {
        GoodsLikeActivity.launch(getActivity(), list.get(position));
    }

    @Override
    public void onLoad() {
        page++;
        getHotShop();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getHotShop();
    }

    @Override
    public void onResult(BaseParse.IData result) {
        // action carries the name given to OkhttpUtil.exexute, so each branch matches one of the
        // three requests above.
        if ("Good.GetSpecialList".equals(result.action)) {
            @SuppressWarnings("unchecked")
            List<Goods> bestGoods = (List<Goods>) result.result;
            if (bestGoods != null && bestGoods.size() > 0) {
                bestList.addAll(bestGoods);
                bestAdapter.notifyDataSetChanged();
            }
        } else if ("Good.GetHotList".equals(result.action)) {
            // Iutil.handleWorkData receives the current page and does the rest: merging the page
            // into list, refreshing adapter and stopping the swipe indicator.
            Iutil.handleWorkData(result, list, adapter, page, mSwipeLayout);
        } else if ("Advertisement.GetShopIndexAds".equals(result.action)) {
            initBarner((ArrayList<ADBean>) result.result);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // 头部的情况: row pos - 1 shows goods 2(pos - 1) and 2(pos - 1) + 1; the row opens its left goods
        GoodsDetailActivity.launch(list.get((pos - 1) * 2), getActivity());
    }


}
