/*
 * Binds the six annotated view fields of ChangeCellActivity by looking up each id in source
 * through the Finder and casting the result. It also routes clicks on four of those views to the
 * activity's onClick. inject must run after the layout is set, because findRequiredView throws
 * when an id is absent. reset nulls every bound field, so the activity no longer holds the views.
 */
package com.quaveza.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quaveza.R;

public class ChangeCellActivity$$ViewInjector {
    /**
     * The description strings appear only in the error raised for a missing view. Each cast throws
     * ClassCastException if the layout's view type differs from the field's type.
     */
    public static void inject(ButterKnife.Finder finder, final com.quaveza.fragment.ChangeCellActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edtchange_verificationcode, "field 'medtchange_verificationcode'");
        target.medtchange_verificationcode = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.btn_changecell, "field 'mbtn_changecell' and method 'onClick'");
        target.mbtn_changecell = (android.widget.Button) view;
        // Every listener passes the clicked view straight through, so the target's onClick must
        // switch on the view id to tell the four buttons apart.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.img_change_back, "field 'mimg_change_back' and method 'onClick'");
        target.mimg_change_back = (android.widget.ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btn_undochange, "field 'mbtn_undochange' and method 'onClick'");
        target.mbtn_undochange = (android.widget.Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btnchange_verificationcode, "field 'mbtnchange_verificationcode' and method 'onClick'");
        // Cast to the app's TimeButton, so the layout must declare that custom class for this id.
        target.mbtnchange_verificationcode = (com.quaveza.util.TimeButton) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.edtchange_phonenum, "field 'medtchange_phonenum'");
        target.medtchange_phonenum = (android.widget.EditText) view;
    }

    /**
     * Clears exactly the six fields that inject sets; a field added to inject has to be cleared
     * here too.
     */
    public static void reset(com.quaveza.fragment.ChangeCellActivity target) {
        target.medtchange_verificationcode = null;
        target.mbtn_changecell = null;
        target.mimg_change_back = null;
        target.mbtn_undochange = null;
        target.mbtnchange_verificationcode = null;
        target.medtchange_phonenum = null;
    }
}
