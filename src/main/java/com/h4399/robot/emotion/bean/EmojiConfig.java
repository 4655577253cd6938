package com.h4399.robot.emotion.bean;

/**
 * The layout of an emoji page: lines x rows of emoji, and where its delete button goes.
 */
public class EmojiConfig {

    /** LAST: the last cell of each page; FOLLOW: right after the page's last emoji; GONE: none. */
    public enum DelBtnStatus {
        LAST, FOLLOW, GONE;

        public boolean isShow() {
            return this != GONE;
        }
    }

    private int line;
    private int row;
    private DelBtnStatus delBtnStatus;

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public DelBtnStatus getDelBtnStatus() {
        return delBtnStatus;
    }

    public void setDelBtnStatus(DelBtnStatus delBtnStatus) {
        this.delBtnStatus = delBtnStatus;
    }
}
