/*
 * Vertical panel that hosts fragments registered under int keys and shows at most one of them at a
 * time in the id_function_layout container. showFunction hides every other registered fragment,
 * records the current key, expands the panel to contentHeight and notifies the listener. hide
 * collapses the panel to zero height and resets the key to NO_KEY. handleFuncClick adds keyboard
 * handling: tapping the current key again acts on the soft keyboard, while a new key switches the
 * panel. The host context must be a FragmentActivity.
 */
package com.h4399.robot.emotion.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.h4399.robot.emotion.R;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;

/**
 * 功能布局
 */
public class FunctionLayout extends LinearLayout {

    /**
     * addFragment keeps the first fragment given for each key. A fragment is added to the
     * container only the first time it is shown, under the tag "fragment" plus its key.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private OnFuncChangeListener listener;
    /**
     * Holds the key of the shown function, or NO_KEY while the panel is collapsed. isHidden and
     * handleFuncClick read this key, not the view's visibility.
     */
    private int currentKey = NO_KEY;

    public static final int NO_KEY = Integer.MIN_VALUE;

    /**
     * Applied as the layout height when the panel is shown. It stays 0 until setContentHeight is
     * called, so showing earlier gives a zero-height panel.
     */
    protected int contentHeight = 0;


    public FunctionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(boolean showOrHide, int key) {
        FragmentActivity activity = (FragmentActivity) getContext();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment f = fragments.get(key);
        // The tag is checked first, so a fragment the manager already holds is shown or hidden
        // instead of adding f a second time.
        Fragment fragmentByTag = fragmentManager.findFragmentByTag("fragment" + key);
        String tag = "fragment" + key;
        if (showOrHide) {
            if (fragmentByTag == null) {
                transaction.add(R.id.id_function_layout, f, tag);
                transaction.show(f);
            } else {
                transaction.show(fragmentByTag);
            }
        } else {
            if (fragmentByTag != null) {
                transaction.hide(fragmentByTag);
            } else {
                transaction.hide(f);
            }
        }
        // Each call commits its own transaction, so showFunction issues one commit per registered
        // key.
        transaction.commit();
    }

    /**
     * 添加Fragment
     */
    public void addFragment(int key, Fragment fragment) {
        if (fragments.get(key) != null) {
            return;
        }
        fragments.put(key, fragment);
    }

    /**
     * 隐藏FunLayout
     */
    public void hide() {
        currentKey = NO_KEY;
        setVisibility(false);
    }

    /**
     * 是否隐藏
     */
    public boolean isHidden() {
        return currentKey == NO_KEY;
    }

    /**
     * 显示Function
     */
    public void showFunction(int key) {
        // An unregistered key is recorded as current without showing anything or notifying the
        // listener. isHidden then returns false while the panel stays as it was.
        if (fragments.get(key) == null) {
            currentKey = key;
            return;
        }

        // Shows the chosen key and hides every other registered key, leaving one visible function.
        for (int i = 0; i < fragments.size(); i++) {
            int k = fragments.keyAt(i);
            if (k == key) {
                switchFragment(true, k);
            } else {
                switchFragment(false, k);
            }
        }
        currentKey = key;
        setVisibility(true);

        if (listener != null) {
            listener.onFuncChanged(currentKey);
        }
    }

    /**
     * 处理功能渲染
     */
    public void handleFuncClick(int key, boolean isbottommenu, EditText etComment) {
        // When the already current function is tapped again, a tap from the bottom menu dismisses
        // the keyboard and any other tap opens it.
        if (getCurrentFuncKey() == key) {
            if (isbottommenu) {
                if (EmoticonsKeyboardUtils.isSoftKeyboardShowing((Activity) getContext())) {
                    // 当前显示软件盘
                    EmoticonsKeyboardUtils.closeSoftKeyboard(etComment);
                } else {
                    // 当前显示功能区
                    EmoticonsKeyboardUtils.hideSoftInput(getContext());
                }
            } else {
                EmoticonsKeyboardUtils.openSoftKeyboard(etComment);
            }
        } else {
            if (isbottommenu) {
                if (EmoticonsKeyboardUtils.isSoftKeyboardShowing((Activity) getContext())) {
                    // 当前显示软件盘
                    EmoticonsKeyboardUtils.closeSoftKeyboard(etComment);
                } else {
                    EmoticonsKeyboardUtils.hideSoftInput(getContext());
                }
            }
            // A different key always switches the panel. The keyboard is dismissed first only when
            // the tap came from the bottom menu.
            showFunction(key);
        }
    }

    /**
     * 设置content高度
     */
    public void setContentHeight(int height) {
        // The value is only stored. A visible panel keeps its height until the next showFunction.
        contentHeight = height;
    }

    /**
     * 获取当前功能的Key
     */
    public int getCurrentFuncKey() {
        return currentKey;
    }

    /**
     * 设置功能切换监听
     */
    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        this.listener = listener;
    }

    public interface OnFuncChangeListener {
        void onFuncChanged(int key);
    }


    /**
     * 控制显示隐藏
     */
    public void setVisibility(boolean show) {
        // LayoutParams here resolves to LinearLayout.LayoutParams, so the view must be attached to
        // a parent that gives it that type. Height and visibility change together, so the hidden
        // panel takes no space.
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (show) {
            setVisibility(VISIBLE);
            params.height = contentHeight;
        } else {
            setVisibility(GONE);
            params.height = 0;
        }
        setLayoutParams(params);
    }
}
