/*
 * Shows the page at the URL passed under the "url" extra in a ProgressWebView; the header's back
 * button steps back through the page history and closes the screen only when there is no history
 * left.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.widget.ProgressWebView;

/**
 * 广告页面
 */
public class AdverActivity extends BaseActivity implements View.OnClickListener {

    private ProgressWebView pwv;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_adver);
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        findViewById(R.id.tv_top_bar_left).setOnClickListener(this);
        pwv = (ProgressWebView) findViewById(R.id.pw_adver);
        pwv.getWebView().loadUrl(url);

    }

    public static void launch(Context mContext, String url) {
        Intent intent = new Intent(mContext, AdverActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_bar_left:
                // Going back through the web history first means that if the ad has navigated
                // several pages, it takes that many taps before the screen closes.
                if (pwv.getWebView().canGoBack()) {
                    pwv.getWebView().goBack();
                } else
                    finish();
                break;

            default:
                break;
        }

    }
}
