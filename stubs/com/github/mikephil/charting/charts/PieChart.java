// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart, not served): draws one slice per entry,
// sized by its value, in the data set's colours, round a hole of the hole colour with the centre
// text in it. A tap on a slice selects it (x = its index); a tap in the hole or outside selects
// nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    private static final float HOLE_RADIUS = 0.5f;

    private int holeColor = Color.WHITE;
    private CharSequence centerText = "";
    private Typeface centerTextTypeface;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public void setCenterTextTypeface(Typeface t) {
        this.centerTextTypeface = t;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.max(0f, set.getEntryForIndex(i).getValue());
        }
        return total;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = getData().getDataSet();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float total = total(set);
        float angle = 270f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; total > 0f && i < set.getEntryCount(); i++) {
            float sweep = 360f * Math.max(0f, set.getEntryForIndex(i).getValue()) / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        paint.setColor(holeColor);
        canvas.drawCircle(cx, cy, r * HOLE_RADIUS, paint);
        paint.setColor(Color.BLACK);
        paint.setTypeface(centerTextTypeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12f * getResources().getDisplayMetrics().density);
        canvas.drawText(centerText.toString(), cx, cy, paint);
        paint.setTypeface(null);
    }

    @Override
    protected Highlight highlightAt(float px, float py) {
        float dx = px - getWidth() / 2f;
        float dy = py - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        float r = radius();
        PieDataSet set = getData().getDataSet();
        float total = total(set);
        // A tap in the hole selects nothing here; MPAndroidChart only rejects taps beyond the
        // radius, so it picks a slice from the angle even inside the hole.
        if (distance > r || distance < r * HOLE_RADIUS || total <= 0f) {
            return null;
        }
        // degrees clockwise from the top, where the first slice starts
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 90f + 360f) % 360f);
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getValue();
            start += 360f * Math.max(0f, value) / total;
            if (angle < start) {
                // Tapping the same slice twice selects it again here; MPAndroidChart clears the
                // selection on the second tap.
                return new Highlight(i, value, 0);
            }
        }
        return null;
    }

    @Override
    protected Entry entryFor(float x, int dataSetIndex) {
        PieDataSet set = getData().getDataSet();
        int index = (int) x;
        // A fractional x gives null here, whereas MPAndroidChart casts x to an int and takes that
        // slice.
        if (dataSetIndex != 0 || Float.isNaN(x) || index != x || index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        return set.getEntryForIndex(index);
    }
}
