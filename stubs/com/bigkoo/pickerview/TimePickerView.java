// Stand-in for Android-PickerView (com.bigkoo.pickerview.TimePickerView): a date picker built by Builder,
// shown as the system's DatePickerDialog starting at the given date, with the given cancel and submit
// texts and colours; the submit button hands the chosen day (at 00:00) to OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private DatePickerDialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        dialog = new DatePickerDialog(builder.context, null, date.get(Calendar.YEAR),
                date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.submitText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                DatePicker picker = dialog.getDatePicker();
                Calendar selected = Calendar.getInstance();
                selected.clear();
                selected.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                builder.listener.onTimeSelect(selected.getTime(), dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.cancelText, (DialogInterface.OnClickListener) null);
        dialog.show();
        colour(dialog.getButton(DialogInterface.BUTTON_POSITIVE), builder.submitColor);
        colour(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), builder.cancelColor);
    }

    private static void colour(Button button, Integer color) {
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String cancelText = "取消";
        private String submitText = "确认";
        private Integer cancelColor;
        private Integer submitColor;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Only the year, month and day are picked, which is the one type there is. */
        public Builder setType(Type type) {
            return this;
        }

        /**
         * setLabel, and likewise setDividerColor and setContentSize, only return the builder in
         * this stub and ignore their arguments. In Android-PickerView they set the unit labels,
         * the divider colour and the text size of the picker's wheels.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setContentSize(int contentSize) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
