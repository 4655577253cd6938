package cn.m4399.giab;

/**
 * Remembers the channel the user last paid with (kept in PrefsStore) and offers it first while
 * the app's config still has it; also keeps whether the pay protocol box was checked.
 */
public class ChannelResolver {
    private static final String KEY_LAST_CHANNEL = "giab_last_success_channel";
    private static final String KEY_PROTOCOL_CHECKED = "giab_protocol_checked";
    private static AppConfig config;

    public static void prepare(AppConfig appConfig) {
        config = appConfig;
    }

    /** The remembered channel when the config has it, else the given one. */
    public static String resolve(String channelId) {
        String last = PrefsStore.getString(KEY_LAST_CHANNEL, null);
        if (last != null && config != null && config.findChannel(last) != null) {
            return last;
        }
        return channelId;
    }

    public static void recordSuccess(String channelId) {
        PrefsStore.saveString(KEY_LAST_CHANNEL, channelId);
    }

    /** Forgets the remembered channel when it is this one. */
    public static void clear(String channelId) {
        if (channelId != null && channelId.equals(PrefsStore.getString(KEY_LAST_CHANNEL, null))) {
            PrefsStore.remove(KEY_LAST_CHANNEL);
        }
    }

    public static void reset(String channelId) {
        clear(channelId);
    }

    public static boolean isProtocolChecked(boolean def) {
        return PrefsStore.getBoolean(KEY_PROTOCOL_CHECKED, def);
    }

    public static void setProtocolChecked(boolean checked) {
        PrefsStore.saveBoolean(KEY_PROTOCOL_CHECKED, checked);
    }
}
