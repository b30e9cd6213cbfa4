package com.quaveza.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A "−  n  +" stepper for a quantity of at least 1. Each change is reported to the listener.
 */
public class NumOptionView extends LinearLayout implements View.OnClickListener {
	private TextView tvMinus, tvPlus;
	private EditText etNum;
	private int num = 1;
	private ChangeNumListener listener;

	public interface ChangeNumListener {
		void onChangeNumListener(int viewId, int num);
	}

	public NumOptionView(Context context) {
		this(context, null);
	}

	public NumOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		tvMinus = button(context, "−");
		etNum = new EditText(context);
		etNum.setInputType(InputType.TYPE_CLASS_NUMBER);
		etNum.setGravity(Gravity.CENTER);
		etNum.setText(String.valueOf(num));
		addView(tvMinus);
		addView(etNum, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tvPlus = button(context, "+");
		addView(tvPlus);
	}

	private TextView button(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(24, 8, 24, 8);
		tv.setOnClickListener(this);
		return tv;
	}

	/** Whether the number may be typed in as well. */
	public void setEditFoce(boolean edit) {
		etNum.setFocusable(edit);
		etNum.setFocusableInTouchMode(edit);
	}

	public void setShowNum(int num) {
		this.num = num;
		etNum.setText(String.valueOf(num));
	}

	public void setChangeNumListener(ChangeNumListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == tvPlus) {
			num++;
		} else if (num > 1) {
			num--;
		} else {
			return;
		}
		etNum.setText(String.valueOf(num));
		if (listener != null) {
			listener.onChangeNumListener(getId(), num);
		}
	}
}
