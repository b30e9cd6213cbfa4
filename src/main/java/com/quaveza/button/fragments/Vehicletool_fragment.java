/*
 * Shows the car tools tab as a grid of shortcuts, each of which opens another screen. onCreateView
 * only inflates the layout and keeps it in view. onActivityCreated then finds each shortcut in
 * that view and registers this fragment as its click listener, so clicks work only after both
 * methods have run. onClick routes on the view id: most targets open directly, lin_gg_friet first
 * passes Iutil.isLogin, and lin_add_my goes through GetWeb.
 */
package com.quaveza.button.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaveza.MapViwActivity;
import com.quaveza.R;
import com.quaveza.base.BaseFragment;
import com.quaveza.button.Vehicletool.activity.BaoxianTiXing_chaxun_activity;
import com.quaveza.button.Vehicletool.activity.IndicatorLight_Activitys;
import com.quaveza.constant.Iconstant;
import com.quaveza.ui.Act_Vehicletool_item;
import com.quaveza.ui.Add_Meng_MY;
import com.quaveza.ui.CarStationActivity;
import com.quaveza.ui.Vehicletool_sbzc;
import com.quaveza.ui.Vehicletool_yhxcs;
import com.quaveza.util.Iutil;

/**
 * 车工具
 *
 */

@SuppressLint("NewApi")
public class Vehicletool_fragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout mlin_gg_one, mlin_gg_two, mlin_gg_three,
            mlin_gg_friet, mlin_jmmy;
    private View view;
    /**
     * Reused for each explicit launch; a fresh Intent is built on every click, so nothing from a
     * previous launch carries over.
     */
    Intent mIntent;
    private Intent vIntent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chegongju, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // view is the root kept by onCreateView, and these lookups rely on it having been stored.
        mlin_jmmy = (LinearLayout) view.findViewById(R.id.lin_add_my);
        mlin_jmmy.setOnClickListener(this);

        mlin_gg_one = (LinearLayout) view.findViewById(R.id.lin_gg_one);
        mlin_gg_one.setOnClickListener(this);
        mlin_gg_two = (LinearLayout) view.findViewById(R.id.lin_gg_two);
        mlin_gg_two.setOnClickListener(this);
        mlin_gg_three = (LinearLayout) view.findViewById(R.id.lin_gg_three);
        mlin_gg_three.setOnClickListener(this);
        mlin_gg_friet = (LinearLayout) view.findViewById(R.id.lin_gg_friet);
        mlin_gg_friet.setOnClickListener(this);
        // These four views are not kept in fields, because onClick needs only their ids.
        view.findViewById(R.id.Illegal_query).setOnClickListener(this);
        view.findViewById(R.id.parking_lot).setOnClickListener(this);
        view.findViewById(R.id.tmc).setOnClickListener(this);
        view.findViewById(R.id.peripheral_gas_station).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cases are matched on the clicked view's id; any id not listed falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.lin_gg_one:
                mIntent = new Intent();
                mIntent.setClass(getActivity(), Vehicletool_sbzc.class);
                startActivity(mIntent);
                break;
            case R.id.lin_gg_two:
                mIntent = new Intent();
                mIntent.setClass(getActivity(), Vehicletool_yhxcs.class);
                startActivity(mIntent);
                break;
            case R.id.lin_gg_three:
                mIntent = new Intent();
                mIntent.setClass(getActivity(), IndicatorLight_Activitys.class);
                startActivity(mIntent);
                break;
            case R.id.lin_gg_friet:
                // Only this tool is gated: when Iutil.isLogin returns false, no screen is started
                // here.
                if (Iutil.isLogin(sp, getActivity())) {
                    mIntent = new Intent();
                    mIntent.setClass(getActivity(), BaoxianTiXing_chaxun_activity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.Illegal_query:
                Act_Vehicletool_item.lunch(getActivity());
                break;
            case R.id.lin_add_my:
                GetWeb();
                break;
            case R.id.parking_lot:
                // The parking lot and gas station shortcuts share CarStationActivity and differ
                // only in the label text passed to it.
                CarStationActivity.lunch(getActivity(), "停车场");
                break;
            case R.id.tmc:
                MapViwActivity.lunch(getActivity());
                break;
            case R.id.peripheral_gas_station:
                CarStationActivity.lunch(getActivity(), "加油站");
                break;
            default:

                break;
        }

    }

    private void GetWeb() {
        // Starts Add_Meng_MY with Iconstant.CODE_ACT_RESULT as the request code, the same code
        // My_fragment uses for its insurance screen.
        Add_Meng_MY.launch(getActivity(), Iconstant.CODE_ACT_RESULT);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
