/*
 * Binds the views of MyCarMessage: inject finds each required view by id in source, casts it into
 * the matching field of target, and hooks the back image and the bind text to target.onclick.
 * reset sets all six view fields back to null. inject must run before the activity reads any of
 * these fields.
 */
package com.quaveza.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaveza.R;

public class MyCarMessage$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyCarMessage target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_carvin, "field 'medit_carvin'");
    target.medit_carvin = (EditText) view;
    // This view is stored in a field and also gets a click listener. Both listeners in this method
    // call the one onclick method, which then tells them apart by view id.
    view = finder.findRequiredView(source, R.id.carmes_back, "field 'mcarmes_back' and method 'onclick'");
    target.mcarmes_back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_bind, "field 'mtxt_bind' and method 'onclick'");
    target.mtxt_bind = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_numberplates, "field 'medit_numberplates'");
    target.medit_numberplates = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_engin, "field 'medit_engin'");
    target.medit_engin = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'medit_name'");
    target.medit_name = (EditText) view;
  }

  /**
   * After reset, every view field of target is null until inject runs again, so any use in between
   * would fail.
   */
  public static void reset(MyCarMessage target) {
    target.medit_carvin = null;
    target.mcarmes_back = null;
    target.mtxt_bind = null;
    target.medit_numberplates = null;
    target.medit_engin = null;
    target.medit_name = null;
  }
}
