package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotix.bit.R;

import java.util.Arrays;
import java.util.List;

/**
 * The pages of home under its tabs: the detailed balance, the token balances and the network
 * statistics (a page that shares the activity's NetworkStatisticsViewModel).
 */
public final class HomePagerAdapter extends FragmentPagerAdapter {
    public final List<TabInfo> items;

    public HomePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = Arrays.asList(
                new TabInfo(context.getString(R.string.home_tab_balance), new BalanceDetailedFragment()),
                new TabInfo(context.getString(R.string.home_tab_tokens), new TokenBalanceFragment()),
                new TabInfo(context.getString(R.string.home_tab_statistics), new NetworkStatisticsFragment()));
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }
}
