/*
 * Adds load-more to a SwipeRefreshLayout. The first layout finds a ListView child and listens to
 * its scrolling; reaching the end calls OnLoadListener once, and it is not called again until
 * setLoading(false) rearms it.
 */
package com.quaveza.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull to refresh, plus load-more when its list is scrolled to the last row.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
	private ListView listView;
	private OnLoadListener onLoadListener;
	private boolean loading;

	public RefreshLayout(Context context) {
		super(context);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The search repeats on each layout until a ListView is found; with several ListView
		// children, the last one wins.
		if (listView == null && getChildCount() > 0) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) instanceof ListView) {
					listView = (ListView) getChildAt(i);
					listView.setOnScrollListener(this);
				}
			}
		}
	}

	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
	}

	/**
	 * Callers must pass false when a load finishes, otherwise onScroll never asks for more.
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		// firstVisibleItem > 0 keeps a list that fits on screen from loading. Example: 20 rows,
		// first visible 12, 8 visible gives 12 + 8 >= 20, so a load starts.
		if (atEnd && firstVisibleItem > 0 && !loading && !isRefreshing() && onLoadListener != null) {
			// Set before the call so that scroll events during the load do not start a second one.
			loading = true;
			onLoadListener.onLoad();
		}
	}

	public interface OnLoadListener {
		void onLoad();
	}
}
