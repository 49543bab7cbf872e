/*
 * A span that forces one fixed Typeface onto the paint in both the measuring and drawing passes;
 * CalculusTest checks that the action bar title carries exactly one such span.
 */
package com.talraro.lovetester;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Measures and draws its text in the Typeface it was given; family is only its name.
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    /**
     * Overriding measurement too keeps widths computed with the same font that is drawn, so the
     * laid-out text fits what is rendered.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
