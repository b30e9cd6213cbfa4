package com.quaveza.download;

/**
 * 
 * 下载进度监听
 * 
 */
@SuppressWarnings("javadoc")
public interface DownloadProgressListener {
	/** 目前进度 */
	public void onDownloadSize(int size);
}
