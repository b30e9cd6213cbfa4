/*
 * inject looks up the back image view by id in source, failing if it is absent, stores it in the
 * target's field and forwards its clicks to target.Onclick; reset sets that field back to null.
 */
package com.quaveza.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quaveza.R;

public class Vehicletool_sbzc$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final Vehicletool_sbzc target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.img_sbzc_back, "field 'mimg_sbzc_back' and method 'Onclick'");
    target.mimg_sbzc_back = ((ImageView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.Onclick(clicked);
      }
    });
  }
  
  public static void reset(Vehicletool_sbzc target)
  {
    target.mimg_sbzc_back = null;
  }
}
