package com.quaveza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaveza.R;

/**
 * Five stars, the first n of them lit.
 */
public class RatingBar extends LinearLayout {
	private ImageView[] stars = new ImageView[5];

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new ImageView(context);
			addView(stars[i]);
		}
		setStar(0);
	}

	public void setStar(int star) {
		for (int i = 0; i < stars.length; i++) {
			stars[i].setImageResource(i < star ? R.drawable.star_collectw2 : R.drawable.star_collect);
		}
	}
}
