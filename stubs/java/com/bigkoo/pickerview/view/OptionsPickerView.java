// Stand-in for Android-PickerView's OptionsPickerView: one wheel per list, the second list following the first.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private NumberPicker first;
    private NumberPicker second;
    private int selected1;
    private int selected2;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder);
        listener = builder.listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
        selected1 = 0;
        selected2 = 0;
    }

    private List<T> secondList(int index) {
        return index < options2.size() ? options2.get(index) : Collections.<T>emptyList();
    }

    private static void setItems(NumberPicker wheel, List<?> items, int value) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(value, texts.length - 1));
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    protected void addWheels(LinearLayout row) {
        first = newWheel(row);
        setItems(first, options1, selected1);
        second = null;
        if (options2 != null) {
            second = newWheel(row);
            setItems(second, secondList(first.getValue()), selected2);
            first.setOnValueChangedListener((picker, oldValue, newValue) -> setItems(second, secondList(newValue), 0));
        }
    }

    @Override
    protected void onSubmit(View v) {
        selected1 = first.getValue();
        selected2 = second == null ? 0 : second.getValue();
        // The third index is always 0 here, since only two lists are kept; the library reports the
        // selection in its third list.
        listener.onOptionsSelect(selected1, selected2, 0, v);
    }
}
