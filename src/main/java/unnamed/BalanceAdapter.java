package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.data.response.Ticker;
import com.drarotix.app.data.response.TokenBalance;
import com.drarotix.bit.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of token balances (item_token_balance): the token's ticker and caption (from the tickers,
 * by token hash, when known) and its amount (raw units, 10 decimals, formatted by MathUtils).
 */
public final class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.Holder> {
    public List<TokenBalance> tokens = Collections.emptyList();
    public List<Ticker> tickers = Collections.emptyList();

    public void submitList(List<TokenBalance> list) {
        tokens = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tokens.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_token_balance, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TokenBalance token = tokens.get(position);
        Ticker ticker = null;
        for (Ticker t : tickers) {
            if (t.hash != null && t.hash.equals(token.getTokenHash())) {
                ticker = t;
            }
        }
        holder.ticker.setText(ticker != null && ticker.ticker != null ? ticker.ticker : token.getTicker());
        holder.caption.setText(ticker != null && ticker.caption != null ? ticker.caption : "");
        holder.amount.setText(MathUtils.INSTANCE.formatScaled(new BigDecimal(token.getAmount()), 10));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView ticker;
        final TextView caption;
        final TextView amount;

        Holder(View view) {
            super(view);
            ticker = view.findViewById(R.id.balanceTicker);
            caption = view.findViewById(R.id.balanceCaption);
            amount = view.findViewById(R.id.balanceAmount);
        }
    }
}
