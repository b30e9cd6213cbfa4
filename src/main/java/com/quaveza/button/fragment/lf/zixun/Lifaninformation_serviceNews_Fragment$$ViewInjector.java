/*
 * Binds the view with id list_journalism from the source to the target fragment's mListView field,
 * and reset sets that field back to null.
 */
package com.quaveza.button.fragment.lf.zixun;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quaveza.R;

public class Lifaninformation_serviceNews_Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Lifaninformation_serviceNews_Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_journalism, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(Lifaninformation_serviceNews_Fragment target) {
    target.mListView = null;
  }
}
