/*
 * Binds each transaction of a given list to an item_transaction row. The tickers list is only
 * read, to turn a transaction's token hash into the ticker text shown beside the amount. Both
 * lists are held as given, so the rows show whatever the caller's lists contain.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.data.response.Ticker;
import com.drarotix.bit.R;
import com.drarotix.lib.api.TransactionItem;

import java.util.List;

/**
 * Rows of the history (item_transaction): the amount (raw units, 10 decimals; "-" when sent) with
 * its token's ticker (from the tickers, by hash), the other party and the status.
 */
public final class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.Holder> {
    public final List<TransactionItem> items;
    public final List<Ticker> tickers;

    public TransactionsAdapter(List<TransactionItem> items, List<Ticker> tickers) {
        this.items = items;
        this.tickers = tickers;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TransactionItem item = items.get(position);
        // Stays empty when the tickers are null or none has the transaction's hash. The loop does
        // not stop at a match, so if two tickers share a hash the last one wins.
        String ticker = "";
        if (tickers != null) {
            for (Ticker t : tickers) {
                if (t.hash != null && t.hash.equals(item.getTicker())) {
                    ticker = t.ticker;
                }
            }
        }
        // Direction 0 is read as sent: the row gets a minus sign and shows the recipient. Any
        // other value gets a plus and shows the sender. The amount is in raw units with 10
        // decimals; formatScaled turns 12345678900000 into 1,234.56789.
        boolean sent = item.getDirection() == 0;
        holder.amount.setText((sent ? "-" : "+") + MathUtils.INSTANCE.formatScaled(item.getAmount(), 10));
        holder.ticker.setText(ticker);
        holder.address.setText(sent ? item.getTo() : item.getFrom());
        holder.status.setText(item.getStatus());
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView amount;
        final TextView ticker;
        final TextView address;
        final TextView status;

        /**
         * Each view is looked up once, when the row is made, so binding only sets text.
         */
        Holder(View view) {
            super(view);
            amount = view.findViewById(R.id.txAmount);
            ticker = view.findViewById(R.id.txTicker);
            address = view.findViewById(R.id.txAddress);
            status = view.findViewById(R.id.txStatus);
        }
    }
}
