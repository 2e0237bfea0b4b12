/*
 * Draws a pill-shaped progress bar: a full-width rounded background with a rounded fill on top
 * whose width is progress divided by max of the view width. The setters change a value or paint
 * colour and call invalidate, so the next onDraw shows it.
 */
package com.renreria.thaikeyboard.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RoundedProgressBar extends View {

    /**
     * Used as the divisor in onDraw, so the fill width scales against it.
     */
    public int max = 100;
    public int progress = 0;

    public final Paint backgroundPaint;
    public final Paint progressPaint;

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // A corner radius of half the height makes both ends round. Integer division means a
        // height of 25 gives a radius of 12.
        canvas.drawRoundRect(0, 0, width, height, height / 2, height / 2, backgroundPaint);

        // For example, progress 30, max 100 and width 200 give 0.3 × 200 = 60 pixels of fill.
        int progressWidth = (int) (((float) progress / max) * width);
        canvas.drawRoundRect(0, 0, progressWidth, height, height / 2, height / 2, progressPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate(); // Redraw the view
    }

    public void setMax(int max) {
        this.max = max;
        invalidate(); // Redraw the view
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate(); // Redraw the view
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate(); // Redraw the view
    }
}
