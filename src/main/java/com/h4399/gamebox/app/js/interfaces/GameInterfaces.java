/*
 * Exposes one fixed game info entity to page JavaScript under the "Game" name and lets the page
 * close its hosting activity. getGameInfo serializes the entity to JSON and isCollectGame reads
 * one flag from it. onEtiquetteFinish posts the close step to the UI thread, where the activity
 * result is set to OK before the activity finishes.
 */
package com.h4399.gamebox.app.js.interfaces;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.h4399.gamebox.app.js.JsProvider;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.robot.tools.GsonUtil;
import com.h4399.robot.tools.HandlerUtil;

public class GameInterfaces extends BaseInterfaces {

	private static final String interfaceName = "Game";

	/**
	 * Held for the life of this object; isCollectGame dereferences it directly, so the
	 * constructor's entity is needed for that call.
	 */
	protected SimpleGameInfoEntity gameInfo;

	public GameInterfaces(JsProvider provider, SimpleGameInfoEntity gameInfo) {
		super(provider, interfaceName, 2);
		this.gameInfo = gameInfo;
	}

	@Override
	protected void onBinderCallback(String tag, int resultCode) {
	}

	/**
	 * The result is set before finish so the caller receives RESULT_OK; nothing happens when no
	 * activity is attached.
	 */
	private void closeWithResult() {
		if (getActivity() != null) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	@JavascriptInterface
	public String getGameInfo() {
		return GsonUtil.toJson(gameInfo);
	}

	@JavascriptInterface
	public boolean isCollectGame() {
		return gameInfo.isCollectGame();
	}

	@JavascriptInterface
	public void onEtiquetteFinish() {
		// JavascriptInterface methods are called off the main thread, so activity work is posted
		// to the UI thread.
		HandlerUtil.runOnUiThread(this::closeWithResult);
	}
}
