/*
 * Supplies the transfer screen's pages and their tab titles from one list built in the
 * constructor. A position is an index into that list, so send is 0, receive is 1 and the history
 * is 2.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotix.bit.R;

import java.util.Arrays;
import java.util.List;

/**
 * The pages of the transfer screen under its tabs: send, receive and the transaction history (tab 2,
 * which a post opens through transactionsFragment's tabId).
 */
public final class TransferPagerAdapter extends FragmentPagerAdapter {
    public final List<TabInfo> tabs;

    public TransferPagerAdapter(Context context, FragmentManager fragmentManager) {
        // With this behaviour only the page on screen is resumed; the other pages are held at a
        // lower lifecycle state.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The fragments are created once here and handed back on every getItem call. Their order
        // here is the tab order.
        this.tabs = Arrays.asList(
                new TabInfo(context.getString(R.string.send), new SendFragment()),
                new TabInfo(context.getString(R.string.transfer_tab_receive), new ReceiveFragment()),
                new TabInfo(context.getString(R.string.transfer_tab_history), new TransactionsFragment()));
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
