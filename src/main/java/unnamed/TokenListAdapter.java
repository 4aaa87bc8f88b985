/*
 * Lists tokens in item_token_balance rows. setItems builds a new filtered list, leaving out the
 * NATIVE token when hideNative is set, and redraws every row. hideBalances blanks the amount. The
 * item list starts empty, so a null list in the constructor shows no rows until setItems is
 * called. A tap calls callback.onMessage with the row's token hash.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.data.response.TokenBalance;
import com.drarotix.bit.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The token choosers' list (item_token_balance rows: ticker and balance). A tap hands the token's
 * hash to the callback.
 */
public final class TokenListAdapter extends RecyclerView.Adapter<TokenListAdapter.Holder> {
    /**
     * Compared with each token's hash in setItems.
     */
    private static final String NATIVE = "0000000000000000000000000000000000000000000000000000000000000001";

    private final Callback callback;
    private final boolean hideBalances;
    private final boolean hideNative;
    private List<TokenBalance> items = Collections.emptyList();

    /** items null = none yet; hideNative leaves out the native token (BIT). */
    public TokenListAdapter(List<TokenBalance> items, Callback callback, boolean hideBalances, boolean hideNative) {
        this.callback = callback;
        this.hideBalances = hideBalances;
        this.hideNative = hideNative;
        if (items != null) {
            // With a null list, items stays the empty list set in the field.
            setItems(items);
        }
    }

    public void setItems(List<TokenBalance> list) {
        // A new list each time, so the caller's list is neither kept nor changed.
        items = new ArrayList<>();
        for (TokenBalance token : list) {
            // Calling equals on the constant means a null token hash does not throw, and that
            // token is kept.
            if (!(hideNative && NATIVE.equals(token.getTokenHash()))) {
                items.add(token);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_token_balance, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TokenBalance token = items.get(position);
        holder.ticker.setText(token.getTicker());
        // With hideBalances, the amount is blank and is not parsed or formatted.
        holder.amount.setText(hideBalances ? "" : MathUtils.INSTANCE.formatScaled(new BigDecimal(token.getAmount()), 10));
        // Rebound on every bind, so a recycled row reports the token it now shows.
        holder.itemView.setOnClickListener(v -> callback.onMessage(token.getTokenHash()));
    }

    /**
     * Views looked up once per row: balanceTicker and balanceAmount in item_token_balance.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView ticker;
        final TextView amount;

        Holder(View view) {
            super(view);
            ticker = view.findViewById(R.id.balanceTicker);
            amount = view.findViewById(R.id.balanceAmount);
        }
    }
}
