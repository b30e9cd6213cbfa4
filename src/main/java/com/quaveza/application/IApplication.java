package com.quaveza.application;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.baidu.mapapi.SDKInitializer;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's Application: holds the app context, the shared background executor and the cache
 * folder, set before any activity runs.
 */
public class IApplication extends Application {
	public static Context appContext;
	public static ExecutorService executors;
	public static String FILE_CACHE_DIR;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		SDKInitializer.initialize(appContext);
		executors = Executors.newFixedThreadPool(2);
		File root = Environment.getExternalStorageDirectory();
		if (root == null || !root.exists() && !root.mkdirs()) {
			root = getFilesDir();
		}
		FILE_CACHE_DIR = root.getPath();
	}
}
