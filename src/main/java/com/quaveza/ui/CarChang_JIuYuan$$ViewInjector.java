/*
 * Wires the views of CarChang_JIuYuan: five ids are looked up, cast and stored in fields. Six ids,
 * those five plus tv_change_city, get listeners that all forward to the single Onclick, which
 * switches on the view id. inject must run after the layout is set, since findRequiredView fails
 * on a missing id.
 */
package com.quaveza.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaveza.R;

public class CarChang_JIuYuan$$ViewInjector {
  /**
   * The casts follow the field types, so the layout must give the two genghuan ids TextViews and
   * the other three ImageViews, or inject throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.quaveza.ui.CarChang_JIuYuan target, Object source) {
        View view;
    view = finder.findRequiredView(source, R.id.img_jinxiaoshang, "field 'mimg_jinxiaoshang' and method 'Onclick'");
    target.mimg_jinxiaoshang = (ImageView)view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_genghuan_carchang, "field 'mbtn_genghuan_carchang' and method 'Onclick'");
    target.mbtn_genghuan_carchang = (TextView)view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_ccjy_back, "field 'mtxt_ccjy_back' and method 'Onclick'");
    target.mtxt_ccjy_back = (ImageView)view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_carchang, "field 'mimg_carchang' and method 'Onclick'");
    target.mimg_carchang = (ImageView)view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_genghuan_jxs, "field 'mbtn_genghuan_jxs' and method 'Onclick'");
    target.mbtn_genghuan_jxs = (TextView)view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.Onclick(p0);
      }
    });
    // tv_change_city gets only a click listener and no field, which is why reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_change_city, "method 'Onclick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.Onclick(p0);
      }
    });
  }

  /**
   * Nulls the five view fields; the listeners already set on the views are left in place.
   */
  public static void reset(com.quaveza.ui.CarChang_JIuYuan target) {
    target.mimg_jinxiaoshang = null;
    target.mbtn_genghuan_carchang = null;
    target.mtxt_ccjy_back = null;
    target.mimg_carchang = null;
    target.mbtn_genghuan_jxs = null;
  }
}
