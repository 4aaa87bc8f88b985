package unnamed;

/** A token's fee type as StakeViewModel reads it (same as FeeType). */
public enum TokenLayout {
    FLAT, PERCENT
}
