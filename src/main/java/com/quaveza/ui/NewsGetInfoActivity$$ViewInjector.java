/*
 * Binds NewsGetInfoActivity's four view fields to views found by id in source. It also gives the
 * back image a click listener that forwards to the target's onclick. The description string passed
 * to findRequiredView names the field and method that each view serves.
 */
package com.quaveza.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaveza.R;

public class NewsGetInfoActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final NewsGetInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newinfo_beak, "field 'mnewinfo_beak' and method 'onclick'");
    target.mnewinfo_beak = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_newstime, "field 'mtxt_newstime'");
    target.mtxt_newstime = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_newscontent, "field 'mtxt_newscontent'");
    target.mtxt_newscontent = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_newsname, "field 'mtxt_newsname'");
    target.mtxt_newsname = (TextView) view;
  }

  /**
   * Nulls every bound field so the target no longer holds references to its views.
   */
  public static void reset(NewsGetInfoActivity target) {
    target.mnewinfo_beak = null;
    target.mtxt_newstime = null;
    target.mtxt_newscontent = null;
    target.mtxt_newsname = null;
  }
}
