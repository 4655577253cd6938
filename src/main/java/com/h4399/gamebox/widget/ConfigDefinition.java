package com.h4399.gamebox.widget;

/**
 * 流式布局的配置：排列方向和一行的最大长度
 */
public class ConfigDefinition {

    private int orientation;
    private int maxLength;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
