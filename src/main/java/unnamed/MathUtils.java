/*
 * Stores balances in Prefs as strings of raw integer units, each worth 1e-10 of the displayed
 * amount. The readers multiply by 1e-10 and round HALF_DOWN to a chosen scale, toUnits converts
 * back, and format and formatPercent print through the two lazily built formatters. The setters
 * store the text as given, and parsing happens only on read. getSumBalance and loadBalance throw
 * on a malformed stored string, while parseScaled falls back to zero.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import com.drarotix.app.data.api.DetailedBalance;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class MathUtils {
    public static final MathUtils INSTANCE = new MathUtils();
    /**
     * Kotlin's default lazy builds each formatter on the first getValue and reuses that instance
     * afterwards.
     */
    public static final Lazy decimalFormatter = LazyKt.lazy(FormatterFactory.DEFAULT);
    public static final Lazy percentFormatter = LazyKt.lazy(FormatterFactory.PERCENT);

    public final void setBalance(String newValue) {

        Intrinsics.checkNotNullParameter(newValue, "newValue");
        // Callers must pass raw units, since getBalance later divides by 1e10.
        Prefs.putString("balance_key", newValue);

    }

    public final void setSumBalance(String newValue) {

        Intrinsics.checkNotNullParameter(newValue, "newValue");
        Prefs.putString("sum_balance_key", newValue);

    }

    /**
     * The stored balance is in units of 1e-10; this returns it with ten decimal places.
     * It is the available balance (the detailed balance's amount).
     */
    public final BigDecimal getBalance() {
        // For example, stored "12345678901" becomes 1.2345678901.
        return scale(loadBalance(), 10);
    }

    public final BigDecimal getSumBalance() {
        String serializedSumBalance = Prefs.getString("sum_balance_key", null);
        BigDecimal sumBalance;
        if (serializedSumBalance != null) {
            // A malformed stored string throws NumberFormatException here, unlike parseScaled.
            sumBalance = new BigDecimal(serializedSumBalance);
        } else {
            sumBalance = BigDecimal.ZERO;
            Intrinsics.checkNotNullExpressionValue(sumBalance, "BigDecimal.ZERO");
        }

        return scale(sumBalance, 10);
    }

    public final BigDecimal parseScaled(String text) {
        BigDecimal result;
        if (text != null) {
            try {
                // For example, "25000000000" gives 2.5000000000. Unparsable text gives
                // BigDecimal.ZERO, whose scale is 0 rather than 10.
                result = (new BigDecimal(text)).multiply(BigDecimal.valueOf(1.0E-10D)).setScale(10, RoundingMode.HALF_DOWN);
                Intrinsics.checkNotNullExpressionValue(result, "ensureValue.multiply(Big\u2026, RoundingMode.HALF_DOWN)");
            } catch (NumberFormatException e) {
                result = BigDecimal.ZERO;
                Intrinsics.checkNotNullExpressionValue(result, "BigDecimal.ZERO");
            }
        } else {
            result = BigDecimal.ZERO;
            Intrinsics.checkNotNullExpressionValue(result, "BigDecimal.ZERO");
        }

        return result;
    }

    public final BigDecimal scale(BigDecimal value, int newScale) {
        BigDecimal ensureValue = value;
        if (value == null) {
            // A null value is read as zero, so the result is zero at the requested scale.
            ensureValue = BigDecimal.ZERO;
        }

        // A scale below 10 rounds ties toward zero. For example, 15 units at scale 9 is 1.5E-9,
        // which becomes 1E-9.
        BigDecimal result = ensureValue.multiply(BigDecimal.valueOf(1.0E-10D)).setScale(newScale, RoundingMode.HALF_DOWN);
        Intrinsics.checkNotNullExpressionValue(result, "ensureValue.multiply(Big\u2026, RoundingMode.HALF_DOWN)");
        return result;
    }

    public final BigDecimal toUnits(BigDecimal decimal) {
        Intrinsics.checkNotNullParameter(decimal, "decimal");
        // For example, 1.25 becomes 12500000000. A half unit such as 0.00000000005 rounds down to
        // 0.
        return decimal.multiply(BigDecimal.valueOf(10000000000L)).setScale(0, RoundingMode.HALF_DOWN);
    }

    public final String format(BigDecimal value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Formatting goes through doubleValue, so digits beyond double precision are lost for
        // large amounts with many decimals.
        String formatted = ((DecimalFormat) decimalFormatter.getValue()).format(value.doubleValue());
        Intrinsics.checkNotNullExpressionValue(formatted, "decimalFormatter.format(value.toDouble())");
        return formatted;
    }

    public final String formatScaled(BigDecimal value, int scale) {
        // Takes raw units and scales them before formatting.
        return format(scale(value, scale));
    }

    public final String formatPercent(double value) {
        String formatted = ((DecimalFormat) percentFormatter.getValue()).format(value);
        Intrinsics.checkNotNullExpressionValue(formatted, "percentFormatter.format(value)");
        return formatted;
    }

    /** The whole balance: available, delegated, transit, undelegated and reward (raw units). */
    public static BigDecimal totalAmount(DetailedBalance balance) {
        // The sum stays in raw units, and every field must be non-null, or add throws.
        return balance.amount.add(balance.delegated).add(balance.transit).add(balance.undelegated).add(balance.reward);
    }

    /**
     * A missing key yields zero; a stored value is parsed as stored.
     */
    public final BigDecimal loadBalance() {
        String serializedBalance = Prefs.getString("balance_key", null);
        if (serializedBalance != null) {
            // A malformed stored string throws NumberFormatException instead of giving zero.
            return new BigDecimal(serializedBalance);
        } else {
            BigDecimal zero = BigDecimal.ZERO;
            Intrinsics.checkNotNullExpressionValue(zero, "BigDecimal.ZERO");
            return zero;
        }
    }
}
