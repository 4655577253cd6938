/*
 * Contract for the step that runs once a permission check lets the user proceed.
 */
package com.h4399.gamebox.app.regularization;

public interface OnRegularizationCallback {

  void onAllowed();

}
