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
 * The wallet's tokens to choose from (item_token_balance): ticker and amount (raw units, 10
 * decimals); a tap hands the token's hash to the callback.
 */
public final class TokenListAdapter extends RecyclerView.Adapter<TokenListAdapter.Holder> {
    public List<TokenBalance> items;
    public final Callback callback;

    public TokenListAdapter(List<TokenBalance> items, Callback callback) {
        this.items = items != null ? items : Collections.emptyList();
        this.callback = callback;
    }

    public void setItems(List<TokenBalance> list) {
        items = new ArrayList<>(list);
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
        holder.ticker.setText(token.ticker());
        holder.amount.setText(MathUtils.INSTANCE.formatScaled(new BigDecimal(token.getAmount()), 10));
        holder.itemView.setOnClickListener(v -> callback.onMessage(token.getTokenHash()));
    }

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
