/*
 * Binds the view with id list_service from the source to the target fragment's mlist_service field
 * as a ListView.
 */
package com.quaveza.button.fragment.lf.zixun;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quaveza.R;

public class Lifaninformation_ServiceItems_Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Lifaninformation_ServiceItems_Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_service, "field 'mlist_service'");
    target.mlist_service = (ListView) view;
  }

  /**
   * Clears the binding so the fragment no longer holds the ListView after its view is gone.
   */
  public static void reset(Lifaninformation_ServiceItems_Fragment target) {
    target.mlist_service = null;
  }
}
