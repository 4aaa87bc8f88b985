package unnamed;

/** A FlatTabsView listener that turns the pager to the chosen tab's page. */
public interface SelectionListener extends TabSelectionListener {
    void selectPage(int position);

    @Override
    default void onTabSelected(int index) {
        selectPage(index);
    }
}
