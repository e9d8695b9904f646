/*
 * Draws a filled circle in the circle paint's colour with centred text on top. Each of the three
 * setters changes the text, the typeface or the circle colour and then invalidates, so the next
 * onDraw repaints with the new value. The text size is worked out from the view's size on every
 * draw.
 */
package com.zalsavel.realestate.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle of the background colour with a title letter drawn in its middle.
 */
public class RoundedLetterView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as empty text, which draws nothing until setTitleText is called.
     */
    private String titleText = "";

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        invalidate();
    }

    public void setTextTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    /**
     * Overrides View's background colour so that it only tints the circle paint; super is not
     * called, so the view's own background stays unset and the corners outside the circle are not
     * filled.
     */
    @Override
    public void setBackgroundColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side: a 100 by 60 view gets radius 30, centred at (50, 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        // The text size equals the radius, so the letter scales with the view; radius 30 gives
        // size 30.
        textPaint.setTextSize(radius);
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down to centre the glyphs; with ascent -28 and descent 7 the baseline is at
        // height/2 + 10.5.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(titleText, getWidth() / 2f, baseline, textPaint);
    }
}
