/*
 * Shifts an ImageView's brightness by adding the same offset to its red, green and blue channels
 * through a color matrix, leaving alpha unchanged.
 */
package com.h4399.gamebox.module.square.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class SquareUtils {
	/**
	 * desc : 设置图片亮度
	 */
	public static void setBrightness(ImageView view, int brightness) {
		ColorMatrix cMatrix = new ColorMatrix();
		// With brightness 40, a red value of 100 becomes 140; results are clamped to 0–255.
		cMatrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
				brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
		view.setColorFilter(new ColorMatrixColorFilter(cMatrix));

	}
}
