/*
 * Callback fired with the guide key after a step-guide overlay is tapped away.
 */
package com.h4399.gamebox.app.guide;

public interface OnGuideStepListener {

  void onStep(String guideKey);
}
