/*
 * Shows a share sheet as a full-window activity opened through the /app/share route. initView
 * binds the views and click handlers. initData then reads the share extras, builds one text per
 * channel and hands all five to H5ShareLayout, using views that initView must already have bound.
 * Texts come from ShareConfigManager by type and channel, fall back to string resources, and have
 * {name} and {url} filled in. Tapping outside or cancel finishes with an exit animation; share SDK
 * results are forwarded to UMShareAPI, which is released on destroy.
 */
package com.h4399.gamebox.module.share;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity;
import com.h4399.gamebox.ui.widget.share.H5ShareLayout;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.umeng.socialize.UMShareAPI;

import me.jessyan.autosize.AutoSizeCompat;

@Route(path = "/app/share")
public class ShareActivity extends H5BaseActivity {

  private LinearLayout contentLayout;
  private H5ShareLayout shareLayout;
  private TextView cancelView;
  private View outsideView;
  private TextView feedbackView;

  /**
   * Set only for game shares (key_type 0) that carry share_feedback_gameId; null hides the
   * feedback button.
   */
  private String feedbackGameId;

  private void onOutsideClicked(View view) {
    finish();
  }

  private void onCancelClicked(View view) {
    finish();
  }

  /**
   * This guard matches initData, which hides the button when no game id was passed.
   */
  private void onFeedbackClicked(View view) {
    if (feedbackGameId != null) {
      RouterHelper.UserCenter.openFeedbackByGame(feedbackGameId);
    }
  }

  private void playEnterAnimation() {
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
    contentLayout.startAnimation(animation);
  }

  @Override
  protected void initData() {
    Bundle bundle = getIntent().getExtras();
    String shareTitle = bundle.getString("share_title");
    String shareTargetUrl = bundle.getString("share_target_url");
    String shareContent = bundle.getString("share_content");
    String sharePicUrl = bundle.getString("share_icon_url");

    // A missing key_type defaults to 0, the game share. Any other value builds app texts and
    // leaves feedbackGameId null.
    int shareType = bundle.getInt("key_type", 0);
    if (shareType == 0) {
      feedbackGameId = bundle.getString("share_feedback_gameId");
      // A non-blank share_content is used unchanged for every channel, with no {name} or {url}
      // substitution.
      if (!StringUtils.isBlank(shareContent)) {
        shareLayout.shareWebWithThumbUrl(shareTitle, sharePicUrl, shareTargetUrl, shareContent,
            shareContent, shareContent,
            shareContent, shareContent);
      } else {
        // One text is built per channel. They are passed to shareWebWithThumbUrl in the fixed
        // order wechat, circle, weibo, qq, qzone.
        String gameWxCnt = buildShareText("game", "wechat",
            shareTitle, shareTargetUrl);
        String gameWxFCnt = buildShareText("game", "circle",
            shareTitle, shareTargetUrl);
        String gameWbCnt = buildShareText("game", "weibo",
            shareTitle, shareTargetUrl);
        String gameQqCnt = buildShareText("game", "qq",
            shareTitle, shareTargetUrl);
        String gameQzCnt = buildShareText("game", "qzone",
            shareTitle, shareTargetUrl);
        shareLayout.shareWebWithThumbUrl(shareTitle, sharePicUrl, shareTargetUrl, gameWxCnt,
            gameWxFCnt, gameWbCnt,
            gameQqCnt, gameQzCnt);
      }

    } else {
      // These texts are built in a different order from the one passed below. The argument order
      // of shareWebWithThumbUrl, not this order, decides which channel gets which text.
      String appQqCnt = buildShareText("app", "qq",
          shareTitle, shareTargetUrl);
      String appQzCnt = buildShareText("app", "qzone",
          shareTitle, shareTargetUrl);
      String appWxCnt = buildShareText("app", "wechat",
          shareTitle, shareTargetUrl);
      String appWxFCnt = buildShareText("app", "circle",
          shareTitle, shareTargetUrl);
      String appWbCnt = buildShareText("app", "weibo",
          shareTitle, shareTargetUrl);
      shareLayout.shareWebWithThumbUrl(shareTitle, sharePicUrl, shareTargetUrl, appWxCnt,
          appWxFCnt, appWbCnt,
          appQqCnt, appQzCnt);
    }
    if (feedbackGameId != null) {
      feedbackView.setVisibility(View.VISIBLE);
    } else {
      feedbackView.setVisibility(View.GONE);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.share_activity;
  }

  @Override
  protected boolean isImmersionEnabled() {
    return false;
  }

  @Override
  protected void initView() {

    contentLayout = findViewById(R.id.ll_share_content);
    shareLayout = findViewById(R.id.sl_share);
    cancelView = findViewById(R.id.tv_share_cancel);
    outsideView = findViewById(R.id.out_side_view);
    feedbackView = findViewById(R.id.tv_feedback);
    outsideView.setOnClickListener(this::onOutsideClicked);
    cancelView.setOnClickListener(this::onCancelClicked);
    feedbackView.setOnClickListener(this::onFeedbackClicked);
  }

  @Override
  public void finish() {
    super.finish();
    // Called after super.finish. It sets no enter animation for the screen beneath and plays
    // dialog_out for this one; both outside and cancel taps end here.
    overridePendingTransition(0, R.anim.dialog_out);
  }

  @Override
  public Resources getResources() {
    Resources resources = super.getResources();
    // Only in landscape, AutoSize's density conversion is re-applied to these resources on every
    // call before they are returned.
    if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      AutoSizeCompat.autoConvertDensity(resources, 360, false);
    }
    return super.getResources();
  }

  /**
   * ShareConfigManager's content for the channel wins; when it is blank, a string resource is
   * picked by type and channel. Every {name} then becomes gameName, or the app name if blank, and
   * every {url} becomes gameUrl, or a fixed fallback address if blank. For example, type "game",
   * channel "circle", nothing configured and gameName "Snake" gives the moments resource with
   * {name} replaced by "Snake".
   */
  public String buildShareText(String type, String channel, String gameName, String gameUrl) {
    String shareContent;
    if (type.equals("app")) {
      shareContent = ShareConfigManager.getInstance().getAppContent(channel);
      if (StringUtils.isBlank(shareContent)) {
        // For app texts, wechat and circle share one resource, as do qq and qzone. An unknown
        // channel keeps the configured value.
        switch (channel) {
          case "wechat":
          case "circle":
            shareContent = getString(R.string.share_h5gamebox_content);
            break;
          case "weibo":
            shareContent = getString(R.string.share_h5gamebox_sina_weibo_content);
            break;
          case "qq":
          case "qzone":
            shareContent = getString(R.string.share_h5gamebox_qq_content);
            break;
          default:
        }
      }
    } else {
      shareContent = ShareConfigManager.getInstance().getGameContent(channel);
      if (StringUtils.isBlank(shareContent)) {
        // Game texts have separate wechat and circle resources; qq and qzone share one.
        switch (channel) {
          case "wechat":
            shareContent = getString(R.string.share_game_weixin_content);
            break;
          case "circle":
            shareContent = getString(R.string.share_game_weixin_moments_content);
            break;
          case "weibo":
            shareContent = getString(R.string.share_game_sina_weibo_content);
            break;
          case "qq":
          case "qzone":
            shareContent = getString(R.string.share_game_qq_content);
            break;
          default:
        }
      }
    }

    if (!StringUtils.isBlank(gameName)) {
      shareContent = shareContent.replace("{name}", gameName);
    } else {
      shareContent = shareContent.replace("{name}", ResHelper.getString(R.string.h5_app_name));
    }

    if (!StringUtils.isBlank(gameUrl)) {
      shareContent = shareContent.replace("{url}", gameUrl);
    } else {
      shareContent = shareContent.replace("{url}", "http://app.example/app/");
    }
    return shareContent;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Lets the share SDK receive results from the platform apps it launched.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected int getStatusBarColor() {
    return R.color.transparent;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    UMShareAPI.get(this).release();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Runs on every start, so dialog_enter plays again when the user returns from a share app.
    playEnterAnimation();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    Window win = getWindow();
    // -1 is MATCH_PARENT, so the window fills the screen in both width and height right after the
    // layout is set.
    win.setLayout(-1, -1);
  }
}
