package cn.m4399.common;

import android.util.Log;

import java.util.Locale;

/**
 * Logger which prefixes each message with the thread id and the calling method, and formats the
 * message string.
 */
public class Logger {

    /**
     * Also the tag checked by isLoggable; it stays within the 23-character limit that older
     * Android versions enforce there.
     */
    private static final String TAG = "4399SDK";

    private static boolean debuggable;

    /**
     * Starts at 0, below every Log priority, so print and printObject log until updateLevel
     * assigns a level.
     */
    private static int level;

    static {
        // Read once when the class loads; changing the log property later has no effect until the
        // process restarts.
        debuggable = Log.isLoggable(TAG, Log.VERBOSE);
    }

    /**
     * Debug mode gets DEBUG, otherwise VERBOSE when the tag is loggable, else INFO. With INFO (4)
     * the check Log.DEBUG >= level fails and print stays silent; DEBUG (3) and VERBOSE (2) pass.
     */
    private static void updateLevel(boolean isDebug) {
        if (isDebug) {
            level = Log.DEBUG;
        } else {
            if (debuggable) {
                level = Log.VERBOSE;
            } else {
                level = Log.INFO;
            }
        }
    }

    /**
     * Debug log object.
     *
     * @param object Object.
     */
    public static void debugObject(Object object) {
        // Passing the text as a "%s" argument stops any percent signs in it from being read as
        // format specifiers.
        if (debuggable) {
            Log.i(TAG, formatMessage("%s", object == null ? "null" : object.toString()));
        }
    }

    /**
     * Debug log.
     *
     * @param msg  Log message style like formatter.
     * @param args Arguments for the format string {@code msg}.
     */
    public static void debug(String msg, Object... args) {
        if (debuggable) {
            Log.i(TAG, formatMessage(msg, args));
        }
    }

    /**
     * Debug log object.
     *
     * @param object Object.
     */
    public static void printObject(Object object) {
        if (Log.DEBUG >= level) {
            Log.i(TAG, formatMessage("%s", object == null ? "null" : object.toString()));
        }
    }

    /**
     * Debug log string.
     *
     * @param msg  Debug log message style like formatter.
     * @param args Arguments for the format string {@code msg}.
     */
    public static void print(String msg, Object... args) {
        if (Log.DEBUG >= level) {
            Log.i(TAG, formatMessage(msg, args));
        }
    }

    /**
     * Info log.
     *
     * @param msg  Debug log message style like formatter.
     * @param args Arguments for the format string {@code msg}.
     */
    public static void info(String msg, Object... args) {
        Log.i(TAG, formatMessage(msg, args));
    }

    /**
     * Log error as from TAG.
     *
     * @param msg  Log message style like formatter.
     * @param args Arguments for the format string {@code msg}.
     */
    public static void error(String msg, Object... args) {
        Log.e(TAG, formatMessage(msg, args));
    }

    /**
     * Log error together with a throwable.
     *
     * @param tr   The {@link Throwable} to log.
     * @param msg  Log message style like formatter.
     * @param args Arguments for the format string {@code msg}.
     */
    public static void errorWithThrowable(Throwable tr, String msg, Object... args) {
        Log.e(TAG, formatMessage(msg, args), tr);
    }

    /**
     * Log a terrible failure.
     *
     * @param msg  Log message style like formatter.
     * @param args Arguments for the format string {@code msg}.
     */
    public static void fatal(String msg, Object... args) {
        Log.wtf(TAG, formatMessage(msg, args));
    }

    /**
     * Log a terrible failure together with a throwable.
     *
     * @param tr   The {@link Throwable} to log.
     * @param msg  Log message style like formatter.
     * @param args Arguments for the format string {@code msg}.
     */
    public static void fatalWithThrowable(Throwable tr, String msg, Object... args) {
        Log.wtf(TAG, formatMessage(msg, args), tr);
    }

    /**
     * Format message to wrap the log message: "[threadId] Class.method: message".
     *
     * @param msg  Log message style like formatter.
     * @param args Arguments for the format string {@code msg}.
     * @return Formatted text.
     */
    public static String formatMessage(String msg, Object... args) {
        // A varargs call without arguments passes an empty array, not null, so msg is always
        // formatted and a literal percent sign must be written as %%.
        if (args != null) {
            // Locale.US keeps numbers in ASCII digits whatever the device locale is.
            msg = String.format(Locale.US, msg, args);
        }

        // Kept when the stack has fewer than three frames.
        String tagPrefix = "<unknown>";
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
        // Frame 0 is formatMessage and frame 1 the public logging method, so the search starts at
        // the caller.
        for (int i = 2; i < trace.length; i++) {
            Class<?> clazz = trace[i].getClass();
            if (!clazz.equals(Logger.class)) {
                String callingClass = trace[i].getClassName();
                // Keeps only the simple name: "a.b.Outer$Inner" becomes "Inner", and an anonymous
                // "a.b.Outer$1" becomes "1".
                callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

                tagPrefix = callingClass + "." + trace[i].getMethodName();
                break;
            }
        }
        // Example: thread 2 logging from LoginView.show gives "[2] LoginView.show: text".
        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(),
                tagPrefix, msg);
    }
}
