/*
 * Shows a grid of image paths. Each cell loads its image, opens the shared path list in the image
 * viewer on tap, and removes its path through a delete icon. The adapter is also a click listener:
 * registered on a view, it opens the picture chooser with the request code and the max count. That
 * count is 9 unless the five-argument constructor sets it. When the adapter is built with a
 * fragment, both the viewer and the chooser are launched through the fragment overloads; otherwise
 * they go through the activity.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quaveza.R;
import com.quaveza.constant.Iconstant;
import com.quaveza.malbum.ChangePictureActivity;
import com.quaveza.malbum.ImageShowActivity;
import com.quaveza.util.Iutil;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter implements View.OnClickListener {
	private Activity contex;
	private ArrayList<String> paths;
	private int requestCode;
	private Fragment fg;
	private int max = 9;

	public ImageAdapter(Activity contex, ArrayList<String> paths, int code) {
		this.contex = contex;
		this.paths = paths;
		requestCode = code;
	}

	public ImageAdapter(Fragment fr, Activity contex,
			ArrayList<String> paths, int code) {
		this.fg = fr;
		this.contex = contex;
		this.paths = paths;
		requestCode = code;
	}


	public ImageAdapter(Fragment fr, Activity contex,
			ArrayList<String> paths, int code, int max) {
		this.fg = fr;
		this.contex = contex;
		this.paths = paths;
		requestCode = code;
		this.max = max;
	}

	@Override
	public int getCount() {
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so each cell's
		// listeners always hold the position of the current bind.
		View view = View.inflate(contex,
				R.layout.adapter_dynamic_publish_image_item, null);
		final ImageView pic = (ImageView) view
				.findViewById(R.id.iv_dynamic_publish_image_item);
		final ImageView delete = (ImageView) view.findViewById(R.id.delete);

		pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fg != null) {
					ImageShowActivity.launch(fg, Iconstant.CODE_PIC_HANDLE, contex,
							paths, position, false,false);
				} else {
					ImageShowActivity.launch(Iconstant.CODE_PIC_HANDLE, contex, paths,
							position, false,false);
				}
			}
		});
		Iutil.loadImgUrl(contex, paths.get(position), pic);

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the path from the caller's list in place. With paths [a, b, c], deleting
				// cell 1 leaves [a, c], and the redraw renumbers the cells.
				paths.remove(position);
				notifyDataSetChanged();
			}
		});

		return view;
	}

	public void lookLargeImage(String images, int index) {
		// Joins the non-empty paths with commas, so [a, "", b] becomes "a,b". That string goes to
		// the viewer as the imageUri extra, along with the given index.
		String imageurls = "";
		for (int i = 0; i < paths.size(); i++) {
			String s = paths.get(i);
			if (!TextUtils.isEmpty(s)) {
				if (imageurls.length() == 0) {
					imageurls += s;
				} else {
					imageurls += "," + s;
				}
			}
		}
		Intent intent = new Intent(contex, ImageShowActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("imageUri", imageurls);
		contex.startActivity(intent);
	}

	@Override
	public void onClick(View view) {

		if (fg != null) {
			ChangePictureActivity.launch(fg, contex,
					requestCode, paths, max);
		} else {
			ChangePictureActivity
					.launch(contex, requestCode, paths, max);
		}
	}
}
