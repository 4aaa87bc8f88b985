package unnamed;

/** Told the link a view's buy entry opens (NativeBuyView). */
public interface LinkClickListener {
    /**
     * url is the address of the chosen buy entry; what opening it means is left to the
     * implementer.
     */
    void onLinkClick(String url);
}
