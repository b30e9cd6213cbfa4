package com.quaveza.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A get-code button that counts itself down. The click listener given to it still runs first; once
 * a length is set, each tap then disables the button and shows the seconds left followed by the
 * "after" text, and at the end the "before" text again.
 */
public class TimeButton extends Button implements View.OnClickListener {

	private OnClickListener mOnClickListener;
	private String textBefore = "";
	private String textAfter = "";
	private long lenght;
	private CountDownTimer timer;

	public TimeButton(Context context) {
		super(context);
		super.setOnClickListener(this);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		return this;
	}

	public void setLenght(long lenght) {
		this.lenght = lenght;
	}

	@Override
	public void onClick(View v) {
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
		}
		if (lenght > 0) {
			start();
		}
	}

	private void start() {
		setEnabled(false);
		setText(lenght / 1000 + textAfter);
		timer = new CountDownTimer(lenght, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				setText(millisUntilFinished / 1000 + textAfter);
			}

			@Override
			public void onFinish() {
				setEnabled(true);
				setText(textBefore);
			}
		}.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDetachedFromWindow();
	}
}
