/*
 * Stamps a watermark onto a mutable ARGB_8888 copy of the source bitmap, leaving the source
 * untouched.
 */
package com.fentevio.beautiful.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.fentevio.beautiful.R;

/**
 * 图片加水印：水印画在右下角，为空时用ic_watermark
 */
public class WaterMarkUtil {

	public static Bitmap createBitmap(Context context, Bitmap src, Bitmap watermark) {
		if (watermark == null) {
			watermark = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_watermark);
		}
		Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
		// The offsets put the mark flush with the bottom-right corner: an 800x600 image with a
		// 100x50 mark draws it at (700, 550).
		new Canvas(result).drawBitmap(watermark, result.getWidth() - watermark.getWidth(),
				result.getHeight() - watermark.getHeight(), null);
		return result;
	}
}
