package unnamed;

import androidx.lifecycle.Observer;

import com.drarotix.app.data.response.TokenBalance;
import com.drarotix.lib.api.CoingeckoUSD;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Home's observer of the token prices (tokensInfo, by token hash) for one token list: keeps the
 * USD worth of the listed balances, in raw units, as the sum balance (MathUtils.setSumBalance).
 * Tokens without a price count as nothing.
 */
public final class TokenListObserver<T> implements Observer<Map<String, CoingeckoUSD>> {
    public final Observer<?> tokensObserver;
    public final List<TokenBalance> tokens;

    /** tokensObserver: the observer of the token list that made this one. */
    public TokenListObserver(Observer<?> tokensObserver, List<TokenBalance> tokens) {
        this.tokensObserver = tokensObserver;
        this.tokens = tokens;
    }

    @Override
    public void onChanged(Map<String, CoingeckoUSD> prices) {
        BigDecimal sum = BigDecimal.ZERO;
        for (TokenBalance token : tokens) {
            CoingeckoUSD price = prices == null ? null : prices.get(token.getTokenHash());
            // Missing prices, empty prices and missing amounts are skipped, so they add nothing to
            // the sum.
            if (price != null && price.getUsd() != null && !price.getUsd().isEmpty() && token.getAmount() != null) {
                // A raw amount of "25000000000" at a price of "2" adds 50000000000.
                sum = sum.add(new BigDecimal(token.getAmount()).multiply(new BigDecimal(price.getUsd())));
            }
        }
        // toPlainString keeps exponent notation such as "5E+10" out of the stored text.
        MathUtils.INSTANCE.setSumBalance(sum.toPlainString());
    }
}
