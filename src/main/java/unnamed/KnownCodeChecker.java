/*
 * Treats a number as flagged exactly when KnownCode's value map finds an entry for it.
 */
package unnamed;

public final class KnownCodeChecker implements FlagChecker {
    public static final FlagChecker INSTANCE = new KnownCodeChecker();

    @Override
    public final boolean hasFlag(int i) {
        return KnownCode.valueMap.findValueByNumber(i) != null;
    }
}
