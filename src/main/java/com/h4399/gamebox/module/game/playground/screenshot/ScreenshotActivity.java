/*
 * Shows a captured game screenshot full-screen and lets the user share it or close the screen.
 * parseArguments reads the image path and game info from the launch bundle; initData passes both
 * to ScreenshotViewModel and observes its share result, and initViews displays the image and wires
 * the close and share buttons. Tapping share makes the view model upload the image. A successful
 * upload posts an entry that returnShareResult forwards to the game's detail screen before
 * finishing.
 */
package com.h4399.gamebox.module.game.playground.screenshot;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.ShareGameInfoEntity;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.ui.activities.H5MiddlewareActivity;
import com.h4399.gamebox.utils.ImageUtils;

import me.jessyan.autosize.AutoSizeCompat;

@Route(path = "/app/game/screenshot")
public class ScreenshotActivity extends H5MiddlewareActivity<ScreenshotViewModel> {
  private SimpleGameInfoEntity gameInfo;
  protected String filePath;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_screenshot;
  }

  @Override
  protected boolean isImmersionEnabled() {
    return false;
  }

  /**
   * Runs only when the view model posts a successful share; opens the game detail with that entry,
   * then closes this screen.
   */
  private void returnShareResult(ShareGameInfoEntity entity) {
    RouterHelper.Game.openGameDetailShared(gameInfo.gameId, entity);
    finish();
  }

  private void onCloseClick(View view) {
    finish();
  }

  /**
   * reloadData performs the upload and shows progress; the result comes back through the observer
   * registered in initData.
   */
  private void onShareClick(View view) {
    viewModel.reloadData();
  }

  @Override
  protected void initData() {
    viewModel.setGameInfo(gameInfo);
    viewModel.setImagePath(filePath);
    viewModel.getShareResult().observe(this, this::returnShareResult);
  }

  @Override
  protected void initViews() {
    ImageView imageView = findViewById(R.id.iv_icon);
    ImageUtils.loadSquarePlaceholderImage(imageView, filePath);
    findViewById(R.id.view_close).setOnClickListener(this::onCloseClick);
    ((TextView) findViewById(R.id.tv_share)).setOnClickListener(this::onShareClick);
  }

  /**
   * initData and initViews read the two fields set here.
   */
  @Override
  protected void parseArguments(Bundle arguments) {
    super.parseArguments(arguments);
    filePath = arguments.getString("key_path");
    gameInfo = arguments.getParcelable("key_game_info");
  }

  /**
   * 横屏时修改 DPI
   */
  @Override
  public Resources getResources() {
    // In landscape, AutoSize rescales density with isBaseOnWidth false, so the 360 dp design size
    // is matched to the screen height. Other orientations keep the default resources.
    Resources resources = super.getResources();
    if (resources.getConfiguration().orientation
        == Configuration.ORIENTATION_LANDSCAPE) {
      AutoSizeCompat.autoConvertDensity(super.getResources(), 360, false);
    }
    return super.getResources();
  }
}
