/*
 * Paints the set text faintly in rotated rows over the whole view and never consumes touches, so
 * it can sit on top of the page without blocking it.
 */
package com.elbevex.weberp.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Draws its text faintly in diagonal rows across itself; touches pass through to the views below. */
public final class WatermarkView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String text = "";

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black at alpha 28 of 255, about 11% opacity; 14 scaled pixels, so the size follows the
        // font-size setting.
        paint.setColor(Color.argb(28, 0, 0, 0));
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.isEmpty()) {
            return;
        }
        float step = paint.getTextSize() * 6;
        // Rows run from half a diagonal before the view to half a diagonal past it, so the grid
        // still reaches the corners after the -30° turn. For 1080×1920 the diagonal is 2202, so y
        // runs from -1101 to past 3021, one row every six text heights.
        int diagonal = (int) Math.hypot(getWidth(), getHeight());
        canvas.save();
        canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
        for (float y = -diagonal / 2f; y < getHeight() + diagonal / 2f; y += step) {
            for (float x = -diagonal / 2f; x < getWidth() + diagonal / 2f; x += paint.measureText(text) + step) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
