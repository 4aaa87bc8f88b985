/*
 * Provides an edit field whose text is painted with a diagonal colour gradient instead of a flat
 * colour. The gradient shader is rebuilt after each layout pass that changes the view's bounds, so
 * it spans the current size.
 */
package com.drarotix.app.vvm.login;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.drarotix.bit.R;
import kotlin.jvm.internal.Intrinsics;


public final class GradientEditText extends AppCompatEditText {

    public GradientEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The super call comes first so the bounds are final before getWidth and getHeight are
        // read.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            TextPaint paint = getPaint();
            Intrinsics.checkNotNullExpressionValue(paint, "paint");
            // Runs from the top-left to the bottom-right corner; for a 400 by 100 view it goes
            // from colorWhite at (0,0) to white25 at (400,100), and CLAMP holds the end colours
            // past either end.
            paint.setShader(new LinearGradient(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), ContextCompat.getColor(getContext(), R.color.colorWhite), ContextCompat.getColor(getContext(), R.color.white25), Shader.TileMode.CLAMP));
        }
    }
}
