/*
 * Shows three detail lists as pages of a ViewPager, each inflated from the same pager_balance_item
 * layout with its own empty-state TextView. Tapping a tab label calls setCurrentItem, which fires
 * onPageSelected when the page changes, so tab taps and swipes share one update path. That
 * listener resets every tab colour to black, highlights the selected tab and sets that page's
 * empty-state text. The first page's highlight and text are set by hand in getInIt, because the
 * listener is attached only after setCurrentItem(0) has run.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.adapter.ViewPagerAdapter;
import com.quaveza.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Balance_of_PaymentsAct extends BaseActivity implements View.OnClickListener{

    private ViewPager mPager;
    private ViewPagerAdapter pagerAdapter;
    // 装ViewPager的view
    private View v_fxmx,v_yemx,v_sxdmx;
    /**
     * The order pages are added fixes their indexes: v_fxmx is 0, v_yemx is 1 and v_sxdmx is 2.
     * These match the cases in both onClick and onPageSelected.
     */
    private List<View> list_v=new ArrayList<View>();
    private TextView tv_fxmx,tv_yemx,tv_sxdmx;
    //空数据提示文字
    private TextView tv_null_fxmx,tv_null_yemx,tv_null_sxdmx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balance_of_payments);
        initHeader(this, "返回", "收支明细", "", this);
        getInIt();
    }
    private void getInIt(){
        //view
        mPager = (ViewPager)findViewById(R.id.viewpager);
        //返现明细
        tv_fxmx = (TextView)findViewById(R.id.tv_fxmx);
        tv_fxmx.setOnClickListener(this);
        //余额明细
        tv_yemx = (TextView)findViewById(R.id.tv_yemx);
        tv_yemx.setOnClickListener(this);
        //授信度明细
        tv_sxdmx = (TextView)findViewById(R.id.tv_sxdmx);
        tv_sxdmx.setOnClickListener(this);

        /**返现明细*/
        v_fxmx = LayoutInflater.from(this).inflate(R.layout.pager_balance_item, null);
        // Each page is inflated on its own, so each tv_null_* field refers to the TextView on its
        // own page.
        tv_null_fxmx = (TextView)v_fxmx.findViewById(R.id.tv_null);
        list_v.add(v_fxmx);
        /**余额明细*/
        v_yemx = LayoutInflater.from(this).inflate(R.layout.pager_balance_item,null);
        tv_null_yemx = (TextView)v_yemx.findViewById(R.id.tv_null);
        list_v.add(v_yemx);
        /**授信度明细*/
        v_sxdmx = LayoutInflater.from(this).inflate(R.layout.pager_balance_item,null);
        tv_null_sxdmx = (TextView)v_sxdmx.findViewById(R.id.tv_null);
        list_v.add(v_sxdmx);

        // The adapter is built from list_v, so the pager has exactly the three pages added above.
        pagerAdapter = new ViewPagerAdapter(list_v);
        mPager.setAdapter(pagerAdapter);
        //设置当前的界面
        mPager.setCurrentItem(0);
        tv_fxmx.setTextColor(getResources().getColor(R.color.myqbyhq));
        tv_null_fxmx.setText("暂无返现明细");//设置返现明细页面的文字
        //监听viewpager改变选项卡的事件
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int i) {
                // Resetting first means that only the tab set below stays in the highlight colour.
                resetTabColors();
                switch (i){
                    case 0://返现明细
                        // The pager is already on page i here, so this call does not move to a
                        // different page.
                        mPager.setCurrentItem(0);
                        tv_fxmx.setTextColor(getResources().getColor(R.color.myqbyhq));
                        tv_null_fxmx.setText("暂无返现明细");//设置返现明细页面的文字
                        break;
                    case 1://余额明细
                        mPager.setCurrentItem(1);
                        tv_yemx.setTextColor(getResources().getColor(R.color.myqbyhq));
                        // Empty-state text for pages 1 and 2 is only set the first time each is
                        // selected; until then they show whatever the layout holds.
                        tv_null_yemx.setText("暂无余额明细");//设置余额明细页面的文字

                        break;
                    case 2://授信度明细
                        mPager.setCurrentItem(2);
                        tv_sxdmx.setTextColor(getResources().getColor(R.color.myqbyhq));
                        tv_null_sxdmx.setText("暂无授信度明细");//设置授信度明细页面的文字
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, Balance_of_PaymentsAct.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_top_bar_left://返回
                finish();
                break;
            case R.id.tv_fxmx://返现明细
                // Going to another page triggers onPageSelected, which updates the tab colours and
                // empty-state text.
                mPager.setCurrentItem(0);
                break;
            case R.id.tv_yemx://余额明细
                mPager.setCurrentItem(1);
                break;
            case R.id.tv_sxdmx://授信度明细
                mPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Black is the unselected colour; R.color.myqbyhq marks the selected tab.
     */
    public void resetTabColors(){
        tv_fxmx.setTextColor(Color.BLACK);
        tv_yemx.setTextColor(Color.BLACK);
        tv_sxdmx.setTextColor(Color.BLACK);
    }

}
