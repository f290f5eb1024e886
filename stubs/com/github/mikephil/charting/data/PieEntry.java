// Stand-in for com.github.mikephil.charting.data.PieEntry (MPAndroidChart, not served): one slice, sized by its
// value. The stand-in draws no slice labels, so the label is not kept.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
    }

    public float getValue() {
        return getY();
    }
}
