package unnamed;

/** Told by ValidatorsFragment which of the wallet's validators was tapped. */
public interface ValidatorPickListener {
    /**
     * Takes the tapped validator's posId.
     */
    void onValidatorClick(String posId);
}
