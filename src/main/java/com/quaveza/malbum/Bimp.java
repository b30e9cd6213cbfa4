/*
 * Turns a picture file into a bitmap fit to send. The steps are a decode at a reduced power-of-two
 * size, reading the EXIF turn, rotating upright, and writing a JPEG into the cache folder. Each
 * method is static and keeps no state, so they can be chained in that order. saveBitmap returns
 * null when writing fails.
 */
package com.quaveza.malbum;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.quaveza.application.IApplication;
import com.quaveza.util.Iutil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picture helpers: a scaled-down decode, the EXIF rotation, and saving a JPEG copy.
 */
public class Bimp {
	private static final int MAX_SIDE = 1000;

	public static Bitmap revitionImageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, so no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int scale = 1;
		// Doubles the sample size until both sides fit within MAX_SIDE. For example, 3000x2000
		// gives scale 4 and decodes at about 750x500. An unreadable file leaves outWidth at -1, so
		// scale stays 1.
		while (options.outWidth / scale > MAX_SIDE || options.outHeight / scale > MAX_SIDE) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, options);
	}

	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			// Any failure to read the EXIF data counts as no rotation.
			return 0;
		}
	}

	public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
		// A zero turn returns the very bitmap passed in rather than a rotated copy.
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Saves a JPEG under the cache folder and returns its path. */
	public static String saveBitmap(Bitmap bitmap) {
		File dir = new File(IApplication.FILE_CACHE_DIR, "quaveza");
		dir.mkdirs();
		File file = new File(dir, Iutil.getChildeName() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			// A failed write yields null instead of a path.
			return null;
		}
		return file.getPath();
	}
}
