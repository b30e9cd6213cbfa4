/*
 * Shows one of two variants of a shared layout, picked by the int "type" extra that launch puts in
 * the Intent. Type 1 shows the balance rows, with recharge and withdrawal entries. Type 2 shows
 * the payment-settings rows, whose two entries both open AuthenticationAct. Any other value,
 * including the -1 default when the extra is missing, matches neither case, so no header is set
 * and no row listeners are attached.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;

public class Balance_RechargeActivity extends BaseActivity implements View.OnClickListener{

    private int type;//1充值提现页面   2.支付设置页面
    private TextView tv_name_one,tv_name_two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balance_recharge);

        //名称控件
        tv_name_one = (TextView)findViewById(R.id.tv_name_one);
        tv_name_two = (TextView)findViewById(R.id.tv_name_two);

        // -1 is the fallback when no "type" extra is present; neither switch case handles it.
        type = getIntent().getIntExtra("type", -1);
        switch (type){
            case 1:
                initHeader(this, "返回", "余额", "", this);
                // lin_zf and the pair lin_ue and lin_cz are shown in opposite states, so each
                // variant shows only its own rows.
                findViewById(R.id.lin_zf).setVisibility(View.GONE);
                findViewById(R.id.lin_ue).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_cz).setVisibility(View.VISIBLE);
                // These listeners are attached only in the type 1 branch, so the recharge and
                // withdrawal rows respond only in that variant.
                findViewById(R.id.tv_top_bar_left).setOnClickListener(this);//返回按钮
                findViewById(R.id.rl_balance_recharge).setOnClickListener(this);//充值
                findViewById(R.id.rl_balance_cash_withdrawal).setOnClickListener(this);//提现
                //设置名称
                tv_name_one.setText("充值");
                tv_name_two.setText("提现");
                break;
            case 2:
                initHeader(this, "返回", "支付设置", "", this);
                findViewById(R.id.lin_zf).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_ue).setVisibility(View.GONE);
                findViewById(R.id.lin_cz).setVisibility(View.GONE);
                // Only the two authentication rows get listeners in the type 2 branch.
                getPayment_settings();
                break;
        }
    }

    private void getPayment_settings(){
        findViewById(R.id.rl_balance_recharge1).setOnClickListener(this);//认证渠道1
        findViewById(R.id.rl_balance_cash_withdrawal1).setOnClickListener(this);//认证渠道2
    }

    /**
     * type must be 1 or 2 for onCreate to set the screen up.
     */
    public static void launch(Context ctx, int type) {
        Intent intent = new Intent(ctx, Balance_RechargeActivity.class);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_top_bar_left:
                finish();
                break;
            case R.id.rl_balance_recharge://充值
                RechargeAct.launch(this);
                break;
            case R.id.rl_balance_cash_withdrawal://提现
                Balance_Cash_Withdrawal.lunch(this);
                break;
            case R.id.rl_balance_recharge1://认证渠道1
            // Both authentication rows fall through to the same launch of AuthenticationAct.
            case R.id.rl_balance_cash_withdrawal1://认证渠道2
                AuthenticationAct.lunch(this);
                break;
        }
    }
}
