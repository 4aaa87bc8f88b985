package unnamed;

import com.drarotix.bit.R;

/** The view ids the other versions' screens name, handed on to R.id. */
public final class ViewIds {
    public static final int rootLayout = R.id.rootLayout;
    public static final int updateButton = R.id.updateButton;
    public static final int balanceAmountText = R.id.balanceAmountText;
    public static final int amountTickerText = R.id.amountTickerText;
    public static final int usdLayout = R.id.usdLayout;
    public static final int viewPager = R.id.viewPager;
    public static final int flatTabs = R.id.flatTabs;
    public static final int menuButton = R.id.menuButton;

    private ViewIds() {
    }
}
