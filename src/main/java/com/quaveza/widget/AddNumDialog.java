package com.quaveza.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quaveza.Db.InumberDao;
import com.quaveza.R;
import com.quaveza.bean.Inumber;
import com.quaveza.ui.AddNumActivity;
import com.quaveza.util.ToastUtil;

/**
 * 添加号码：输入名称和号码，保存到本地并通知页面
 */
public class AddNumDialog extends Dialog implements View.OnClickListener {
	private EditText etName;
	private EditText etNum;
	private AddNumActivity.InumChangeListener listener;

	public AddNumDialog(Context context) {
		super(context, R.style.Dialog_loading);
		setContentView(R.layout.dialog_add_num);
		etName = (EditText) findViewById(R.id.et_name);
		etNum = (EditText) findViewById(R.id.et_num);
		findViewById(R.id.tv_confirm).setOnClickListener(this);
		findViewById(R.id.tv_cancle).setOnClickListener(this);
	}

	public void setDataChanged(AddNumActivity.InumChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm:
			String name = etName.getText().toString().trim();
			String num = etNum.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				ToastUtil.showToast(getContext(), "请输入名称");
				return;
			}
			if (TextUtils.isEmpty(num)) {
				ToastUtil.showToast(getContext(), "请输入号码");
				return;
			}
			Inumber inu = new Inumber();
			inu.setName(name);
			inu.setNum(num);
			new InumberDao().add(inu);
			etName.setText("");
			etNum.setText("");
			dismiss();
			if (listener != null) {
				listener.changed(inu);
			}
			break;
		case R.id.tv_cancle:
			dismiss();
			break;
		}
	}
}
