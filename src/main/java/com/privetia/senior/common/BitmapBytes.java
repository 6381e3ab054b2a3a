/*
 * Encodes a bitmap as PNG into a byte array, and when asked recycles the bitmap after encoding, so
 * callers must not use it afterwards.
 */
package com.privetia.senior.common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBytes {

	public static byte[] toPngBytes(Bitmap bitmap, boolean recyle) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		if (recyle) {
			bitmap.recycle();
		}
		byte[] bytes = bos.toByteArray();
		try {
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
