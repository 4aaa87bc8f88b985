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
        // The view model is resolved lazily through this fragment, not the activity.
        viewModel = AppUtils.lazyViewModel(this, Reflection.getOrCreateKotlinClass(ValidatorsViewModel.class));
    }

    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            findViewById = view.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Fragment requireParentFragment = requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(requireParentFragment, "requireParentFragment()");
        try {
            pickListener = (ValidatorPickListener) requireParentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(requireParentFragment + " must implement OnPlayerSelectionSetListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(com.drarotix.bit.R.layout.fragment_validators, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(com.drarotix.bit.R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // pickListener is set in onCreate, so the null branch only runs if that step did not
        // happen.
        ValidatorPickListener validatorPickListener = this.pickListener;
        if (validatorPickListener != null) {
            ValidatorsAdapter validatorsAdapter = new ValidatorsAdapter(validatorPickListener);
            RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(com.drarotix.bit.R.id.recyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
            // The adapter is attached before the observers so the first list delivery has
            // somewhere to go.
            recyclerView2.setAdapter(validatorsAdapter);
            ((ValidatorsViewModel) viewModel.getValue()).validatorsRepo.observe(getViewLifecycleOwner(), new ValidatorListObserver(validatorsAdapter));
            // The rows take their names from the PoS names, which arrive on their own.
            ((ValidatorsViewModel) viewModel.getValue()).posNamesRepo.observe(getViewLifecycleOwner(), new SelectedValidatorsObserver(validatorsAdapter));
            return;
        }
        // Reports the missing listener as an uninitialized property; the throw only satisfies the
        // compiler.
        Intrinsics.throwUninitializedPropertyAccessException("validatorPickListener");
        throw null;
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
