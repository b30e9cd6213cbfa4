/*
 * Shows the personal tab: the user's phone number or a login prompt, an avatar, and shortcuts to
 * orders, insurance, collections, car, wallet, turntable, sharing and settings. onCreateView and
 * onActivityCreated wire each shortcut to this fragment's onClick and read a session and phone
 * number from the LoginuserBean preferences. onResume then redraws the header from the inherited
 * sp preferences. onClick routes on the view id; every shortcut except sharing and the login
 * prompt first passes Iutil.isLogin(sp, ...), so the same preferences decide both the header and
 * access.
 */
package com.quaveza.button.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.Login_Activity;
import com.quaveza.R;
import com.quaveza.ShareActivity;
import com.quaveza.base.BaseFragment;
import com.quaveza.constant.Iconstant;
import com.quaveza.fragment.MessagecenterActivity;
import com.quaveza.fragment.MyCarActivity;
import com.quaveza.fragment.PersonalsettingsActivity;
import com.quaveza.fragment.SettingActivity;
import com.quaveza.ui.MyBaoXianActivity;
import com.quaveza.ui.MyCollActiviy;
import com.quaveza.ui.MyInsurance;
import com.quaveza.ui.OrderActivityWhole;
import com.quaveza.ui.RotateAty;
import com.quaveza.util.Iutil;

/**
 * 我的
 *
 */
public class My_fragment extends BaseFragment implements View.OnClickListener {
    private ImageView head;
    private RelativeLayout rel_whole;
    private RelativeLayout mrel_my_wallet;
    private RelativeLayout mrel_my_lovecar;
    private RelativeLayout mrel_my_mybx;

    /**
     * Root view kept so onActivityCreated can hand it to ButterKnife.inject.
     */
    View view;
    TextView mtxt_phonenum;
    String Session;
    String PhoneNum;
    private ImageView img_my_dfk;
    private ImageView img_my_dsh;
    private ImageView img_my_dpj;
    private ImageView img_my_thtk;
    /**
     * Two preference helpers on the same LoginuserBean file: msp12 is read in onCreateView and
     * msp1 in onActivityCreated.
     */
    private SharedPrefUtil msp1 = null;
    private SharedPrefUtil msp12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        msp12 = new SharedPrefUtil(getActivity(), "LoginuserBean");
        view = inflater.inflate(R.layout.my_fragment, null);
        mtxt_phonenum = (TextView) view.findViewById(R.id.txt_phonenum);
        view.findViewById(R.id.img_shezhi).setOnClickListener(this);
        view.findViewById(R.id.rl_change_phone).setOnClickListener(this);
        view.findViewById(R.id.rl_coll).setOnClickListener(this);
        head = (ImageView) view.findViewById(R.id.img_bgmessage);
        view.findViewById(R.id.rl_rotate).setOnClickListener(this);
        view.findViewById(R.id.rl_share).setOnClickListener(this);
        view.findViewById(R.id.img_my_dpj).setOnClickListener(this);
        head.setOnClickListener(this);



        // The phone number shown here is provisional; onResume replaces the text with the mobile
        // value or the login prompt from sp.
        Session = msp12.getString("Session", "");
        PhoneNum = msp12.getString("User_phonenumber", "");
        mtxt_phonenum.setText(PhoneNum);

        mrel_my_wallet = (RelativeLayout) view.findViewById(R.id.rel_my_wallet);
        mrel_my_wallet.setOnClickListener(this);
        mrel_my_lovecar = (RelativeLayout) view.findViewById(R.id.rel_my_lovecar);
        mrel_my_lovecar.setOnClickListener(this);
        mrel_my_mybx = (RelativeLayout) view.findViewById(R.id.rel_my_mybx);
        mrel_my_mybx.setOnClickListener(this);
        getWhole(view);
        return view;
    }

    /**
     * Wires the whole-orders row and the four order-status icons found in v; in onClick each one
     * opens OrderActivityWhole with its own index.
     */
    public void getWhole(View v) {
        rel_whole = (RelativeLayout) v.findViewById(R.id.rel_whole);
        rel_whole.setOnClickListener(this);

        img_my_dfk = (ImageView) v.findViewById(R.id.img_my_dfk);
        img_my_dfk.setOnClickListener(this);
        img_my_dsh = (ImageView) v.findViewById(R.id.img_my_dsh);
        img_my_dsh.setOnClickListener(this);
        img_my_dpj = (ImageView) v.findViewById(R.id.img_my_dpj);
        img_my_dpj.setOnClickListener(this);
        img_my_thtk = (ImageView) v.findViewById(R.id.img_my_thtk);
        img_my_thtk.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds against the root held in the view field, which onCreateView has already set.
        ButterKnife.inject(this, view);
        msp1 = new SharedPrefUtil(getActivity(), "LoginuserBean");
        Session = msp1.getString("Session", "");
        PhoneNum = msp1.getString("User_phonenumber", "");
        mtxt_phonenum.setText(PhoneNum);
    }

    @Override
    public void onResume() {// 显示
        // An empty uid counts as logged out. The number text becomes the login prompt and is made
        // clickable, and the avatar loads an empty URL with the my_touxiang_h placeholder.
        String mobile = sp.getString("mobile", "");
        String uid = sp.getString("uid", "");
        if (TextUtils.isEmpty(uid)) {
            mtxt_phonenum.setText("登陆/注册");
            mtxt_phonenum.setOnClickListener(this);
            Iutil.loadImgUrlCircle(getActivity(), "", head, R.drawable.my_touxiang_h);
        } else {
            // Logged in: the listener is removed so tapping the number no longer opens
            // Login_Activity, and the avatar loads the stored head URL with the my_touxiang
            // placeholder.
            mtxt_phonenum.setOnClickListener(null);
            mtxt_phonenum.setText(mobile);
            String url = sp.getString("head", "");
            Iutil.loadImgUrlCircle(getActivity(), url, head, R.drawable.my_touxiang);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_bgmessage:
                // Each gated case asks Iutil.isLogin(sp, ...) and does nothing more here when it
                // returns false.
                if (Iutil.isLogin(sp, getActivity())) {
                    Intent intent = new Intent(getActivity(),
                            PersonalsettingsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.txt_phonenum:
                // Reachable only while logged out, because onResume attaches this listener to
                // txt_phonenum only when uid is empty.
                getActivity()
                        .startActivity(
                                new Intent(getActivity(), Login_Activity.class));

                break;
            case R.id.rl_coll: // 收藏
                if (Iutil.isLogin(sp, getActivity())) {
                    MyCollActiviy.launch(getActivity());
                }
                break;
            case R.id.rl_change_phone: // 保险
                if (Iutil.isLogin(sp, getActivity())) {
                    Intent myIntent = new Intent(getActivity(), MyInsurance.class);
                    // Started through the host activity, so the result for
                    // Iconstant.CODE_ACT_RESULT reaches that activity's onActivityResult and not
                    // this fragment.
                    getActivity().startActivityForResult(myIntent, Iconstant.CODE_ACT_RESULT);
                }
                break;
            case R.id.rel_whole:
                if (Iutil.isLogin(sp, getActivity())) {
                    // The int picks the order tab: 0 for the whole-orders row, then 1 to 4 for the
                    // dfk, dsh, dpj and thtk icons in that order.
                    OrderActivityWhole.lauch(getActivity(), 0);
                }
                break;
            case R.id.img_my_dfk:
                if (Iutil.isLogin(sp, getActivity())) {
                    OrderActivityWhole.lauch(getActivity(), 1);
                }
                break;
            case R.id.img_my_dsh:
                if (Iutil.isLogin(sp, getActivity())) {
                    OrderActivityWhole.lauch(getActivity(), 2);
                }
                break;
            case R.id.img_my_dpj:
                if (Iutil.isLogin(sp, getActivity())) {
                    OrderActivityWhole.lauch(getActivity(), 3);
                }
                break;
            case R.id.img_my_thtk:
                if (Iutil.isLogin(sp, getActivity())) {
                    OrderActivityWhole.lauch(getActivity(), 4);
                }
                break;
            case R.id.rel_my_lovecar:// 爱车
                if (Iutil.isLogin(sp, getActivity())) {
                    Intent intent = new Intent(getActivity(), MyCarActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rel_my_mybx:// 我的保险
                if (Iutil.isLogin(sp, getActivity())) {
                    MyBaoXianActivity.launch(getActivity());
                }
                break;
            case R.id.rel_my_wallet:// 钱包
                if (Iutil.isLogin(sp, getActivity())) {
                    Intent qbintent = new Intent(getActivity(), MessagecenterActivity.class);
                    startActivity(qbintent);
                }
                break;
            case R.id.rl_rotate:// 转盘
                if (Iutil.isLogin(sp, getActivity())) {
                    RotateAty.launch(getActivity());
                }
                break;
            case R.id.rl_share:// 分享
                // Sharing is not gated by login; it passes the fixed share URL, content, image and
                // title from Iconstant.
                ShareActivity.launch(getActivity(),
                        Iconstant.SHARE_TARGIT_URL,
                        Iconstant.SHARE_CONTENT,
                        R.drawable.share_pic, Iconstant.SHARE_TITLE);
                break;
            case R.id.img_shezhi://设置
                if (Iutil.isLogin(sp, getActivity())) {
                    Intent inte = new Intent(getActivity(), SettingActivity.class);
                    startActivity(inte);
                }
                break;
            default:
                break;
        }
    }

}
