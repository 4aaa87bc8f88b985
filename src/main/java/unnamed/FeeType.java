package unnamed;

/** A token's fee type (TokenInfo fee_type): 0 = a flat fee, 1 = a percent of the amount. */
public enum FeeType {
    FLAT, PERCENT
}
