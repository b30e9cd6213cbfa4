/*
 * Shows a two-tab page in which a ViewPager holds a news fragment and a service-items fragment
 * managed by the child fragment manager. Tapping a tab label jumps to its page, and the selected
 * label turns blue. A cursor image half the screen wide follows the drag by changing its left
 * margin. onActivityCreated must look up the views first, then build the pager, then measure the
 * screen width that the scroll math uses.
 */
package com.quaveza.button.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.adapter.MyFragmentPagerAdapter;
import com.quaveza.button.fragment.lf.zixun.Lifaninformation_ServiceItems_Fragment;
import com.quaveza.button.fragment.lf.zixun.Lifaninformation_serviceNews_Fragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Lifaninformation_fragment extends Fragment implements View.OnClickListener {

    private ImageView cursor;
    private TextView textView1;
    private TextView textView2;

    private ViewPager viewPager;
    /**
     * Cleared in init before the two pages are added, so the list holds exactly two fragments each
     * time init runs.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    private Lifaninformation_serviceNews_Fragment mNews_Fragment;
    private Lifaninformation_ServiceItems_Fragment mItems_Fragment;

    private MyFragmentPagerAdapter mFragmentAdapter; //Fragment 适配器
    private int screenWidth;
    /**
     * The page that was selected before the current drag, set in onPageSelected and read by
     * onPageScrolled to tell the drag direction.
     */
    private int currentIndex;

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_lifanzixun, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views must be found before init attaches the adapter and listener, and
        // initTabLineWidth sets the screenWidth the scroll handler needs.
        InitTextView(view);
        init();
        initTabLineWidth();
    }

    /**
     * 初始化头标
     */

    public void InitTextView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        cursor = (ImageView) view.findViewById(R.id.cursor);
        textView1 = (TextView) view.findViewById(R.id.tv_guid1);
        textView2 = (TextView) view.findViewById(R.id.tv_guid2);

        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
    }
    /**
     * 初始化ViewPager叶卡片
     */
    private void init() {
        mNews_Fragment = new Lifaninformation_serviceNews_Fragment();
        mItems_Fragment = new Lifaninformation_ServiceItems_Fragment();

        mFragmentList.clear();
        mFragmentList.add(mNews_Fragment);
        mFragmentList.add(mItems_Fragment);

        // 给ViewPager设置适配器
        mFragmentAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
        viewPager.setAdapter(mFragmentAdapter);

        viewPager.setCurrentItem(0);// 设置viewpager的初始界面为fragment1
        // The page-change listener moves the cursor during a drag and recolors the tab labels when
        // a page is selected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * position :当前页面，及你点击滑动的页面
             * offset:当前页面偏移的百分比
             * offsetPixels:当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();

                Log.e("offset:", offset + "");
                /**
                 * 利用currentIndex(当前所在页卡)和position(下一个页卡)以及offset来
                 * 设置positionOffset的改变和当前页卡的偏移量
                 */

                if (currentIndex == 0 && position == 0)// 0->1
                {
                    // Dragging forward from page 0 moves the cursor by offset times half the
                    // screen; with screenWidth 1080 and offset 0.5, leftMargin = 0.5 * 540 + 0 =
                    // 270.
                    lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));

                } else if (currentIndex == 1 && position == 0) // 1->0
                {
                    // Dragging back from page 1 starts at half the screen and subtracts the rest
                    // of the way; with screenWidth 1080 and offset 0.25, leftMargin = -0.75 * 540
                    // + 540 = 135.
                    lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));


                } else if (currentIndex == 1 && position == 1) // 1->2
                {
                    lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));

                } else if (currentIndex == 2 && position == 1) // 2->1
                {
                    lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
                }
                cursor.setLayoutParams(lp);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both labels are set back to black before the selected one turns blue, so only
                // one label is highlighted at a time.
                resetTextView();
                switch (position) {
                    case 0:
                        textView1.setTextColor(Color.BLUE);
                        break;
                    case 1:
                        textView2.setTextColor(Color.BLUE);
                        break;
                }
                // Updated after the recoloring so that the next drag measures from the newly
                // selected page.
                currentIndex = position;
            }
        });

    }

    /**
     * 设置滑动条的宽度为屏幕的1/2(根据Tab的个数而定)
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        // Two tabs, so the cursor takes half the screen width; the same screenWidth drives the
        // margins in onPageScrolled.
        lp.width = screenWidth / 2;
        cursor.setLayoutParams(lp);
    }

    /**
     * 重置颜色
     */
    private void resetTextView() {
        textView1.setTextColor(Color.BLACK);
        textView2.setTextColor(Color.BLACK);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each tab label jumps the pager to its page, which then fires onPageSelected to recolor
        // the labels.
        switch (v.getId()) {
            case R.id.tv_guid1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_guid2:
                viewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * 头标点击监听
     */
    public class TabOnClickListener implements View.OnClickListener {
        private int index = 0;

        /**
         * The target page is fixed when the listener is built, and every click moves the pager to
         * that page.
         */
        public TabOnClickListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }

    }

}
