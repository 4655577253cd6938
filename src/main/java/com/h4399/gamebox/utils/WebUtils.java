/*
 * Builds javascript: URL strings that call a named JS function and posts them on a LiveDataBus
 * channel chosen by eventKey, where observers added through observeJsMessage with the same key
 * receive them. The public call methods join their arguments with commas, either verbatim or
 * single-quoted after escaping, and hand the joined text to the private callJsMethod, which
 * formats, logs and posts it. The pause and resume helpers post a postMessage call with a fixed
 * event object.
 */
package com.h4399.gamebox.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.logger.PrettyLogger;

public final class WebUtils {

    public static final void callJsMethod(@NonNull final String eventKey, @NonNull final String jsMethod) {
        // An empty argument list yields, for example, "javascript:foo();".
        callJsMethod(eventKey, jsMethod, "");
    }

    public static final void callJsMethodRaw(@NonNull final String eventKey, @NonNull final String jsMethod,
                                             final String... jsParams) {
        StringBuffer buffer = new StringBuffer();
        for (String jsParam : jsParams) {
            // A comma is added only once the buffer holds text, so ("a","b") gives "a,b", and an
            // empty leading parameter adds no comma.
            if (buffer.length() != 0) {
                buffer.append(",");
            }
            buffer.append(jsParam);
        }
        callJsMethod(eventKey, jsMethod, buffer.toString());
    }

    //需要字符串参数的方法
    public static final void callJsMethodQuoted(@NonNull final String eventKey, @NonNull final String jsMethod,
                                                final String... jsParams) {
        StringBuffer buffer = new StringBuffer();
        for (String jsParam : jsParams) {
            if (buffer.length() != 0) {
                buffer.append(",");
            }
            buffer.append("'");
            // Escaping before quoting turns it's into 'it\'s' rather than closing the literal
            // early; a null value appends the text null, giving 'null'.
            buffer.append(escapeJsString(jsParam));
            buffer.append("'");
        }
        callJsMethod(eventKey, jsMethod, buffer.toString());
    }

    //转义单引号字符串中的特殊字符，避免参数破坏js语句
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, because doing it later would double the backslashes just
        // inserted for quotes and line breaks.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 通知游戏进入后台
     *
     * @param eventKey
     */
    public static void sendPauseEvent(String eventKey) {
        // Produces javascript:postMessage({eventType:'pauseEvent'},'*'); on the eventKey channel.
        callJsMethodRaw(eventKey, "postMessage", "{eventType:'pauseEvent'}", "'*'");
    }

    /**
     * 通知游戏进入前台，恢复游戏
     *
     * @param eventKey
     */
    public static void sendResumeEvent(String eventKey) {
        callJsMethodRaw(eventKey, "postMessage", "{eventType:'resumeEvent'}", "'*'");
    }

    private static final void callJsMethod(@NonNull final String eventKey, @NonNull final String jsMethod,
                                           final String params) {
        String js = buildJSMethod(jsMethod, params);
        PrettyLogger.d("jsmethod", js);
        // Any observer registered with the same eventKey through observeJsMessage receives this
        // finished script string.
        LiveDataBus.getInstance().with(eventKey, String.class).post(js);
    }

    private static String buildJSMethod(String jsMethod, String jsParams) {
        // jsMethod "f" with params "1,2" gives "javascript:f(1,2);".
        return String.format("javascript:%1$s(%2$s);", jsMethod, jsParams);
    }

    public static final void observeJsMessage(@NonNull final LifecycleOwner lifecycleOwner, @NonNull final String eventKey, @NonNull final Observer<String> observer) {
        LiveDataBus.getInstance().with(eventKey, String.class).observe(lifecycleOwner, observer);
    }
}
