/*
 * Sends a click on one of the validator detail screen's action buttons to a navigation destination
 * chosen by the integer code given at construction: 0 opens the delegation amount screen, 1 the
 * undelegation amount screen and 2 the transfer-back amount screen. Each path finds the
 * NavController from the stored fragment's root view and passes the stored posId under the "posId"
 * key.
 */
package com.drarotix.app.vvm.token.smartstaking;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.Navigation;
import com.drarotix.bit.R;

import kotlin.Pair;

public final class ValidatorActionClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Typed as Object and cast only when clicked, so passing anything other than a
     * ValidatorDetailFragment fails with a ClassCastException at click time.
     */
    public final Object fragment;
    public final Object posId;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1 ) {
                if (action != 2 ) {
                    throw null;
                }
                // requireView throws if the fragment's view has already been destroyed.
                View rootView = ((ValidatorDetailFragment) this.fragment).requireView();
                Pair posIdArg = new Pair<>("posId", (String) this.posId);
                Navigation.findNavController(rootView).navigate(R.id.action_validatorDetailFragment_to_transferBackAmountFragment, BundleKt.bundleOf(new Pair[]{posIdArg}), null);
                return;
            }
            View rootView = ((ValidatorDetailFragment) this.fragment).requireView();
            Pair posIdArg = new Pair<>("posId", (String) this.posId);
            Navigation.findNavController(rootView).navigate(R.id.action_validatorDetailFragment_to_undelegationAmountFragment, BundleKt.bundleOf(new Pair[]{posIdArg}), null);
            return;
        }
        View rootView = ((ValidatorDetailFragment) this.fragment).requireView();
        // Only the delegation route adds fromProviderPage, set to false.
        Pair fromProviderArg = new Pair<>("fromProviderPage", Boolean.FALSE);
        Pair posIdArg = new Pair<>("posId", (String) this.posId);
        Navigation.findNavController(rootView).navigate(R.id.action_validatorDetailFragment_to_delegationAmountFragment, BundleKt.bundleOf(new Pair[]{fromProviderArg, posIdArg}), null);
    }

    public ValidatorActionClickListener(int action, Object fragment, Object posId) {
        this.action = action;
        this.fragment = fragment;
        this.posId = posId;
    }
}
