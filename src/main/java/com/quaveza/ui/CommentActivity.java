/*
 * Collects comment text, an anonymous flag and pictures for the goods whose id comes from the "id"
 * extra, and uploads them as one file request. Pictures arrive in onActivityResult in two ways. A
 * CODE_PIC_HANDLE result replaces the whole list. A CODE_IMG result clears the list and lets
 * Iutil.loading post paths to handler, which adds them one at a time. Each change to paths is
 * followed by notifyDataSetChanged, because the grid's adapter shares that list. A successful
 * upload shows a toast and closes the screen.
 */
package com.quaveza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.adapter.ImageAdapter;
import com.quaveza.base.BaseActivity;
import com.quaveza.base.BaseParse;
import com.quaveza.base.IHttpResListener;
import com.quaveza.base.IParams;
import com.quaveza.config.URLResource;
import com.quaveza.constant.Iconstant;
import com.quaveza.malbum.ChangePictureActivity;
import com.quaveza.util.Iutil;
import com.quaveza.util.OkhttpUtil;
import com.quaveza.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 评论界面
 * 
 * 
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 0 or 1, sent as is_anonymous; each tap on tv_comment_no flips it and swaps the check icon.
	 */
	private int isComNo = 0;
	private TextView tvCommentNo;
	private ImageAdapter adapter;
	/**
	 * Picture file paths shared with the grid adapter and passed to ChangePictureActivity; each
	 * path is uploaded as pic0, pic1 and so on.
	 */
	private ArrayList<String> paths;
	private TextView right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_comment);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		right = (TextView) findViewById(R.id.tv_top_bar_right);
		right.setOnClickListener(this);
		findViewById(R.id.tv_top_bar_left).setOnClickListener(this);
		GridView gv = (GridView) findViewById(R.id.sgv_pics);
		paths = new ArrayList<String>();
		adapter = new ImageAdapter(this, paths, Iconstant.CODE_PIC_HANDLE);
		gv.setAdapter(adapter);
		findViewById(R.id.iv_add_pics).setOnClickListener(this);
		tvCommentNo = (TextView) findViewById(R.id.tv_comment_no);
		tvCommentNo.setOnClickListener(this);
	}

	public static void launch(Context mContext, String id) {
		mContext.startActivity(new Intent(mContext, CommentActivity.class).putExtra("id", id));
	}

	@Override
	public void onClick(View v) {
		Drawable drawable;
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			finish();
			break;
		case R.id.tv_top_bar_right:
			doCommit();
			break;
		case R.id.iv_add_pics:
			// The picker gets the current paths and the number 3, and its result returns under
			// CODE_PIC_HANDLE.
			ChangePictureActivity.launch(this, Iconstant.CODE_PIC_HANDLE, paths, 3);
			break;
		case R.id.tv_comment_no:
			if (isComNo == 0) {
				isComNo = 1;
				drawable = getResources().getDrawable(R.drawable.check_skcj);
				// setCompoundDrawables draws using the drawable's bounds, so they are set to its
				// minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				tvCommentNo.setCompoundDrawables(drawable, null, null, null);
			} else {
				isComNo = 0;
				drawable = getResources().getDrawable(R.drawable.weixuan_skcj);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				tvCommentNo.setCompoundDrawables(drawable, null, null, null);
			}
			break;
		}
	}

	/**
	 * Sends the text, the anonymous flag and the pictures (as file parts) for the goods "id".
	 */
	private void doCommit() {
		IParams p = new IParams();
		p.put("goods_id", getIntent().getStringExtra("id"));
		p.put("content", ((EditText) findViewById(R.id.et_comment)).getText().toString().trim());
		p.put("is_anonymous", isComNo);
		// Two paths, for example, become the file parts pic0 and pic1.
		for (int i = 0; i < paths.size(); i++) {
			p.put("pic" + i, new File(paths.get(i)));
		}
		// The dialog closes on every response, but only when both ret and code report OK does the
		// screen close; any other response leaves it open with no message.
		mShowDialog();
		OkhttpUtil.exexuteFile(URLResource.User.COMMENTADD, p, new BaseParse(new IHttpResListener() {
			@Override
			public void onResult(BaseParse.IData result) {
				mDismissDialog();
				if (result.ret == Iconstant.CODE_HTTP_OK && result.code == Iconstant.CODE_IHTTP_OK) {
					ToastUtil.showToast(CommentActivity.this, "评价成功");
					finish();
				}
			}
		}) {
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				// Iutil.parseBase runs on the raw response before the base class parses it into
				// data.
				Iutil.parseBase(rs, data);
				return super.parseJson(rs, data);
			}
		});
	}

	/**
	 * Each CODE_IMG message carries one path; empty paths are skipped.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Iconstant.CODE_IMG:
				String path = (String) msg.obj;
				if (!TextUtils.isEmpty(path)) {
					paths.add(path);
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The current pictures are cleared before new ones arrive through handler.
		if (resultCode == RESULT_OK && requestCode == Iconstant.CODE_IMG) {
			paths.clear();
			adapter.notifyDataSetChanged();
			Iutil.loading(handler, data);
		} else if (requestCode == Iconstant.CODE_PIC_HANDLE && resultCode == RESULT_OK) {
			ArrayList<String> ary = data.getStringArrayListExtra("paths");
			// An empty or missing list from the picker leaves the current pictures in place.
			if (ary != null && ary.size() > 0) {
				paths.clear();
				paths.addAll(ary);
				adapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
