/*
 * Shows network statistics on one screen. onCreateView inflates the layout. onViewCreated
 * registers this fragment as the statistics observer and an inline observer for the total active
 * stake, starts a background statistics load and sets the currency labels. Each emission fills the
 * value texts through findCachedViewById, which memoizes view lookups in viewCache until
 * onDestroyView or clearViewCache empties it. The view model is built lazily on the first
 * getViewModel call, so that call needs the fragment attached to an activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.lib.api.Statistics;
import com.drarotix.lib.api.TotalActiveStake;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class NetworkStatisticsFragment extends BaseFragment implements Observer {
    /**
     * Maps a view id to the View found under the current root view; it is created on the first
     * lookup and emptied when the view is destroyed.
     */
    public HashMap viewCache;
    /**
     * A kotlin Lazy whose value ViewModelInitializer computes once, on the first getValue; every
     * later access returns that same instance.
     */
    public final Lazy viewModel;

    public NetworkStatisticsFragment() {
        super();
        // Resolves the view model from the hosting activity on first access
        final class ViewModelInitializer extends Lambda<NetworkStatisticsViewModel> implements Function0<NetworkStatisticsViewModel> {
            @Override
            public NetworkStatisticsViewModel invoke() {
                // requireActivity throws IllegalStateException while the fragment is not attached,
                // so the first getViewModel call must come after attachment, as it does in
                // onViewCreated.
                FragmentActivity activity = NetworkStatisticsFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                return (NetworkStatisticsViewModel) AppUtils.lazyViewModel(activity, Reflection.getOrCreateKotlinClass(NetworkStatisticsViewModel.class)).getValue();
            }

            public ViewModelInitializer() {
                super(0);
            }
        }
        viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    /**
     * Returns the cached View for id, or looks it up under getView and stores it. Before
     * onCreateView has returned a view, or after the view is destroyed, getView is null, so the
     * result is null and nothing is cached.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            } else {
                // An id that is absent from the layout gives null. That null is stored but reads
                // back as a miss, so such an id is looked up again on every call.
                view = root.findViewById(id);
                this.viewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(com.drarotix.bit.R.layout.fragment_network_statistics, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the layout being destroyed; clearing keeps a later
        // onViewCreated from writing to views that are no longer on screen.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public final NetworkStatisticsViewModel getViewModel() {
        return (NetworkStatisticsViewModel)this.viewModel.getValue();
    }

    @Override
    public void onChanged(Object o) {
        Statistics statistics = (Statistics) o;
        // A null value leaves all five value texts as they were.
        if (statistics != null) {
            AppCompatTextView coinsOnPoaValueText = (AppCompatTextView)this.findCachedViewById(com.drarotix.bit.R.id.coinsOnPoaValueText);
            // Throws NullPointerException if the inflated layout has no view with this id, so each
            // id used here must exist in fragment_network_statistics.
            Intrinsics.checkNotNullExpressionValue(coinsOnPoaValueText, "coinsOnPoaValueText");
            // Amounts are raw units shown with up to ten decimals, the same as every reward
            // figure below.
            coinsOnPoaValueText.setText(MathUtils.INSTANCE.formatScaled(statistics.getCoinsOnPoa(), 10));
            AppCompatTextView difficultyValueText = (AppCompatTextView)this.findCachedViewById(com.drarotix.bit.R.id.difficultyValueText);
            Intrinsics.checkNotNullExpressionValue(difficultyValueText, "difficultyValueText");
            difficultyValueText.setText(statistics.getDifficulty());
            AppCompatTextView powRewardsValueText = (AppCompatTextView)this.findCachedViewById(com.drarotix.bit.R.id.powRewardsValueText);
            Intrinsics.checkNotNullExpressionValue(powRewardsValueText, "powRewardsValueText");
            powRewardsValueText.setText(MathUtils.INSTANCE.formatScaled(statistics.getPowRewards(), 10));
            AppCompatTextView poaRewardsValueText = (AppCompatTextView)this.findCachedViewById(com.drarotix.bit.R.id.poaRewardsValueText);
            Intrinsics.checkNotNullExpressionValue(poaRewardsValueText, "poaRewardsValueText");
            poaRewardsValueText.setText(MathUtils.INSTANCE.formatScaled(statistics.getPoaRewards(), 10));
            AppCompatTextView posRewardsValueText = (AppCompatTextView)this.findCachedViewById(com.drarotix.bit.R.id.posRewardsValueText);
            Intrinsics.checkNotNullExpressionValue(posRewardsValueText, "posRewardsValueText");
            posRewardsValueText.setText(MathUtils.INSTANCE.formatScaled(statistics.getPosRewards(), 10));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The fragment observes with its view's lifecycle, so updates arrive through onChanged
        // above and a view made again (the page shown again) gets the stored statistics at once.
        this.getViewModel().observeStatistics(this.getViewLifecycleOwner(), this);
        // Each posted stake is used without a null check, because getAmount is called on it
        // directly, so every value posted here must be non-null.
        this.getViewModel().totalActiveStake.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                TotalActiveStake totalActiveStake = (TotalActiveStake) o;
                AppCompatTextView coinsOnPosValueText = (AppCompatTextView)NetworkStatisticsFragment.this.findCachedViewById(com.drarotix.bit.R.id.coinsOnPosValueText);
                Intrinsics.checkNotNullExpressionValue(coinsOnPosValueText, "coinsOnPosValueText");
                coinsOnPosValueText.setText(MathUtils.INSTANCE.formatScaled(totalActiveStake.getAmount(), 10));
            }
        });
        // The load runs on the IO dispatcher in a scope of its own that nothing here cancels, so
        // destroying the view does not stop it.
        NetworkStatisticsViewModel statisticsViewModel = this.getViewModel();
        Objects.requireNonNull(statisticsViewModel);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatisticsLoadJob(statisticsViewModel));
        // The five currency labels get the fixed text BIT each time the view is created; only the
        // value texts change with the data.
        AppCompatTextView coinsOnPoaCurrency = (AppCompatTextView)this.findCachedViewById(com.drarotix.bit.R.id.coinsOnPoaCurrency);
        Intrinsics.checkNotNullExpressionValue(coinsOnPoaCurrency, "coinsOnPoaCurrency");
        coinsOnPoaCurrency.setText("BIT");
        AppCompatTextView coinsOnPosCurrency = (AppCompatTextView)this.findCachedViewById(com.drarotix.bit.R.id.coinsOnPosCurrency);
        Intrinsics.checkNotNullExpressionValue(coinsOnPosCurrency, "coinsOnPosCurrency");
        coinsOnPosCurrency.setText("BIT");
        AppCompatTextView powRewardsCurrency = (AppCompatTextView)this.findCachedViewById(com.drarotix.bit.R.id.powRewardsCurrency);
        Intrinsics.checkNotNullExpressionValue(powRewardsCurrency, "powRewardsCurrency");
        powRewardsCurrency.setText("BIT");
        AppCompatTextView posRewardsCurrency = (AppCompatTextView)this.findCachedViewById(com.drarotix.bit.R.id.posRewardsCurrency);
        Intrinsics.checkNotNullExpressionValue(posRewardsCurrency, "posRewardsCurrency");
        posRewardsCurrency.setText("BIT");
        AppCompatTextView poaRewardsCurrency = (AppCompatTextView)this.findCachedViewById(com.drarotix.bit.R.id.poaRewardsCurrency);
        Intrinsics.checkNotNullExpressionValue(poaRewardsCurrency, "poaRewardsCurrency");
        poaRewardsCurrency.setText("BIT");
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
