package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel over a list of displayed strings; the current one is read back as text.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The wheel's range follows the options: one step for each string, starting at the first.
     */
    @Override
    public void setDisplayedValues(String[] displayedValues) {
        super.setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(displayedValues == null || displayedValues.length == 0 ? 0 : displayedValues.length - 1);
        super.setDisplayedValues(displayedValues);
        setValue(0);
    }

    /**
     * The string of the current option, or the number itself when no strings are set.
     */
    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        if (values == null || values.length == 0) {
            return String.valueOf(getValue());
        }
        return values[getValue() - getMinValue()];
    }
}
