/*
 * Binds ResetPasswordActivity's six view fields from its layout and routes clicks on the reset
 * button, the code button and the back image to target.OnClick. The reset method nulls the same
 * six fields again.
 */
package com.quaveza.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaveza.R;

// Generated code from Butter Knife. Do not modify!
public class ResetPasswordActivity$$ViewInjector {
  /**
   * Each id is looked up with findRequiredView and cast to the type of the matching field; the
   * quoted text names the field and method, which Butter Knife uses in its error when a required
   * view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final ResetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editreset_newpasswords, "field 'meditreset_newpasswords'");
    target.meditreset_newpasswords = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_resetphonenum, "field 'medit_resetphonenum'");
    target.medit_resetphonenum = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_Reset, "field 'mbtn_Reset' and method 'OnClick'");
    target.mbtn_Reset = (Button) view;
    // Each of the three clickable views gets its own listener, and all of them call OnClick, which
    // tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnreset_verificationcode, "field 'mbtnreset_verificationcode' and method 'OnClick'");
    // This view is cast to TextView to match the declared field type.
    target.mbtnreset_verificationcode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_rest_back, "field 'mimg_rest_back' and method 'OnClick'");
    target.mimg_rest_back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.editreset_verificationcode, "field 'meditreset_verificationcode'");
    target.meditreset_verificationcode = (EditText) view;
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  public static void reset(ResetPasswordActivity target) {
    target.meditreset_newpasswords = null;
    target.medit_resetphonenum = null;
    target.mbtn_Reset = null;
    target.mbtnreset_verificationcode = null;
    target.mimg_rest_back = null;
    target.meditreset_verificationcode = null;
  }
}
