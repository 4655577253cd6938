/*
 * Loads the emoji table and turns text that contains emoji into image spans, into names, or into
 * text without them. init reads the emoji list, adds a list entry for each emoji and asks
 * GlideUtils for each code point's bitmap. The static maps fill only as each load finishes, and
 * bitmaps fetched by URL are then written to disk on a small thread pool. The span, removal and
 * naming methods all walk the text with computeEndIndex and a matcher that reports a hit, plus how
 * many chars to skip, through a two-slot array. Their results depend on which bitmaps have loaded
 * so far, so init has to run first.
 */
package com.h4399.robot.emotion.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.h4399.robot.emotion.bean.Emoji;
import com.h4399.robot.emotion.bean.EmojiConfig;
import com.h4399.robot.emotion.bean.EmojiSpan;
import com.h4399.robot.emotion.bean.Emojicon;
import com.h4399.robot.emotion.data.EmotionConstants;
import com.h4399.robot.emotion.util.EmotionFileUtil;
import com.h4399.robot.emotion.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Description  : 表情管理类。</p>
 */
public class EmojiManager {


    /**
     * Multiplies the size given to replaceWithSpans: a textSize of 20 gives a span size of 24.0.
     */
    private static final float SPAN_SCALE = 1.2f;
    /**
     * Built lazily by getConfig or setConfig; unlike the maps below it belongs to the single
     * instance.
     */
    private EmojiConfig config = null;


    /**
     * Keyed by custom names such as "[:bc]"; only the bracket case in matchBitmapAt reads it.
     */
    static final HashMap<String, Bitmap> bitmapsByName = new HashMap<>();
    /**
     * Keyed by code point and filled by init's load callbacks; a code point with no entry here
     * gets no span.
     */
    static final HashMap<Integer, Bitmap> bitmapsById = new HashMap<>();
    /**
     * Code point to custom name; matchNameAt reads it when emoji characters are turned into names.
     */
    static final HashMap<Integer, String> namesById = new HashMap<>();
    /**
     * One entry per emoji from the last init, handed out as the live list by getEmojicons.
     */
    private static final List<Emojicon> emojicons = new ArrayList<>();

    /**
     * Matches one character or one surrogate pair from the listed ranges; containsEmoji,
     * removeEmojis and the remove filter all rely on it.
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile(
            "[\uD83C\uDC00-\uD83C\uDFFF]|"
                    + "[\uD83D\uDC00-\uD83D\uDFFF]|"
                    + "[\u2600-\u27FF]|"
                    + "\u231A|\u231B|\u23F0|\u23F3",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /**
     * At most three workers, named with a counter starting at 0; init uses them to write
     * downloaded bitmaps to disk away from the load callback.
     */
    static ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger();
        @Override public Thread newThread(Runnable r) {
            String threadName = "EmojiManager thread:" + counter.getAndIncrement();
            return new Thread(r, threadName);
        }
    });

    private EmojiManager() {
    }

    /**
     * INSTANCE is created when getInstance first touches this holder class, and class
     * initialization makes sure only one is built.
     */
    private static class SingletonHolder {
        private static final EmojiManager INSTANCE = new EmojiManager();
    }

    public static EmojiManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null while the bitmap for that code point has not finished loading.
     */
    private Bitmap getBitmap(Integer codePoint) {
        return bitmapsById.get(codePoint);
    }

    /**
     * True as soon as any part of input matches EMOJI_PATTERN; a null input throws from matcher.
     */
    public static boolean containsEmoji(String input) {

        Matcher matcher = EMOJI_PATTERN.matcher(input);

        if (matcher.find())
            return true;
        return false;
    }

    /**
     * 替换字符仙的元素为表情图片。
     * @param context 上下文
     * @param spannable  带替换的文字内容
     * @param dWidth  表情大小基准，会乘以 SPAN_SCALE
     * @param dHeight 未使用
     * @param startIndex  开始位置
     * @param blockBufferLength 要替换的文字范围
     * @param removeFromStart 为 true 时直接返回原内容，不做替换
     * @return 替换范围内的内容
     */
    public Spannable replaceWithSpans(Context context,
                                      Spannable spannable, int dWidth, int dHeight, int startIndex, int blockBufferLength, boolean removeFromStart) {

        // With the flag set, no spans are removed or added.
        if (removeFromStart) {
            return spannable;
        }

        int endIndex = computeEndIndex(spannable.toString(), startIndex, blockBufferLength);

        // Clears every EmojiSpan in the whole text, not just in the block, so spans outside
        // startIndex..endIndex are lost until another call adds them back.
        Object what[] = spannable.getSpans(0, spannable.length(), EmojiSpan.class);
        for (Object span : what) {
            spannable.removeSpan(span);
        }

        Bitmap bitmap = null;
        int incrementBy = 0;

        Object result[] = new Object[2];
        // Taken once, because spans never change the characters, so indices into this copy match
        // the spannable.
        String stringToMatch = spannable.toString(); //optimization
        int index = 0;
        for (index = startIndex; index < endIndex;
             index += incrementBy) {
            // result[1] is always at least 1, either the char count or the bracket token length,
            // so the loop always moves forward.
            boolean isMatch = matchBitmapAt(stringToMatch, index, endIndex, result);
            incrementBy = (Integer) result[1];

            if (isMatch) {
                bitmap = (Bitmap) result[0]; //get the bitmap at this index (if it exists)
                // The span is sized from dWidth alone, for example 20 * 1.2 = 24.0; dHeight is not
                // read.
                EmojiSpan es = new EmojiSpan(context, bitmap, dWidth * SPAN_SCALE);

                // If the span has no drawable, nothing is attached and the scan simply goes on
                // past these chars.
                if (es.getDrawable() == null) {
                    endIndex = computeEndIndex(spannable.toString(), startIndex, blockBufferLength);
                } else {
                    spannable.setSpan(es, index, index + incrementBy,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // The cast needs the spannable to be a SpannableStringBuilder, as the three public
        // wrappers pass. It returns the part from startIndex to where the scan stopped.
        return (SpannableStringBuilder) spannable.subSequence(startIndex, index);
    }

    /**
     * blockBufferLength -1 makes computeEndIndex use the full length, so the whole text is
     * scanned.
     */
    public void addEmojis(Context context, SpannableStringBuilder text, int textSize, int emojiAlignment) {

        replaceWithSpans(context, text, textSize, emojiAlignment, 0, -1,false);
    }

    public void addEmojisInRange(Context context, SpannableStringBuilder text, int textSize, int emojiAlignment,
                                 int startIndex, int blockBufferLength) {

        replaceWithSpans(context, text, textSize, emojiAlignment, startIndex, blockBufferLength, false);
    }

    /**
     * Same as addEmojis, except that a true removeFromStart leaves the text as it is.
     */
    public void addEmojisWithFlag(Context context, SpannableStringBuilder text, int textSize, int emojiAlignment, boolean removeFromStart) {

        replaceWithSpans(context, text, textSize, emojiAlignment, 0, -1, removeFromStart);
    }

    /**
     * Deletes only emoji that have no loaded bitmap. Chars that matchBitmapAt maps are kept, and
     * any other char or surrogate pair that matches EMOJI_PATTERN is removed everywhere in the
     * result. Scanning the original string keeps the indices valid while text shrinks.
     */
    public String removeEmojis(String textContainEmoji) {
        if (textContainEmoji == null) {
            return "";
        }

        String text = textContainEmoji;

        int endIndex = computeEndIndex(textContainEmoji, 0, -1);

        Object result[] = new Object[2];
        int index = 0;
        int skip = 0;
        while (index < endIndex) {
            boolean isMatch = matchBitmapAt(textContainEmoji, index, endIndex, result);
            skip = (Integer) result[1];

            if (!isMatch) {
                // The substring covers one char or one surrogate pair, because on a miss skip is
                // the code point's char count.
                String emoji = textContainEmoji.substring(index, index + skip);
                if (containsEmoji(emoji)) {
                    text = text.replace(emoji, "");
                }
            }

            index += skip;
        }

        return text;
    }

    /**
     * For example, with length 10 and startIndex 2, a block of 5 gives 7, while -1 or 8 gives 10,
     * because 8 is not below the 8 chars that remain.
     */
    private int computeEndIndex(CharSequence stringToMatch, int startIndex, int blockBufferLength) {
        int endIndex;
        if (blockBufferLength >= 0 && blockBufferLength < stringToMatch.length() - startIndex) {
            endIndex = startIndex + blockBufferLength;
        } else {
            endIndex = stringToMatch.length();
        }

        return endIndex;
    }

    /**
     * Fills res[0] with the bitmap or null and res[1] with the chars to consume. It tries three
     * things in order: a single lead char, the full code point, then a bracketed name.
     */
    private boolean matchBitmapAt(CharSequence stringToMatch, int index, int endIndex, Object[] res) {
        boolean ret = false;
        Bitmap bitmap = null;
        int length = 0;

        char curChar = stringToMatch.charAt(index);
        if (isEmojiLeadChar(curChar)) {
            int codePoint = Character.codePointAt(stringToMatch, index);
            bitmap = getBitmap(codePoint);
            if (bitmap != null) {
                length = 1;
            }
        }

        if (bitmap == null) {
            int codePoint = Character.codePointAt(stringToMatch, index);
            // The length is 2 for a surrogate pair. Code points of 0xff or below are never looked
            // up, so plain Latin-1 text can't map to a bitmap.
            length = Character.charCount(codePoint);
            if (codePoint > 0xff) {
                bitmap = getBitmap(codePoint);
            }
        }
        if (null == bitmap && curChar == '[') {
            //自定义的表情处理
            int nextIndex = stringToMatch.toString().indexOf(']', index);
            // The token may be at most 6 chars: with '[' at 3 and ']' at 8 the difference is 5 and
            // "[:abc]" is looked up, while a ']' at 9 is rejected.
            if (nextIndex > 0 && nextIndex - index <= 5) {
                CharSequence convert = stringToMatch.subSequence(index, nextIndex + 1);
                bitmap = bitmapsByName.get(convert.toString());
                if (bitmap != null) {
                    length = nextIndex + 1 - index;
                }
            }
        }

        res[0] = bitmap;
        // On a miss the length stays the code point's char count, so callers step over one
        // character.
        res[1] = length;

        if (null != bitmap) {
            ret = true;
        }

        return ret;
    }

    /**
     * Works like matchBitmapAt but reads namesById and has no bracket case; an empty name counts
     * as no match.
     */
    private boolean matchNameAt(CharSequence stringToMatch, int index, int endIndex, Object[] res) {
        boolean ret = true;
        String name = null;
        int length = 0;

        char curChar = stringToMatch.charAt(index);
        if (isEmojiLeadChar(curChar)) {
            int codePoint = Character.codePointAt(stringToMatch, index);
            name = namesById.get(codePoint);
            if (name != null) {
                length = 1;
            }
        }

        if (TextUtils.isEmpty(name)) {
            int codePoint = Character.codePointAt(stringToMatch, index);
            length = Character.charCount(codePoint);
            if (codePoint > 0xff) {
                name = namesById.get(codePoint);
            }
        }

        res[0] = name;
        res[1] = length;

        if (TextUtils.isEmpty(name)) {
            ret = false;
        }

        return ret;
    }

    private boolean isEmojiLeadChar(char c) {
        return (c >> 12) == 0xE;
    }


    /**
     * Created on first use with 4 lines, 7 rows and the delete button in the LAST position;
     * setConfig overrides these.
     */
    public EmojiConfig getConfig() {
        if (config == null) {
            config = new EmojiConfig();
            config.setLine(4);
            config.setRow(7);
            config.setDelBtnStatus(EmojiConfig.DelBtnStatus.LAST);
        }
        return config;
    }

    public List<Emojicon> getEmojicons() {
        // The shared static list itself, so callers see it emptied and refilled when init runs
        // again.
        return emojicons;
    }

    /**
     * 创建表情过滤器
     */
    public InputFilter createDisallowEmojiFilter() {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Rejects the whole inserted chunk when removeEmojis would change it, which means
                // it holds an emoji with no loaded bitmap. null keeps the input and "" drops it.
                if (charSequence.toString().equals(EmojiManager.this.removeEmojis(charSequence.toString()))) {
                    return null;
                }
                return "";
            }
        };
    }

    /**
     * 移除表情Filter
     */
    public InputFilter createRemoveEmojiFilter() {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Drops any chunk with a pattern match, even emoji whose bitmaps are loaded.
                if (EmojiManager.containsEmoji(charSequence.toString())) {
                    return "";
                }
                return null;
            }
        };
    }




    public void init(Context context) {
        emojicons.clear();
        bitmapsById.clear();
        bitmapsByName.clear();
        List<Emojicon> emojiconList = new ArrayList<>();
        List<Emoji> emojis = EmotionConstants.loadEmojis();
        // A null list leaves all three collections empty.
        int size = emojis != null ? emojis.size() : 0;
        for (int i = 0; i < size; i++) {
            final Emoji emoji = emojis.get(i);
            // The name drops the id's first char: id "abc" gives "[:bc]", and Integer.valueOf(id,
            // 16) gives 2748 for the same id.
            final String name = "[:" + emoji.getId().substring(1) + "]";
            byte[] bytes = new byte[4];
            boolean hasSetCode = false;
            if (!TextUtils.isEmpty(emoji.getUnified())) {
                // Code points are separated by spaces. Integer.decode accepts "0x" or "#" hex or
                // decimal, and a malformed token throws and stops init partway.
                String[] cps = emoji.getUnified().split(" ");
                for (String cp : cps) {
                    final Emojicon emojicon = new Emojicon();
                    final Integer codePoint = Integer.decode(cp);
                    emojicon.setId(Integer.valueOf(emoji.getId(), 16));
                    emojicon.setName(name);
                    // Encoded with the platform default charset.
                    emojicon.setCode(new String(Character.toChars(codePoint)).getBytes());
                    // Only the first code point's bytes go into the list entry below; every code
                    // point still registers its own bitmap.
                    if (!hasSetCode) {
                        hasSetCode = true;
                        bytes = emojicon.getCode();
                    }
                    // If the PNG is already in the cache dir it is read from disk; otherwise it is
                    // fetched by URL below.
                    if (EmotionFileUtil.isCached(context, emoji.getId())) {
                        GlideUtils.loadBitmapFromPath(context, EmotionConstants.getEmojiFilePath(context, emoji.getId()), new GlideUtils.OnLoadBitmapCallback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                EmojiManager.bitmapsByName.put(name, bitmap);
                                EmojiManager.bitmapsById.put(codePoint, bitmap);
                                EmojiManager.namesById.put(codePoint, name);
                            }
                        });
                    } else {
                        GlideUtils.loadBitmapFromPath(context, EmotionConstants.getEmojiUrl(emoji.getId()), new GlideUtils.OnLoadBitmapCallback() {
                            @Override
                            public void onBitmapLoaded(final Bitmap bitmap) {
                                EmojiManager.bitmapsByName.put(name, bitmap);
                                EmojiManager.bitmapsById.put(codePoint, bitmap);
                                EmojiManager.namesById.put(codePoint, name);

                                // After a network load the bitmap is also saved, so the next init
                                // finds it through isCached.
                                EXECUTOR.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        EmotionFileUtil.saveBitmap(context, bitmap, emoji.getId());
                                    }
                                });
                            }
                        });
                    }
                }
            }
            // The list entry has only a name, plus the first code when unified was present.
            Emojicon emojicon = new Emojicon();
            emojicon.setName(name);
            if (hasSetCode) {
                emojicon.setCode(bytes);
            }
            emojiconList.add(emojicon);
        }
        emojicons.addAll(emojiconList);
    }

    /**
     * Replaces all three settings and creates the config if getConfig has not run yet.
     */
    public void setConfig(int line, int row, EmojiConfig.DelBtnStatus status) {
        if (config == null) {
            config = new EmojiConfig();
        }
        config.setLine(line);
        config.setRow(row);
        config.setDelBtnStatus(status);
    }

    public String replaceNamesInSpannable(Spannable charSequence) {
        // Spans are dropped; only the characters are converted.
        String text = replaceNamesWithEmojis(charSequence.toString());
        return text;
    }

    public String replaceNamesWithEmojis(String textContainEmojiName) {

        // The input must not be null, because toString runs before the empty check.
        int endIndex = computeEndIndex(textContainEmojiName.toString(), 0, -1);
        String text = textContainEmojiName;
        if (!TextUtils.isEmpty(text)) {
            Object result[] = new Object[2];
            int index = 0;
            int skip = 0;
            while (index < endIndex) {
                boolean isMatch = matchNameAt(text, index, endIndex, result);
                skip = (Integer) result[1];
                String equalName = (String) result[0];
                if (isMatch) {
                    String name = text.substring(index, index + skip);
                    text = text.replaceFirst(name, equalName);
                    // The text grows by the length difference, so endIndex is moved too: a 2-char
                    // emoji replaced by "[:bc]" adds 3.
                    endIndex += equalName.length() - skip;
                }
                index += skip;
            }
        }

        return text;
    }

    // The names the app's screens call: emoji characters become their names for sending.
    public String encode(String text) {
        return replaceNamesWithEmojis(text);
    }

    /**
     * Same conversion as encode.
     */
    public String encodeEmotions(String text) {
        return replaceNamesWithEmojis(text);
    }
}
