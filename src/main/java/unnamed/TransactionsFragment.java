/*
 * Lists transactions in a RecyclerView, and those transactions depend on loaded tickers.
 * onViewCreated sets a linear layout, observes the tickers of a lazily created
 * TransactionsViewModel and starts a tickers load. Every tickers emission then re-registers a
 * TransactionsObserver holding those tickers on the transactions data and starts a transactions
 * load. Both loads run on the IO dispatcher. View lookups go through findCachedViewById, whose
 * cache is emptied when the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.vvm.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NotImplementedError;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class TransactionsFragment extends BaseFragment implements Observer {
    public HashMap viewCache;
    /**
     * ViewModelInitializer computes this once, on the first getValue; after that every access
     * shares the same instance.
     */
    public final Lazy viewModel;

    public TransactionsFragment() {
        super();
        // Resolves the view model from the hosting activity on first access
        final class ViewModelInitializer extends Lambda<TransactionsViewModel> implements Function0<TransactionsViewModel> {
            @Override
            public TransactionsViewModel invoke() {
                // Needs the fragment attached, because requireActivity throws
                // IllegalStateException otherwise.
                FragmentActivity activity = TransactionsFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                return (TransactionsViewModel)AppUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(TransactionsViewModel.class));
            }

            public ViewModelInitializer() {
                super(0);
            }
        }
        viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    /**
     * A static accessor so the anonymous tickers observer can reach the lazy view model; calling
     * it forces creation if that has not happened yet.
     */
    public static final TransactionsViewModel viewModelOf(TransactionsFragment fragment) {
        return (TransactionsViewModel)fragment.viewModel.getValue();
    }

    /**
     * Returns null while getView is null; otherwise it caches the found view under its id until
     * the cache is cleared.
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
        return inflater.inflate(com.drarotix.bit.R.layout.fragment_transactions, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the layout being destroyed; without clearing, a view created
        // again would be reached through stale references.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onChanged(Object o) {
        TransactionsViewModel transactionsViewModel = (TransactionsViewModel) o;
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView transactionsList = (RecyclerView)this.findCachedViewById(com.drarotix.bit.R.id.rvTransactions);
        // Throws NullPointerException if the layout has no view with id rvTransactions.
        Intrinsics.checkNotNullExpressionValue(transactionsList, "rvTransactions");
        transactionsList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        TransactionsViewModel model = (TransactionsViewModel)this.viewModel.getValue();
        // Each tickers emission replaces the transactions observer of the last tickers and starts
        // another load.
        Observer tickersObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                List tickers = (List) o;
                TransactionsViewModel currentModel = TransactionsFragment.viewModelOf(TransactionsFragment.this);
                LifecycleOwner owner = TransactionsFragment.this.getViewLifecycleOwner();
                // The observer is built with this emission's tickers list, so it holds only the
                // latest tickers.
                TransactionsObserver transactionsObserver = new TransactionsObserver(TransactionsFragment.this, tickers);
                Objects.requireNonNull(currentModel);
                Intrinsics.checkNotNullParameter(owner, "owner");
                Intrinsics.checkNotNullParameter(transactionsObserver, "observer");
                // Transactions are observed with the view lifecycle owner.
                currentModel.transactions.removeObservers(owner);
                currentModel.transactions.observe(owner, transactionsObserver);
                // Each tickers emission starts a new transactions load in a fresh scope, and
                // nothing here cancels the loads started earlier.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TransactionsLoadJob(currentModel, null));
            }
        };
        Objects.requireNonNull(model);
        Intrinsics.checkNotNullParameter(this, "owner");
        Intrinsics.checkNotNullParameter(tickersObserver, "observer");
        // Registered with the view lifecycle, so updates stop when the view is destroyed. A view
        // created again receives the latest tickers at once, which repeats the re-registration and
        // the transactions load.
        model.tickers.observe(this.getViewLifecycleOwner(), tickersObserver);
        // The tickers load runs on the IO dispatcher in a scope that is not tied to the fragment
        // or its view.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TickersLoadJob(model));
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
