/*
 * Applies the same gradient text painting to a read-only text view, replacing the shader whenever
 * layout changes the view's bounds, so the gradient follows the view's current size.
 */
package com.drarotix.app.vvm.login;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.drarotix.bit.R;
import kotlin.jvm.internal.Intrinsics;


public final class GradientTextView extends AppCompatTextView {

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The super call comes first so the new width and height are in place before the shader
        // reads them.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            TextPaint paint = getPaint();
            Intrinsics.checkNotNullExpressionValue(paint, "paint");
            // The gradient spans the view's diagonal; with REPEAT, any text drawn beyond the
            // corner restarts the colorWhite to white25 run instead of holding the end colour.
            paint.setShader(new LinearGradient(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), ContextCompat.getColor(getContext(), R.color.colorWhite), ContextCompat.getColor(getContext(), R.color.white25), Shader.TileMode.REPEAT));
        }
    }
}
