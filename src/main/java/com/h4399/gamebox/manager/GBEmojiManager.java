/*
 * Builds an in-memory emoji table from an embedded JSON list and registers a matcher with the
 * emojicon library, so chat text can be scanned, drawn, stripped of emoji or encoded. loadEmojis
 * must run first: it fills the code-point map, starts asynchronous bitmap loads into the bitmap
 * map, and creates the GBEmojiBuilder. Until then stripEmojis and encodeEmojis return their input
 * unchanged. The builder's match method reads one token at a time and accepts bracketed codes,
 * private-use characters, single code points, keycap sequences and code-point pairs backed by a
 * drawable. It leaves the hit in matchedEmoji and the token length in matchLength, where
 * createSpan, stripEmojis and encodeEmojis read them, and its finders scan the singleton's map.
 */
package com.h4399.gamebox.manager;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.DrawableRes;
import android.text.Spannable;
import android.widget.ImageView;

import com.h4399.gamebox.models.chatgroup.object.Emoji;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.Imageloader.AbstractImageLoader;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.widget.GBEmojiSpan;
import com.rockerhieu.emojicon.EmojiBuilder;
import com.rockerhieu.emojicon.EmojiHandlerManager;
import com.rockerhieu.emojicon.EmojiSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.chat.bean.Emojicon;

public class GBEmojiManager {

    private static final String tag = GBEmojiManager.class.getSimpleName();
    /**
     * Single shared instance; GBEmojiBuilder reaches the emoji map through getInstance, so every
     * lookup sees what loadEmojis stored here.
     */
    private static GBEmojiManager instance;

    /**
     * Keyed by each unified code point from the JSON. An item with several unified values gets one
     * entry per value, all sharing one code and one private-use codePoint; a code point listed by
     * two items keeps the later item.
     */
    private Map<Integer, Emojicon> emojicons = new HashMap<>();
    /**
     * Keyed by the private-use codePoint, not the unified one, and filled from image-loader
     * callbacks, so it can still be partly empty right after loadEmojis returns.
     */
    private Map<Integer, Bitmap> bitmaps = new HashMap<>();

    /**
     * Null until loadEmojis runs; the three delegating methods below test it and fall back to the
     * raw text.
     */
    private GBEmojiBuilder builder;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static GBEmojiManager getInstance() {
        if (instance == null) {
            instance = new GBEmojiManager();
        }
        return instance;
    }

    /**
     * 加载内嵌表情
     */
    public void loadEmojis() {
        // Local list in display order, shadowing the map field of the same name; the loop writes
        // the map through this.emojicons and the list through the bare name.
        List<Emojicon> emojicons = new ArrayList<>();
        try {
            JSONArray json = new JSONArray("[{\"id\":\"e415\",\"name\":\"e415\",\"unified\":\"0x1F604\"},{\"id\":\"e056\",\"name\":\"e056\",\"unified\":\"0x1F60B 0x1F60A\"},{\"id\":\"e057\",\"name\":\"e057\",\"unified\":\"0x1F603 0x1F63A\"},{\"id\":\"e414\",\"name\":\"e414\",\"unified\":\"0x263A\"},{\"id\":\"e405\",\"name\":\"e405\",\"unified\":\"0x1F609\"},{\"id\":\"e106\",\"name\":\"e106\",\"unified\":\"0x1F60D 0x1F63B\"},{\"id\":\"e418\",\"name\":\"e418\",\"unified\":\"0x1F618 0x1F63D\"},{\"id\":\"e417\",\"name\":\"e417\",\"unified\":\"0x1F61A\"},{\"id\":\"e40d\",\"name\":\"e40d\",\"unified\":\"0x1F633\"},{\"id\":\"e40a\",\"name\":\"e40a\",\"unified\":\"0x1F606 0x1F60C\"},{\"id\":\"e404\",\"name\":\"e404\",\"unified\":\"0x1F624 0x1F601 0x1F638 0x1F63C\"},{\"id\":\"e105\",\"name\":\"e105\",\"unified\":\"0x1F61C\"},{\"id\":\"e409\",\"name\":\"e409\",\"unified\":\"0x1F445 0x1F61D\"},{\"id\":\"e40e\",\"name\":\"e40e\",\"unified\":\"0x1F612\"},{\"id\":\"e402\",\"name\":\"e402\",\"unified\":\"0x1F60F\"},{\"id\":\"e108\",\"name\":\"e108\",\"unified\":\"0x1F613\"},{\"id\":\"e403\",\"name\":\"e403\",\"unified\":\"0x1F629 0x1F614 0x1F640 0x1F64D\"},{\"id\":\"e058\",\"name\":\"e058\",\"unified\":\"0x1F61E\"},{\"id\":\"e407\",\"name\":\"e407\",\"unified\":\"0x1F616 0x1F4AB\"},{\"id\":\"e401\",\"name\":\"e401\",\"unified\":\"0x1F625\"},{\"id\":\"e40f\",\"name\":\"e40f\",\"unified\":\"0x1F630\"},{\"id\":\"e40b\",\"name\":\"e40b\",\"unified\":\"0x1F628\"},{\"id\":\"e406\",\"name\":\"e406\",\"unified\":\"0x1F635 0x1F623 0x1F62B\"},{\"id\":\"e413\",\"name\":\"e413\",\"unified\":\"0x1F622 0x1F63F\"},{\"id\":\"e411\",\"name\":\"e411\",\"unified\":\"0x1F62D\"},{\"id\":\"e412\",\"name\":\"e412\",\"unified\":\"0x1F602 0x1F639\"},{\"id\":\"e410\",\"name\":\"e410\",\"unified\":\"0x1F632\"},{\"id\":\"e107\",\"name\":\"e107\",\"unified\":\"0x1F631\"},{\"id\":\"e059\",\"name\":\"e059\",\"unified\":\"0x1F620\"},{\"id\":\"e416\",\"name\":\"e416\",\"unified\":\"0x1F621 0x1F63E 0x1F64E\"},{\"id\":\"e408\",\"name\":\"e408\",\"unified\":\"0x1F62A\"},{\"id\":\"e40c\",\"name\":\"e40c\",\"unified\":\"0x1F637\"},{\"id\":\"e11a\",\"name\":\"e11a\",\"unified\":\"0x1F47F\"},{\"id\":\"e10c\",\"name\":\"e10c\",\"unified\":\"0x1F47D\"},{\"id\":\"e11b\",\"name\":\"e11b\",\"unified\":\"0x1F47B\"},{\"id\":\"e12b\",\"name\":\"e12b\",\"unified\":\"0x1F47E\"},{\"id\":\"e445\",\"name\":\"e445\",\"unified\":\"0x1F383\"},{\"id\":\"e022\",\"name\":\"e022\",\"unified\":\"0x2764\"},{\"id\":\"e023\",\"name\":\"e023\",\"unified\":\"0x1F494\"},{\"id\":\"e327\",\"name\":\"e327\",\"unified\":\"0x1F493 0x1F495 0x1F496 0x1F49E\"},{\"id\":\"e329\",\"name\":\"e329\",\"unified\":\"0x1F498\"},{\"id\":\"e32e\",\"name\":\"e32e\",\"unified\":\"0x2728 0x2747\"},{\"id\":\"e32f\",\"name\":\"e32f\",\"unified\":\"0x2B50\"},{\"id\":\"e334\",\"name\":\"e334\",\"unified\":\"0x1F4A2\"},{\"id\":\"e021\",\"name\":\"e021\",\"unified\":\"0x2757\"},{\"id\":\"e020\",\"name\":\"e020\",\"unified\":\"0x2753\"},{\"id\":\"e13c\",\"name\":\"e13c\",\"unified\":\"0x1F4A4\"},{\"id\":\"e330\",\"name\":\"e330\",\"unified\":\"0x1F4A8\"},{\"id\":\"e331\",\"name\":\"e331\",\"unified\":\"0x1F4A6 0x1F4A7\"},{\"id\":\"e326\",\"name\":\"e326\",\"unified\":\"0x1F3B6 0x1F3BC\"},{\"id\":\"e03e\",\"name\":\"e03e\",\"unified\":\"0x1F3B5\"},{\"id\":\"e11d\",\"name\":\"e11d\",\"unified\":\"0x1F525\"},{\"id\":\"e05a\",\"name\":\"e05a\",\"unified\":\"0x1F4A9\"},{\"id\":\"e00e\",\"name\":\"e00e\",\"unified\":\"0x1F44D\"},{\"id\":\"e421\",\"name\":\"e421\",\"unified\":\"0x1F44E\"},{\"id\":\"e420\",\"name\":\"e420\",\"unified\":\"0x1F44C\"},{\"id\":\"e00d\",\"name\":\"e00d\",\"unified\":\"0x1F44A\"},{\"id\":\"e010\",\"name\":\"e010\",\"unified\":\"0x270A\"},{\"id\":\"e011\",\"name\":\"e011\",\"unified\":\"0x270C\"},{\"id\":\"e41e\",\"name\":\"e41e\",\"unified\":\"0x1F44B\"},{\"id\":\"e012\",\"name\":\"e012\",\"unified\":\"0x1F64B 0x270B\"},{\"id\":\"e422\",\"name\":\"e422\",\"unified\":\"0x1F450\"},{\"id\":\"e22e\",\"name\":\"e22e\",\"unified\":\"0x1F446\"},{\"id\":\"e22f\",\"name\":\"e22f\",\"unified\":\"0x1F447\"},{\"id\":\"e231\",\"name\":\"e231\",\"unified\":\"0x1F449\"},{\"id\":\"e230\",\"name\":\"e230\",\"unified\":\"0x1F448\"},{\"id\":\"e427\",\"name\":\"e427\",\"unified\":\"0x1F64C\"},{\"id\":\"e41d\",\"name\":\"e41d\",\"unified\":\"0x1F64F\"},{\"id\":\"e00f\",\"name\":\"e00f\",\"unified\":\"0x261D\"},{\"id\":\"e41f\",\"name\":\"e41f\",\"unified\":\"0x1F44F\"},{\"id\":\"e14c\",\"name\":\"e14c\",\"unified\":\"0x1F4AA\"},{\"id\":\"e201\",\"name\":\"e201\",\"unified\":\"0x1F6B6\"},{\"id\":\"e115\",\"name\":\"e115\",\"unified\":\"0x1F3C3\"},{\"id\":\"e428\",\"name\":\"e428\",\"unified\":\"0x1F46B\"},{\"id\":\"e51f\",\"name\":\"e51f\",\"unified\":\"0x1F483\"},{\"id\":\"e429\",\"name\":\"e429\",\"unified\":\"0x1F46F\"},{\"id\":\"e424\",\"name\":\"e424\",\"unified\":\"0x1F646\"},{\"id\":\"e423\",\"name\":\"e423\",\"unified\":\"0x1F645\"},{\"id\":\"e253\",\"name\":\"e253\",\"unified\":\"0x1F481\"},{\"id\":\"e426\",\"name\":\"e426\",\"unified\":\"0x1F647\"},{\"id\":\"e111\",\"name\":\"e111\",\"unified\":\"0x1F48F\"},{\"id\":\"e425\",\"name\":\"e425\",\"unified\":\"0x1F491\"},{\"id\":\"e31e\",\"name\":\"e31e\",\"unified\":\"0x1F486\"},{\"id\":\"e31f\",\"name\":\"e31f\",\"unified\":\"0x1F487\"},{\"id\":\"e31d\",\"name\":\"e31d\",\"unified\":\"0x1F485\"},{\"id\":\"e51a\",\"name\":\"e51a\",\"unified\":\"0x1F476\"},{\"id\":\"e001\",\"name\":\"e001\",\"unified\":\"0x1F466\"},{\"id\":\"e002\",\"name\":\"e002\",\"unified\":\"0x1F467\"},{\"id\":\"e004\",\"name\":\"e004\",\"unified\":\"0x1F468\"},{\"id\":\"e005\",\"name\":\"e005\",\"unified\":\"0x1F469\"},{\"id\":\"e518\",\"name\":\"e518\",\"unified\":\"0x1F474\"},{\"id\":\"e519\",\"name\":\"e519\",\"unified\":\"0x1F475\"},{\"id\":\"e516\",\"name\":\"e516\",\"unified\":\"0x1F472\"},{\"id\":\"e517\",\"name\":\"e517\",\"unified\":\"0x1F473\"},{\"id\":\"e51b\",\"name\":\"e51b\",\"unified\":\"0x1F477\"},{\"id\":\"e152\",\"name\":\"e152\",\"unified\":\"0x1F46E\"},{\"id\":\"e04e\",\"name\":\"e04e\",\"unified\":\"0x1F47C\"},{\"id\":\"e515\",\"name\":\"e515\",\"unified\":\"0x1F471\"},{\"id\":\"e51c\",\"name\":\"e51c\",\"unified\":\"0x1F478\"},{\"id\":\"e51e\",\"name\":\"e51e\",\"unified\":\"0x1F482\"},{\"id\":\"e448\",\"name\":\"e448\",\"unified\":\"0x1F385\"},{\"id\":\"e11c\",\"name\":\"e11c\",\"unified\":\"0x1F480\"},{\"id\":\"e536\",\"name\":\"e536\",\"unified\":\"0x1F43E 0x1F463\"},{\"id\":\"e003\",\"name\":\"e003\",\"unified\":\"0x1F48B\"},{\"id\":\"e41c\",\"name\":\"e41c\",\"unified\":\"0x1F444\"},{\"id\":\"e41b\",\"name\":\"e41b\",\"unified\":\"0x1F442\"},{\"id\":\"e419\",\"name\":\"e419\",\"unified\":\"0x1F440\"},{\"id\":\"e41a\",\"name\":\"e41a\",\"unified\":\"0x1F443\"}]");
            int count = 0;

            for (int i = 0; i < json.length(); i++) {
                final JSONObject o = json.getJSONObject(i);

                Emoji emoji = new Emoji();
                emoji.setId(o.getString(""));
                emoji.setName(o.getString("name"));
                emoji.setUnified(o.getString("unified"));

                // Built from the id without its first character, followed by ']'; for id e415 it
                // ends in 415]. All entries made from one item share this code, which findByCode
                // compares against.
                String code = "" + emoji.getId().substring(1) + "]";
                byte[] codes = new byte[4];
                boolean flag = false;
                // An item with a blank unified value gets only a list entry, with no bytes and no
                // map entry.
                if (!StringUtils.isBlank(emoji.getUnified())) {
                    String[] characters = emoji.getUnified().split(" ");
                    for (String character : characters) {
                        // Integer.decode accepts the 0x prefix, so 0x1F604 gives 128516.
                        Integer codePoint = Integer.decode(character);
                        final GBEmojicon subEmojicon = new GBEmojicon();
                        // The id is parsed as hex: e415 gives 0xE415, which lies in the range
                        // isPrivateUseChar accepts, so findByChar can find this entry.
                        subEmojicon.setCodePoint(Integer.valueOf(emoji.getId(), 16));
                        subEmojicon.setCode(code);
                        // Encodes the one- or two-char string for this code point with the
                        // platform default charset.
                        subEmojicon.setBytes(new String(Character.toChars(codePoint)).getBytes());

                        // Only the first unified value's bytes are kept for the list entry; for an
                        // item with two values the list shows the first one.
                        if (!flag) {
                            flag = true;
                            codes = subEmojicon.getBytes();
                        }

                        /* 加载Emoji图片并缓存 */
                        ImageLoaderHelper.getInstance().loadBitmap(
                                "" + emoji.getId() + ".png",
                                new AbstractImageLoader.loadBitmapCallback() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap) {
                                        // Every entry of one item uses the same key and the same
                                        // file name, so later callbacks overwrite the same slot.
                                        GBEmojiManager.this.bitmaps.put(subEmojicon.getCodePoint(), bitmap);
                                    }
                                });
                        // Written through this.emojicons, the map field, not the local list.
                        this.emojicons.put(codePoint, subEmojicon);
                    }
                }

                // The list entry carries the code and, when any unified value existed, the first
                // value's bytes; it has no codePoint.
                GBEmojicon jsonEmojicon = new GBEmojicon();
                jsonEmojicon.setCode(code);
                if (flag) {
                    jsonEmojicon.setBytes(codes);
                }
                emojicons.add(jsonEmojicon);
                count++;
                // an empty emojicon after every 27 entries
                if (count % 27 == 0) {
                    // After list entries 27, 54, 81 and so on, a filler with an empty byte array
                    // is appended, so the list gains one extra item per 27 parsed ones.
                    GBEmojicon gbEmojicon = new GBEmojicon();
                    gbEmojicon.setBytes(new byte[]{});
                    emojicons.add(gbEmojicon);
                }
            }
        } catch (JSONException ex) {
        }
        // Also runs after a JSONException, with the list entries added before the failure, so
        // builder is set even when parsing stops early.
        builder = new GBEmojiBuilder(emojicons);
        // Registers the builder with the library's shared handler so its spans use this matcher.
        EmojiHandlerManager.getInstance().setEmojiBuilder(builder);
    }

    /**
     * Returns the map itself, so changes made by callers affect every builder lookup.
     */
    public Map<Integer, Emojicon> getEmojicons() {
        return emojicons;
    }

    /**
     * Returns the map itself; entries appear as bitmap callbacks arrive.
     */
    public Map<Integer, Bitmap> getBitmaps() {
        return bitmaps;
    }

    /**
     * 去除表情符号
     * @param str 要去除的字符串
     * @return 返回去除符号后的字符串
     */
    public String stripEmojis(String str) {
        // With a builder, null input yields an empty string; before loadEmojis the input, null
        // included, is returned as given.
        if (null != builder)
            return builder.stripEmojis(str);
        return str;
    }

    /**
     * 字符串表情编码
     * @param spannable 要编码的字符串
     * @return 返回编码后的字符串
     */
    public String encodeEmojis(Spannable spannable) {
        // Before loadEmojis runs, the plain text comes back and the spans are dropped.
        if (null != builder)
            return builder.encodeEmojis(spannable);
        return spannable.toString();
    }

    /**
     * 字符串表情编码
     * @param spannable 要编码的字符串
     * @return 返回编码后的字符串
     */
    public String encodeEmojis(String spannable) {
        if (null != builder)
            return builder.encodeEmojis(spannable);
        return spannable;
    }

    /**
     * emojicon builder
     */
    public class GBEmojiBuilder extends EmojiBuilder {

        /**
         * The ordered list from loadEmojis, filler entries included, served to the library by
         * getEmojicons.
         */
        private List<Emojicon> emojicons;
        /**
         * cache their emoji drawable ids for code point pairs
         */
        private Map<String, Integer> resIdCache = new HashMap<>();
        /**
         * Result of the last match call, or null. createSpan and encodeEmojis read it, so no other
         * match may run between the match they depend on and the read.
         */
        private GBEmojicon matchedEmoji;

        public GBEmojiBuilder(List<Emojicon> emojicons) {
            this.emojicons = emojicons;
        }

        @Override
        public void displayEmoji(Context context, String emoji, ImageView imageView, @DrawableRes int defaultValue) {
            // Passes the emoji string to the image loader as the image source, with defaultValue
            // as the placeholder.
            ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(context, imageView, emoji, defaultValue);
        }

        @Override
        public List<Emojicon> getEmojicons() {
            return emojicons;
        }

        /**
         * Linear scan of the manager's map. All entries of one item share code and codePoint, so
         * whichever of them is found first gives the same values.
         */
        protected GBEmojicon findByCode(String code) {
            for (Map.Entry<Integer, Emojicon> entry : getInstance().getEmojicons().entrySet()) {
                if (code.equals(((GBEmojicon)entry.getValue()).getCode())) {
                    return (GBEmojicon)entry.getValue();
                }
            }
            return null;
        }

        /**
         * The char is widened to int and compared with the private-use codePoint set from the hex
         * id, e.g. 0xE415.
         */
        protected GBEmojicon findByChar(char code) {
            for (Map.Entry<Integer, Emojicon> entry : getInstance().getEmojicons().entrySet()) {
                if (code == ((GBEmojicon)entry.getValue()).getCodePoint()) {
                    return (GBEmojicon)entry.getValue();
                }
            }
            return null;
        }

        /**
         * Compares each key with the code point by unboxing; same result as a map get, found by a
         * full scan.
         */
        protected GBEmojicon findByCodePoint(int code) {
            for (Map.Entry<Integer, Emojicon> entry : getInstance().getEmojicons().entrySet()) {
                if (entry.getKey() == code) {
                    return (GBEmojicon)entry.getValue();
                }
            }
            return null;
        }

        @Override
        public EmojiSpan createSpan(Context ctx, int size, int textSize, int textHeight) {
            // Uses the hit from the latest match call; that hit is null when the last match
            // failed.
            return new GBEmojiSpan(ctx, matchedEmoji, size, textSize, textHeight);
        }

        public String stripEmojis(String text) {
            if (text == null) {
                return "";
            }

            // The copy s is edited while indexes keep walking the original text, so removals never
            // shift the scan positions.
            String s = text;

            /* 查询字符串包含的表情并去除 */
            int i = 0, textLength = text.length();
            resetMatch();
            while (i < textLength) {
                // Only tokens that match fails on are tested; known emoji that match accepts stay
                // in the text.
                if (!match(text, i, textLength)) {
                    /* 判断非Emoji emoji并去除 */
                    if (StringUtils.containsEmoji(text.substring(i, i + getMatchLength()))) {
                        // replace removes every occurrence in s at once, so a later identical
                        // token finds nothing left to remove.
                        s = s.replace(text.substring(i, i + getMatchLength()), "");
                    }
                }
                // Each match call leaves matchLength at 1 or more, through the fallback branch if
                // nothing else, so the loop always moves forward.
                i += getMatchLength();
            }
            return s;
        }

        public String encodeEmojis(Spannable text) {
            String s = text.toString();

            return encodeEmojis(s);
        }

        /**
         * Walks s while it is being rewritten, adjusting i and textLength after each replacement
         * so the scan stays aligned with the new string.
         */
        public String encodeEmojis(String text) {
            String s = text;
            /* 查询字符串包含的表情并编码 */
            int i = 0, textLength = s.length();
            resetMatch();
            while (i < textLength) {
                if (match(s, i, textLength)) {
                    // Swaps the first occurrence of the matched token in s for the entry's code.
                    s = s.replaceFirst(s.substring(i, i + getMatchLength()), matchedEmoji.getCode());
                    i += matchedEmoji.getCode().length() - 1 - getMatchLength();
                    // The string grew by code length minus token length; in the same example,
                    // 5-2=3.
                    textLength += matchedEmoji.getCode().length() - getMatchLength();
                }
                i += getMatchLength();
            }
            return s;
        }

        @Override
        public boolean match(Spannable spannable, int startPos, int endPos) {
            // Matching works on the plain characters, so spans on the text have no effect on the
            // result.
            return match(spannable.toString(), startPos, endPos);
        }

        /**
         * Matches an emoji at startPos. The matched length is kept in the inherited field matchLength.
         */
        public boolean match(String str, int startPos, int endPos) {
            // Cleared first so a failed match leaves no stale hit for createSpan or encodeEmojis.
            matchLength = 0;
            matchedEmoji = null;
            char firstChar = str.charAt(startPos);
            if (firstChar == '[') {
                // Takes the first ']' after the '[', so a bracketed code cannot contain ']'.
                final int closePos = str.indexOf(']', startPos);
                if (closePos > -1) {
                    matchedEmoji = findByCode(str.substring(startPos, closePos + 1));
                    // On a hit, the length covers the token through ']'; on a miss it stays 0 and
                    // the fallback below handles the '[' alone.
                    matchLength = (matchedEmoji == null) ? 0 : (closePos + 1) - startPos;
                }
            } else if (isPrivateUseChar(firstChar)) {
                // Private-use chars are a single char, so a hit has length 1.
                matchedEmoji = findByChar(firstChar);
                matchLength = (matchedEmoji == null) ? 0 : 1;
            }

            // Fallback for any token not yet matched; it always sets a length of 1 or 2 chars.
            if (matchLength == 0) {
                final int codePoint = Character.codePointAt(str, startPos);
                // 1 for code points up to 0xFFFF and 2 for higher ones, so 0x1F604 gives 2.
                matchLength = Character.charCount(codePoint);
                if (codePoint > 255) { // only code points above 255 are looked up
                    matchedEmoji = findByCodePoint(codePoint);
                }
                // Checks that at least one more char lies before endPos before reading the next
                // code point.
                if (startPos + matchLength < endPos) {
                    int nextCodePoint = Character.codePointAt(str, startPos + matchLength);
                    if (nextCodePoint == 65039) {
                        // next char is `variant form`
                        int charCount = Character.charCount(nextCodePoint);
                        if (startPos + matchLength + charCount < endPos) {
                            int keycapCodePoint = Character.codePointAt(str, startPos + matchLength + charCount);
                            if (keycapCodePoint == 8419) {
                                // followed by `combining enclosing keycap`, keep them together
                                int keycapCount = Character.charCount(keycapCodePoint);
                                // Repeats the lookup without the limit of 255 above, so a base
                                // code point of 255 or below can still match when the keycap
                                // follows.
                                GBEmojicon keycapEmoji = findByCodePoint(codePoint);
                                if (keycapEmoji == null) {
                                    keycapCount = 0;
                                    charCount = 0;
                                } else {
                                    matchedEmoji = keycapEmoji;
                                }
                                // On a hit, both extra chars join the token, e.g. a 1-char base
                                // gives 1+1+1=3; on a miss the length stays at the base char.
                                matchLength += keycapCount + charCount;
                            }
                        }
                    } else if (nextCodePoint == 8419) {
                        // next char is `combining enclosing keycap`, keep them together
                        int charCount = Character.charCount(nextCodePoint);
                        GBEmojicon keycapEmoji = findByCodePoint(codePoint);
                        if (keycapEmoji == null) {
                            charCount = 0;
                        } else {
                            matchedEmoji = keycapEmoji;
                        }
                        matchLength += charCount;
                    } else {
                        int charCount = Character.charCount(nextCodePoint);
                        /* 尝试匹配Emoji */
                        final String key = "" + Integer.toHexString(codePoint) + "_" + Integer.toHexString(nextCodePoint);
                        int resId;
                        if (resIdCache.containsKey(key)) {
                            resId = resIdCache.get(key); // try get a existed res id
                        } else {
                            // Only non-zero ids are stored, so a pair without a drawable is looked
                            // up again every time it appears.
                            resId = ResUtils.getDrawableId(key);
                            if (resId != 0) {
                                // cache it
                                resIdCache.put(key, resId);
                            }
                        }
                        // No drawable: the length stays at the first code point and any
                        // single-code-point hit found above is kept.
                        if (resId == 0) {
                            charCount = 0;
                        } else {
                            // A drawable pair replaces any single-code-point hit; the new entry
                            // carries only resId.
                            matchedEmoji = new GBEmojicon();
                            matchedEmoji.setResId(resId);
                        }
                        matchLength += charCount;
                    }
                }
            }
            return matchedEmoji != null;
        }

        @Override
        public Class<? extends EmojiSpan> getSpanClass() {
            // Same span type that createSpan returns.
            return GBEmojiSpan.class;
        }

    }

    private boolean isPrivateUseChar(char ch) {
        // True for chars 0xE000 through 0xEFFF; 0xE415 shifted right by 12 gives 0xE.
        return (ch >> 12) == 0x0E;
    }

    public GBEmojiBuilder getBuilder() {
        return builder;
    }

    /**
     * Emojicon with a drawable id, set only by pair matches, and a codePoint, set only in
     * loadEmojis; both default to 0.
     */
    public static class GBEmojicon extends Emojicon {

        private int resId;
        private int codePoint;

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public int getCodePoint() {
            return codePoint;
        }

        public void setCodePoint(int codePoint) {
            this.codePoint = codePoint;
        }
    }
}
