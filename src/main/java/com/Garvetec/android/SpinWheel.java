package com.Garvetec.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.Random;

/**
 * Lucky wheel of 12 slices of 30 degrees under a fixed pointer at the top. When enabled, a touch
 * spins it a random amount, slowing to a stop, and disables it. The listener then gets the angle
 * of the pointer on the wheel, clockwise from the start of slice 0, so that slice
 * floor(angle / 30) is the one under the pointer.
 */
public class SpinWheel extends View {

    public interface SpinListener {
        void onSpin(float degrees);
    }

    private static final int SLICES = 12;
    private static final float SLICE_DEGREES = 360f / SLICES;
    // points of each slice, as WheelActivity credits them
    private static final int[] SLICE_POINTS = {25, 5, 15, 5, 15, 5, 25, 15, 5, 100, 5, 15};
    private static final int[] SLICE_COLORS = {
            Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0x1E, 0x88, 0xE5),
            Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0xFB, 0x8C, 0x00)};
    private static final int TOP_COLOR = Color.rgb(0x8E, 0x24, 0xAA);

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private final Random random = new Random();

    private float rotation;
    private boolean spinning;
    private SpinListener listener;

    public SpinWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        pointerPaint.setColor(Color.DKGRAY);
    }

    public void setSpinListener(SpinListener listener, Activity activity) {
        this.listener = listener;
    }

    public boolean isSpinning() {
        return spinning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float pointerSize = Math.min(getWidth(), getHeight()) / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - pointerSize;
        float cy = pointerSize + radius;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setTextSize(radius / 7f);

        canvas.save();
        canvas.rotate(rotation, cx, cy);
        for (int i = 0; i < SLICES; i++) {
            slicePaint.setColor(SLICE_POINTS[i] == 100 ? TOP_COLOR : SLICE_COLORS[i % SLICE_COLORS.length]);
            // slice i spans i*30..(i+1)*30 degrees clockwise from the top
            canvas.drawArc(oval, -90 + i * SLICE_DEGREES, SLICE_DEGREES, true, slicePaint);
            canvas.save();
            canvas.rotate(i * SLICE_DEGREES + SLICE_DEGREES / 2, cx, cy);
            canvas.drawText(String.valueOf(SLICE_POINTS[i]), cx, cy - radius * 0.7f, textPaint);
            canvas.restore();
        }
        canvas.restore();

        // fixed pointer at the top, pointing into the wheel
        pointer.reset();
        pointer.moveTo(cx - pointerSize / 2, 0);
        pointer.lineTo(cx + pointerSize / 2, 0);
        pointer.lineTo(cx, pointerSize * 1.5f);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || spinning) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (isEnabled() && !spinning) {
            spin();
        }
        return true;
    }

    private void spin() {
        spinning = true;
        // one spin per unlock
        setEnabled(false);
        float start = rotation % 360f;
        float end = start + 360f * (4 + random.nextInt(3)) + random.nextFloat() * 360f;
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                spinning = false;
                reportResult();
            }
        });
        animator.start();
    }

    private void reportResult() {
        // the wheel turned clockwise by rotation, so the pointer sits at -rotation on it
        float angle = (float) ((360.0 - rotation % 360.0) % 360.0);
        listener.onSpin(angle >= 360f ? 0f : angle);
    }
}
