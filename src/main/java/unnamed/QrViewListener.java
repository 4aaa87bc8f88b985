package unnamed;

/** Told when the side QR button pair (vvm/main/SideQrView) shows or hides the QR. */
public interface QrViewListener {
    void onQrShown();

    /**
     * hidden is the new state reported by SideQrView.
     */
    void onQrHidden(boolean hidden);
}
