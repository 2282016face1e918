/*
 * Stand-in for Android-PickerView 3.x's com.bigkoo.pickerview.OptionsPickerView: a dialog with one to three
 * linked option wheels (the second level's list is chosen by the first wheel, the third's by the first two).
 * An option's text is its getPickerViewText() when it is an IPickerViewData, else its toString().
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePicker {
    private final OnOptionsSelectListener listener;
    private final String[] labels;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private final int initial1, initial2;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.style, "optionspicker");
        listener = builder.listener;
        labels = builder.labels;
        initial1 = builder.select1;
        initial2 = builder.select2;
        wheel1 = newWheel();
        wheel2 = newWheel();
        wheel3 = newWheel();
        NumberPicker.OnValueChangeListener linked = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel1.getValue(), wheel2.getValue(), wheel3.getValue());
            }
        };
        wheel1.setOnValueChangedListener(linked);
        wheel2.setOnValueChangedListener(linked);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(initial1, initial2, 0);
    }

    /** Fills the wheels for the given selection; a lower level keeps its index while the new list is long enough. */
    private void fill(int select1, int select2, int select3) {
        setValues(wheel1, texts(items1, 0), select1);
        int i1 = wheel1.getValue();
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        if (items2 != null) {
            List<T> level2 = i1 < items2.size() ? items2.get(i1) : null;
            setValues(wheel2, texts(level2, 1), select2);
        }
        if (items3 != null) {
            int i2 = wheel2.getValue();
            List<List<T>> byFirst = i1 < items3.size() ? items3.get(i1) : null;
            List<T> level3 = byFirst != null && i2 < byFirst.size() ? byFirst.get(i2) : null;
            setValues(wheel3, texts(level3, 2), select3);
        }
    }

    private String[] texts(List<?> items, int level) {
        int size = items == null ? 0 : items.size();
        String label = labels[level] == null ? "" : labels[level];
        String[] texts = new String[size];
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            texts[i] = (item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item)) + label;
        }
        return texts;
    }

    @Override
    public void returnData() {
        listener.onOptionsSelect(wheel1.getValue(), items2 == null ? 0 : wheel2.getValue(),
                items3 == null ? 0 : wheel3.getValue(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerStyle style = new PickerStyle();
        private final String[] labels = new String[3];
        private int select1, select2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            style.layoutRes = res;
            style.customListener = customListener;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            style.isDialog = isDialog;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            style.outSideCancelable = cancelable;
            return this;
        }

        public Builder setTitleText(String title) {
            style.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            style.bgColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        /** The wheels are plain NumberPickers: their dividers keep the platform's colour. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            style.textColorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int size) {
            style.contentTextSize = size;
            return this;
        }

        /** Labels follow every item. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels[0] = label1;
            labels[1] = label2;
            labels[2] = label3;
            return this;
        }

        /** The selection setPicker starts from. */
        public Builder setSelectOptions(int option1, int option2) {
            select1 = option1;
            select2 = option2;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
