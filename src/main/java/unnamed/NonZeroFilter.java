/*
 * Maps a validator list to a new list in the same order. A validator is dropped only when stake,
 * reward, delegated and balance are all non-null and numerically zero. A null input maps to null.
 */
package unnamed;

import androidx.arch.core.util.Function;

import com.drarotix.lib.api.Validator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the validators that have at least one non-zero amount.
 */
public final class NonZeroFilter implements Function {
    public static final NonZeroFilter INSTANCE = new NonZeroFilter();

    @Override
    public Object apply(Object input) {
        Iterable iterable = (List) input;
        ArrayList list;
        if (iterable != null) {
            list = new ArrayList<>();
            for (Object it : iterable) {
                Validator validator = (Validator) it;
                // compareTo ignores scale, so 0.00 counts as zero, and a validator with any null
                // amount is kept.
                boolean allZero = validator.getStake() != null && validator.getStake().compareTo(BigDecimal.ZERO) == 0
                        && validator.getReward() != null && validator.getReward().compareTo(BigDecimal.ZERO) == 0
                        && validator.getDelegated() != null && validator.getDelegated().compareTo(BigDecimal.ZERO) == 0
                        && validator.getBalance() != null && validator.getBalance().compareTo(BigDecimal.ZERO) == 0;
                if (!allZero) {
                    list.add(it);
                }
            }
        } else {
            list = null;
        }
        return list;
    }
}
