/*
 * Shows two pages of cash coupons in a ViewPager under two text tabs. It uses the same frame and
 * page layouts as the car-wash screen. onCreateView finds the tabs and the pager and highlights
 * the first tab. onActivityCreated inflates both pages, sets the adapter to page 0, and fills in
 * the first page's empty-state text. Selecting a page sets both tabs back to black, then
 * highlights that page's tab and sets its empty-state text.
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

public class CashcouponsFragment extends Fragment implements View.OnClickListener {
    /**
     * mtext_null and mtext_null1 point to the text_null view on page 0 and page 1.
     */
    private TextView txt_notused, txt_alreadyused,mtext_null,mtext_null1,mtext_null2;
    private View list_view, list_view1;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Emptied before pages are added, so running onActivityCreated again still gives the pager two
     * pages, not four.
     */
    private List<View> listview = new ArrayList<>();
    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fram_carwash, container, false);
        txt_notused = (TextView) view.findViewById(R.id.txt_notused);
        txt_notused.setOnClickListener(this);

        txt_alreadyused = (TextView) view.findViewById(R.id.txt_alreadyused);
        txt_alreadyused.setOnClickListener(this);
        pager = (ViewPager) view.findViewById(R.id.viewpager);
        // The first tab starts highlighted because the pager opens on page 0.
        txt_notused.setTextColor(getResources().getColor(R.color.myqbyhq));


        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        listview.clear();
        // Both pages come from the same item layout, so text_null is looked up separately in each
        // inflated view.
        list_view = LayoutInflater.from(getActivity()).inflate(R.layout.carwash_list_item, null);
        listview.add(list_view);
        list_view1 = LayoutInflater.from(getActivity()).inflate(R.layout.carwash_list_item, null);
        listview.add(list_view1);

        mtext_null = (TextView) list_view.findViewById(R.id.text_null);
        mtext_null1 = (TextView) list_view1.findViewById(R.id.text_null);
        pagerAdapter = new ViewPagerAdapter(listview);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        // Page 1's text stays at the layout's own value until that page is first selected.
        mtext_null.setText("暂无现金券");
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change starts with both tabs black, so the previous highlight is
                // removed before the new one is applied.
                resetTextView();
                switch (position) {
                    case 0:
                        pager.setCurrentItem(0);
                        txt_notused.setTextColor(getResources().getColor(R.color.myqbyhq));
                        mtext_null.setText("暂无现金券");
                        break;
                    case 1:
                        pager.setCurrentItem(1);
                        txt_alreadyused.setTextColor(getResources().getColor(R.color.myqbyhq));
                        mtext_null1.setText("暂无现金券");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Used only by onPageSelected, before one tab is recolored with the highlight color.
     */
    private void resetTextView() {
        txt_notused.setTextColor(Color.BLACK);
        txt_alreadyused.setTextColor(Color.BLACK);
    }

    @Override
    public void onClick(View v) {

    }

}
