/*
 * Stacks a horizontal progress bar above a JavaScript-enabled WebView and drives the bar from the
 * page's load progress. Callers load pages through getWebView.
 */
package com.quaveza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A WebView under a thin progress bar that shows while a page loads.
 */
public class ProgressWebView extends LinearLayout {
	private final WebView webView;
	private final ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		// The bar is 6 pixels high, since LayoutParams sizes are in pixels.
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this view instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// Progress runs from 0 to 100, so the bar hides once a page reports 100 and shows
				// again when the next load reports less.
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}
		});
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public WebView getWebView() {
		return webView;
	}
}
