/*
 * Handles page navigation, payment and permission-settings requests under the "Router" name. jump
 * either opens the playground activity directly, looked up by class name, or forwards the path and
 * raw JSON as an "action_jump" request. openRecharge stores its data and sends "action_pay" when
 * logged in, otherwise requests login; a login result tagged "action_login" comes back through
 * onBinderCallback, which replays the stored data on code 10000. jumpToGame fetches game info on
 * the io scheduler, opens it on the main thread and falls back to "action_jump" on error, with its
 * subscriptions held in a composite cleared by dispose.
 */
package com.h4399.gamebox.app.js.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.js.JsProvider;
import com.h4399.gamebox.app.provider.GamePlayProvider;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.robot.tools.GsonUtil;
import com.h4399.robot.tools.intent.IntentUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class RouterInterfaces extends BaseInterfaces {

	private static final String interfaceName = "Router";
	/**
	 * Last data given to openRecharge, kept so a login that completes later can resume that
	 * payment.
	 */
	private String rechargeData;

	private Activity activity;
	private CompositeDisposable disposables;

	public RouterInterfaces(JsProvider provider, Activity activity) {
		super(provider, interfaceName, 4);
		this.activity = activity;
		disposables = new CompositeDisposable();
	}

	@Override
	protected void onBinderCallback(String tag, int resultCode) {
		switch (tag) {
			case "action_login":
				// Resume the pending recharge once login succeeded
				if (10000 == resultCode) {
					// openRecharge checks login again, so if the user is still logged out it
					// requests login once more.
					openRecharge(rechargeData);
				}
				break;
		}
	}


	/**
	 * Converts a flat JSON object into a Bundle. Gson parses untyped numbers as Double, so numbers
	 * are stored as truncated ints: {"key_game_id": 12.0, "full": true} gives int 12 and boolean
	 * true, and 2.9 gives 2. Null values and nested objects are skipped, and lists are stored as
	 * string lists.
	 */
	protected Bundle parseJsonToBundle(String data) {
		Bundle args = new Bundle();
		Map<String, Object> map = GsonUtil.fromJson(data, Map.class);
		Set<String> keys = map.keySet();
		for (String key : keys) {
			Object obj = map.get(key);
			if (obj == null) {
				continue;
			}
			if (obj.getClass().equals(String.class)) {
				args.putString(key, (String) obj);
			} else if (obj.getClass().equals(Integer.class)) {
				args.putInt(key, (Integer) obj);
			} else if (obj.getClass().equals(Double.class)) {
				args.putInt(key, ((Double) obj).intValue());
			} else if (obj.getClass().equals(Boolean.class)) {
				args.putBoolean(key, (Boolean) obj);
			} else if (obj instanceof ArrayList) {
				args.putStringArrayList(key, (ArrayList) obj);
			}
		}
		return args;
	}

	@JavascriptInterface
	public void jump(String path, String params) throws ClassNotFoundException {
		Bundle args = new Bundle();
		args.putString("key_path", path);
		if ("/app/game/playground".equals(path)) {
			// The id comes back as the int stored by parseJsonToBundle, so 12 becomes "12"; a
			// missing key leaves the extra null.
			Object rawGameId = parseJsonToBundle(params).get("key_game_id");
			String gameId = rawGameId == null ? null : String.valueOf(rawGameId);
			// The playground activity lives in another module, so it is looked up by name
			Class<?> hiddenClass = Class.forName("com.h4399.gamebox.module.game.playground.main.GamePlayJumpActivity");
			Intent intent = new Intent(activity, hiddenClass);
			intent.putExtra("key_game_id", gameId);
			activity.startActivity(intent);
			// Only this path closes the current activity once the game activity is started.
			activity.finish();
			return;
		}


		// Every other path passes the unparsed params JSON along with the path.
		args.putString("key_json", params);
		sendRequestWithArgs("action_jump", args);
	}

	private void jumpToGame(String path, String params) {
		String gameId = parseJsonToBundle(params).getString("key_game_id");
		GamePlayProvider playProvider = (GamePlayProvider) ARouter.getInstance().build("/game/play/service").navigation();
		// The lookup runs on the io scheduler and is delivered on the main thread because success
		// opens a screen; on error, the same request that jump's default path sends is sent
		// instead.
		Disposable d = playProvider.getGamePlayInfo(gameId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<SimpleGameInfoEntity>() {
				@Override
				public void accept(SimpleGameInfoEntity entity) throws Exception {
					RouterHelper.Game.openPlaygroundSimpleGame(entity);
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					Bundle args = new Bundle();
					args.putString("key_path", path);
					args.putString("key_json", params);
					sendRequestWithArgs("action_jump", args);
				}
			});
		// Kept so dispose can cancel a pending lookup.
		disposables.add(d);
	}

	public void dispose() {
		// clear cancels current subscriptions but leaves the composite usable for later adds,
		// unlike dispose.
		if (disposables != null && !disposables.isDisposed()) disposables.clear();
	}

	@JavascriptInterface
	public void openRecharge(String data) {
		this.rechargeData = data;
		if (H5UserManager.getInstance().isLogin()) {
			Bundle args = new Bundle();
			args.putString("key_data", rechargeData);
			sendRequestWithArgs("action_pay", args);
		} else {
			// The "action_login" tag matches the case in onBinderCallback that resumes this
			// recharge on result 10000.
			sendMessage(1, "action_login");
		}
	}


	@JavascriptInterface
	public void gotoPermissionSetting() {
		IntentUtils.openPermissionSetting();
	}
}
