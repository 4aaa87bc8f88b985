/*
 * Runs the send tab: it wires the recipient field, the QR scan button, the token chooser, the
 * amount field and percentage seek bar, and the send button to their handlers. A
 * TransactionViewModel obtained against the hosting activity supplies the balance and the selected
 * token, and later receives the chosen recipient and amount from ClickHandler. refreshBalance is
 * the hub: it pushes the current balance into the AmountTextWatcher, the balance label and the
 * seek bar labels. It runs on resume, when the balance list changes and when the token changes.
 * Views are looked up through a per-fragment id cache that is cleared when the view is destroyed.
 */
package com.drarotix.app.vvm.transfer.tabs.send;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.drarotix.app.data.response.TokenBalance;
import com.drarotix.app.utils.BaseFragment;
import com.drarotix.app.vvm.common.FlatSeekBar;
import com.drarotix.app.vvm.common.TextButton;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.app.vvm.qr.SimpleScannerActivity;
import com.drarotix.bit.R;
import com.drarotix.lib.api.TokenInfo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import unnamed.AmountTextWatcher;
import unnamed.AppUtils;
import unnamed.FragmentUtilsKt;
import unnamed.MathUtils;
import unnamed.TransactionViewModel;
import unnamed.UiExtensionsKt;

/**
 * Main Transfer Fragment.
 * Allows selecting the token to send, entering recipient public key, entering amount and opening the send confirmation.
 */
public final class SendFragment extends BaseFragment {
    /**
     * Maps view ids to views found under this fragment's root; it is created on first lookup and
     * emptied in onDestroyView.
     */
    public HashMap viewCache;

    /**
     * The view model is created on the first getViewModel call, so it needs an attached activity
     * at that point.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
    /**
     * Set in onViewCreated; the accessors below throw if it is read before then.
     */
    public AmountTextWatcher amountTextWatcher;

    @Override
    public void onDestroyView() {
        // Clearing the cache keeps views of a destroyed hierarchy from being returned after the
        // view is recreated.
        super.onDestroyView();
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // The bottom navigation is shown again only when the host is MainActivity.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            BottomNavigationView bottomNavigationView = (BottomNavigationView) mainActivity.findViewById(R.id.bottomNavView);
            if (bottomNavigationView != null) {
                bottomNavigationView.setVisibility(View.VISIBLE);
            }
        }

        // Passing false keeps whatever amount the user already typed.
        refreshBalance(false);
    }

    // Reload current balance from the last fetched data
    public final void refreshBalance(boolean reloadAmount) {
        BigDecimal balance;
        try {
            // A balance that cannot be parsed is treated as zero, so the labels and the cap still
            // get a value.
            balance = MathUtils.INSTANCE.parseScaled(getViewModel().getBalance());
        } catch (NumberFormatException ex) {
            balance = BigDecimal.ZERO;
        }

        // Only the token observer passes true, because an amount typed for one token is
        // meaningless for another.
        if (reloadAmount) {
            AppCompatEditText amountEditText = (AppCompatEditText) findCachedView(R.id.amountEditText);
            amountEditText.setText("0.0000000000");
        }

        AmountTextWatcher watcher = amountTextWatcher;
        if (watcher != null) {
            // This balance is the cap used by EditorActionHandler kind 1.
            watcher.balance = balance;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("amountTextWatcher");
            throw null;
        }

        AppCompatTextView amountTokenBalanceTextView = (AppCompatTextView) findCachedView(R.id.tokenBalanceText);
        Intrinsics.checkNotNullExpressionValue(amountTokenBalanceTextView, "tokenBalanceText");
        amountTokenBalanceTextView.setText(MathUtils.INSTANCE.format(balance));

        // Seek bar range is reset to [0, balance] and its progress to 0.
        FlatSeekBar amountSeekBar = (FlatSeekBar) findCachedView(R.id.flatSeekBar);
        AppCompatTextView minLabel = (AppCompatTextView) amountSeekBar.findCachedView(R.id.minLabel);
        Intrinsics.checkNotNullExpressionValue(minLabel, "minLabel");
        minLabel.setText(amountSeekBar.getContext().getString(R.string.min_value, BigDecimal.ZERO.toPlainString()));
        AppCompatTextView maxLabel = (AppCompatTextView) amountSeekBar.findCachedView(R.id.maxLabel);
        Intrinsics.checkNotNullExpressionValue(maxLabel, "maxLabel");
        maxLabel.setText(amountSeekBar.getContext().getString(R.string.max_value, balance.toPlainString()));
        ((IndicatorSeekBar) amountSeekBar.findCachedView(R.id.amountSeekBar)).setProgress(0.0F);

        // When there is no token or it has no ticker, both ticker labels are emptied.
        TokenInfo token = getViewModel().tokenInfoLiveData.getValue();
        String ticker;
        if (token == null || (ticker = token.getTicker()) == null) {
            ticker = "";
        }

        AppCompatTextView balanceTickerLabel = (AppCompatTextView) findCachedView(R.id.tokenBalanceTickerLabel);
        Intrinsics.checkNotNullExpressionValue(balanceTickerLabel, "tokenBalanceTickerLabel");
        balanceTickerLabel.setText(ticker);
        AppCompatTextView amountTickerText = (AppCompatTextView) findCachedView(R.id.amountTickerText);
        Intrinsics.checkNotNullExpressionValue(amountTickerText, "amountTickerText");
        amountTickerText.setText(ticker);
    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater raises through Intrinsics, keeping the non-null parameter contract.
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }

        return inflater.inflate(R.layout.fragment_send, container, false);
    }

    // Views interaction setup
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

        final IndicatorSeekBar amountSeekBar;
        final TextButton sendButton;
        final AppCompatEditText toEditText;

        // Resets the send button to its plain label.
        ((TextButton) findCachedView(R.id.sendButton)).setup(R.string.send, null, TextButton.Style.BLUE, false);

        ((ImageView) findCachedView(R.id.scanImageView)).setOnClickListener(new ClickHandler(0, this));

        amountSeekBar = (IndicatorSeekBar) findCachedView(R.id.amountSeekBar);
        Intrinsics.checkNotNullExpressionValue(amountSeekBar, "amountSeekBar");
        amountSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            // The balance is taken when the listener is created and taken again at each touch
            // start, so a drag uses one fixed base.
            public BigDecimal baseAmount = MathUtils.INSTANCE.parseScaled(getFragmentViewModel(SendFragment.this).getBalance());

            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress;
                AppCompatEditText amountEditText;
                String amountText;

                if (seekParams != null) {
                    progress = seekParams.progress;
                } else {
                    progress = 0;
                }

                // Example: a base of 50 and progress 30 give 50 / 100 = 0.5, times 30 = 15,
                // written as "15.0000000000". Dividing by 100 always ends in a finite decimal, so
                // divide without a MathContext cannot throw here.
                if (baseAmount.compareTo(BigDecimal.ZERO) > 0 && progress > 0) {
                    amountText = String.valueOf(baseAmount
                            .divide(new BigDecimal(100))
                            .multiply(new BigDecimal(progress))
                            .setScale(10, RoundingMode.HALF_DOWN));
                } else {
                    // Used when there is no balance or the bar is at 0.
                    amountText = "0.0000000000";
                }

                amountEditText = (AppCompatEditText) findCachedView(R.id.amountEditText);
                amountEditText.setText(amountText);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // Removing the watcher for the drag keeps the text that onSeeking sets from being
                // fed back into it; onStopTrackingTouch adds it back.
                baseAmount = MathUtils.INSTANCE.parseScaled(getFragmentViewModel(SendFragment.this).getBalance());

                AppCompatEditText amountEditText = (AppCompatEditText) findCachedView(R.id.amountEditText);
                amountEditText.removeTextChangedListener(getAmountTextWatcher(SendFragment.this));
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                AppCompatEditText amountEditText = (AppCompatEditText) findCachedView(R.id.amountEditText);
                amountEditText.addTextChangedListener(getAmountTextWatcher(SendFragment.this));
            }
        });

        toEditText = (AppCompatEditText) findCachedView(R.id.toEditText);
        Intrinsics.checkNotNullExpressionValue(toEditText, "toEditText");
        // Any edit of the recipient hides a shown format error.
        UiExtensionsKt.watchText(toEditText, new ToTextChangeHandler());

        ((AppCompatEditText) findCachedView(R.id.toEditText)).setOnEditorActionListener(new EditorActionHandler(0, this));

        AppCompatEditText amountEditText = (AppCompatEditText) findCachedView(R.id.amountEditText);
        Intrinsics.checkNotNullExpressionValue(amountEditText, "amountEditText");
        // The watcher has to exist before the observers below run, since refreshBalance throws
        // when it is missing.
        amountTextWatcher = new AmountTextWatcher(amountEditText, amountSeekBar);

        BigDecimal decimal = MathUtils.INSTANCE.parseScaled(getViewModel().getBalance());
        amountTextWatcher.balance = decimal;

        EditText editText = (AppCompatEditText) findCachedView(R.id.amountEditText);
        AmountTextWatcher textWatcher = amountTextWatcher;
        if (textWatcher != null) {
            editText.addTextChangedListener(textWatcher);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("amountTextWatcher");
            throw null;
        }

        ((AppCompatEditText) findCachedView(R.id.amountEditText)).setOnEditorActionListener(new EditorActionHandler(1, this));

        ((ImageView) findCachedView(R.id.dropdownArrowView)).setOnClickListener(new ClickHandler(1, this));

        ((AppCompatTextView) findCachedView(R.id.tokenBalanceText))
                .setOnClickListener(new ClickHandler(2, this));

        ((AppCompatTextView) findCachedView(R.id.tokenBalanceTickerLabel))
                .setOnClickListener(new ClickHandler(3, this));

        sendButton = (TextButton) findCachedView(R.id.sendButton);
        sendButton.setOnClickListener(new ClickHandler(4, this));

        // A refresh is requested before the observers are attached; their callbacks then run
        // refreshBalance with the new data.
        getViewModel().refresh();

        getViewModel().observe(getViewLifecycleOwner(), new Observer<List<TokenBalance>>() {
            @Override
            public void onChanged(List<TokenBalance> objects) {
                // A change in the balance list updates the labels but keeps the typed amount.
                refreshBalance(false);
            }
        });

        getViewModel().tokenInfoLiveData.observe(getViewLifecycleOwner(), new Observer<TokenInfo>() {
            @Override
            public void onChanged(TokenInfo tokenInfo) {
                // A token change also resets the amount field to zero.
                refreshBalance(true);
            }
        });
    }

    /**
     * A lookup first tries the cache, then the root view. It returns null before the view exists
     * or after it is gone, and callers then fail when they use the result.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A missing view is stored as null, so the next call for that id looks it up again.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result for the scanner's request code 301 is handled.
        if (requestCode != 301 || resultCode != Activity.RESULT_OK) return;

        AppCompatEditText toEditText = (AppCompatEditText) findCachedView(R.id.toEditText);

        String scannedKey = null;
        if (intent != null) {
            scannedKey = intent.getStringExtra("SCAN_RESULT_EXTRA");
        }
        // A null intent or a missing extra passes null, which clears the recipient field.
        toEditText.setText(scannedKey);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null) {
            Intrinsics.checkNotNullParameter(permissions, "permissions");
            throw null;
        } else if (grantResults == null) {
            Intrinsics.checkNotNullParameter(grantResults, "grantResults");
            throw null;
        } else if (requestCode == 302 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this.getContext(), SimpleScannerActivity.class), 301);
        }
    }

    /**
     * Static accessors let the seek bar listener and the handler classes reach the fragment's
     * members.
     */
    public static final TransactionViewModel getFragmentViewModel(SendFragment fragment) {
        return fragment.getViewModel();
    }

    public static final AmountTextWatcher getAmountTextWatcher(SendFragment fragment) {
        AmountTextWatcher textWatcher = fragment.amountTextWatcher;
        if (textWatcher != null) {
            return textWatcher;
        }
        Intrinsics.throwUninitializedPropertyAccessException("amountTextWatcher");
        throw null;
    }

    /**
     * Every caller shares the one lazily created instance.
     */
    public final TransactionViewModel getViewModel() {
        return (TransactionViewModel) viewModelLazy.getValue();
    }

    /**
     * A null error restores the normal border and hides the error text; any other string shows it
     * with the error border.
     */
    public static final void showToInputError(SendFragment fragment, String error) {
        if (error != null) {
            AppCompatTextView errorText = (AppCompatTextView) fragment.findCachedView(R.id.toInputErrorText);
            Intrinsics.checkNotNullExpressionValue(errorText, "toInputErrorText");
            errorText.setText(error);

            RelativeLayout toInputLayout = (RelativeLayout) fragment.findCachedView(R.id.toInputLayout);
            toInputLayout.setBackgroundResource(R.drawable.border_stroke_xsmall_corners_error);

            errorText.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout toInputLayout = (RelativeLayout) fragment.findCachedView(R.id.toInputLayout);
            toInputLayout.setBackgroundResource(R.drawable.border_stroke_xsmall_corners);

            AppCompatTextView errorText = (AppCompatTextView) fragment.findCachedView(R.id.toInputErrorText);
            Intrinsics.checkNotNullExpressionValue(errorText, "toInputErrorText");
            errorText.setVisibility(View.GONE);
        }
    }

    public static final void openTokenChooser(SendFragment fragment) {
        // The keyboard is hidden before leaving, so it does not stay open over the chooser.
        FragmentUtilsKt.hideSoftKeyboard(fragment);
        Navigation.findNavController(fragment.requireView())
                .navigate(R.id.action_transferFragment_to_tokenChooserFragment, null, null);
    }

    private final class ViewModelInitializer extends Lambda implements Function0 {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            FragmentActivity requireActivity = SendFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");

            // The model is obtained against the activity rather than this fragment, so other
            // fragments of that activity reach the same state.
            return (TransactionViewModel) AppUtils.getViewModel(
                    requireActivity,
                    Reflection.getOrCreateKotlinClass(TransactionViewModel.class));
        }
    }

    private final class ToTextChangeHandler extends Lambda implements Function1 {
        ToTextChangeHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object text) {
            // Every text change clears the recipient error, whatever the new text is.
            showToInputError(SendFragment.this, null);

            return Unit.INSTANCE;
        }
    }
}
