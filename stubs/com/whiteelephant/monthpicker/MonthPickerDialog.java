// Stand-in for com.whiteelephant.monthpicker.MonthPickerDialog and its Builder (MonthAndYearPicker,
// not served): a plain dialog with a month picker and a year picker (one of them hidden in
// month-only / year-only mode). OK reports the month (0-11) and year picked to the
// OnDateSetListener; the change listeners hear each turn of the pickers.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;

/**
 * Two NumberPickers stand in for the library's own grid of months and list of years.
 */
public class MonthPickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(int selectedMonth);
    }

    public interface OnYearChangedListener {
        void onYearChanged(int selectedYear);
    }

    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;

    private MonthPickerDialog(final Builder b) {
        super(b.context);
        monthPicker = new NumberPicker(b.context);
        monthPicker.setMinValue(b.minMonth);
        monthPicker.setMaxValue(b.maxMonth);
        monthPicker.setDisplayedValues(Arrays.copyOfRange(
                new DateFormatSymbols().getShortMonths(), b.minMonth, b.maxMonth + 1));
        monthPicker.setValue(Math.max(b.minMonth, Math.min(b.maxMonth, b.activatedMonth)));
        yearPicker = new NumberPicker(b.context);
        yearPicker.setMinValue(b.minYear);
        yearPicker.setMaxValue(b.maxYear);
        yearPicker.setValue(Math.max(b.minYear, Math.min(b.maxYear, b.activatedYear)));
        if (b.onMonthChanged != null) {
            monthPicker.setOnValueChangedListener((p, oldVal, newVal) -> b.onMonthChanged.onMonthChanged(newVal));
        }
        if (b.onYearChanged != null) {
            yearPicker.setOnValueChangedListener((p, oldVal, newVal) -> b.onYearChanged.onYearChanged(newVal));
        }
        monthPicker.setVisibility(b.yearOnly ? View.GONE : View.VISIBLE);
        yearPicker.setVisibility(b.monthOnly ? View.GONE : View.VISIBLE);

        LinearLayout content = new LinearLayout(b.context);
        content.setGravity(Gravity.CENTER);
        content.addView(monthPicker);
        content.addView(yearPicker);
        setView(content);
        if (b.title != null) {
            setTitle(b.title);
        }
        setButton(DialogInterface.BUTTON_POSITIVE, b.context.getString(android.R.string.ok),
                (dialog, which) -> {
                    if (b.callBack != null) {
                        b.callBack.onDateSet(monthPicker.getValue(), yearPicker.getValue());
                    }
                });
        setButton(DialogInterface.BUTTON_NEGATIVE, b.context.getString(android.R.string.cancel),
                (dialog, which) -> dismiss());
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener callBack;
        private int activatedMonth;
        private int activatedYear;
        private int minMonth = 0;
        /**
         * Stays 11 because this Builder has no setMaxMonth, setMonthRange or setYearRange, all of
         * which the library's Builder offers.
         */
        private int maxMonth = 11;
        private int minYear = 1900;
        private int maxYear = 2100;
        private boolean monthOnly;
        private boolean yearOnly;
        private String title;
        private OnYearChangedListener onYearChanged;
        private OnMonthChangedListener onMonthChanged;

        public Builder(Context context, OnDateSetListener callBack, int year, int monthOfYear) {
            this.context = context;
            this.callBack = callBack;
            this.activatedYear = year;
            this.activatedMonth = monthOfYear;
        }

        public Builder setActivatedMonth(int activatedMonth) {
            this.activatedMonth = activatedMonth;
            return this;
        }

        public Builder setActivatedYear(int activatedYear) {
            this.activatedYear = activatedYear;
            return this;
        }

        public Builder setMinMonth(int minMonth) {
            this.minMonth = minMonth;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder showMonthOnly() {
            this.monthOnly = true;
            this.yearOnly = false;
            return this;
        }

        public Builder showYearOnly() {
            this.yearOnly = true;
            this.monthOnly = false;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnYearChangedListener(OnYearChangedListener onYearChanged) {
            this.onYearChanged = onYearChanged;
            return this;
        }

        public Builder setOnMonthChangedListener(OnMonthChangedListener onMonthChanged) {
            this.onMonthChanged = onMonthChanged;
            return this;
        }

        public MonthPickerDialog build() {
            return new MonthPickerDialog(this);
        }
    }
}
