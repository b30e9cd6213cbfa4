/*
 * Shows the maintenance voucher screen as two swipeable pages, not used and already used, under
 * two tab labels. onActivityCreated inflates both pages from the same item layout, hands them to a
 * ViewPagerAdapter and listens for page changes. On each selection it resets both labels to black,
 * highlights the label of the new page and sets that page's empty text. The labels are looked up
 * in onCreateView, so that method must run first.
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
 * 保养券
 *
 */
public class MaintenancecertificateFrg extends Fragment implements
        View.OnClickListener
{
    private TextView txt_notused, txt_alreadyused, mtext_null, mtext_null1;
    private ViewPagerAdapter pagerAdapter;
    private View list_view;
    private View list_view1;
    private ViewPager pager;
    /**
     * Pages backing the pager: index 0 is not used and index 1 is already used. Their order must
     * match the position cases in onPageSelected.
     */
    private List<View> listview = new ArrayList<View>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fram_carwash, container,
                false);

        txt_notused = (TextView) view.findViewById(R.id.txt_notused);
        txt_notused.setOnClickListener(this);
        txt_alreadyused = (TextView) view.findViewById(R.id.txt_alreadyused);
        txt_alreadyused.setOnClickListener(this);
        pager = (ViewPager) view.findViewById(R.id.viewpager);


        // Page 0 is shown first, so its label starts highlighted to match.
        txt_notused.setTextColor(getResources().getColor(R.color.myqbyhq));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared first so that a repeated onActivityCreated on this instance does not leave four
        // pages instead of two.
        listview.clear();
        list_view = LayoutInflater.from(getActivity()).inflate(R.layout.carwash_list_item, null);
        listview.add(list_view);
        list_view1 = LayoutInflater.from(getActivity()).inflate(R.layout.carwash_list_item, null);
        listview.add(list_view1);


        mtext_null = (TextView) list_view.findViewById(R.id.text_null);
        // Both pages come from the same layout, so each has its own text_null view, and the two
        // are held separately.
        mtext_null1 = (TextView) list_view1.findViewById(R.id.text_null);

        pagerAdapter = new ViewPagerAdapter(listview);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);

        // Only page 0 gets its empty text now; page 1 gets it the first time it is selected.
        mtext_null.setText("暂无保养券");
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                resetTextView();
                switch (position) {
                    case 0:
                        pager.setCurrentItem(0);
                        txt_notused.setTextColor(getResources().getColor(
                                R.color.myqbyhq));
                        mtext_null.setText("暂无保养券");
                        break;
                    case 1:
                        pager.setCurrentItem(1);
                        txt_alreadyused.setTextColor(getResources().getColor(
                                R.color.myqbyhq));
                        mtext_null1.setText("暂无保养券");
                        break;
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

    /**
     * Called before highlighting, so only one label is coloured at a time.
     */
    private void resetTextView() {
        txt_notused.setTextColor(Color.BLACK);
        txt_alreadyused.setTextColor(Color.BLACK);
    }

    @Override
    public void onClick(View v) {

    }

}
