/*
 * Binds the views of MyGetCarInfo's layout to its fields and sends clicks on the unbind text and
 * the back image to its onclick method. The fields are filled in a fixed order from the source,
 * and then two of them get listeners. reset clears the same six fields, so it must come after
 * inject and only when the views are no longer needed.
 */
package com.quaveza.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaveza.R;

public class MyGetCarInfo$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final MyGetCarInfo target, Object source)
  {
    // The quoted text names the field and method for the error findRequiredView raises when the id
    // is not in the source, so a layout without txt_unbind stops inject here.
    target.mtxt_unbind = ((TextView)finder.findRequiredView(source, R.id.txt_unbind, "field 'mtxt_unbind' and method 'onclick'"));
    // Each listener holds the final target and calls its onclick with the tapped view, which then
    // switches on that view's id.
    target.mtxt_unbind.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        target.onclick(view);
      }
    });
    target.mtxinfo_name = ((TextView)finder.findRequiredView(source, R.id.txinfo_name, "field 'mtxinfo_name'"));
    target.mtxinfo_carvin = ((TextView)finder.findRequiredView(source, R.id.txinfo_carvin, "field 'mtxinfo_carvin'"));
    target.mcarinfo_back = ((ImageView)finder.findRequiredView(source, R.id.carinfo_back, "field 'mcarinfo_back' and method 'onclick'"));
    target.mcarinfo_back.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        target.onclick(view);
      }
    });
    target.mtxinfo_engin = ((TextView)finder.findRequiredView(source, R.id.txinfo_engin, "field 'mtxinfo_engin'"));
    target.mtxinfo_numberplates = ((TextView)finder.findRequiredView(source, R.id.txinfo_numberplates, "field 'mtxinfo_numberplates'"));
  }
  
  /**
   * Clears only the field references; the click listeners stay attached to the views themselves.
   */
  public static void reset(MyGetCarInfo target)
  {
    target.mtxt_unbind = null;
    target.mtxinfo_name = null;
    target.mtxinfo_carvin = null;
    target.mcarinfo_back = null;
    target.mtxinfo_engin = null;
    target.mtxinfo_numberplates = null;
  }
}
