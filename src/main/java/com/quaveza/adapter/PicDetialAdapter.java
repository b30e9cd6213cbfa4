/*
 * Shows a list of image URLs as pictures that span the screen width, with each height following
 * the image's aspect ratio. The constructor reads the screen size once. getView binds a row's
 * ImageView, records the URL in its holder, and asks Glide for the original-size bitmap through a
 * SimpleTarget. When the bitmap arrives, the callback sizes the view to screen width by scaled
 * height, but only if the holder still points at that URL.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quaveza.R;
import com.quaveza.malbum.ActivityUtil;

import java.util.List;

public class PicDetialAdapter extends BaseAdapter {

	private List<String> list;
	private Context mContext;
	private int swidth;
	private int sheight;

	public PicDetialAdapter(List<String> list, Context context) {
		this.list = list;
		this.mContext = context;
		// Read once at construction, so swidth keeps the width the screen had then.
		this.swidth = ActivityUtil.getScreenPixel(mContext).widthPixels;
		this.sheight = ActivityUtil.getScreenPixel(mContext).heightPixels;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.pic_detail_item, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(R.string.app_name, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}
		// keep this row's holder; the field is reassigned for other rows before the load finishes
		final ViewHolder itemHolder = holder;
		final String url = list.get(position);
		itemHolder.url = url;
		// Integer.MIN_VALUE is Glide's original-size value, so the bitmap keeps its true width and
		// height for the scaling below.
		Glide.with(mContext).load(url).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
				// a late load for a row since reused for another picture is dropped
				if (!url.equals(itemHolder.url)) {
					return;
				}
				int bw = bitmap.getWidth();
				int bh = bitmap.getHeight();
				// Keeps the aspect ratio at screen width: an 800x600 bitmap on a 1080-pixel-wide
				// screen gives 600*1080/800 = 810 pixels tall; multiplying before dividing keeps
				// integer precision.
				int iheight = bh * swidth / bw;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(swidth, iheight);
				itemHolder.pic.setLayoutParams(lp);
				itemHolder.pic.setImageBitmap(bitmap);
			}
		});
		return convertView;
	}

	private ViewHolder holder = null;

	class ViewHolder {
		ImageView pic;
		/** The picture this row shows now. */
		String url;
	}
}
