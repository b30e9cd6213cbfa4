/*
 * Shows a newer release's name and notes. The update button downloads the package on a shared
 * executor, feeds byte counts back to a progress bar, and then opens the system installer on the
 * saved file. Worker-thread results reach the views only through a main-looper handler. A failed
 * download resets the dialog so it can be tried again.
 */
package com.quaveza.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.application.IApplication;
import com.quaveza.bean.Version;
import com.quaveza.download.DownloadProgressListener;
import com.quaveza.download.FileDownloader;
import com.quaveza.util.ToastUtil;

import java.io.File;

/**
 * Offers the server's newer release; "update" downloads it with progress and opens the installer.
 */
public class VersionDialog extends Dialog implements View.OnClickListener {
	private final Version version;
	/**
	 * Posts worker-thread updates onto the main thread, the only thread allowed to touch the bar
	 * and the button.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ProgressBar pbVersion;
	private TextView tvOk;

	public VersionDialog(Context context, int theme, Version version) {
		super(context, theme);
		this.version = version;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_version);
		((TextView) findViewById(R.id.tv_version_title)).setText("发现新版本 " + version.getVersionName());
		((TextView) findViewById(R.id.tv_version_content)).setText(version.getDescription());
		pbVersion = (ProgressBar) findViewById(R.id.pb_version);
		tvOk = (TextView) findViewById(R.id.tv_version_ok);
		tvOk.setOnClickListener(this);
		findViewById(R.id.tv_version_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_version_cancel:
			dismiss();
			break;
		case R.id.tv_version_ok:
			// Disabling the button keeps a second tap from starting a parallel download.
			tvOk.setEnabled(false);
			pbVersion.setVisibility(View.VISIBLE);
			download();
			break;
		}
	}

	private void download() {
		final FileDownloader loader = new FileDownloader(getContext(), version.getUrl(),
				new File(IApplication.FILE_CACHE_DIR, "quaveza"), 1);
		IApplication.executors.submit(new Runnable() {
			@Override
			public void run() {
				File file = null;
				try {
					file = loader.download(new DownloadProgressListener() {
						@Override
						public void onDownloadSize(final int size) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									// The maximum only grows, so it never sits below the progress
									// being set.
									pbVersion.setMax(Math.max(size, pbVersion.getMax()));
									pbVersion.setProgress(size);
								}
							});
						}
					});
				} catch (Exception e) {
					file = null;
				}
				// A final copy is needed for the anonymous Runnable to capture the result.
				final File saved = file;
				handler.post(new Runnable() {
					@Override
					public void run() {
						finished(saved);
					}
				});
			}
		});
	}

	private void finished(File file) {
		// Failure re-enables the button and hides the bar so the user can retry.
		if (file == null) {
			ToastUtil.showToast(getContext(), "下载失败");
			tvOk.setEnabled(true);
			pbVersion.setVisibility(View.GONE);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets the dialog's context, which need not be an Activity, start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
		dismiss();
	}
}
