package com.rockerhieu.emojicon;

/**
 * Stand-in for the emojicon library fork's EmojiHandlerManager (not served): holds the one
 * EmojiBuilder that the app registers, which the emoji text views use to find and draw emoji.
 */
public class EmojiHandlerManager {

    private static final EmojiHandlerManager INSTANCE = new EmojiHandlerManager();

    private EmojiBuilder emojiBuilder;

    public static EmojiHandlerManager getInstance() {
        return INSTANCE;
    }

    public void setEmojiBuilder(EmojiBuilder emojiBuilder) {
        this.emojiBuilder = emojiBuilder;
    }

    public EmojiBuilder getEmojiBuilder() {
        return emojiBuilder;
    }
}
