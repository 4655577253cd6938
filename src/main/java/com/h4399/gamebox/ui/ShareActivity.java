/*
 * Full-screen share panel that is started with intent extras for a title, a target URL, a
 * description, and either an icon resource or an icon URL. After onCreate builds the views,
 * readShareIntent chooses the description for each platform and hands them to the GBShareLayout.
 * getShareContent takes each description from remote config or from a string resource. Tapping
 * cancel or the area outside the panel closes it. The Umeng SDK receives forwarded activity
 * results and is released on destroy.
 */
package com.h4399.gamebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBConfigManager;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.widget.GBShareLayout;
import com.umeng.socialize.UMShareAPI;

public class ShareActivity extends Activity {
	private GBShareLayout shareLayout;
	private TextView cancelButton;
	private View outsideView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		// 宽度充满全屏
		getWindow().setLayout(-1, -1);
		initViews();
		readShareIntent();
	}

	private void initViews() {
		shareLayout = (GBShareLayout) findViewById(R.id.sl_share);
		cancelButton = (TextView) findViewById(R.id.btn_share_cancle);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissShare();
			}
		});

		outsideView = findViewById(R.id.out_side_view);
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissShare();
			}
		});
	}

	private void dismissShare() {
		finish();
		// Called after finish so the closing transition has no enter animation and slides this
		// panel out toward the bottom.
		overridePendingTransition(0, R.anim.slide_out_from_bottom);

	}

	private void readShareIntent() {
		Intent intent = getIntent();
		String shareTitle = intent.getStringExtra("extra_share_title");
		String shareUrl = intent.getStringExtra("extra_share_target_url");
		String shareDiscription = intent.getStringExtra("extra_share_content");

		// 区分是分享APP还是游戏
		int icon_resid = intent.getIntExtra("extra_share_icon_resid", 0);
		// A resource id of 0, which is the default when the extra is absent, means there is no
		// bundled icon, so the icon is loaded from a URL instead.
		if (icon_resid == 0) {
			String iconUrl = intent.getStringExtra("extra_share_icon_url");
			// A description supplied by the caller overrides the templates and is passed unchanged
			// to all five platforms.
			if (!StringUtils.isEmpty(shareDiscription)) {
				shareLayout.shareContent(shareTitle, iconUrl, shareUrl, shareDiscription, shareDiscription,
						shareDiscription, shareDiscription, shareDiscription);
			} else {
				// 游戏分享
				String weixinDescription = getShareContent("game", "wechat", shareTitle, shareUrl);
				String weixinMomentsDescription = getShareContent("game", "circle", shareTitle, shareUrl);
				String weiboDescription = getShareContent("game", "weibo", shareTitle, shareUrl);
				String qqDescription = getShareContent("game", "qq", shareTitle, shareUrl);
				String qZoneDescription = getShareContent("game", "qzone", shareTitle, shareUrl);
				shareLayout.shareContent(shareTitle, iconUrl, shareUrl, weixinDescription, weixinMomentsDescription
						, weiboDescription, qqDescription, qZoneDescription);
			}
		} else {
			// app分享

			String qqDescription = getShareContent("app", "qq", shareTitle, shareUrl);
			String qZoneDescription = getShareContent("app", "qzone", shareTitle, shareUrl);
			String weixinDescription = getShareContent("app", "wechat", shareTitle, shareUrl);
			String weixinMomentsDescription = getShareContent("app", "circle", shareTitle, shareUrl);
			String weiboDescription = getShareContent("app", "weibo", shareTitle, shareUrl);
			// Arguments are passed in the order WeChat, moments (circle), Weibo, QQ, QZone, the
			// same order as the game branch, even though they are computed in a different order
			// here.
			shareLayout.shareContentWithIcon(shareTitle, icon_resid, shareUrl, weixinDescription, weixinMomentsDescription,
					weiboDescription, qqDescription, qZoneDescription);
		}
	}


	/**
	 * Looks up a template for the type and platform key, first in the config manager and then, if
	 * that is empty, in a string resource. For the app type, wechat and circle share one default;
	 * for the game type, each has its own. Then {name} and {url} are filled in. For example, the
	 * template "Play {name}: {url}" with title "Chess" and URL "u" gives "Play Chess: u".
	 */
	public String getShareContent(String type, String platform, String title, String target_url) {
		String shareCont;
		if (type.equals("app")) {
			shareCont = GBConfigManager.getInstance().getAppConfig(platform);
			if (StringUtils.isEmpty(shareCont)) {
				switch (platform) {
					case "wechat":
					case "circle":
						shareCont = getString(R.string.share_h5gamebox_content);
						break;
					case "qq":
					case "qzone":
						shareCont = getString(R.string.share_h5gamebox_qq_content);
						break;
					case "weibo":
						shareCont = getString(R.string.share_h5gamebox_sina_weibo_content);
						break;
				}
			}


		} else {
			shareCont = GBConfigManager.getInstance().getGameConfig(platform);

			if (StringUtils.isEmpty(shareCont)) {
				switch (platform) {
					case "wechat":
						shareCont = getString(R.string.share_game_weixin_content);
						break;
					case "circle":
						shareCont = getString(R.string.share_game_weixin_moments_content);
						break;
					case "qq":
					case "qzone":
						shareCont = getString(R.string.share_game_qq_content);
						break;
					case "weibo":
						shareCont = getString(R.string.share_game_sina_weibo_content);
						break;
				}
			}

		}
		shareCont = shareCont.replace("{name}", title);
		shareCont = shareCont.replace("{url}", target_url);

		return shareCont;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UMShareAPI.get(this).release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the share SDK learn the outcome of the platform client it
		// started.
		UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);
	}
}
