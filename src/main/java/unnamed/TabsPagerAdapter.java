/*
 * Builds the three staking tabs once, in the constructor, as title and fragment pairs. getItem,
 * getCount, getPageTitle and getLabels all read that one list, so tab titles and pages line up by
 * position (0 to 2). Only the page on screen is resumed; the others stay merely started.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotix.bit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The staking pager's pages: active providers, inactive providers, my validators. */
public final class TabsPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final List<TabInfo> tabInfos;

    public TabsPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        // Arrays.asList gives a fixed-size list, so tabs cannot be added or removed later.
        this.tabInfos = Arrays.asList(
                new TabInfo(context.getString(R.string.active), ProvidersFragment.newInstance(true)),
                new TabInfo(context.getString(R.string.inactive), ProvidersFragment.newInstance(false)),
                new TabInfo(context.getString(R.string.my_validators), new ValidatorsFragment()));
    }

    /** The tabs' titles, in order. */
    public List<String> getLabels() {
        List<String> labels = new ArrayList<>();
        for (TabInfo tab : tabInfos) {
            labels.add(tab.title);
        }
        return labels;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the instance built in the constructor; FragmentPagerAdapter calls this only
        // when the manager holds no fragment for the position. A position outside 0 to 2 throws.
        return tabInfos.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabInfos.get(position).title;
    }
}
