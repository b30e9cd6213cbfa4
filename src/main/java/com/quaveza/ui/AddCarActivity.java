/*
 * Lets the user add a car or edit an existing one, posts it to the server, and returns RESULT_OK
 * to the caller on success. onCreate picks the mode: with type 1 and a passed car, it fetches
 * Car.GetInfo to fill the form and labels the button for saving; otherwise it stays in add mode.
 * Brand, department and model come from a separate picker whose result lands in carBrand, carcs
 * and carcs2, while the plate province comes from a popup list. doAdd validates the form and,
 * going by the button label, calls either addCar (Car.Bind) or modify (Car.Edit), and both send
 * the same fields.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.bean.CarRetrieveBean;
import com.quaveza.constant.Iconstant;
import com.quaveza.util.Iutil;
import com.quaveza.util.JsonUtils;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.util.ToastUtil;
import com.quaveza.widget.SelectCarNumPop;

import org.json.JSONObject;

/**
 * 添加车辆
 */
public class AddCarActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView icon;
    private EditText etCarCode;
    private TextView tvCarName;
    private EditText etWorkNum;
    private EditText etName;
    private EditText etNum;
    /**
     * The car passed in for editing; the Car.GetInfo parser overwrites its fields with the server
     * values, and modify takes car_id from it.
     */
    private CarRetrieveBean mCar;
    /**
     * Edit mode needs this to be 1 and mCar to be non-null; launching without extras leaves it at
     * 0.
     */
    private int type;
    private TextView tvPro;
    /**
     * Brand choice from the picker; its name is sent as brand, and when it is null the displayed
     * car name text is sent instead.
     */
    private CarRetrieveBean carBrand;
    /**
     * Second picker level, sent as department, or as an empty string when null.
     */
    private CarRetrieveBean carcs;
    /**
     * Third picker level, sent as model, or as an empty string when null.
     */
    private CarRetrieveBean carcs2;
    private TextView tvAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcar);
        mCar = (CarRetrieveBean) getIntent().getSerializableExtra("car");
        type = getIntent().getIntExtra("type", 0);
        icon = (ImageView) findViewById(R.id.iv_icon);
        etCarCode = (EditText) findViewById(R.id.et_car_code);
        tvPro = (TextView) findViewById(R.id.tv_pro);
        tvPro.setOnClickListener(this);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        etWorkNum = (EditText) findViewById(R.id.et_work_num);
        etName = (EditText) findViewById(R.id.et_name);
        etNum = (EditText) findViewById(R.id.et_num);
        findViewById(R.id.ll_choose_car).setOnClickListener(this);
        // Both conditions are needed. With type 1 but no car, the screen falls into add mode, and
        // because doAdd branches on the button text, that submit goes to Car.Bind.
        if (type == 1 && mCar != null) {
            getCar(mCar.getId());
            initHeader(this, "", "编辑", "", this);
            tvAdd.setText("保存");

        } else {
            tvAdd.setText("添加车辆");
            initHeader(this, "", "添加车辆", "", this);
        }
    }

    /**
     * 获得车的详细信息
     *
     * @param carId
     */
    private void getCar(String carId) {

        IParams p = new IParams();
        p.put("car_id", carId);

        // onResult displays mCar, and the parseJson override below fills mCar from the response
        // keys, such as owner_name for the owner and logo for the icon.
        OkhttpUtil.exexute("Car.GetInfo", p, new BaseParse(
                new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {

                        tvPro.setText(mCar.getPlate_number_prefix());
                        etCarCode.setText(mCar.getVin());
                        tvCarName.setText(mCar.getBrand() + mCar.getDepartment()
                                + mCar.getModel());
                        etWorkNum.setText(mCar.getEngine_number());
                        etName.setText(mCar.getOwner());
                        etNum.setText(mCar.getPlate_number());
                        Iutil.loadImgUrl(AddCarActivity.this, mCar.getIcon(),
                                icon);

                        // Seeding the three selection beans with the stored names keeps brand,
                        // department and model when the user saves without reopening the picker.
                        // Without them, brand would be sent as the joined display text and the
                        // other two as empty strings.
                        if (carBrand == null)
                            carBrand = new CarRetrieveBean();
                        carBrand.setName(mCar.getBrand());
                        if (carcs == null)
                            carcs = new CarRetrieveBean();
                        carcs.setName(mCar.getDepartment());
                        if (carcs2 == null)
                            carcs2 = new CarRetrieveBean();
                        carcs2.setName(mCar.getModel());
                    }
                }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                JSONObject obj = Iutil.parseBase(rs, data);
                mCar.setId(JsonUtils.getJsonString(obj, "id"));
                mCar.setVin(JsonUtils.getJsonString(obj, "vin"));
                mCar.setOwner(JsonUtils.getJsonString(obj, "owner_name"));

                mCar.setPlate_number(JsonUtils.getJsonString(obj, "plate_number"));

                mCar.setEngine_number(JsonUtils.getJsonString(obj, "engine_number"));

                mCar.setPlate_number_prefix(JsonUtils.getJsonString(obj, "plate_number_prefix"));

                mCar.setBrand(JsonUtils.getJsonString(obj, "brand"));

                mCar.setDepartment(JsonUtils.getJsonString(obj, "department"));
                mCar.setModel(JsonUtils.getJsonString(obj, "model"));
                mCar.setIcon(JsonUtils.getJsonString(obj, "logo"));
                // mCar is filled first, and then the response goes on to the base parser as usual.
                return super.parseJson(rs, data);
            }
        });
    }

    /**
     * Opens the form in add mode, because without a type extra, type reads as 0.
     */
    public static void launch(Activity act, int requestCode) {
        Intent intent = new Intent(act, AddCarActivity.class);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Pass type 1 and a car to edit it; the caller receives RESULT_OK in its onActivityResult
     * after a successful save.
     */
    public static void launch(Activity act, int requestCode, int type,
                              CarRetrieveBean car) {
        Intent intent = new Intent(act, AddCarActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("car", car);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_bar_left:
                finish();
                break;
            case R.id.tv_add:
                doAdd();
                break;
            case R.id.ll_choose_car:
                // The picker's result comes back to onActivityResult under
                // Iconstant.CODE_ACT_RESULT, which is the request code checked there.
                SelectCarActivity.launch(this, Iconstant.CODE_ACT_RESULT, 1);
                break;
            case R.id.tv_pro:
                // The popup gets this activity as its item listener, so tapping a province lands
                // in onItemClick.
                SelectCarNumPop pop = new SelectCarNumPop(this, this);
                pop.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            default:
                break;
        }
    }

    /**
     * 添加车辆
     */
    private void doAdd() {
        // Fields are checked in form order, and the first empty one shows a toast and stops, so no
        // request is sent until all six checks pass.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入车主姓名");
            return;
        }
        String num = etNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtil.showToast(this, "请输入车牌号");
            return;
        }
        String carCode = etCarCode.getText().toString().trim();
        // The VIN must be exactly 17 characters after trimming; a 16- or 18-character entry is
        // rejected just like an empty one.
        if (TextUtils.isEmpty(carCode) || carCode.length() != 17) {
            ToastUtil.showToast(this, "请输入正确的车辆识别码");
            return;
        }
        String workNum = etWorkNum.getText().toString().trim();
        if (TextUtils.isEmpty(workNum)) {
            ToastUtil.showToast(this, "请输入发动机号");
            return;
        }
        // Only checked for being non-empty. The brand actually sent comes from carBrand when a
        // selection exists.
        String carName = tvCarName.getText().toString().trim();
        if (TextUtils.isEmpty(carName)) {
            ToastUtil.showToast(this, "请选择汽车品牌");
            return;
        }
        String pro = tvPro.getText().toString().trim();
        if (TextUtils.isEmpty(pro)) {
            ToastUtil.showToast(this, "请选择车牌省份");
            return;
        }
        // The mode is read from the button label set in onCreate rather than from type, so
        // changing that label text changes which request is sent.
        if ("保存".equals(tvAdd.getText().toString().trim())) {
            modify(carCode, name, pro, num, workNum, carName);
        } else {
            addCar(carCode, name, pro, num, workNum, carName);
        }
    }

    /**
     * 添加车辆
     *
     * @param vin
     * @param name
     * @param pro
     * @param num
     * @param workNum
     * @param carName
     */
    private void addCar(String vin, String name, String pro, String num,
                        String workNum, String carName) {
        // carName is used only as the brand fallback; department and model always come from the
        // picker beans.
        IParams p = new IParams();
        p.put("vin", vin);
        p.put("owner_name", name);
        p.put("plate_number", num);
        p.put("engine_number", workNum);
        p.put("brand", carBrand != null ? carBrand.getName() : carName);
        p.put("department", carcs != null ? carcs.getName() : "");
        p.put("model", carcs2 != null ? carcs2.getName() : "");
        p.put("plate_number_prefix", pro);
        mShowDialog();
        OkhttpUtil.exexute("Car.Bind", p, new BaseParse(
                new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {
                        mDismissDialog();
                        // Both ret and code must match the OK constants. On any other result the
                        // dialog is already dismissed and the form stays open for another try.
                        if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // The returned JSON object is not needed here, unlike in getCar.
                Iutil.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        });
    }

    /**
     * 修改车辆
     *
     * @param vin
     * @param name
     * @param pro
     * @param num
     * @param workNum
     * @param carName
     */
    private void modify(String vin, String name, String pro, String num,
                        String workNum, String carName) {
        IParams p = new IParams();
        p.put("vin", vin);
        p.put("owner_name", name);
        // The empty-string fallback is not reached in practice: this method runs only when
        // onCreate set the save label, and it does that only when mCar is non-null.
        p.put("car_id", mCar != null ? mCar.getId() : "");
        p.put("plate_number", num);
        p.put("engine_number", workNum);
        p.put("brand", carBrand != null ? carBrand.getName() : carName);
        p.put("department", carcs != null ? carcs.getName() : "");
        p.put("model", carcs2 != null ? carcs2.getName() : "");
        p.put("plate_number_prefix", pro);
        mShowDialog();
        // Same success rule as addCar: RESULT_OK and finish only when both ret and code are OK.
        OkhttpUtil.exexute("Car.Edit", p, new BaseParse(
                new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {
                        mDismissDialog();
                        if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                Iutil.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes Iconstant.PLATE_PROVINCES directly, so the popup's list must be in the same order as
        // that array.
        String pro = Iconstant.PLATE_PROVINCES[pos];
        tvPro.setText(pro);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker result must carry a "car" extra, because carBrand is dereferenced for the icon
        // before any null check.
        if (requestCode == Iconstant.CODE_ACT_RESULT && resultCode == RESULT_OK) {
            carBrand = (CarRetrieveBean) data.getSerializableExtra("car");
            carcs = (CarRetrieveBean) data.getSerializableExtra("carcs");
            carcs2 = (CarRetrieveBean) data.getSerializableExtra("carcs2");
            Iutil.loadImgUrl(this, carBrand.getIcon(), icon);
            // The name is built from whichever levels came back: brand A, series B and model C
            // give "ABC"; A and B give "AB"; A alone, or A with only the third level, gives "A".
            if (carcs != null && carBrand != null && carcs2 != null)
                tvCarName.setText(carBrand.getName() + carcs.getName()
                        + carcs2.getName());
            else if (carcs != null && carBrand != null)
                tvCarName.setText(carBrand.getName() + carcs.getName());
            else if (carBrand != null)
                tvCarName.setText(carBrand.getName());
        }
        // Forwarded for every request code, including codes this activity does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
