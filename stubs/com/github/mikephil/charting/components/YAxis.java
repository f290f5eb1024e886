// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, not served). spaceTop is the room
// above the highest bar, in percent of the range.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;
    private int zeroLineColor = Color.GRAY;

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineColor(int color) {
        this.zeroLineColor = color;
    }
}
