/*
 * Shows a two-tab voucher screen in which each tab is a page of a ViewPager. onCreateView inflates
 * the outer layout, finds the two tab labels and the pager, and colours the first label.
 * onActivityCreated then builds two pages from the same item layout, gives them to
 * ViewPagerAdapter and registers a page listener. On each page change the listener turns both
 * labels black and then colours the label of the selected page. onActivityCreated must run after
 * onCreateView, because it uses the pager and the label fields that onCreateView sets.
 */
package com.quaveza.button.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的抵用券
 */
public class VoucherFragment extends Fragment implements View.OnClickListener{

    @Override
    public void onClick(View v) {
    }

    /**
     * The first and second pager pages are kept as fields so their empty-message views can be
     * looked up after inflation.
     */
    private View list_view ;
    private View list_view1 ;

    private TextView txt_notused,txt_alreadyused;

    //------------viewPager-----------
    private List<View> listview = new ArrayList<View>();
    private ViewPager pager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Both pages come from the same layout and share the text_null id, so mtext_null and
     * mtext_null1 are each found from their own page root.
     */
    private TextView mtext_null,mtext_null1,mtext_null2;
//------------viewPager-----------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fram_carwash, container, false);

        txt_notused = (TextView) view.findViewById(R.id.txt_notused);
        txt_notused.setOnClickListener(this);
        txt_alreadyused = (TextView) view.findViewById(R.id.txt_alreadyused);
        txt_alreadyused.setOnClickListener(this);
        pager = (ViewPager) view.findViewById(R.id.viewpager);

        // The first tab starts highlighted to match the pager, which opens on page 0 in
        // onActivityCreated.
        txt_notused.setTextColor(getResources().getColor(R.color.myqbyhq));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // listview is an instance field that outlives the view, so clearing it makes a repeated
        // call start again from two pages instead of adding two more.
        listview.clear();
        // The adapter shows pages in list order, so index 0 is the page for txt_notused and index
        // 1 the page for txt_alreadyused.
        list_view = LayoutInflater.from(getActivity()).inflate(R.layout.carwash_list_item, null);
        listview.add(list_view);

        list_view1 = LayoutInflater.from(getActivity()).inflate(R.layout.carwash_list_item, null);
        listview.add(list_view1);

        mtext_null = (TextView) list_view.findViewById(R.id.text_null);
        mtext_null1 = (TextView) list_view1.findViewById(R.id.text_null);

        pagerAdapter = new ViewPagerAdapter(listview);

        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        // Page 0's message is set directly here because the page listener is only registered
        // below, after the initial page is already shown.
        mtext_null.setText("暂无抵用券");


        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int postion) {

                //重置顶部字体颜色。
                resetTextView();
                // After the reset only the new page's label is coloured; for example, swiping from
                // 0 to 1 turns txt_notused black and txt_alreadyused to myqbyhq.
                switch (postion) {
                    // 第一页。
                    case 0:
                        pager.setCurrentItem(0);
                        txt_notused.setTextColor(getResources().getColor(R.color.myqbyhq));
                        mtext_null.setText("暂无抵用券");
                        break;
                    // 第二页
                    case 1:
                        pager.setCurrentItem(1);
                        txt_alreadyused.setTextColor(getResources().getColor(R.color.myqbyhq));
                        mtext_null1.setText("暂无抵用券");
                        break;
                    // With two pages only positions 0 and 1 occur, so this branch leaves both
                    // labels black.
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /* 把所有顶部字体颜色重置 */
    private void resetTextView() {
        // Black is the unselected colour, and onPageSelected recolours one label after this runs.
        txt_notused.setTextColor(Color.BLACK);
        txt_alreadyused.setTextColor(Color.BLACK);
    }
}
