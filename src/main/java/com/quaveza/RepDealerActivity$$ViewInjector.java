/*
 * Binds the views of RepDealerActivity's layout into its fields, routes clicks on the keep button
 * and the back image to its onclick method, and clears those fields again in reset. inject must
 * run after the activity has set its layout, because every lookup here is required.
 */
package com.quaveza;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RepDealerActivity$$ViewInjector {
  /**
   * source is the object the finder searches. RepDealerActivity passes itself through
   * ButterKnife.inject(this). Each cast assumes the widget at that id has the matching type.
   */
  public static void inject(ButterKnife.Finder finder, final RepDealerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_repdealer, "field 'mlist_repdealer'");
    target.mlist_repdealer = (ListView) view;
    view = finder.findRequiredView(source, R.id.text_repdeal_name, "field 'mtext_repdeal_name'");
    target.mtext_repdeal_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_repsosnum, "field 'mtext_repsosnum'");
    target.mtext_repsosnum = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_repservicenum, "field 'mtext_repservicenum'");
    target.mtext_repservicenum = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_repdeal_address, "field 'mtext_repdeal_address'");
    target.mtext_repdeal_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_repkeep, "field 'mbtn_repkeep' and method 'onclick'");
    target.mbtn_repkeep = (Button) view;
    // The keep button and the back image both forward to the same onclick, which tells them apart
    // by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_repdealerr_beak, "field 'mimg_repdealerr_beak' and method 'onclick'");
    target.mimg_repdealerr_beak = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay on the views.
   */
  public static void reset(RepDealerActivity target) {
    target.mlist_repdealer = null;
    target.mtext_repdeal_name = null;
    target.mtext_repsosnum = null;
    target.mtext_repservicenum = null;
    target.mtext_repdeal_address = null;
    target.mbtn_repkeep = null;
    target.mimg_repdealerr_beak = null;
  }
}
