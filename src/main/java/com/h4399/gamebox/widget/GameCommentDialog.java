/*
 * Wraps a non-cancelable BaseDialog built from dlg_game_comment, whose loading_text view shows a
 * message the caller can set.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.h4399.gamebox.R;

/**
 * 评论游戏对话框
 */
public class GameCommentDialog extends BaseDialog {
	private TextView messageView;
	
	public GameCommentDialog(Context ctx) {
		super(ctx, R.layout.dlg_game_comment);
		initViews();
	}

	/**
	 * 界面初始化
	 */
	private void initViews() {
		messageView = (TextView) dialog.findViewById(R.id.loading_text);
		setCancelable(false);
	}

	public void setMessage(String msg) {
		// A null or empty message keeps the current text.
		if(!TextUtils.isEmpty(msg)) {
			messageView.setText(msg);
		}
	}

	public void setMessageRes(int resId) {
		this.setMessage(context.getResources().getString(resId));
	}
}
