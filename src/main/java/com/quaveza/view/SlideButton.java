package com.quaveza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a knob at the left (off) or right (on). As a click
 * listener it flips the switch that was clicked (itself, or another SlideButton that has it as its
 * listener) and reports the new state to its own change listener.
 */
public class SlideButton extends View implements View.OnClickListener {

	public interface OnChangeListener {
		void onChange(SlideButton sb, boolean state);
	}

	private boolean state;
	private OnChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SlideButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		SlideButton sb = v instanceof SlideButton ? (SlideButton) v : this;
		sb.state = !sb.state;
		sb.invalidate();
		if (listener != null) {
			listener.onChange(sb, sb.state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec),
				resolveSize((int) (28 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		rect.set(0, 0, w, h);
		paint.setColor(state ? 0xFF1E88E5 : 0xFFBBBBBB);
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(0xFFFFFFFF);
		float r = h / 2 - 3;
		canvas.drawCircle(state ? w - h / 2 : h / 2, h / 2, r, paint);
	}
}
