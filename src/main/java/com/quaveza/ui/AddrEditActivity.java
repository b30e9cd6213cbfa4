/*
 * Creates or edits a delivery address and reports RESULT_OK to the caller once the server accepts
 * it. Passing an Addr under the "id" extra switches to edit mode and prefills the form, including
 * the province, city and district fields; without it, the form starts empty. Tapping the area view
 * opens a location picker that also writes those three fields, and doSubmit validates the form
 * before calling addAddr (Delivery.AddAddress) or doUpdate (Delivery.EditAddress). On success,
 * both show a confirmation view and close the screen one second later.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.Addr;
import com.quaveza.constant.Iconstant;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.util.ToastUtil;
import com.quaveza.view.LocationSelectorDialogBuilder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 编辑收货地址
 */
public class AddrEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvErea;
    /**
     * Non-null means edit mode, and its id is sent as delivery_id.
     */
    private Addr addr;
    private EditText etName;
    private EditText etNum;
    private EditText etAddr;
    /**
     * province, city and erea come from the passed address or the location picker.
     */
    private String province;
    private String city;
    private String erea;
    private TextView tvConfrim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_add_edit);
        super.onCreate(savedInstanceState);
        initHeader(this, "返回", "编辑地址", "完成", this);
        addr = (Addr) getIntent().getSerializableExtra("id");
        tvErea = (TextView) findViewById(R.id.et_erar);
        tvErea.setOnClickListener(this);
        tvConfrim = (TextView) findViewById(R.id.tv_confirm);
        tvConfrim.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.et_name);
        etNum = (EditText) findViewById(R.id.et_num);
        etAddr = (EditText) findViewById(R.id.et_addr);
        if (addr != null) {
            etName.setText(addr.getName());
            etNum.setText(addr.getNum());
            etAddr.setText(addr.getStreet());
            // The prefilled area text joins province and city without the district, while erea
            // still holds the district for the request.
            tvErea.setText(addr.getProvice() + addr.getCity());
            province = addr.getProvice();
            city = addr.getCity();
            erea = addr.getDist();
        }
    }

    /**
     * Pass null to add a new address; the extra key is "id" even though it carries the whole Addr.
     */
    public static void launch(Activity context, Addr addr, int code) {
        Intent intent = new Intent(context, AddrEditActivity.class);
        intent.putExtra("id", addr);
        context.startActivityForResult(intent, code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_bar_left:
                finish();
                break;
            case R.id.et_erar:
                chooseCity();
                break;
            case R.id.tv_top_bar_right:
                doSubmit();
                break;
            default:
                break;
        }
    }

    private void doSubmit() {
        // These locals erea and addr shadow the fields of the same name, which is why addAddr and
        // doUpdate write this.erea and this.addr where they mean the fields.
        String name = etName.getText().toString().trim();
        String num = etNum.getText().toString().trim();
        String erea = tvErea.getText().toString().trim();
        String addr = etAddr.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入收货人名字");
            return;
        }
        if (TextUtils.isEmpty(num)) {
            ToastUtil.showToast(this, "请输入电话号码");
            return;
        }
        // The area text is only checked for being non-empty. The request sends the province, city
        // and erea fields, so those must have been set by the passed address or by the picker.
        if (TextUtils.isEmpty(erea)) {
            ToastUtil.showToast(this, "请选择地区");
            return;
        }
        if (TextUtils.isEmpty(addr)) {
            ToastUtil.showToast(this, "请输入收货地址");
            return;
        }
        if (this.addr == null)
            addAddr(name, num, erea, addr);
        else
            doUpdate(name, num, erea, addr);
    }

    /**
     * @param name
     * @param num
     * @param erea
     * @param addr
     */
    private void addAddr(String name, String num, String erea, String addr) {
        mShowDialog();
        IParams p = new IParams();
        p.put("name", name);
        p.put("telephone", num);
        // Province, city and district come from the fields, not from the area text passed in as
        // erea.
        p.put("province", province);
        p.put("city", city);
        p.put("district", this.erea);
        p.put("street", addr);
        OkhttpUtil.exexute("Delivery.AddAddress", p, new BaseParse(
                new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {
                        mDismissDialog();
                        if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
                            tvConfrim.setVisibility(View.VISIBLE);
                            // The confirmation view stays visible for 1000 ms before the result is
                            // set and the screen closes.
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, 1000);
                        }
                    }
                }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // Any exception from parseBase is swallowed, so super.parseJson still runs.
                try {
                    Iutil.parseBase(rs, data);
                } catch (Exception e) {
                }
                return super.parseJson(rs, data);
            }
        });
    }

    /**
     * @param name
     * @param num
     * @param erea
     * @param addr
     */
    private void doUpdate(String name, String num, String erea, String addr) {
        mShowDialog();
        IParams p = new IParams();
        p.put("name", name);
        p.put("telephone", num);
        p.put("province", province);
        p.put("city", city);
        p.put("district", this.erea);
        p.put("street", addr);
        // delivery_id ties the edit to the address passed in at launch; doSubmit calls this only
        // when that address is non-null.
        p.put("delivery_id", this.addr.getId());
        OkhttpUtil.exexute("Delivery.EditAddress", p, new BaseParse(
                new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {
                        mDismissDialog();
                        if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
                            tvConfrim.setVisibility(View.VISIBLE);
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, 1000);
                        }
                    }
                }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                try {
                    Iutil.parseBase(rs, data);
                } catch (Exception e) {
                }
                return super.parseJson(rs, data);
            }
        });
    }

    /**
     * 选择地理位置
     */
    private void chooseCity() {
        // Each saved choice overwrites all three fields and shows them, separated by spaces, in
        // the area view.
        LocationSelectorDialogBuilder locationDialog = LocationSelectorDialogBuilder
                .getInstance(this);
        locationDialog
                .setOnSaveLocationLister(new LocationSelectorDialogBuilder.OnSaveLocationLister() {

                    @Override
                    public void onSaveLocation(String province, String city,
                                               String erea) {
                        AddrEditActivity.this.province = province;
                        AddrEditActivity.this.city = city;
                        AddrEditActivity.this.erea = erea;
                        tvErea.setText(province + " " + city + "  " + erea);
                    }
                });
        locationDialog.show();
    }
}
