/*
 * Lets the user enter a withdrawal amount, pick one of two payout channel rows and type an account
 * into a popup, then opens a password popup when confirm is tapped. A tap on either channel row
 * calls getEdit to read the amount. If the amount is empty, a toast asks for one. Otherwise
 * resetChecks clears both check images, the tapped row is marked, and getPopupwindows shows an
 * account popup whose complete button stores the trimmed account. Both popups are sized from the
 * Screen snapshot taken in onCreate minus getStatusBarHeight, and placed just under the status
 * bar. Every tap is routed by view id through one onClick switch.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.util.ToastUtil;

public class Balance_Cash_Withdrawal extends BaseActivity implements View.OnClickListener{

    private EditText edit_amount_of_money,edit_umber;
    private TextView tv_prompt;
    private ImageView iv_ck_zfb,iv_ck_wx;//选择框
    /**
     * money is re-read by getEdit on every channel tap; account is set only by the popup's
     * complete button and stays null until then.
     */
    private String money,account;
    //获取屏幕宽高类
    private Screen mScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before initHeader and initViews look views up by id, and
        // mScreen has to exist before any tap can open a popup that reads its size.
        setContentView(R.layout.cat_balance_cash_withdrawal);
        initHeader(this, "返回", "余额提现", "", this);
        mScreen = new Screen(this);
        initViews();
        super.onCreate(savedInstanceState);
    }

    private void initViews(){
        edit_amount_of_money = (EditText)findViewById(R.id.edit_amount_of_money);

        findViewById(R.id.rl_zfb).setOnClickListener(this);//支付宝选框
        findViewById(R.id.rl_weixin).setOnClickListener(this);//微信选框
        findViewById(R.id.tv_confirm).setOnClickListener(this);//确认提现

        iv_ck_zfb = (ImageView)findViewById(R.id.iv_ck_zfb);//支付宝选项框
        iv_ck_wx = (ImageView)findViewById(R.id.iv_ck_wx);//微信选项框
    }
    /**
     * 获取金额
     */
    public void getEdit(){
        // Trimming means an amount of only spaces counts as empty, so both channel handlers show
        // the amount toast for it.
        money = edit_amount_of_money.getText().toString().trim();

    }

    /**
     * 微信提现
     */
    private void getWeiXin(){
        getEdit();
        // money cannot be null here, because getEdit has just assigned it from toString().
        if (money.equals("")){
            ToastUtil.showToast(this,"请输入金额");
        }else {
            // Clearing both images first means only one channel stays marked when the user
            // switches from one row to the other.
            resetChecks();//修改支付宝提现状态为未选中
            iv_ck_wx.setImageResource(R.drawable.img_zfb_g);
            //打开pop
            getPopupwindows("请输入您的微信账号");

        }
    }

    /**
     * 支付宝提现
     */
    private void getZhiFuBao(){
        getEdit();
        if (money.equals("")){
            ToastUtil.showToast(this,"请输入金额");
        }else {
            resetChecks();//修改微信提现状态为未选中
            iv_ck_zfb.setImageResource(R.drawable.img_zfb_g);
            getPopupwindows("请输入您的支付宝账号");


        }
    }

    /**
     * 请输入账号popupwindow
     */
    public void getPopupwindows(String txtPrompt){
        //加载布局
        View popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popu_enter_account, null);
        // Width is the full screen, and height is the screen minus the status bar, so that when
        // shown at y equal to the status bar height it fills the rest of the screen. For example,
        // a 1920 px screen with a 72 px status bar gives a 1848 px popup at y 72. The true flag
        // makes it focusable so edit_umber can take keyboard input.
        final PopupWindow pop =new PopupWindow(popView,
                mScreen.getWidth(),
                mScreen.getHeight()  - getStatusBarHeight(), true);
        //设置背景
        pop.setBackgroundDrawable(new BitmapDrawable());
        //设置提示语
        tv_prompt = (TextView)popView.findViewById(R.id.tv_prompt);
        // tv_prompt and edit_umber are reassigned every time a popup opens, so they always refer
        // to the views of the newest popup.
        tv_prompt.setText(txtPrompt);
        //输入账号
        edit_umber = (EditText)popView.findViewById(R.id.edit_umber);
        //清除输入文字按钮
        popView.findViewById(R.id.img_x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the text is cleared; the popup stays open and account is left as it was.
                edit_umber.setText("");
            }
        });
        //取消按钮
        popView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        //完成按钮
        popView.findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is stored only here. Cancel leaves any earlier account value as it
                // was.
                account = edit_umber.getText().toString().trim();
                pop.dismiss();
            }
        });

        // No gravity, so the x and y values are absolute: the popup's left edge is at 0 and its
        // top sits right under the status bar.
        pop.showAtLocation(popView, Gravity.NO_GRAVITY,0,getStatusBarHeight());
    }


    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name instead of measuring the
        // window.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the name is not found, so the method then returns 0 and
        // both popups take the full screen height from the top.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Starts the screen with no extras, so nothing is carried over from the caller.
     */
    public static void lunch(Activity act) {
        Intent intent = new Intent(act, Balance_Cash_Withdrawal.class);
        act.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_top_bar_left://返回按钮
                finish();
                break;
            case R.id.rl_zfb://支付宝提现
                getZhiFuBao();
                break;
            case R.id.rl_weixin://微信提现
                getWeiXin();
                break;
            case R.id.tv_confirm://确认提现按钮
                // The password popup opens no matter which channel, if any, is marked.
                getPopuEditPass();
                break;
        }
    }
    /**
     * 用户输入密码
     */
    private void getPopuEditPass(){
        //加载布局
        View popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_pwdeditttext, null);
        // Sized and placed the same way as the account popup in getPopupwindows, but no listeners
        // are attached to its views here.
        final PopupWindow pop =new PopupWindow(popView,
                mScreen.getWidth(),
                mScreen.getHeight() - getStatusBarHeight(), true);
        //设置背景
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(popView, Gravity.NO_GRAVITY,0,getStatusBarHeight());
    }

    /**
     * 设置两个按钮背景为未选中状态
     */
    private void resetChecks(){
        // Both rows go to the unchecked image; the channel handlers then mark the tapped one.
        iv_ck_zfb.setImageResource(R.drawable.img_yuanquan);
        iv_ck_wx.setImageResource(R.drawable.img_yuanquan);
    }

    //获取屏幕宽高类
    class Screen{
        private int width;
        private int height;

        public Screen(Activity context){
            DisplayMetrics metrics = new DisplayMetrics();
            //获取
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            this.width = metrics.widthPixels;
            this.height = metrics.heightPixels;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public String toString(){
            return "Screen{" +
                    "width="+width+
                    ", height="+height+
                    '}';
        }
    }
}
