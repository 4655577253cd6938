/*
 * Dialog-style screen that downloads a file from the URL to the path given in its arguments and
 * shows percentage progress. When the task ends it opens the update screen and closes itself.
 * Touches outside the dialog and the back key do not close it, so the screen stays until the
 * download task ends.
 */
package com.h4399.gamebox.module.usercenter.update;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity;
import com.h4399.robot.thirdpart.download.FileDownloadManager;
import com.h4399.robot.thirdpart.download.listener.SingleDownloadListener;
import com.h4399.robot.uiframework.util.ResHelper;

@Route(path = "/usercenter/download")
public class DownloadProgressActivity extends H5BaseActivity {

  /**
   * downloadPath and downloadUrl are filled from the key_path and key_url bundle entries in
   * parseArguments and read in initData.
   */
  protected String downloadPath;
  protected String downloadUrl;
  protected TextView warnText;
  protected TextView progressText;
  protected ProgressBar progressBar;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_download_progress;
  }

  @Override
  protected void initData() {
    // 下载文件
    FileDownloadManager.getInstance()
        .startDownload(
            downloadUrl,
            downloadPath,
            new SingleDownloadListener() {
              @Override
              public void onTaskStart() {}

              @Override
              public void onProgress(float prop) {
                // View updates are wrapped in runOnUiThread so they run on the main thread,
                // whichever thread reports progress.
                runOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        // prop is a fraction and the cast truncates, so 0.456 shows as 45.
                        int progress = (int) (prop * 100);
                        progressBar.setProgress(progress);
                        progressText.setText(
                            ResHelper.formatString(R.string.download_progress_dialog_tip, progress));
                      }
                    });
              }

              @Override
              public void onTaskEnd() {
                // When the task ends, the update screen is opened and this one closes; no success
                // check is made here.
                RouterHelper.UserCenter.openUpdate();
                finish();
              }
            });
  }

  @Override
  protected void parseArguments(Bundle mBundle) {
    super.parseArguments(mBundle);
    downloadUrl = mBundle.getString("key_url");
    downloadPath = mBundle.getString("key_path");
  }

  @Override
  public void finish() {
    super.finish();
    int resId = R.anim.dialog_out;
    // The dialog_out exit animation is applied after finishing, with no enter animation for the
    // screen beneath.
    overridePendingTransition(0, resId);
  }

  @Override
  protected void initView() {
    setFinishOnTouchOutside(false);
    progressBar = findViewById(R.id.progress_view);
    progressText = findViewById(R.id.txt_progress);
    progressText.setText(ResHelper.formatString(R.string.download_progress_dialog_tip, 0));
    warnText = findViewById(R.id.txt_warn);
    warnText.setVisibility(View.INVISIBLE);
    setFinishOnTouchOutside(false);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back returns false without calling the base handler, so the default back handling never
    // closes the screen.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }
}
