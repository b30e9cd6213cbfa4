package com.quaveza.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a folder, under the last part of its path, reporting the bytes so far.
 */
public class FileDownloader {
	private final String url;
	private final File saveDir;
	private volatile boolean exited;

	public FileDownloader(Context context, String url, File saveDir, int threadNum) {
		this.url = url;
		this.saveDir = saveDir;
	}

	/** The size the server gives for the file, or -1 when it gives none. */
	public int getFileSize() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("HEAD");
		try {
			return conn.getContentLength();
		} finally {
			conn.disconnect();
		}
	}

	/** Blocks until done; returns the saved file, or null when exit() stopped it. */
	public File download(DownloadProgressListener listener) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new Exception("download failed: " + conn.getResponseCode());
		}
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}
		String name = url.substring(url.lastIndexOf('/') + 1);
		File file = new File(saveDir, name.length() == 0 ? "download" : name);
		int size = 0;
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			int n;
			while (!exited && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				size += n;
				if (listener != null) {
					listener.onDownloadSize(size);
				}
			}
		} finally {
			conn.disconnect();
		}
		return exited ? null : file;
	}

	public void exit() {
		exited = true;
	}
}
