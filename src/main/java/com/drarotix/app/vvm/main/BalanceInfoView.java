package com.drarotix.app.vvm.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.bit.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


/**
 * Compound view with two balance labels. Each label is a currency code ("BIT", "USD") followed by
 * the shared balance_with_colon string.
 */
public final class BalanceInfoView extends LinearLayout {
    public HashMap _$_findViewCache;

    public BalanceInfoView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Inflate before any lookup. The cache below stores whatever findViewById returns.
        View.inflate(getContext(), R.layout.view_balance_info, this);
        String balanceText = "BIT " + getContext().getString(R.string.balance_with_colon);
        AppCompatTextView balanceText2 = (AppCompatTextView)findCachedView(R.id.balanceText);
        Intrinsics.checkNotNullExpressionValue(balanceText2, "balanceText");
        balanceText2.setText(balanceText);

        String tokenInfoText = "USD " + getContext().getString(R.string.balance_with_colon);
        AppCompatTextView tokenInfoText2 = (AppCompatTextView)findCachedView(R.id.tokenBalanceText);
        Intrinsics.checkNotNullExpressionValue(tokenInfoText2, "tokenBalanceText");
        tokenInfoText2.setText(tokenInfoText);
    }

    /**
     * Creates the cache on first use. A missing or null entry counts as a miss, so a failed lookup
     * is retried on the next call instead of being remembered.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
