/*
 * Looks up three views of MyInsurance's layout by id, stores them in its package-private fields
 * and forwards clicks on the back image to MyInsurance.onClick; ButterKnife.inject in onCreate
 * runs it.
 */
package com.quaveza.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaveza.R;

public class MyInsurance$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quaveza.ui.MyInsurance target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_titety1, "field 'mtx_titety'");
    target.mtx_titety = (TextView) view;
    view = finder.findRequiredView(source, R.id.call_back1, "field 'mweibao_back' and method 'onClick'");
    target.mweibao_back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.list_tonghua1, "field 'mlist_tonghua'");
    target.mlist_tonghua = (ListView) view;
  }

  /**
   * Nulls the three references set by inject; the click listener already placed on the back view
   * stays attached to that view.
   */
  public static void reset(com.quaveza.ui.MyInsurance target) {
    target.mtx_titety = null;
    target.mweibao_back = null;
    target.mlist_tonghua = null;
  }
}
