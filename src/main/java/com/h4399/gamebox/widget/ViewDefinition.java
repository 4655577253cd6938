/*
 * Holds one child view's layout settings: size, gravity, padding, weight, priority and an enabled
 * flag. The view and config are fixed at construction. The oriented accessors read
 * config.getOrientation() on every call. At orientation 0 the main axis uses mainSize, mainGravity
 * and left plus right padding. Any other value swaps them onto crossSize, crossGravity and top
 * plus bottom padding. The Raw accessors bypass this mapping.
 */
package com.h4399.gamebox.widget;

import android.view.View;

public class ViewDefinition {
    private final View view;
    private final ConfigDefinition config;

    private float weight;
    private int priority;
    private boolean enabled;

    private int mainSize;
    private int crossSize;
    private int mainGravity;
    private int crossGravity;

    private int leftPadding;
    private int topPadding;
    private int rightPadding;
    private int bottomPadding;

    public ViewDefinition(ConfigDefinition config, View view) {
        this.config = config;
        this.view = view;
    }

    public int getMainSize() {
        return config.getOrientation() == 0 ? mainSize : crossSize;
    }

    /**
     * At orientation 1, setMainSize(40) stores 40 in crossSize, and getMainSize then returns 40,
     * while getMainSizeRaw still returns the untouched mainSize.
     */
    public void setMainSize(int mainSize) {
        if (config.getOrientation() == 0) {
            this.mainSize = mainSize;
        } else {
            this.crossSize = mainSize;
        }
    }


    /**
     * Returns the padding sum along the main axis. With left 4 and right 6 at orientation 0 it
     * returns 10.
     */
    public int getMainPadding() {
        return config.getOrientation() == 0 ? leftPadding + rightPadding : topPadding + bottomPadding;
    }

    public int getCrossSize() {
        return config.getOrientation() == 0 ? crossSize : mainSize;
    }

    public void setCrossSize(int crossSize) {
        if (config.getOrientation() == 0) {
            this.crossSize = crossSize;
        } else {
            this.mainSize = crossSize;
        }
    }

    public int getCrossPadding() {
        return config.getOrientation() == 0 ? topPadding + bottomPadding : leftPadding + rightPadding;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * weight starts at 0, so this returns true until a negative weight is set.
     */
    public boolean hasWeight() {
        return this.weight >= 0;
    }

    public int getMainGravity() {
        return mainGravity;
    }

    public void setMainGravity(int gravity) {
        this.mainGravity = gravity;
    }

    /**
     * Any nonzero priority counts, negative values included. The default of 0 counts as none.
     */
    public boolean hasPriority() {
        return priority != 0;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public View getView() {
        return view;
    }

    /**
     * Raw access ignores orientation. Mixing it with setMainSize at orientation 1 writes two
     * different fields.
     */
    public int getMainSizeRaw() {
        return mainSize;
    }

    public void setMainSizeRaw(int mainSize) {
        this.mainSize = mainSize;
    }

    public int getCrossSizeRaw() {
        return crossSize;
    }

    public void setCrossSizeRaw(int crossSize) {
        this.crossSize = crossSize;
    }

    public int getCrossGravity() {
        return crossGravity;
    }

    public void setCrossGravity(int crossGravity) {
        this.crossGravity = crossGravity;
    }

    public void setPadding( int left, int top, int right, int bottom ) {
        leftPadding = left;
        topPadding = top;
        rightPadding = right;
        bottomPadding = bottom;
    }

    /**
     * Returns mainGravity at orientation 0 and crossGravity otherwise. getAltGravity returns the
     * other one.
     */
    public int getOrientedGravity() {
        return config.getOrientation() == 0 ? mainGravity : crossGravity;
    }

    public int getAltGravity() {
        return config.getOrientation() == 0 ? crossGravity : mainGravity;
    }
}
