/*
 * Shows a grid of titled tiles, each with a download button and a progress bar. A click
 * URL-encodes the file name in path and starts a DownloadTask on a new thread. That task runs a
 * FileDownloader into external storage and reports sizes through UIHandler. UIHandler then updates
 * the progress bar and title of the row clicked last. Static fields (filename, savDir, flag,
 * click_position, position) are shared by every instance. On each bind, getView checks whether
 * filename exists under savDir. It hides the button and bar of the row matching click_position
 * when file_down is true.
 */
package com.quaveza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaveza.R;
import com.quaveza.bean.LiFan_ShangCheng_bean;
import com.quaveza.download.DownloadProgressListener;
import com.quaveza.download.FileDownloader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SuiCheShouLu_Adapter extends BaseAdapter {

	/**
	 * These are the msg.what codes that UIHandler switches on.
	 */
	private static final int PROCESSING = 1; // 正在下载
	private static final int FAILURE = -1; // 下载失败
	private Context mContext;
	private List<LiFan_ShangCheng_bean> suiche_list;
	/**
	 * Set true by UIHandler once progress reaches the bar's maximum.
	 */
	public static boolean flag = false;
	public static int click_position;
	/**
	 * UIHandler writes progress through this field, the holder of the row whose download was
	 * clicked last.
	 */
	ViewHolder holder;
	public static File savDir;
	public static String filename;// 文件名
	public static Integer position;
	// 这个是判断文件下载是否完成
	public boolean fileExists = false;
	public boolean file_down = false;

	public SuiCheShouLu_Adapter(Context context,
			List<LiFan_ShangCheng_bean> suiche_lists) {
		mContext = context;
		suiche_list = suiche_lists;
	}

	@Override
	public int getCount() {
		return suiche_list.size();
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		// Final so the click listener below keeps this row's holder.
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_grid_item_suicheshoulu, null);
			holder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.rel_suiche_top);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_suiche_name);
			holder.btn_xiazai = (Button) convertView
					.findViewById(R.id.btn_xiazai);

			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);

			convertView.setTag(holder);
			holder.btn_xiazai.setTag(index);// 在这是为给每个下载按钮设置不同的tag值，便于之后的isExits（）参数的设置。。
			holder.progressBar.setTag(index);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.relativeLayout.setBackgroundResource(suiche_list.get(index)
				.getImg_lifan_shangcheng_btm());
		holder.txt_name.setText(suiche_list.get(index).getTxt_tName());

		// Checked on every bind, against the filename and savDir left by the most recent click.
		fileExists = isExis(filename);// 这个方法判断文件是否存在
		if (fileExists) {

			position = (Integer) holder.btn_xiazai.getTag();
			// The boxed position is unboxed to compare with click_position.
			if ((position == click_position) == true && file_down) {

				holder.btn_xiazai.setVisibility(View.INVISIBLE);// 按钮设置为隐形，不可见
				holder.progressBar.setVisibility(View.INVISIBLE);// 进度条设置为不可见
				notifyDataSetChanged();
			}
		}

		holder.btn_xiazai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("..............执行了...........",

				"..............执行了relativeLayout...........");
				Toast.makeText(mContext, "您点击了下载", Toast.LENGTH_SHORT).show();
				// Publishes this row's holder, which UIHandler and DownloadTask use. A later click
				// on another row redirects all progress updates there.
				SuiCheShouLu_Adapter.this.holder = holder;
				// Takes the last path segment as the file name, encodes it with URLEncoder and
				// rebuilds path. For example, ".../a b.pdf" becomes ".../a+b.pdf", because
				// URLEncoder turns a space into "+". The path field itself is rewritten.
				filename = path.substring(path.lastIndexOf('/') + 1);
				holder.progressBar.setVisibility(View.VISIBLE);
				// 对文件名进行URL编码后再下载
				try {
					filename = URLEncoder.encode(filename, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				path = path.substring(0, path.lastIndexOf("/") + 1) + filename;
				Log.i("path", filename);
				// Downloads only when external storage is mounted; otherwise it just shows a
				// toast.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					savDir = Environment.getExternalStorageDirectory();
					Log.i("ta", savDir.toString());// 获得存在sd卡的目录
					download(path, savDir);

				} else {
					Toast.makeText(mContext, "SD卡错误", Toast.LENGTH_LONG).show();
				}
			}
		});
		return convertView;
	}

	/**
	 * 判断文件是否存在，注意两个/的代码体现
	 */
	public boolean isExis(String filename) {

		// Builds the path from the directory and the name joined by a single slash.
		File fil = new File(savDir + "/" + filename);// 这两个参数很重要
		return fil.exists();// 判断文件是否存在
	}

	public static class ViewHolder {
		private Button btn_xiazai;
		private TextView txt_name;
		private RelativeLayout relativeLayout;
		public ProgressBar progressBar;

	}

	private DownloadTask task;
	String path = "http://www.miit.gov.cn/n11293472/n11293832/n11293907/n11368223/n15668993.files/n15668841.pdf";

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the adapter, so
	 * handleMessage runs there rather than on the download thread.
	 */
	private Handler handler = new UIHandler();

	@SuppressLint("HandlerLeak")
	private final class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROCESSING: // 更新进度
				// The reported size becomes the progress against the maximum set from getFileSize.
				// For example, 512 of 2048 gives 0.25, which is shown as "25%" in place of the
				// row's title.
				holder.progressBar.setProgress(msg.getData().getInt("size"));
				float num = (float) holder.progressBar.getProgress()
						/ (float) holder.progressBar.getMax();
				int result = (int) (num * 100); // 计算进度
				holder.txt_name.setText(result + "%");

				// Completion is detected only when progress equals the maximum exactly.
				if (holder.progressBar.getProgress() == holder.progressBar
						.getMax()) {
					// 下载完毕后，变换下载状态
					Toast.makeText(mContext, "下载完成", Toast.LENGTH_LONG).show();
					flag = true;
				}
				break;
			case FAILURE: // 下载失败
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	/**
	 * 退出下载
	 */
	@SuppressWarnings("unused")
	private void exit() {
		// Only the most recently started task can be stopped, because download replaces task on
		// each call.
		if (task != null)
			task.exit();
	}

	private void download(String path, File savDir) {
		task = new DownloadTask(path, savDir);
		new Thread(task).start();

	}

	private final class DownloadTask implements Runnable {
		private String path;
		private File saveDir;
		private FileDownloader loader;

		public DownloadTask(String path, File saveDir) {
			this.path = path;
			this.saveDir = saveDir;

		}

		/**
		 * 退出下载
		 */
		public void exit() {
			// loader is null until run creates it, so an exit before that does nothing.
			if (loader != null)
				loader.exit();
		}

		/**
		 * Each size report is posted as a PROCESSING message with the value under "size", which
		 * moves the update from the download thread to the handler's thread.
		 */
		DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
			@Override
			public void onDownloadSize(int size) {
				Message msg = new Message();
				msg.what = PROCESSING;
				msg.getData().putInt("size", size);
				handler.sendMessage(msg);
			}
		};

		public void run() {
			try {
				/** 多线程下载 */

				// 实例化一个文件下载器
				loader = new FileDownloader(mContext, path, saveDir, 3);
				// The maximum is set before download starts, so every progress message compares
				// against the full file size.
				holder.progressBar.setMax(loader.getFileSize());// 设置进度条的最大刻度
				// 开始下载
				loader.download(downloadProgressListener);

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, whether from building the loader or from downloading, becomes a
				// single FAILURE message.
				handler.sendMessage(handler.obtainMessage(FAILURE));// 发送下载失败消息
			}
		}
	}

}
