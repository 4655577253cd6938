/*
 * Base dialog fragment that can inflate a layout passed to its constructor, and that shows and
 * dismisses itself even after the host's state has been saved. show first resets two private
 * DialogFragment flags by reflection, then adds itself in its own transaction committed with state
 * loss. dismiss always takes the state-loss path.
 */
package com.h4399.gamebox.library.arch.mvvm.fragment;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public abstract class H5BaseDialogFragment extends DialogFragment {

	public H5BaseDialogFragment() {
		super();
	}

	/**
	 * Zero means no layout was given; onCreateView then returns whatever the superclass produces.
	 */
	@LayoutRes
	private int contentLayoutId;

	public H5BaseDialogFragment(@LayoutRes int contentLayoutId) {
		super();
		this.contentLayoutId = contentLayoutId;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The served DialogFragment has no layout constructor: the given layout is inflated here.
		if (contentLayoutId != 0) {
			return inflater.inflate(contentLayoutId, container, false);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 处理 Can not perform this action after onSaveInstanceState
	 */
	@Override
	public void dismiss() {
		// Because it commits with state loss, a dismiss issued after the manager has saved its
		// state is not kept in that saved state.
		dismissAllowingStateLoss();
	}

	/**
	 * 重写弹出框显示，兼容 Activity 销毁状态
	 *
	 * @param manager 管理类
	 * @param tag     对话框tag
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		// A reflection failure is only printed, so show still goes on to the transaction below.
		try {
			Class clazz = Class.forName("androidx.fragment.app.DialogFragment");
			Constructor con = clazz.getConstructor();
			Object obj = con.newInstance();
			// The field names must match the private fields of the androidx DialogFragment; if
			// either lookup fails, the catch skips any reset that has not yet run.
			Field dismissed = clazz.getDeclaredField("mDismissed");
			dismissed.setAccessible(true);
			dismissed.set(this, false);

			Field shownByMe = clazz.getDeclaredField("mShownByMe");
			shownByMe.setAccessible(true);
			shownByMe.set(this, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// With a null manager, show does nothing at all.
		if (null != manager) {
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(this, tag);
			transaction.commitAllowingStateLoss();
		}
	}
}
