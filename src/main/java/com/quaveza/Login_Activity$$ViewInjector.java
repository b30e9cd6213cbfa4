/*
 * Binds the views of Login_Activity's layout to its fields and sends their clicks to the activity.
 * inject looks up eight views by id through the finder and casts each one into the matching field.
 * It also attaches listeners to three of them: the login tab, the back image and the register tab.
 * Each listener passes the clicked view to target.onClick. reset sets the same eight fields back
 * to null.
 */
package com.quaveza;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class Login_Activity$$ViewInjector {
  /**
   * Each lookup carries a text naming the field and method it is for. Each cast assumes the view
   * with that id has the declared widget type.
   */
  public static void inject(ButterKnife.Finder finder, final Login_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_login_ctd, "field 'mlin_login_ctd' and method 'onClick'");
    target.mlin_login_ctd = (LinearLayout) view;
    // target is final so the anonymous listeners can capture it. All three listeners call the same
    // target.onClick, which tells the views apart by their id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_back, "field 'mlogin_back' and method 'onClick'");
    target.mlogin_back = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mimg_login_two = (ImageView) finder.findRequiredView(source, R.id.img_login_two, "field 'mimg_login_two'");
    view = finder.findRequiredView(source, R.id.img_login_one, "field 'mimg_login_one'");
    target.mimg_login_one = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lin_register_ctd, "field 'mlin_register_ctd' and method 'onClick'");
    target.mlin_register_ctd = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mtxt_login = (TextView) finder.findRequiredView(source, R.id.txt_login, "field 'mtxt_login'");
    view = finder.findRequiredView(source, R.id.txt_register, "field 'mtxt_register'");
    target.mtxt_register = (TextView) view;
    view = finder.findRequiredView(source, R.id.pageViewPager, "field 'mpageViewPager'");
    target.mpageViewPager = (ViewPager) view;
  }

  /**
   * Clears only the fields that inject set. The click listeners stay attached to the views.
   */
  public static void reset(Login_Activity target) {
    target.mlin_login_ctd = null;
    target.mlogin_back = null;
    target.mimg_login_two = null;
    target.mimg_login_one = null;
    target.mlin_register_ctd = null;
    target.mtxt_login = null;
    target.mtxt_register = null;
    target.mpageViewPager = null;
  }
}
