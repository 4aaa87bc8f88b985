/*
 * Shows validators in a RecyclerView and reports picks to the parent fragment. onCreate binds the
 * parent as the ValidatorPickListener. onViewCreated builds a ValidatorsAdapter around that
 * listener and observes two sources on the view lifecycle: the validator list, which fills the
 * items, and the PoS names, which title the rows. View lookups are cached until the view is
 * destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.vvm.base.BaseFragment;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ValidatorsFragment extends BaseFragment {
    public ValidatorPickListener pickListener;
    public HashMap viewCache;
    public final Lazy viewModel;

    public ValidatorsFragment() {
        // The view model is resolved on its first getValue, which happens in onViewCreated.
        viewModel = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(ValidatorsViewModel.class));
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireParentFragment throws IllegalStateException when this fragment is not hosted
        // inside another fragment.
        Fragment parent = requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parent, "requireParentFragment()");
        try {
            // A parent that does not implement ValidatorPickListener fails here with a
            // ClassCastException whose message names the parent.
            pickListener = (ValidatorPickListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent + " must implement OnPlayerSelectionSetListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(com.drarotix.bit.R.layout.fragment_validators, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(com.drarotix.bit.R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // onCreate runs before onViewCreated, so the listener is set by now. If it is null,
        // throwUninitializedPropertyAccessException throws instead of building an adapter with no
        // listener.
        ValidatorPickListener validatorPickListener = this.pickListener;
        if (validatorPickListener != null) {
            ValidatorsAdapter validatorsAdapter = new ValidatorsAdapter(validatorPickListener);
            recyclerView.setAdapter(validatorsAdapter);
            ((ValidatorsViewModel) viewModel.getValue()).validatorsRepo.observe(getViewLifecycleOwner(), new ValidatorListObserver(validatorsAdapter));
            // The rows take their names from the PoS names, which arrive on their own.
            ((ValidatorsViewModel) viewModel.getValue()).posNamesRepo.observe(getViewLifecycleOwner(), new SelectedValidatorsObserver(validatorsAdapter));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("validatorPickListener");
        throw null;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
