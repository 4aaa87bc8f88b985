/*
 * Shows a token list in the balance rows of BalanceAdapter.Holder. The constructor keeps the
 * passed list itself, while submitList copies its argument and redraws every row. Each bind sets
 * the ticker and the amount formatted to 10 decimals. Tapping a row calls callback.onMessage with
 * that row's token hash.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.data.response.TokenBalance;
import com.drarotix.bit.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a token chooser (item_token_balance: the token's ticker and amount, raw units with
 * 10 decimals); a tap hands the row's token hash to the callback.
 */
public final class TokenAdapter extends RecyclerView.Adapter<BalanceAdapter.Holder> {
    private List<TokenBalance> items;
    private final Callback callback;

    public TokenAdapter(List<TokenBalance> items, Callback callback) {
        this.items = items;
        this.callback = callback;
    }

    public void submitList(List<TokenBalance> list) {
        // The copy means later changes to the caller's list do not reach the adapter until the
        // next submitList.
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BalanceAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BalanceAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_token_balance, parent, false));
    }

    @Override
    public void onBindViewHolder(BalanceAdapter.Holder holder, int position) {
        TokenBalance token = items.get(position);
        holder.ticker.setText(token.getTicker());
        // The amount is read as a BigDecimal and formatted through MathUtils.formatScaled with
        // scale 10.
        holder.amount.setText(MathUtils.INSTANCE.formatScaled(new BigDecimal(token.getAmount()), 10));
        // The listener is replaced on each bind, so a recycled row reports the token it now shows.
        holder.itemView.setOnClickListener(v -> callback.onMessage(token.getTokenHash()));
    }
}
