/*
 * Loads the asset font once in the constructor and sets it both when text is measured and when it
 * is drawn, so line widths match the glyphs shown.
 */
package com.quarovel.kingss.CommonClass;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws its text in a font from the app's assets, named by its file name.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface mTypeface;

    public TypefaceSpan(Context context, String fontName) {
        mTypeface = Typeface.createFromAsset(context.getAssets(), fontName);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);
    }
}
