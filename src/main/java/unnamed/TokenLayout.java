package unnamed;

/** A token's fee type (TokenInfo.getFeeType() is the ordinal): a flat fee, or a share of the amount. */
public enum TokenLayout {
    FLAT,
    PERCENT
}
