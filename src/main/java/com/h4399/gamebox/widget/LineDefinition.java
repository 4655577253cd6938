/*
 * Collects the views placed on one line of a flow layout. It keeps a running main-axis length that
 * includes each view's main padding, and the largest cross size plus cross padding. canFit checks
 * a view against the config's maximum length before it is added, and the start and end offsets are
 * swapped by orientation.
 */
package com.h4399.gamebox.widget;

import java.util.ArrayList;
import java.util.List;

public class LineDefinition {

    private final ConfigDefinition config; //配置对象

    private final List<ViewDefinition> views = new ArrayList<ViewDefinition>(); //一行包含的View列表

    private int startOffset; //起始偏移量

    private int endOffset; //结束偏移量

    private int crossSize; //该行的交叉轴方向高度

    private int length;  //主轴方向长度

    public LineDefinition(ConfigDefinition config) {
        this.config = config;
        startOffset = 0;
        endOffset = 0;
    }

    public void addView(ViewDefinition vdef) {
        addView(views.size(), vdef);
    }

    /**
     * Inserting at any index still adds to length and can only raise crossSize; getViews hands out
     * this same list, and editing it leaves both totals as they were.
     */
    public void addView(int index, ViewDefinition vdef) {
        views.add(index, vdef);
        length += vdef.getMainSize() + vdef.getMainPadding();
        crossSize = Math.max(crossSize, vdef.getCrossSize() + vdef.getCrossPadding());
    }

    public boolean canFit(ViewDefinition vdef) {
        // A view still fits when the total equals the maximum exactly: length 100 plus size 30 and
        // padding 10 against a maximum of 140 gives true.
        return length + vdef.getMainSize() + vdef.getMainPadding() <= config.getMaxLength();
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public int getCrossSize() {
        return crossSize;
    }

    public int getLength() {
        return length;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public List<ViewDefinition> getViews() {
        return views;
    }

    public void setCrossSize(int crossSize) {
        this.crossSize = crossSize;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getAlignedEnd() {
        // Orientation 0 maps aligned end to endOffset and aligned start to startOffset; any other
        // value swaps them.
        return config.getOrientation() == 0 ? endOffset : startOffset;
    }

    public int getAlignedStart() {
        return config.getOrientation() == 0 ? startOffset : endOffset;
    }
}
