/*
 * Shows the update dialog for the result loaded by UpdateViewModel and drives the download and
 * install steps. The update mode stored in the repository picks which pair of buttons appears:
 * postpone or download, quit or download, quit or install, or postpone or install. Downloading
 * swaps the buttons for a progress bar and a close button. When the task ends, the file at the
 * repository's APK path is checked against the expected MD5 and is either installed or deleted.
 * Quitting finishes the other activities and kills the app's process; neither the back key nor
 * outside touches dismiss the dialog.
 */
package com.h4399.gamebox.module.usercenter.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.usercenter.UpdateEntity;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.usercenter.data.UpdateRepository;
import com.h4399.gamebox.module.usercenter.utils.UserCenterUtils;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.thirdpart.download.FileDownloadManager;
import com.h4399.robot.thirdpart.download.listener.SingleDownloadListener;
import com.h4399.robot.thirdpart.imageloader.transformations.CornerType;
import com.h4399.robot.tools.FileUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 检查更新的界面
 */
@Route(path = "/usercenter/update")
public class UpdateActivity extends H5BaseMvvmActivity<UpdateViewModel> {
  private static final int REQUEST_CODE = 1000;

  ImageView coverImage;
  TextView titleText;
  TextView contentText;
  TextView warnText;
  Button negativeButton;
  Button positiveButton;
  LinearLayout bothButtonsLayout;
  View dividerLine;
  RelativeLayout progressLayout;
  TextView progressText;
  ProgressBar progressBar;
  ImageView closeButton;
  /**
   * Holds the last result passed to showUpdateDialog; click handlers use the entity captured in
   * their own lambda instead.
   */
  private UpdateEntity updateEntity;
  /**
   * Main-thread handler that restartApp uses to defer the process kill.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  /** 1. 数据绑定区域 */
  @Override
  protected void initData() {
    // 绑定消息更新
    viewModel.getUpdateLiveData().observe(this, this::showUpdateDialog);
    // Starts the check; its result, or null on failure, arrives through the observer registered
    // above.
    viewModel.reloadData();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_update;
  }

  @Override
  protected void initView() {
    coverImage = findViewById(R.id.iv_cover);
    titleText = findViewById(R.id.tv_title);
    contentText = findViewById(R.id.tv_content);
    warnText = findViewById(R.id.tv_warn);
    negativeButton = findViewById(R.id.btn_dialog_negative);
    positiveButton = findViewById(R.id.btn_dialog_positive);
    bothButtonsLayout = findViewById(R.id.dlg_btn_both);
    dividerLine = findViewById(R.id.view_line);
    progressLayout = findViewById(R.id.rl_progress);
    progressText = findViewById(R.id.tv_progress);
    progressBar = findViewById(R.id.progress_view);
    // The progress area and the close button stay hidden until a download starts in onTaskStart.
    progressLayout.setVisibility(View.GONE);
    closeButton = findViewById(R.id.iv_close);
    closeButton.setVisibility(View.GONE);
    // The close button is visible only during a download, and tapping it cancels the task and
    // closes the dialog.
    closeButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // 取消下载任务
            FileDownloadManager.getInstance().cancel();
            finish();
          }
        });
    ImageUtils.loadLocalImage(
        coverImage,
        R.drawable.bg_update_dialog_title,
        5,
        0.0F,
        0.0F,
        CornerType.TOP,
        R.drawable.icon_placeholder_rect_round_top);
  }

  @Override
  protected boolean isImmersionEnabled() {
    return false;
  }

  private void showUpdateDialog(UpdateEntity updateEntity) {
    // A null entity, as posted when the check fails, closes the screen without showing anything.
    if (updateEntity == null) {
      finish();
      return;
    }
    this.updateEntity = updateEntity;
    // The mode comes from the repository's stored update status, not from the entity.
    int updateMode = viewModel.getUpdateMode();
    // 状态4按状态0处理
    if (updateMode == 4) {
      updateMode = 0;
    }
    titleText.setText(ResHelper.formatString(R.string.update_dialog_title_version, updateEntity.versionName));
    contentText.setText(updateEntity.description);
    // Outside touches are ignored in every mode, so only the buttons can close the dialog.
    setFinishOnTouchOutside(false);
    // Example: mode 1 shows the warning, a quit button that kills the process and a download
    // button; any mode outside 0 to 4 closes the screen.
    switch (updateMode) {
      case 0:
        // 显示稍后再说及立即更新
        negativeButton.setText(R.string.update_dialog_delay_update);
        positiveButton.setText(R.string.update_dialog_force);
        negativeButton.setOnClickListener(
            v -> {
              onDelayUpdateClicked(v);
            });
        positiveButton.setOnClickListener(
            v -> {
              onUpdateClicked(updateEntity, v);
            });
        break;
      case 1:
        // 强制升级不显示稍后再说
        warnText.setVisibility(View.VISIBLE);
        negativeButton.setText(R.string.update_dialog_quit);
        positiveButton.setText(R.string.update_dialog_force);
        negativeButton.setOnClickListener(
            v -> {
              // 退出应用
              onForceQuitClicked(v);
            });
        positiveButton.setOnClickListener(
            v -> {
              onForceUpdateClicked(updateEntity, v);
            });
        break;
      case 3:
        // 已准备好强制更新，显示退出应用和立即安装
        warnText.setVisibility(View.VISIBLE);
        negativeButton.setText(R.string.update_dialog_quit);
        positiveButton.setText(R.string.update_dialog_install);
        negativeButton.setOnClickListener(
            v -> {
              // 退出应用
              onQuitClicked(v);
            });
        // Mode 3 installs the file that was already downloaded, and installUpdate checks it again
        // first.
        positiveButton.setOnClickListener(v -> onInstallClicked(updateEntity, v));
        break;
      case 2: // 需要更新且准备好了
        negativeButton.setText(R.string.update_dialog_delay_install);
        positiveButton.setText(R.string.update_dialog_install);
        negativeButton.setOnClickListener(
            v -> {
              onDelayInstallClicked(v);
            });
        positiveButton.setOnClickListener(
            v -> {
              onDelayedInstallClicked(updateEntity, v);
            });
        break;
      default:
        finish();
        return;
    }
  }

  // ===============================[点击事件]===============================

  /**
   * 非强制更新时，点击稍后再说
   */
  private void onDelayUpdateClicked(View v) {
    finish();
  }

  /**
   * 点击立即更新，进行下载
   */
  private void onUpdateClicked(UpdateEntity info, View v) {
    // 立即更新
    if (!ConditionUtils.checkCanProceed()) {
      // When checkCanProceed is false nothing happens and the dialog stays as it was.
      return;
    }
    // 开始下载
    startDownload(info, UpdateRepository.getInstance().getApkPath());
  }

  /**
   * 强制更新时点击立即更新
   */
  private void onForceUpdateClicked(UpdateEntity info, View v) {
    // 开始下载
    startDownload(info, viewModel.getDownloadPath());
  }

  /**
   * 准备好强制更新时，点击退出
   */
  private void onQuitClicked(View v) {
    restartApp();
  }

  /**
   * 准备强制更新时，点击立即安装
   */
  private void onInstallClicked(UpdateEntity info, View v) {
    installUpdate(info);
  }

  /**
   * desPath is where the file is written, while onTaskEnd verifies viewModel.getDownloadPath();
   * both callers pass UpdateRepository's APK path, so the two refer to the same file.
   */
  private void startDownload(UpdateEntity info, String desPath) {

    FileDownloadManager.getInstance()
        .startDownload(
            info.downloadUrl,
            desPath,
            new SingleDownloadListener() {
              @Override
              public void onTaskStart() {
                // On start, the button row and divider give way to the progress area and the close
                // button, so no button can start a second download.
                progressLayout.setVisibility(View.VISIBLE);
                bothButtonsLayout.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                progressText.setText(ResHelper.formatString(R.string.download_progress_tip, 0));
                closeButton.setVisibility(View.VISIBLE);
              }

              @Override
              public void onProgress(float prop) {
                runOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        // The same truncation applies: prop 0.999 shows 99 until the task ends.
                        int progress = (int) (prop * 100);
                        progressBar.setProgress(progress);
                        progressText.setText(
                            ResHelper.formatString(R.string.download_progress_tip, progress));
                      }
                    });
              }

              @Override
              public void onTaskEnd() {
                String downloadPath = info.downloadUrl;
                String desFile = viewModel.getDownloadPath();
                boolean downloaded = FileDownloadManager.getInstance().isDownloaded(downloadPath, desFile);
                String realMD5 = FileUtils.getFileMD5(desFile);
                // A download the manager does not report as complete, or whose MD5 differs, is
                // deleted rather than installed; installUpdate then checks the same conditions
                // again behind the checkCanProceed gate.
                if (downloaded && info.md5.equals(realMD5)) {
                  installUpdate(info);
                } else {
                  // 下载完成但文件不正确
                  FileUtils.deleteFile(desFile);
                }
              }
            });
  }

  /**
   * 强制更新时，点击退出
   */
  private void onForceQuitClicked(View v) {
    restartApp();
  }

  /**
   * 延迟安装时，点击延迟安装
   */
  private void onDelayInstallClicked(View v) {
    finish();
  }

  /**
   * 延迟安装时，点击立即安装
   */
  private void onDelayedInstallClicked(UpdateEntity info, View v) {
    installUpdate(info);
  }

  private void restartApp() {
    // The dialog closes first, and the kill runs in a later main-thread message, after the click
    // callback returns.
    finish();
    handler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            // Every other activity on the stack is finished before the process is killed.
            ActivityStackManager.getInstance().finishAllExcept(UpdateActivity.class);
            Process.killProcess(Process.myPid());
          }
        },
        0);
  }

  private void installUpdate(UpdateEntity info) {
    // 安装
    if (!ConditionUtils.checkCanProceed()) {
      // This is the same gate as for downloading; when it fails, the install is skipped without a
      // message.
      return;
    }
    // 安装
    String downloadPath = info.downloadUrl;
    String desFile = viewModel.getDownloadPath();
    boolean downloaded = FileDownloadManager.getInstance().isDownloaded(downloadPath, desFile);
    String realMD5 = FileUtils.getFileMD5(desFile);
    // The install goes ahead only when the manager reports the download complete and the file's
    // MD5 equals the expected one; otherwise a toast reports the error.
    if (downloaded && info.md5.equals(realMD5)) {
      UserCenterUtils.openFile(this, viewModel.getDownloadPath());
    } else {
      ToastUtils.showShortResToastIn(this, R.string.update_install_error);
    }
  }

  @Override
  public void finish() {
    super.finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is never passed to the base handler, so it never dismisses the dialog, even in the
    // forced-update modes.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }
}
