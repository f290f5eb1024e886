// Stand-in for com.github.mikephil.charting.charts.Chart (MPAndroidChart, not served): the common part of the
// stand-in charts, a plain View. It holds the data it is given, shows the no-data text when there
// is none, and reports a selection to the OnChartValueSelectedListener: a tap on a value (or
// highlightValue) calls onValueSelected, a tap beside the values onNothingSelected. No animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener selectionListener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description desc) {
        this.description = desc;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        this.selectionListener = l;
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * Selects the value at {@code x} of data set {@code dataSetIndex} (for a pie, x is the slice's
     * index); a value that is not there selects nothing. The listener is told if asked.
     */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        Entry entry = data == null ? null : entryFor(x, dataSetIndex);
        if (!callListener || selectionListener == null) {
            return;
        }
        if (entry == null) {
            selectionListener.onNothingSelected();
        } else {
            selectionListener.onValueSelected(entry, new Highlight(x, entry.getY(), dataSetIndex));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && data != null) {
            Highlight h = highlightAt(event.getX(), event.getY());
            if (h == null) {
                highlightValue(Float.NaN, -1, true);
            } else {
                highlightValue(h.getX(), h.getDataSetIndex(), true);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12f * getResources().getDisplayMetrics().density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas);
        if (description.isEnabled() && description.getText() != null) {
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(description.getTextSize() * getResources().getDisplayMetrics().density);
            canvas.drawText(description.getText(), getWidth() - 8f, getHeight() - 8f, paint);
        }
    }

    /** Draws the data, which is set. */
    protected abstract void drawData(Canvas canvas);

    /** The value under a touch at (px, py), or null. */
    protected abstract Highlight highlightAt(float px, float py);

    /** The value at x in data set dataSetIndex, or null. */
    protected abstract Entry entryFor(float x, int dataSetIndex);
}
