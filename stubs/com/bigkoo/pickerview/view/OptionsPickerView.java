// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/** Up to three independent option wheels; the picked indexes go to OnOptionsSelectListener. */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        View content = inflateContent(R.layout.pickerview_options);
        ViewGroup row = wheelContainer(content, R.id.optionspicker);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = newWheel(row);
            setWheelValues(wheels[i], null);
        }
    }

    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    /** Three lists that do not depend on each other. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        setWheelValues(wheels[0], texts(options1Items, mPickerOptions.label1));
        setWheelValues(wheels[1], texts(options2Items, mPickerOptions.label2));
        setWheelValues(wheels[2], texts(options3Items, mPickerOptions.label3));
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    private static <T> List<String> texts(List<T> items, String label) {
        if (items == null) {
            return null;
        }
        List<String> texts = new ArrayList<>(items.size());
        for (T item : items) {
            // Each item's text comes from String.valueOf here. The library first asks items that
            // implement IPickerViewData for getPickerViewText().
            String text = String.valueOf(item);
            // The label is appended to every item's text, so with label1 "岁" the items read "18岁",
            // "19岁" and so on. The library's wheels draw the label once, beside the selected item.
            texts.add(label == null || label.isEmpty() ? text : text + label);
        }
        return texts;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        selectWheel(wheels[0], option1);
        selectWheel(wheels[1], option2);
        selectWheel(wheels[2], option3);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), clickView);
        }
    }
}
