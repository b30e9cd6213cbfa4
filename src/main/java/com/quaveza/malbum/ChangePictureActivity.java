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

import com.quaveza.R;
import com.quaveza.base.BaseActivity;
import com.quaveza.util.Iutil;
import com.quaveza.util.ToastUtil;

import java.util.ArrayList;

/**
 * Picks up to max pictures among the device's photos; "完成" hands the chosen files back as
 * "paths" (the ones given at launch start chosen).
 */
public class ChangePictureActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ArrayList<String> chosen;
	private ArrayList<String> photos = new ArrayList<String>();
	private int max;
	private BaseAdapter adapter;

	public static void launch(Activity act, int code, ArrayList<String> paths, int max) {
		act.startActivityForResult(intent(act, paths, max), code);
	}

	public static void launch(Fragment fg, Activity act, int code, ArrayList<String> paths, int max) {
		fg.startActivityForResult(intent(act, paths, max), code);
	}

	private static Intent intent(Activity act, ArrayList<String> paths, int max) {
		Intent intent = new Intent(act, ChangePictureActivity.class);
		intent.putStringArrayListExtra("paths", paths);
		intent.putExtra("max", max);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_change_picture);
		super.onCreate(savedInstanceState);
		initHeader(this, "返回", "", "完成", this);
		ArrayList<String> given = getIntent().getStringArrayListExtra("paths");
		chosen = given == null ? new ArrayList<String>() : new ArrayList<String>(given);
		max = getIntent().getIntExtra("max", 9);
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				photos.add(c.getString(0));
			}
			c.close();
		}
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public Object getItem(int position) {
				return photos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = View.inflate(ChangePictureActivity.this, R.layout.change_picture_item, null);
				}
				Iutil.loadImgFile(ChangePictureActivity.this, photos.get(position),
						(ImageView) convertView.findViewById(R.id.iv_pic));
				convertView.findViewById(R.id.iv_check).setVisibility(
						chosen.contains(photos.get(position)) ? View.VISIBLE : View.GONE);
				return convertView;
			}
		};
		GridView gv = (GridView) findViewById(R.id.gv_pictures);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		String photo = photos.get(pos);
		if (chosen.contains(photo)) {
			chosen.remove(photo);
		} else if (chosen.size() >= max) {
			ToastUtil.showToast(this, "最多选择" + max + "张图片");
			return;
		} else {
			chosen.add(photo);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_top_bar_right:
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", chosen));
			finish();
			break;
		}
	}
}
