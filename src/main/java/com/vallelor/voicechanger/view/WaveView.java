/*
 * Draws a scrolling waveform. addData appends a sample, drops the oldest samples until the list
 * fits the view width, and requests a redraw. onDraw walks the list from newest to oldest, moving
 * each line one step further left. The samples list is shared between the two methods and is
 * locked in both, because addData may run on the recording thread.
 */
package com.vallelor.voicechanger.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

import app.core.ScreenAdapter;

/**
 * 录音波形：从右向左画最近的采样，每个采样一根竖线
 */
public class WaveView extends View {

    public final LinkedList<Short> samples = new LinkedList<>();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int lineWidth = ScreenAdapter.dpToPx(2);
    public int lineGap = ScreenAdapter.dpToPx(2);

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF6A8E"));
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 可在录音线程调用
     */
    public void addData(short sample) {
        synchronized (samples) {
            samples.add(sample);
            // Example: a 300 px width with lineWidth and lineGap of 6 px each gives 300 / 12 = 25
            // lines. Math.max keeps at least one sample while the width is still 0 before layout.
            int max = Math.max(1, getWidth() / (lineWidth + lineGap));
            while (samples.size() > max) {
                samples.removeFirst();
            }
        }
        // postInvalidate rather than invalidate, because this may run off the UI thread.
        postInvalidate();
    }

    public void clear() {
        synchronized (samples) {
            samples.clear();
        }
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY, getWidth(), centerY, paint);
        synchronized (samples) {
            // Starts half a stroke width in from the right edge so the newest line's stroke stays
            // inside the view.
            float x = getWidth() - lineWidth / 2f;
            for (int i = samples.size() - 1; i >= 0; i--) {
                // Scales the absolute sample against 32768 to get a half height. In a 200 px view,
                // 16384 gives 50 px. Short.MIN_VALUE becomes 32768 as an int, giving exactly
                // centerY.
                float half = Math.abs(samples.get(i)) / 32768f * centerY;
                canvas.drawLine(x, centerY - half, x, centerY + half, paint);
                x -= lineWidth + lineGap;
            }
        }
    }
}
