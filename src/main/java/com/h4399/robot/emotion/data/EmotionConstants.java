package com.h4399.robot.emotion.data;

import android.content.Context;

import com.h4399.robot.emotion.bean.Emoji;
import com.h4399.robot.emotion.util.EmotionFileUtil;

import java.util.ArrayList;
import java.util.List;

import localserver.ServerSetting;

/**
 * The emoji table of the emoji keyboard (id and unified code point of each emoji) and where each
 * emoji's image is fetched from and cached.
 */
public class EmotionConstants {

    private static final String EMOJI_URL = "https://cdn.webgames.example/public/emoji/";

    private static final String[][] EMOJIS = {
            {"e001", "0x1F600"}, {"e002", "0x1F601"}, {"e003", "0x1F602"}, {"e004", "0x1F603"},
            {"e005", "0x1F604"}, {"e006", "0x1F605"}, {"e007", "0x1F606"}, {"e008", "0x1F609"},
            {"e009", "0x1F60A"}, {"e010", "0x1F60B"}, {"e011", "0x1F60D"}, {"e012", "0x1F60E"},
            {"e013", "0x1F610"}, {"e014", "0x1F612"}, {"e015", "0x1F613"}, {"e016", "0x1F614"},
            {"e017", "0x1F618"}, {"e018", "0x1F61C"}, {"e019", "0x1F620"}, {"e020", "0x1F622"},
            {"e021", "0x1F62D"}, {"e022", "0x1F631"}, {"e023", "0x1F44D"}, {"e024", "0x1F44F"},
            {"e025", "0x1F64F"}, {"e026", "0x1F4AA"}, {"e027", "0x2764"}
    };

    public static List<Emoji> loadEmojis() {
        List<Emoji> emojis = new ArrayList<>();
        for (String[] emoji : EMOJIS) {
            emojis.add(new Emoji(emoji[0], emoji[1]));
        }
        return emojis;
    }

    /** The image of an emoji on the app's CDN (pointed at this machine's server when one is set). */
    public static String getEmojiUrl(String id) {
        return ServerSetting.rewrite(EMOJI_URL + id + ".png");
    }

    /** Where an emoji's image is cached once fetched. */
    public static String getEmojiFilePath(Context context, String id) {
        return EmotionFileUtil.getEmotionDir(context) + id + ".png";
    }
}
