/*
 * Provides InputFilter factories and a helper that switches off long press and selection on an
 * EditText. Each filter sees the text being inserted; it returns null or the source to keep it, ""
 * to drop it, or a shortened copy. The selection helper combines a listener that consumes long
 * presses, an action mode that never opens and, on each touch down, reflection that turns off the
 * cursor and selection handles.
 */
package com.h4399.robot.emotion.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.h4399.robot.emotion.R;
import com.h4399.robot.tools.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框工具类
 */

public class InputUtils {

    /**
     * Only the characters in this range pass chineseOnlyFilter; NON_CHINESE_PATTERN is its
     * complement, used for stripping.
     */
    private static final String CHINESE_PATTERN = "[\u4E00-\u9FA5]+";
    private static final String NON_CHINESE_PATTERN = "[^\u4E00-\u9FA5]+";
    private static final String ALPHANUMERIC_PATTERN = "[a-zA-Z0-9]+"; //数字0-9, 字母a-zA-Z

    public static InputFilter chineseOnlyFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern p = Pattern.compile(CHINESE_PATTERN);
                Matcher m = p.matcher(source.toString());
                // The whole chunk is checked. A mixed chunk keeps only its matching chars, so
                // "ab中" becomes "中", while a deletion passes an empty source and gets "" back
                // unchanged.
                if (!m.matches()) {
                    return source.toString().replaceAll(NON_CHINESE_PATTERN, "");
                } else {
                    return source;
                }
            }
        };
    }

    public static InputFilter alphanumericOnlyFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                boolean result = true;
                Pattern p = Pattern.compile(ALPHANUMERIC_PATTERN);
                Matcher m = p.matcher(source.toString());
                // All or nothing: "ab1" is kept but "ab-1" is dropped whole. An empty deletion
                // source also yields "", so deleting still works.
                if (!m.matches()) {
                    result = false;
                } else {
                    result = true;
                }
                return result ? source : "";
            }
        };
    }

    /**
     * 屏蔽长按和选择
     *
     * @param editText 目标输入框
     */
    public static void disableLongClickAndSelection(final EditText editText) {
        if (null == editText) {
            return;
        }
        try {
            // Consuming the long press stops the default selection start.
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            editText.setLongClickable(false);
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        hideCursorControllers(editText);
                    }
                    // Returning false lets normal touch handling continue, so taps still place the
                    // cursor once the handles are disabled.
                    return false;
                }
            });

            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false cancels the action mode, so no copy or paste menu appears.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取操作长度最大值的filter。
     *
     * @param context    上下文
     * @param maxByteLen 最大有效字节长度
     * @return 限制字节长度的 filter
     */
    public static InputFilter maxLengthFilter(final Context context, final int maxByteLen) {

        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                try {
                    // Lengths are counted in GB18030 bytes, and the whole current text counts
                    // toward the limit.
                    int destByteLength = dest.toString().getBytes("GB18030").length;
                    int sourceByteLength = source.toString().getBytes("GB18030").length;

                    //超出限制
                    if (destByteLength + sourceByteLength > maxByteLen) {
                        // Chars are trimmed from the end until the result fits. With a limit of 10
                        // and 8 existing bytes, inserting "ab中" (1+1+2 bytes) gives 12 and is cut
                        // to "ab", which makes exactly 10.
                        CharSequence cs = source.subSequence(0, source.length());
                        //找到临界点
                        while (sourceByteLength + destByteLength > maxByteLen && cs.length() != 0) {
                            cs = source.subSequence(0, cs.length() - 1);
                            sourceByteLength = cs.toString().getBytes("GB18030").length;
                        }
                        // The message gets the byte limit and half of it, for example 10 and 5.
                        ToastUtils.showShortTextToast(context.getString(R.string.content_max_length, maxByteLen, maxByteLen / 2));
                        return cs;
                    }
                    //用户操作删除：删除所选的整个范围
                    if ((source.length() < 1) && (dend - dstart >= 1)) {
                        // Deletions and inserts that fit both pass through unchanged.
                        return source;
                    }

                    return source;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If the charset is unavailable, every insert is dropped.
                    return "";
                }
            }
        };
    }

    /**
     * 单行的filter
     *
     * @return 过滤换行的 filter
     */
    public static InputFilter singleLineFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //去除换行
                if (source != null && source.toString().contains("\n")) {
                    // Only "\n" is removed: "a\nb" becomes "ab", while "\r" is kept.
                    return source.toString().replace("\n", "");
                }
                return null;
            }
        };
    }

    /**
     * Reads TextView's private editor object and sets its insertion and selection controller flags
     * to false, so no cursor or selection handles appear. If a field is missing, the exception is
     * printed and the view keeps its handles.
     */
    private static void hideCursorControllers(EditText editText) {
        try {
            // Get private mEditor
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            // Disable the insertion and selection controllers of mEditor
            Class editorClass = Class.forName("android.widget.Editor");
            Field showCursorField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            showCursorField.setAccessible(true);
            showCursorField.set(editorObject, false);
            showCursorField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            showCursorField.setAccessible(true);
            showCursorField.set(editorObject, false);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

}
