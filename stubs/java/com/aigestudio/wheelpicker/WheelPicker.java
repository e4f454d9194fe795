// Stand-in for WheelPicker: com.aigestudio.wheelpicker.WheelPicker
// (a scrolling wheel of text items, one of them selected). The framework's NumberPicker does it.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelPicker extends NumberPicker {

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items are picked by scrolling only, never typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Shows the items' texts in list order and selects the first.
     */
    public void setData(List data) {
        String[] labels = new String[Math.max(data.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < data.size(); i++) {
            labels[i] = String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(0);
        setWrapSelectorWheel(false);
    }

    /**
     * Index in the list given to setData of the selected item.
     */
    public int getCurrentItemPosition() {
        return getValue();
    }
}
