/*
 * Stand-in for Android-PickerView 2.1.1 (not served): picks a date with a DatePicker in a dialog;
 * 确定 gives the listener the picked day (at 00:00).
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    private final DatePicker datePicker;
    private OnTimeSelectListener timeSelectListener;

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * The type argument is ignored here; the library uses it to choose which wheels the picker
     * shows.
     */
    public TimePickerView(Context context, Type type) {
        super(context);
        datePicker = new DatePicker(context);
        contentContainer.addView(datePicker);
    }

    public void setRange(int startYear, int endYear) {
        datePicker.setMinDate(new GregorianCalendar(startYear, Calendar.JANUARY, 1).getTimeInMillis());
        datePicker.setMaxDate(new GregorianCalendar(endYear, Calendar.DECEMBER, 31).getTimeInMillis());
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** A DatePicker's columns do not wrap around; the app only passes false. */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected void returnData() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()).getTime());
        }
    }
}
