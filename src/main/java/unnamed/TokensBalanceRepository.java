package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.drarotix.app.data.response.TokenBalance;

import java.util.List;

/** The wallet's token balances (BALANCE_ALL), shared by the screens; see TokenBalanceLiveData. */
public interface TokensBalanceRepository {
    void setBalances(List<TokenBalance> balances);

    List<TokenBalance> getBalances();

    /**
     * Takes the token's hash, the key that the balance lists carry.
     */
    String getBalanceAmount(String tokenHash);

    void observeBalances(LifecycleOwner owner, Observer<List<TokenBalance>> observer);
}
