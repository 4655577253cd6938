/*
 * Copies text to and reads text from the system clipboard. Below API 11 it uses
 * android.text.ClipboardManager; on API 11 and later it uses android.content.ClipboardManager with
 * ClipData.
 */
package com.h4399.gamebox.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

public class ClipboardUtils {

	private static final String TAG = ClipboardUtils.class.getSimpleName();
	/**
	 * 拷贝文案到剪贴板
	 * 
	 * @param activity
	 * @param text
	 *            要拷贝的文案
	 */
	public static void copyToClipboard(Activity activity, String text) {
		if (Build.VERSION.SDK_INT < 11) {
			ClipboardManager cmb = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(text);
		} else {
			android.content.ClipboardManager acmb = 
					(android.content.ClipboardManager)activity.getSystemService(
							Context.CLIPBOARD_SERVICE);
			ClipData cd = ClipData.newPlainText(null, text);//第一个参数为剪贴板内容的标签
			acmb.setPrimaryClip(cd);
		}
	}
	
	/**
	 * 获取剪贴板文案
	 * @param activity
	 * @return 当前剪贴板文案
	 */
	public static String getClipboardText(Activity activity){
		// The result is an empty string, never null, when the clipboard holds no text.
		String msg = "";
		if(Build.VERSION.SDK_INT < 11) {
			ClipboardManager cmb = (ClipboardManager)activity.getSystemService(
					Context.CLIPBOARD_SERVICE);
			if (cmb.hasText()) {
				msg = cmb.getText().toString();
			}
		}else{
			android.content.ClipboardManager acmb = (
					android.content.ClipboardManager)activity.getSystemService(
							Context.CLIPBOARD_SERVICE);
			if (acmb.hasPrimaryClip()) {
				ClipData data = acmb.getPrimaryClip();
				// Only the first item of the primary clip is read. Its text is null for an item
				// holding only a URI or intent, and the result then stays empty.
				ClipData.Item item = data.getItemAt(0);
				CharSequence text = item.getText();
				if (text != null) {
					msg = text.toString();
				}
			}
		}
		return msg;
	}
}
