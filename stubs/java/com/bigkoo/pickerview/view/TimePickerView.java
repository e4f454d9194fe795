// Stand-in for Android-PickerView: com.bigkoo.pickerview.view.TimePickerView
// (a day picker). The framework's DatePickerDialog does the picking.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Opens on today (kept inside the range); confirming hands the picked day to the listener.
     */
    public void show() {
        Calendar shown = Calendar.getInstance();
        if (startDate != null && shown.before(startDate)) {
            shown = (Calendar) startDate.clone();
        }
        if (endDate != null && shown.after(endDate)) {
            shown = (Calendar) endDate.clone();
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                listener.onTimeSelect(picked.getTime(), null);
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        // With no range set, this stub leaves the dialog unlimited; the library falls back to the
        // years 1900 to 2100.
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        dialog.show();
    }
}
