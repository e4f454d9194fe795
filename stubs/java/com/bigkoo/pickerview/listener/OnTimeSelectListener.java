// Stand-in for Android-PickerView: com.bigkoo.pickerview.listener.OnTimeSelectListener
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /**
     * date is the picked day; v is the view the picker was shown from, null when shown without one.
     */
    void onTimeSelect(Date date, View v);
}
