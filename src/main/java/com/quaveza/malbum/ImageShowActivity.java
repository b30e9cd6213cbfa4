/*
 * A full-screen pager over image paths or URLs, taken from the "paths" extra or else from the
 * comma-joined "imageUri" extra. The pager's adapter reads the shared paths list directly.
 * Removing an entry and calling notifyDataSetChanged therefore rebuilds the pages. Each delete
 * sets RESULT_OK with the remaining list, and removing the last picture closes the screen.
 */
package com.quaveza.malbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.util.Iutil;

import java.util.ArrayList;

/**
 * Shows pictures full screen, one a page, from the one tapped. Given a list that may be edited,
 * "删除" takes the shown picture out and the list left is handed back as "paths".
 */
public class ImageShowActivity extends BaseActivity implements View.OnClickListener {
	private ArrayList<String> paths;
	private boolean canDelete;
	private ViewPager pager;

	/**
	 * Starts the viewer for a result, so the caller can read back the list left after deletes.
	 */
	public static void launch(int code, Activity act, ArrayList<String> paths, int index, boolean canDelete,
			boolean local) {
		act.startActivityForResult(intent(act, paths, index, canDelete), code);
	}

	public static void launch(Fragment fg, int code, Activity act, ArrayList<String> paths, int index,
			boolean canDelete, boolean local) {
		fg.startActivityForResult(intent(act, paths, index, canDelete), code);
	}

	private static Intent intent(Activity act, ArrayList<String> paths, int index, boolean canDelete) {
		Intent intent = new Intent(act, ImageShowActivity.class);
		intent.putStringArrayListExtra("paths", paths);
		intent.putExtra("index", index);
		intent.putExtra("canDelete", canDelete);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_image_show);
		super.onCreate(savedInstanceState);
		paths = getIntent().getStringArrayListExtra("paths");
		if (paths == null) {
			// opened with "imageUri": the pictures comma-joined
			paths = new ArrayList<String>();
			String uris = getIntent().getStringExtra("imageUri");
			if (!TextUtils.isEmpty(uris)) {
				// An empty or missing imageUri leaves an empty list; a value such as "a,b" gives
				// two pages.
				for (String uri : uris.split(",")) {
					paths.add(uri);
				}
			}
		}
		canDelete = getIntent().getBooleanExtra("canDelete", false);
		// The right header button reads 删除 only when deleting is allowed; otherwise it is blank.
		initHeader(this, "返回", "", canDelete ? "删除" : "", this);
		pager = (ViewPager) findViewById(R.id.vp_images);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager drop and rebuild every page on
				// notifyDataSetChanged. This is needed after a remove shifts the positions of
				// later pictures.
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is a fresh ImageView added to the container and removed again in
				// destroyItem. isViewFromObject matches it by identity.
				ImageView iv = new ImageView(ImageShowActivity.this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				Iutil.loadImgUrl(ImageShowActivity.this, paths.get(position), iv);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("index", 0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_top_bar_right:
			// The size check keeps remove from running on an empty list.
			if (canDelete && paths.size() > 0) {
				paths.remove(pager.getCurrentItem());
				pager.getAdapter().notifyDataSetChanged();
				// The result is refreshed on every delete, so leaving through the back button
				// afterwards still hands back the shortened list.
				setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
				if (paths.isEmpty()) {
					// With no pictures left there is nothing to page through, so the screen
					// closes.
					finish();
				}
			}
			break;
		}
	}
}
