// Stand-in for Android-PickerView's TimePickerView: wheels for the chosen date fields, the day range following
// the year and month.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder builder;
    private final Calendar date = Calendar.getInstance();
    private Calendar shown;
    private NumberPicker[] wheels;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder);
        this.builder = builder;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        shown = (Calendar) date.clone();
        wheels = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                continue;
            }
            final int index = i;
            final String label = builder.labels[i];
            NumberPicker wheel = newWheel(row);
            wheel.setMinValue(i == 0 ? 1900 : shown.getActualMinimum(FIELDS[i]));
            wheel.setMaxValue(i == 0 ? 2100 : shown.getActualMaximum(FIELDS[i]));
            wheel.setValue(shown.get(FIELDS[i]));
            wheel.setFormatter(value -> (index == 1 ? value + 1 : value) + label);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onChanged(index, newValue));
            wheels[i] = wheel;
        }
    }

    private void onChanged(int index, int value) {
        int day = shown.get(Calendar.DAY_OF_MONTH);
        shown.set(Calendar.DAY_OF_MONTH, 1);
        shown.set(FIELDS[index], value);
        if (index != 2) {
            shown.set(Calendar.DAY_OF_MONTH, Math.min(day, shown.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (wheels[2] != null) {
            wheels[2].setMaxValue(shown.getActualMaximum(Calendar.DAY_OF_MONTH));
            wheels[2].setValue(shown.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    protected void onSubmit(View v) {
        date.setTime(shown.getTime());
        builder.listener.onTimeSelect(date.getTime(), v);
    }
}
