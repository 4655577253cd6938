/*
 * Process-wide singleton that applies a saturation colour filter to a view by giving it a hardware
 * layer drawn through one shared Paint.
 */
package com.h4399.gamebox.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

public class SaturationView {

  private final Paint paint = new Paint();
  private final ColorMatrix colorMatrix = new ColorMatrix();
  private static SaturationView instance = null;

  public static SaturationView getInstance() {
    synchronized (SaturationView.class) {
      if (instance == null) {
        instance = new SaturationView();
      }
    }
    return instance;
  }

  private SaturationView() {

  }

  public void setSaturation(View view, float saturation) {
    // Each call rewrites the shared matrix and paint; a value of 0 gives grayscale and 1 leaves
    // colours unchanged.
    colorMatrix.setSaturation(saturation);
    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
  }
}
