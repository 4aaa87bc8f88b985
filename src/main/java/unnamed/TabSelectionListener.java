package unnamed;

/** Told by com.drarotix.app.vvm.balance.FlatTabsView which tab the user chose. */
public interface TabSelectionListener {
    /**
     * SelectionListener uses index directly as the pager page position.
     */
    void onTabSelected(int index);
}
