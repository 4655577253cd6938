/*
 * Builds local paths for per-game GIF files under a fixed folder on external storage. Each file
 * name comes from the game id and the last path segment of the source URL.
 */
package com.h4399.gamebox.module.game.util;

import android.os.Environment;

import java.io.File;

public class GameRoomUtils {
	private static final String GIF_SUFFIX = ".gif";

	private static final String BASE_DIR_NAME = "4399OnlinePlay";
	private static final String GAME_SUBDIR = "QuickGame";

	public static String getFileName(String url) {
		return url.subSequence(url.lastIndexOf("/") + 1, url.lastIndexOf(".")).toString();
	}

	public static String getBaseDir() {
		return Environment.getExternalStorageDirectory() + File.separator + BASE_DIR_NAME + File.separator + GAME_SUBDIR;
	}

	/**
	 * For game id "12" and that URL, the result is "12_run.gif".
	 */
	public static String buildGifName(String gameId, String url) {
		return gameId + "_" + getFileName(url) + GIF_SUFFIX;
	}

	public static String buildGifPath(String gameId, String url) {
		String gifName = buildGifName(gameId, url);
		return getBaseDir() + File.separator + gifName;
	}
}
