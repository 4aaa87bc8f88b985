/*
 * Inflates the balance layout into this LinearLayout and labels its two balance rows once, at
 * construction, by putting a currency code in front of the shared localized balance-with-colon
 * string. Child views are found through a lazily created id-to-view cache.
 */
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


public final class BalanceInfoView extends LinearLayout {
    public HashMap viewCache;

    public BalanceInfoView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(getContext(), R.layout.view_balance_info, this);
        // For example, if the string is "Balance:", this label becomes "BIT Balance:" and the USD
        // row below gets "USD Balance:".
        String balanceLabel = "BIT " + getContext().getString(R.string.balance_with_colon);
        AppCompatTextView balanceText = (AppCompatTextView)findCachedView(R.id.balanceText);
        Intrinsics.checkNotNullExpressionValue(balanceText, "balanceText");
        balanceText.setText(balanceLabel);

        String usdLabel = "USD " + getContext().getString(R.string.balance_with_colon);
        AppCompatTextView tokenBalanceText = (AppCompatTextView)findCachedView(R.id.tokenBalanceText);
        Intrinsics.checkNotNullExpressionValue(tokenBalanceText, "tokenBalanceText");
        tokenBalanceText.setText(usdLabel);
    }

    /**
     * Returns the child with this id and stores it after the first findViewById; a missing view
     * stores null and so is searched again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
