/*
 * Draws a spinning loading indicator of twelve rounded bars inside a square view. A ValueAnimator
 * steps an index from 0 to 11 every 600 ms, repeating forever; each update stores the index and
 * redraws, and onDraw turns the whole ring by index times 30 degrees. The animation starts when
 * the view is attached or becomes visible and is torn down when it is detached or hidden. Size and
 * color come from styled attributes or from the size-and-color constructor.
 */
package com.brinorio.xcynice.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.brinorio.xcynice.R;

import app.core.ScreenAdapter;

public class LoadView extends View {
    public static final int BAR_COUNT = 12;
    /**
     * 30 degrees between neighbouring bars, since 360 / 12 = 30.
     */
    public static final int STEP_DEGREES = 360 / BAR_COUNT;

    public int color;
    public int size;
    public Paint paint;

    public ValueAnimator animator;
    /**
     * Last index delivered by the animator, 0 to 11; onDraw turns it into a rotation.
     */
    public int currentIndex = 0;

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.QMUILoadingStyle);
    }

    /**
     * Takes size and color directly, skipping XML attributes.
     */
    public LoadView(Context context, int size, int color) {
        super(context);
        this.size = size;
        this.color = color;
        initPaint();
    }


    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QMUILoadingView, defStyleAttr, 0);
        // Falls back to 42 dp for size and to the parsed color for color when the attributes are
        // not set.
        size = typedArray.getDimensionPixelSize(R.styleable.QMUILoadingView_qmui_loading_view_size, ScreenAdapter.dpToPx(42));
        color = typedArray.getInt(R.styleable.QMUILoadingView_android_color, Color.parseColor("#969696"));
        typedArray.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            currentIndex = (int) animation.getAnimatedValue();
            invalidate();
        }
    };

    /**
     * The animator is built on the first call only; later calls just start it if it is not
     * running, so repeated attach and visibility events never stack animators.
     */
    public void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, BAR_COUNT - 1);
            animator.addUpdateListener(updateListener);
            animator.setDuration(600);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * The animator is dropped entirely, so the next startAnimation builds a fresh one counting
     * from 0.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing goes into an offscreen layer that restoreToCount pops again, so the rotations
        // and translations in drawSpinner do not carry into later drawing.
        int restoreId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Example: index 4 turns the ring by 4 × 30 = 120 degrees.
        drawSpinner(canvas, currentIndex * STEP_DEGREES);
        canvas.restoreToCount(restoreId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs; the view is always size by size pixels.
        setMeasuredDimension(size, size);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also fires when an ancestor's visibility changes, so a hidden container stops and
        // frees the animator.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(color);
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        // Only a relayout is requested; drawSpinner reads the new size on the next draw.
        requestLayout();
    }

    private void drawSpinner(Canvas canvas, int rotateDegrees) {
        // Bar thickness is a twelfth of size and bar length a sixth; with size 84, bars are 7 px
        // thick and 14 px long.
        int width = size / BAR_COUNT;
        int height = size / 6;
        paint.setStrokeWidth(width);
        // Turns the canvas about the center, then moves the origin there so each bar is placed
        // relative to the center.
        canvas.rotate(rotateDegrees, size / 2, size / 2);
        canvas.translate(size / 2, size / 2);
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each pass adds another 30 degrees, so after 12 passes the canvas has turned one full
            // circle.
            canvas.rotate(STEP_DEGREES);
            // Alpha rises with i: bar 0 gets 255 × 1 / 12, about 21, and bar 11 gets the full 255,
            // giving a fading tail behind the brightest bar.
            paint.setAlpha((int) (255f * (i + 1) / BAR_COUNT));
            // Moves out to the rim, inset by half the stroke width so the round cap stays inside
            // the view, draws the bar inward toward the center, then moves back.
            canvas.translate(0, -size / 2 + width / 2);
            canvas.drawLine(0, 0, 0, height, paint);
            canvas.translate(0, size / 2 - width / 2);
        }
    }
}
