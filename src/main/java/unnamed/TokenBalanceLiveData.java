package unnamed;

import androidx.lifecycle.LiveData;

import com.drarotix.lib.api.TokenBalance;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * LiveData-backed store of token balances that also serves as the balances repository.
 */
public final class TokenBalanceLiveData extends MutableLiveData<List<? extends TokenBalance>> implements TokensBalanceRepository {

    @Override
    public void setBalances(List<TokenBalance> amount) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        setValue(amount);
    }

    @Override
    public List<TokenBalance> getBalances() {
        List value = (List) getValue();
        // Throws if no list has been set yet, so setBalances must run before reads.
        Intrinsics.checkNotNull(value);
        return value;
    }

    @Override
    public void removeObservers(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        LiveData.assertMainThread("removeObservers");
        // Iterates the observer map directly to drop every observer bound to this owner.
        Iterator iterator = this.mObservers.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((LiveData.ObserverWrapper) entry.getValue()).isAttachedTo(owner)) {
                // Removal during iteration relies on the map's iterator tolerating changes.
                removeObserver((Observer) entry.getKey());
            }
        }
    }

    @Override
    public String getBalanceAmount(String tokenHash) {
        Intrinsics.checkNotNullParameter(tokenHash, "tokenHash");
        List balances = (List) getValue();
        if (balances != null) {
            TokenBalance match = null;
            // Takes the first balance whose hash matches; later duplicates are ignored.
            for (Object item : balances) {
                if (Intrinsics.areEqual(((TokenBalance) item).getTokenHash(), tokenHash)) {
                    match = (TokenBalance) item;
                    break;
                }
            }
            if (match != null) {
                String amount = match.getAmount();
                if (amount != null) {
                    return amount;
                }
            }
        }
        // Unset list, unknown token and null amount all read as "0".
        return "0";
    }

    @Override
    public void observeBalances(LifecycleOwner owner, Observer<List<TokenBalance>> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        observe(owner, (Observer) observer);
    }
}
