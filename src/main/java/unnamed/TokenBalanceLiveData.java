/*
 * Observable holder for the list of token balances that also serves as the token balance
 * repository. Setting balances pushes the new list to the observers. Readers can fetch the whole
 * list, look up the amount for one token, or observe changes tied to a lifecycle owner.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.drarotix.app.data.response.TokenBalance;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TokenBalanceLiveData extends MutableLiveData<List<? extends TokenBalance>> implements TokensBalanceRepository {

    @Override
    public void setBalances(List<TokenBalance> balances) {
        Intrinsics.checkNotNullParameter(balances, "balances");
        // setValue must run on the main thread and notifies the active observers.
        setValue(balances);
    }

    @Override
    public List<TokenBalance> getBalances() {
        // Throws if no list has been set yet, so balances must be set before this is called.
        List value = getValue();
        Intrinsics.checkNotNull(value);
        return value;
    }

    @Override
    public void removeObservers(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Drops every observer bound to this owner.
        super.removeObservers(owner);
    }

    @Override
    public String getBalanceAmount(String tokenHash) {
        Intrinsics.checkNotNullParameter(tokenHash, "tokenHash");
        // Unlike getBalances, this method tolerates a missing list and falls through to "0".
        List balances = getValue();
        if (balances != null) {
            TokenBalance match = null;
            // The first entry whose hash equals tokenHash wins, and later duplicates are ignored;
            // for entries with hashes A, B, A, the amount of the first A is returned.
            for (Object item : balances) {
                if (Intrinsics.areEqual(((TokenBalance) item).getTokenHash(), tokenHash)) {
                    match = (TokenBalance) item;
                    break;
                }
            }
            if (match != null) {
                String amount = match.getAmount();
                // An unknown token and a null amount both give "0".
                if (amount != null) {
                    return amount;
                }
            }
        }
        return "0";
    }

    @Override
    public void observeBalances(LifecycleOwner owner, Observer<List<TokenBalance>> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // The observer is cast to the raw type to fit this LiveData's covariant list type;
        // LiveData removes it on its own once the owner is destroyed.
        observe(owner, (Observer) observer);
    }
}
