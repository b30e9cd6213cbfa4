/*
 * A grid picker over the device's MediaStore images. onCreate reads the preselected paths and the
 * limit max from the intent, loads every existing image path newest first into images, and binds
 * PictureAdapter. onItemClick toggles entries in paths, and the adapter redraws the check marks
 * from that shared list. The right header button returns paths; the left one closes without
 * setting a result.
 */
package com.quaveza.malbum;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to max images that the device holds (newest first). The images passed in start
 * selected; "完成" returns the selection as the ArrayList<String> extra "paths" with RESULT_OK.
 */
public class ChangePictureActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Every image path shown in the grid, in query order; filled once in onCreate.
	 */
	private final List<String> images = new ArrayList<String>();
	/**
	 * The current selection. It starts as the caller's list and is what goes back in the result.
	 */
	private ArrayList<String> paths;
	/**
	 * The selection limit; 1 turns taps into single-choice replacement.
	 */
	private int max;
	private PictureAdapter adapter;

	public static void launch(Activity act, int code, ArrayList<String> paths, int max) {
		act.startActivityForResult(intent(act, paths, max), code);
	}

	public static void launch(Fragment fg, Activity act, int code, ArrayList<String> paths, int max) {
		fg.startActivityForResult(intent(act, paths, max), code);
	}

	/**
	 * Both launch overloads build the intent here, so the extra keys always match what onCreate
	 * reads.
	 */
	private static Intent intent(Activity act, ArrayList<String> paths, int max) {
		Intent intent = new Intent(act, ChangePictureActivity.class);
		intent.putStringArrayListExtra("paths", paths);
		intent.putExtra("max", max);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_picture);
		initHeader(this, "", getString(R.string.pf_picture_title), getString(R.string.pf_picture_done), this);
		paths = getIntent().getStringArrayListExtra("paths");
		if (paths == null) {
			paths = new ArrayList<String>();
		}
		// A missing extra gives max 1, the single-choice mode.
		max = getIntent().getIntExtra("max", 1);
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				String path = c.getString(0);
				// Rows whose file is gone from disk are skipped, so the grid holds only readable
				// files.
				if (path != null && new File(path).exists()) {
					images.add(path);
				}
			}
			c.close();
		}
		GridView grid = (GridView) findViewById(R.id.gv_pictures);
		grid.setEmptyView(findViewById(R.id.tv_none));
		adapter = new PictureAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = images.get(position);
		// A tap on a picture that is already selected always deselects it, even when the limit has
		// been reached.
		if (paths.contains(path)) {
			paths.remove(path);
		} else if (max == 1) {
			// In single choice a new tap replaces the previous pick instead of being refused.
			paths.clear();
			paths.add(path);
		} else if (paths.size() < max) {
			paths.add(path);
		} else {
			// With max 3 and three picked, a fourth tap on an unselected picture only shows this
			// toast.
			ToastUtil.showToast(this, "最多选择" + max + "张图片");
		}
		// Redraws every cell so the check marks follow the changed paths.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_top_bar_right:
			Intent data = new Intent();
			data.putStringArrayListExtra("paths", paths);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}

	private class PictureAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ChangePictureActivity.this, R.layout.picture_item, null);
			}
			String path = images.get(position);
			Glide.with(ChangePictureActivity.this).load(new File(path)).centerCrop()
					.into((ImageView) convertView.findViewById(R.id.iv_pic));
			// The check mark is set on every bind because a recycled view still shows the state of
			// its previous position.
			convertView.findViewById(R.id.iv_check).setVisibility(
					paths.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
