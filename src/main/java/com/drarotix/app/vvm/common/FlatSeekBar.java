/*
 * Wraps a seek bar and its min and max labels, all inflated from one layout, and caches child
 * views by id so repeated lookups skip findViewById. setRange stores the bounds, writes them into
 * the labels as plain strings and resets progress to zero, but only when either bound changed.
 * setValue and setAmountChangeListener go straight to the inner SeekBar. The stored bounds feed
 * only the labels; nothing here maps progress to a value between them.
 */
package com.drarotix.app.vvm.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.bit.R;

import java.math.BigDecimal;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class FlatSeekBar extends FrameLayout {
    /**
     * Maps view id to child view; it is created on the first lookup, not in the constructor.
     */
    public HashMap viewCache;
    /**
     * Both bounds start at zero, so a first setRange(0, 0) counts as unchanged and leaves the
     * labels as inflated.
     */
    public BigDecimal min = BigDecimal.ZERO;
    public BigDecimal max = BigDecimal.ZERO;

    public FlatSeekBar(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflating with this view as root adds the layout's views as its children, which is where
        // findCachedView searches.
        View.inflate(context, R.layout.layout_flat_seek_bar, this);
    }

    public final void setAmountChangeListener(final SeekBar.OnSeekBarChangeListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        ((SeekBar)this.findCachedView(R.id.amountSeekBar)).setOnSeekBarChangeListener(listener);
    }

    public final void hideLabels() {
        final AppCompatTextView minLabel = (AppCompatTextView)this.findCachedView(R.id.minLabel);
        Intrinsics.checkExpressionValueIsNotNull(minLabel, "minLabel");
        minLabel.setVisibility(View.GONE);
        final AppCompatTextView maxLabel = (AppCompatTextView)this.findCachedView(R.id.maxLabel);
        Intrinsics.checkExpressionValueIsNotNull(maxLabel, "maxLabel");
        maxLabel.setVisibility(View.GONE);
    }

    /**
     * The check uses BigDecimal equals, which also compares scale, so moving from 1.0 to 1.00
     * counts as a change and rewrites the labels.
     */
    public final void setRange(final BigDecimal min, final BigDecimal max) {
        Intrinsics.checkParameterIsNotNull(min, "min");
        Intrinsics.checkParameterIsNotNull(max, "max");
        if (!Intrinsics.areEqual(min, this.min) || !Intrinsics.areEqual(max, this.max)) {
            this.min = min;
            this.max = max;
            final AppCompatTextView minLabel = (AppCompatTextView)this.findCachedView(R.id.minLabel);
            Intrinsics.checkExpressionValueIsNotNull(minLabel, "minLabel");
            minLabel.setText(this.getContext().getString(R.string.min_value, new Object[] { min.toPlainString() }));
            final AppCompatTextView maxLabel = (AppCompatTextView)this.findCachedView(R.id.maxLabel);
            Intrinsics.checkExpressionValueIsNotNull(maxLabel, "maxLabel");
            maxLabel.setText(this.getContext().getString(R.string.max_value, new Object[] { max.toPlainString() }));
            final SeekBar seekBar = (SeekBar)this.findCachedView(R.id.amountSeekBar);
            Intrinsics.checkExpressionValueIsNotNull(seekBar, "amountSeekBar");
            // Progress drops to 0 on every range change, so a caller that wants a position must
            // call setValue after setRange, not before.
            seekBar.setProgress(0);
        }
    }

    /**
     * The progress is passed through unchanged; SeekBar clamps it to its own 0..max, not to the
     * BigDecimal bounds held here.
     */
    public final void setValue(final int progress) {
        final SeekBar seekBar = (SeekBar)this.findCachedView(R.id.amountSeekBar);
        Intrinsics.checkExpressionValueIsNotNull(seekBar, "amountSeekBar");
        seekBar.setProgress(progress);
    }

    /**
     * A lookup that finds nothing stores null, and null counts as a miss, so that id is searched
     * again on the next call.
     */
    public View findCachedView(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<Integer, View>();
        }
        View child;
        if ((child = (View)this.viewCache.get(id)) == null) {
            child = this.findViewById(id);
            this.viewCache.put(id, child);
        }
        return child;
    }
}
