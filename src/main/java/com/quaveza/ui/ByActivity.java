/*
 * Collects a car brand, a mileage and a time for the user's car, and once all three are present
 * opens Select_Service_ProviderAct. The brand comes back from SelectCarActivity through
 * onActivityResult as a serialized CarRetrieveBean, whose icon and name fill the brand row.
 * txt_time is handed to DateTimePickerDialog when the time row is tapped. getNext validates by
 * reading the visible texts, treats the prompt strings as not chosen, and shows a toast only for
 * the first missing value.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.constant.Iconstant;
import com.quaveza.util.DateTimePickerDialog;
import com.quaveza.util.Iutil;
import com.quaveza.util.StringUtil;
import com.quaveza.util.ToastUtil;

public class ByActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_xuanzhepinpai;
    private TextView txt_time;
    private CarRetrieveBean carBrand;
    private String strCar;
    private String strTime;
    private EditText edit_gl;
    private String strGL = null;
    private ImageView icon;
    private Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_by);
        super.onCreate(savedInstanceState);
        ImageView ivBgs = (ImageView) findViewById(R.id.iv_bg);
        Iutil.setBgs(this, R.drawable.by, ivBgs);
        getLvoeCar();
    }

    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, ByActivity.class);
        mContext.startActivity(intent);
    }

    public void getLvoeCar() {
        initHeader(this, "", "编辑爱车信息", "", this);
        findViewById(R.id.rel_pinpai).setOnClickListener(this);
        findViewById(R.id.rel_time).setOnClickListener(this);
        txt_xuanzhepinpai = (TextView) findViewById(R.id.txt_xuanzhepinpai);
        txt_time = (TextView) findViewById(R.id.txt_time);
        edit_gl = (EditText) findViewById(R.id.edit_gl);
        icon = (ImageView) findViewById(R.id.iv_icon);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    public void getNext() {
        strCar = txt_xuanzhepinpai.getText().toString();
        // Only the label text is checked, so the brand counts as chosen only after
        // onActivityResult has replaced the 请选择车辆品牌 prompt.
        if (StringUtil.isNullOrEmpty(strCar) || strCar.equals("请选择车辆品牌")) {
            ToastUtil.showToast(this, "请选择品牌");
        } else {
            // Trimming means a mileage of only spaces counts as missing; the value is not parsed
            // or range-checked here.
            strGL = edit_gl.getText().toString().trim();
            if (StringUtil.isNullOrEmpty(strGL)) {
                ToastUtil.showToast(this, "请输入公里数");
            } else {
                strTime = txt_time.getText().toString();
                // The checks are nested, so only the first missing field, in the order brand,
                // mileage, time, gets a toast.
                if (StringUtil.isNullOrEmpty(strTime) || strTime.equals("请选择")) {
                    ToastUtil.showToast(this, "请选择时间");
                } else {
                    // No extras are passed; the brand, mileage and time stay in this activity's
                    // fields.
                    Select_Service_ProviderAct.launch(this);
                }
            }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_bar_left:
                finish();
                break;
            case R.id.rel_pinpai:
                // onActivityResult matches on Iconstant.CODE_ACT_RESULT; the 1 is passed to
                // SelectCarActivity as given.
                SelectCarActivity.launch(this, Iconstant.CODE_ACT_RESULT, 1);
                break;
            case R.id.rel_time:
                DateTimePickerDialog picker = new DateTimePickerDialog(this);
                // txt_time is handed to the dialog; getNext reads its text afterwards, and 1 and 0
                // are passed as given.
                picker.dateTimePicKDialog(txt_time, 1, 0);
                break;
            case R.id.btn_next:
                getNext();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or with any result other than RESULT_OK, skip straight
        // to the super call.
        if (requestCode == Iconstant.CODE_ACT_RESULT && resultCode == RESULT_OK) {
            carBrand = (CarRetrieveBean) data.getSerializableExtra("car");
            Iutil.loadImgUrl(this, carBrand.getIcon(), icon);


            if (carBrand != null) {
                strCar = carBrand.getName();
                // Replacing the prompt with the brand name is what lets getNext's brand check
                // pass.
                txt_xuanzhepinpai.setText(strCar);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
