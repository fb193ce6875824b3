// Stand-in for the picker-view widget's option wheels (com.pickerview.view.WheelOptions), written
// for this project: up to three linked wheels (android.widget.NumberPicker) that it adds to the
// ViewGroup it is given. With linkage, the second wheel shows the list of the first wheel's item
// and the third the list of the second's; a wheel with no list is hidden.
package com.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Every refill goes through fill, which caps the wanted index at the list's last item, appends the
 * wheel's label to each entry, and hides a wheel whose list is null or empty; a hidden wheel reads
 * back as index 0. Under linkage, moving a parent wheel refills its children at index 0, while
 * setLabels refills all three at their current picks. Without linkage the second and third wheels
 * show only the first list of their options.
 */
public class WheelOptions {
    public int screenHeight;

    private final NumberPicker[] wheels = new NumberPicker[3];
    private final String[] labels = new String[3];
    private List<String> options1;
    private List<? extends List<String>> options2;
    private List<? extends List<? extends List<String>>> options3;
    private boolean linkage;

    public WheelOptions(View view) {
        ViewGroup parent = (ViewGroup) view;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(view.getContext());
            wheels[i].setVisibility(View.GONE);
            parent.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                if (linkage) {
                    fill(1, 0);
                    fill(2, 0);
                }
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                if (linkage) {
                    fill(2, 0);
                }
            }
        });
    }

    public void setPicker(List<String> options1Items, List<? extends List<String>> options2Items,
                          List<? extends List<? extends List<String>>> options3Items, boolean linkage) {
        this.options1 = options1Items;
        this.options2 = options2Items;
        this.options3 = options3Items;
        this.linkage = linkage;
        fill(0, 0);
        fill(1, 0);
        fill(2, 0);
    }

    /** The items wheel i shows now (its own list, or without linkage the first list given for it). */
    private List<String> items(int i) {
        if (i == 0) {
            return options1;
        }
        if (i == 1) {
            return options2 == null || options2.isEmpty() ? null
                    : options2.get(linkage ? Math.min(wheels[0].getValue(), options2.size() - 1) : 0);
        }
        if (options3 == null || options3.isEmpty()) {
            return null;
        }
        List<? extends List<String>> lists = options3.get(linkage ? Math.min(wheels[0].getValue(), options3.size() - 1) : 0);
        return lists == null || lists.isEmpty() ? null
                : lists.get(linkage ? Math.min(wheels[1].getValue(), lists.size() - 1) : 0);
    }

    private void fill(int i, int selected) {
        List<String> items = items(i);
        NumberPicker wheel = wheels[i];
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] shown = new String[items.size()];
        for (int k = 0; k < shown.length; k++) {
            shown[k] = labels[i] == null ? items.get(k) : items.get(k) + labels[i];
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(Math.min(selected, shown.length - 1));
        wheel.setVisibility(View.VISIBLE);
    }

    public void setLabels(String label1, String label2, String label3) {
        labels[0] = label1;
        labels[1] = label2;
        labels[2] = label3;
        int[] current = getCurrentItems();
        for (int i = 0; i < wheels.length; i++) {
            fill(i, current[i]);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        fill(0, option1);
        fill(1, option2);
        fill(2, option3);
    }

    /** The selected index of each of the three wheels (0 for a hidden wheel). */
    public int[] getCurrentItems() {
        int[] current = new int[wheels.length];
        for (int i = 0; i < wheels.length; i++) {
            current[i] = wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getValue() : 0;
        }
        return current;
    }
}
