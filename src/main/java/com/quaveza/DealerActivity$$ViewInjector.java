/*
 * Binds DealerActivity's annotated view fields to views looked up by id in source, and routes
 * clicks on three of them to target.onclick. inject must run after the layout exists. reset nulls
 * the same eleven fields again.
 */
package com.quaveza;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DealerActivity$$ViewInjector {
  /**
   * Each required lookup fails if its id is missing, and the description string names the field,
   * and where present the method, for that error. Each view is cast to its field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final DealerActivity target, Object source) {
    View view;
    // The adviser text, the map button and the back image each get a listener that forwards the
    // clicked view to the single onclick, which dispatches on the view id.
    view = finder.findRequiredView(source, R.id.txt_adviser, "field 'mtxt_adviser' and method 'onclick'");
    target.mtxt_adviser = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    // Views bound only as fields get no listener.
    view = finder.findRequiredView(source, R.id.text_address, "field 'mtext_address'");
    target.mtext_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_ditu, "field 'mbtn_ditu' and method 'onclick'");
    target.mbtn_ditu = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rel_dealer_content, "field 'mrel_dealer_content'");
    target.mrel_dealer_content = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.txt_km, "field 'mtxt_km'");
    target.mtxt_km = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_dealerr_beak, "field 'mimg_dealerr_beak' and method 'onclick'");
    target.mimg_dealerr_beak = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_company_name, "field 'mtext_company_name'");
    target.mtext_company_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_sosnum, "field 'mtext_sosnum'");
    target.mtext_sosnum = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_servicenum, "field 'mtext_servicenum'");
    target.mtext_servicenum = (TextView) view;
    // The dealer ListView and the top-back bar are bound last. They carry no click forwarding
    // here.
    view = finder.findRequiredView(source, R.id.list_dealer, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.lin_top_back, "field 'mlin_top_back'");
    target.mlin_top_back = (RelativeLayout) view;
  }

  /**
   * Clears every bound reference so the activity no longer points at its views. Listeners set
   * earlier stay on the views themselves.
   */
  public static void reset(DealerActivity target) {
    target.mtxt_adviser = null;
    target.mtext_address = null;
    target.mbtn_ditu = null;
    target.mrel_dealer_content = null;
    target.mtxt_km = null;
    target.mimg_dealerr_beak = null;
    target.mtext_company_name = null;
    target.mtext_sosnum = null;
    target.mtext_servicenum = null;
    target.mListView = null;
    target.mlin_top_back = null;
  }
}
