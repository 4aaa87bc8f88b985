/*
 * On click, looks up home's pager adapter and moves home's ViewPager to the page whose fragment is
 * a TokenBalanceFragment.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.vvm.home.HomeFragment;
import com.drarotix.bit.R;

/** Home's token balance button: opens the token balances page of home's pager. */
public final class TokenBalanceClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public TokenBalanceClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HomePagerAdapter adapter = fragment.pagerAdapter;
        // A null adapter does nothing. The loop does not stop at a match, so if several pages
        // match, the last one is shown.
        for (int i = 0; adapter != null && i < adapter.items.size(); i++) {
            if (adapter.items.get(i).fragment instanceof TokenBalanceFragment) {
                ((ViewPager) fragment.findCachedView(R.id.viewPager)).setCurrentItem(i);
            }
        }
    }
}
