/*
 * Binds the back image and the list view of a Vehicletool_yhxcs screen from the given source, and
 * forwards taps on the back image to the target's Onclick; reset clears both fields again.
 */
package com.quaveza.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quaveza.R;

public class Vehicletool_yhxcs$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Vehicletool_yhxcs target, Object source) {
    View view;
    // The description string names the field and method, and it is used in the error raised when
    // the id is not found in the layout.
    view = finder.findRequiredView(source, R.id.txt_yhxcs_back, "field 'mtxt_yhxcs_back' and method 'Onclick'");
    target.mtxt_yhxcs_back = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.Onclick(p0);
        }
      });
    target.mlist_yhcs = (ListView) finder.findRequiredView(source, R.id.list_yhcs, "field 'mlist_yhcs'");
  }

  public static void reset(Vehicletool_yhxcs target) {
    target.mtxt_yhxcs_back = null;
    target.mlist_yhcs = null;
  }
}
