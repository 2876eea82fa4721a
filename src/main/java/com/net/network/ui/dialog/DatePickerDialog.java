/*
 * Thin wrapper over the platform date picker: show opens it on today's date and forwards the
 * confirmed date to the registered listener.
 */
package com.net.network.ui.dialog;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择对话框，初始为今天；回调中的月份从 1 开始
 */
public class DatePickerDialog {

    public interface DatePickerListener {
        void onDateSet(int year, int month, int dayOfMonth);
    }

    private final Context context;
    /**
     * Read only when a date is confirmed, so it can be set any time before then.
     */
    private DatePickerListener datePickerListener;

    public DatePickerDialog(Context context) {
        this.context = context;
    }

    public void setDatePickerListener(DatePickerListener listener) {
        this.datePickerListener = listener;
    }

    public void show() {
        Calendar today = Calendar.getInstance();
        new android.app.DatePickerDialog(context, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The platform month is zero-based; adding 1 turns a March pick from 2 into 3.
                datePickerListener.onDateSet(year, month + 1, dayOfMonth);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
