// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart, not served).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Starts null; MPAndroidChart starts at TOP.
     */
    private XAxisPosition position;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition pos) {
        this.position = pos;
    }
}
