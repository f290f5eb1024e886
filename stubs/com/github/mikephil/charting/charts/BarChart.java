// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart, not served): draws each entry of each
// data set as a bar at its x, from the left axis minimum up to its value, in the set's colour
// (the axis range runs from the lowest to the highest x, and up to the highest value plus the
// left axis' spaceTop). A tap on a bar selects it; a tap beside the bars selects nothing. The
// zoom, shadow, value-label and grid settings are kept, not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean scaleXEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom;
    private boolean drawGridBackground;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setScaleXEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** {minX, maxX, minY, maxY} of the axes; null without entries. */
    private float[] range() {
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = axisLeft.getAxisMinimum();
        boolean any = false;
        for (IBarDataSet set : getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
                any = true;
            }
        }
        if (!any) {
            return null;
        }
        float minY = axisLeft.getAxisMinimum();
        maxY += (maxY - minY) * axisLeft.getSpaceTop() / 100f;
        if (maxY <= minY) {
            maxY = minY + 1f;
        }
        float half = getData().getBarWidth() / 2f;
        return new float[] {minX - half, maxX + half, minY, maxY};
    }

    private RectF barRect(BarEntry e, float[] r) {
        float sx = getWidth() / (r[1] - r[0]);
        float sy = getHeight() / (r[3] - r[2]);
        float half = getData().getBarWidth() / 2f;
        float top = Math.max(e.getY(), r[2]);
        return new RectF((e.getX() - half - r[0]) * sx, getHeight() - (top - r[2]) * sy,
                (e.getX() + half - r[0]) * sx, getHeight());
    }

    @Override
    protected void drawData(Canvas canvas) {
        float[] r = range();
        if (r == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                paint.setColor(set.getColor(i));
                canvas.drawRect(barRect(set.getEntryForIndex(i), r), paint);
            }
        }
    }

    @Override
    protected Highlight highlightAt(float px, float py) {
        float[] r = range();
        if (r == null) {
            return null;
        }
        List<IBarDataSet> sets = getData().getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (int i = 0; i < sets.get(s).getEntryCount(); i++) {
                BarEntry e = sets.get(s).getEntryForIndex(i);
                RectF bar = barRect(e, r);
                // Only px is compared here; MPAndroidChart instead takes the bar closest to the
                // tap within its maximum highlight distance, so a tap beside a bar can still
                // select it there.
                if (px >= bar.left && px <= bar.right) {
                    // Tapping the same bar twice selects it twice here, while MPAndroidChart's
                    // touch handling clears the selection on the second tap.
                    return new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return null;
    }

    @Override
    protected Entry entryFor(float x, int dataSetIndex) {
        List<IBarDataSet> sets = getData().getDataSets();
        if (dataSetIndex < 0 || dataSetIndex >= sets.size()) {
            return null;
        }
        IBarDataSet set = sets.get(dataSetIndex);
        for (int i = 0; i < set.getEntryCount(); i++) {
            // An exact x match is needed here; MPAndroidChart looks up the entry with the closest
            // x instead.
            if (set.getEntryForIndex(i).getX() == x) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }
}
