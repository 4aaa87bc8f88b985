/*
 * Shows a screen that confirms minting or burning a token, and sends the request when the user
 * confirms. All displayed values and inputs come from a TokenMintBurnViewModel created lazily from
 * the host activity. Views are found through a per-fragment id cache, which is emptied when the
 * view is destroyed. On confirm, the handler picks the mint or burn contract price, adds the fee
 * value of the view model's tokenInfo, and packs the managed token's hash and the converted amount
 * into contract parameters. It then builds a transaction request and launches its submission on an
 * IO coroutine, with a callback that opens the transaction result screen; cancel, back and title
 * clicks all go back.
 */
package com.drarotix.app.vvm.token.management;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.common.TextButton;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.lib.api.ContractPrice;
import com.drarotix.app.data.api.ContractRequestData;
import com.drarotix.lib.api.TokenInfo;
import com.drarotix.lib.api.TransactionCompat;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppUtils;
import unnamed.ManageTokenRequest;
import unnamed.MathUtils;
import unnamed.TokenFormatter;
import unnamed.TokenMintBurnViewModel;
import unnamed.TransactionHelper;

public final class TokenMintBurnConfirmFragment extends BaseFragment {
    /**
     * Created on the first getViewModel call, so the fragment must be attached to an activity by
     * then, because requireActivity throws otherwise.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
    /**
     * Maps view ids to found views; it stays null until the first lookup.
     */
    public HashMap viewCache;

    @Override
    public void clearViewCache() {
        // Empties the map but keeps the instance, so later lookups reuse it.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Found views are memoized by id. A miss while the view is null returns null and is not cached,
     * so a later call can still find the view.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result is stored too, but the get above treats it as a miss, so the next call
            // searches again.
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final TokenMintBurnViewModel getViewModel() {
        return (TokenMintBurnViewModel) this.viewModelLazy.getValue();
    }

    final class ViewModelInitializer extends Lambda<TokenMintBurnViewModel> implements Function0<TokenMintBurnViewModel> {
        public ViewModelInitializer() {
            super(0);
        }

        @Override
        public TokenMintBurnViewModel invoke() {
            FragmentActivity activity = requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
            // The view model is resolved against the host activity, and every getViewModel call
            // returns this one instance.
            return (TokenMintBurnViewModel) AppUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(TokenMintBurnViewModel.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_token_mint_burn_confirm, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views here stops a recreated view hierarchy from being handed views
        // of the destroyed one.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // Hides the bottom navigation while the operation is being confirmed
    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // A host other than MainActivity is treated like a missing activity, so nothing is hidden.
        if (!(activity instanceof MainActivity)) {
            activity = null;
        }
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            BottomNavigationView bottomNavigationView = (BottomNavigationView) mainActivity.findViewById(R.id.bottomNavView);
            if (bottomNavigationView != null) {
                bottomNavigationView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((AppCompatTextView) findCachedView(R.id.titleText)).setText(TokenFormatter.format(getViewModel().operation));
        ((TextButton) findCachedView(R.id.cancelButton)).setup(R.string.cancel, null, TextButton.Style.GRAY, false);
        ((TextButton) findCachedView(R.id.confirmButton)).setup(R.string.confirm, null, TextButton.Style.BLUE, false);
        ((TextButton) findCachedView(R.id.confirmButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Read once per click, so the price, token and amount used are the values current
                // when the user confirms.
                TokenMintBurnViewModel viewModel = TokenMintBurnConfirmFragment.this.getViewModel();

                // Opens the transaction result screen once the request has been sent
                final class NavigateToResponse extends Lambda<Unit> implements Function0<Unit> {
                    NavigateToResponse() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        // requireView throws if the fragment's view is gone by the time this runs.
                        Navigation.findNavController(TokenMintBurnConfirmFragment.this.requireView()).navigate(R.id.action_tokenMintBurnConfirmFragment_to_transactionResponseFragment, null, null);
                        return Unit.INSTANCE;
                    }
                }
                // Passed to ManageTokenRequest below; the navigation happens only when that code
                // invokes it.
                NavigateToResponse navigate = new NavigateToResponse();

                // Contract price of the chosen operation
                BigDecimal operationPrice;
                // The price is chosen by comparing the operation with "mint". Any other value
                // takes the burn price.
                if (Intrinsics.areEqual(viewModel.operation, "mint")) {
                    // A contract price that has not loaded gives zero instead of failing. For
                    // example, a mint with no loaded price gives a total fee equal to the scaled
                    // token fee alone.
                    ContractPrice price = viewModel.contractPrice.getValue();
                    if (price != null) {
                        operationPrice = MathUtils.INSTANCE.scale(price.getMintPrice(), 10);
                    } else {
                        operationPrice = BigDecimal.ZERO;
                    }
                } else {
                    ContractPrice price = viewModel.contractPrice.getValue();
                    if (price != null) {
                        operationPrice = MathUtils.INSTANCE.scale(price.getBurnPrice(), 10);
                    } else {
                        operationPrice = BigDecimal.ZERO;
                    }
                }
                MathUtils mathUtils = MathUtils.INSTANCE;
                // new BigDecimal throws NumberFormatException if tokenAmount is not a decimal
                // string, and the click then goes no further. The parsed value is converted by
                // toUnits before it is sent.
                BigDecimal amount = mathUtils.toUnits(new BigDecimal(viewModel.tokenAmount));
                Pair[] parameters = new Pair[2];
                TokenInfo managedToken = viewModel.managedToken.getValue();
                // If the managed token has not loaded, the token_hash parameter is still sent,
                // with a null value.
                String tokenHash = managedToken != null ? managedToken.getHash() : null;
                parameters[0] = new Pair<>("token_hash", tokenHash);
                parameters[1] = new Pair<>("amount", amount);
                // token_hash and amount form the contract parameters, and mapOf keeps them in that
                // order.
                Map parameterMap = MapsKt.mapOf(parameters);
                // The fee comes from tokenInfo, the same token passed to buildTransactionRequest,
                // while the hash above comes from managedToken.
                TokenInfo firstToken = viewModel.tokenInfo.getValue();
                BigDecimal firstTokenFeeValue;
                if (firstToken != null) {
                    firstTokenFeeValue = mathUtils.scale(firstToken.getFeeValue(), 10);
                } else {
                    firstTokenFeeValue = BigDecimal.ZERO;
                }
                // The total fee is the operation price plus the fee of firstToken, each converted
                // with the same scale(…, 10) call. A missing value contributes zero.
                BigDecimal totalFee = operationPrice.add(firstTokenFeeValue);
                // The operation string is sent unchanged as the contract operation. A value other
                // than mint therefore goes out under its own name while being priced as a burn.
                ContractRequestData data = new ContractRequestData(viewModel.operation, parameterMap);
                TransactionCompat.Request request = TransactionHelper.buildTransactionRequest(viewModel.context, viewModel.tokenInfo.getValue(), data, totalFee);
                // When no request can be built, the click does nothing: there is no message and no
                // navigation.
                if (request != null) {
                    List requests = CollectionsKt.listOf(request);
                    // The coroutine runs in a new scope on the IO dispatcher that is not tied to
                    // this fragment's lifecycle, so it keeps running if the user leaves the
                    // screen.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ManageTokenRequest(viewModel, requests, navigate));
                }
            }
        });
        ((TextButton) findCachedView(R.id.cancelButton)).setOnClickListener(new TokenMintBurnConfirmClickListener(0, this));
        ((ImageView) findCachedView(R.id.backButton)).setOnClickListener(new TokenMintBurnConfirmClickListener(1, this));
        ((AppCompatTextView) findCachedView(R.id.titleText)).setOnClickListener(new TokenMintBurnConfirmClickListener(2, this));
        // The lines from here fill the summary rows from the view model. A missing managed token
        // leaves both ticker rows with empty text.
        AppCompatTextView tickerText = (AppCompatTextView) findCachedView(R.id.tokenTickerValueText);
        Intrinsics.checkExpressionValueIsNotNull(tickerText, "tokenTickerValueText");
        TokenInfo tokenInfo = getViewModel().managedToken.getValue();
        tickerText.setText(tokenInfo != null ? tokenInfo.getTicker() : null);
        AppCompatTextView operationText = (AppCompatTextView) findCachedView(R.id.tokenOperationValueText);
        Intrinsics.checkExpressionValueIsNotNull(operationText, "tokenOperationValueText");
        // The operation label is the formatted operation, the same text as the title.
        operationText.setText(TokenFormatter.format(getViewModel().operation));
        AppCompatTextView amountText = (AppCompatTextView) findCachedView(R.id.transactionTokenTypeText);
        Intrinsics.checkExpressionValueIsNotNull(amountText, "transactionTokenTypeText");
        // Shows tokenAmount as typed, before the toUnits conversion used in the request.
        amountText.setText(getViewModel().tokenAmount);
        AppCompatTextView amountTickerText = (AppCompatTextView) findCachedView(R.id.transactionTokenType);
        Intrinsics.checkExpressionValueIsNotNull(amountTickerText, "transactionTokenType");
        TokenInfo amountToken = getViewModel().managedToken.getValue();
        amountTickerText.setText(amountToken != null ? amountToken.getTicker() : null);
    }
}
