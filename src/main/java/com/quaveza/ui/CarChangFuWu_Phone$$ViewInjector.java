package com.quaveza.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quaveza.R;
import com.quaveza.widget.IndexableListView;

/**
 * Binds the list and back image by id, and the back image's click. findRequiredView fails when
 * an id is missing, so inject must run after setContentView.
 */
public class CarChangFuWu_Phone$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quaveza.ui.CarChangFuWu_Phone target, Object source) {
        View view;
    view = finder.findRequiredView(source, R.id.car_list_fuwu, "field 'car_list_fuwu'");
    target.car_list_fuwu = (IndexableListView)view;
    view = finder.findRequiredView(source, R.id.img_carchang_fuwu, "field 'mimg_carchang_fuwu' and method 'Onclick'");
    target.mimg_carchang_fuwu = (ImageView)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.Onclick(p0);
        }
      });
  }

  /**
   * Clears the fields only; the views themselves are untouched.
   */
  public static void reset(com.quaveza.ui.CarChangFuWu_Phone target) {
    target.car_list_fuwu = null;
    target.mimg_carchang_fuwu = null;
  }
}
