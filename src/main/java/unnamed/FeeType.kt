package unnamed

/** A token's fee kind; the ordinal is the node's fee_type (0 flat, 1 percent). */
enum class FeeType {
    FLAT,
    PERCENT
}
