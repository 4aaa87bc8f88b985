/*
 * Send screen fragment that shows the selected token's balance and ticker. It takes an amount,
 * typed or set with a seek bar, and a recipient address, typed or scanned. Views are found by id
 * through findViewCached, whose cache is cleared when the view is destroyed. onViewCreated
 * attaches the click and editor listeners, creates the two seek bar helpers and subscribes to the
 * view model. Each update then calls refreshBalance, which pushes the current balance into the
 * labels, the seek bar range and both helpers. Scanning runs through permission request 302 and
 * activity request 301, whose results are handled here.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.common.FlatSeekBar;
import com.drarotix.app.vvm.common.TextButton;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.app.vvm.qr.SimpleScannerActivity;
import com.drarotix.bit.R;
import com.drarotix.lib.api.TokenInfo;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SendFragment extends BaseFragment {
    /**
     * Maps view ids to views found under the fragment's root; it is created on the first lookup.
     */
    public HashMap viewCache;

    /**
     * The view model is fetched from the hosting activity on first use, so requireActivity throws
     * if that first use happens while the fragment is not attached.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new Function0<TransactionViewModel>() {
        @Override
        public TransactionViewModel invoke() {
            FragmentActivity activity = requireActivity();

            Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");

            return (TransactionViewModel) AppUtils.getViewModel(activity,
                    Reflection.getOrCreateKotlinClass(TransactionViewModel.class));
        }
    });

    public final TransactionViewModel getViewModel() {
        return (TransactionViewModel) viewModelLazy.getValue();
    }

    /**
     * Both helpers are created in onViewCreated. refreshBalance writes their maxValue, so it must
     * not run before that.
     */
    public SeekBarTextWatcher seekBarTextWatcher;

    public SeekBarProgressListener seekBarProgressListener;

    public final void refreshBalance(boolean resetAmount) {
        BigDecimal value;

        // A balance that fails to parse is shown as zero.
        try {
            String balance = getViewModel().getBalance();
            value = MathUtils.INSTANCE.parseScaled(balance);
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }

        // Only a token change resets the amount field; balance updates and onResume keep what the
        // user typed.
        if (resetAmount) {
            AppCompatEditText amountEditText = (AppCompatEditText) findViewCached(R.id.amountEditText);
            amountEditText.setText("0.0");
        }
        seekBarTextWatcher.maxValue = value;
        seekBarProgressListener.maxValue = value;
        AppCompatTextView balanceText = (AppCompatTextView) findViewCached(R.id.tokenBalanceText);
        Intrinsics.checkExpressionValueIsNotNull(balanceText, "tokenBalanceText");
        balanceText.setText(MathUtils.INSTANCE.format(value));
        FlatSeekBar flatSeekBar = (FlatSeekBar) findViewCached(R.id.flatSeekBar);
        // The seek bar spans zero to the balance, for example 0 to 12.5 for a balance of 12.5.
        flatSeekBar.setRange(BigDecimal.ZERO, value);

        TokenInfo tokenInfo = getViewModel().tokenInfoLiveData.getValue();
        String ticker;
        // A missing token or a missing ticker shows an empty label.
        if (tokenInfo == null || (ticker = tokenInfo.getTicker()) == null) {
            ticker = "";
        }
        AppCompatTextView tickerLabel = (AppCompatTextView) findViewCached(R.id.tokenBalanceTickerLabel);
        Intrinsics.checkExpressionValueIsNotNull(tickerLabel, "tokenBalanceTickerLabel");
        tickerLabel.setText(ticker);
        AppCompatTextView amountTickerText = (AppCompatTextView) findViewCached(R.id.amountTickerText);
        Intrinsics.checkExpressionValueIsNotNull(amountTickerText, "amountTickerText");
        amountTickerText.setText(ticker);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 301 is the scanner request code used here and in SendClickListener. A null result
        // intent writes null, which clears the field.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            String scanResult = intent != null ? intent.getStringExtra("SCAN_RESULT_EXTRA") : null;
            AppCompatEditText toEditText = (AppCompatEditText) findViewCached(R.id.toEditText);
            toEditText.setText(scanResult);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_send, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache stops views of a destroyed hierarchy from being reused when the view
        // is created again.
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // A denied or empty result does nothing, so the user must tap scan again.
        if (requestCode == 302 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent scannerIntent = new Intent(getContext(), SimpleScannerActivity.class);
            startActivityForResult(scannerIntent, 301);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity activity = getActivity();
        // The bottom navigation is shown only when the host is MainActivity and the navigation
        // view exists.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;

        if (mainActivity != null) {
            BottomNavigationView navigationView = (BottomNavigationView) mainActivity.findViewById(R.id.bottomNavView);
            if (navigationView != null) {
                navigationView.setVisibility(View.VISIBLE);
            }
        }

        // Refreshes the balance each time the screen returns, without touching the amount field.
        refreshBalance(false);
    }

    public static final void navigateToTokenChooser(SendFragment fragment) {
        // Hides the keyboard before leaving for the token chooser.
        FragmentUtilsKt.hideSoftKeyboard(fragment);

        Navigation.findNavController(fragment.requireView())
                .navigate(R.id.action_transferFragment_to_tokenChooserFragment, null, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        TextButton sendButton = (TextButton) findViewCached(R.id.sendButton);
        sendButton.setup(R.string.send, null, TextButton.Style.BLUE, false);

        ImageView scanImageView = (ImageView) findViewCached(R.id.scanImageView);
        scanImageView.setOnClickListener(new SendClickListener(0, this));
        // parseScaled reads a balance that is no number (the "..." placeholder) as zero.
        BigDecimal balance = MathUtils.INSTANCE.parseScaled(getViewModel().getBalance());

        FlatSeekBar flatSeekBar = (FlatSeekBar) findViewCached(R.id.flatSeekBar);
        Intrinsics.checkExpressionValueIsNotNull(flatSeekBar, "flatSeekBar");
        // The text watcher and the progress listener both start with this balance as their
        // maximum; refreshBalance later updates the two together.
        seekBarTextWatcher = new SeekBarTextWatcher(flatSeekBar, balance);
        ((AppCompatEditText) findViewCached(R.id.amountEditText)).addTextChangedListener(seekBarTextWatcher);

        AppCompatEditText amountEditText = (AppCompatEditText) findViewCached(R.id.amountEditText);
        amountEditText.setOnEditorActionListener(new EditorActionListener(0, this));

        seekBarProgressListener = new SeekBarProgressListener(
                amountEditText,
                balance,
                false);
        flatSeekBar.setAmountChangeListener(seekBarProgressListener);

        AppCompatEditText toEditText = (AppCompatEditText) findViewCached(R.id.toEditText);
        Intrinsics.checkExpressionValueIsNotNull(toEditText, "toEditText");

        // Any edit of the address hides the format error until the next check.
        UiExtensionsKt.watchText(toEditText, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String text) {
                showToInputError(SendFragment.this, null);
                return Unit.INSTANCE;
            }
        });
        toEditText.setOnEditorActionListener(new EditorActionListener(1, this));
        ImageView dropdownArrowView = (ImageView) findViewCached(R.id.dropdownArrowView);
        dropdownArrowView.setOnClickListener(new SendClickListener(1, this));
        AppCompatTextView tokenBalanceText = (AppCompatTextView) findViewCached(R.id.tokenBalanceText);
        tokenBalanceText.setOnClickListener(new SendClickListener(2, this));

        AppCompatTextView tokenBalanceTickerLabel = (AppCompatTextView) findViewCached(R.id.tokenBalanceTickerLabel);
        tokenBalanceTickerLabel.setOnClickListener(new SendClickListener(3, this));

        sendButton.setOnClickListener(new SendClickListener(4, this));
        // The observers below call refreshBalance, so they are registered only after both seek bar
        // helpers exist.
        TransactionViewModel viewModel = getViewModel();
        viewModel.refresh();
        getViewModel().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                refreshBalance(false);
            }
        });

        // Observing with the view's lifecycle owner ties the subscription to this view rather than
        // to the fragment.
        getViewModel().tokenInfoLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                refreshBalance(true);
            }
        });
    }

    public static final void showToInputError(SendFragment fragment, String message) {
        // A non-null message is shown under the field with the error border; null restores the
        // normal border and hides the error text.
        if (message != null) {
            TextView toInputErrorText = (AppCompatTextView) fragment.findViewCached(R.id.toInputErrorText);
            Intrinsics.checkExpressionValueIsNotNull(toInputErrorText, "toInputErrorText");
            toInputErrorText.setText(message);
            RelativeLayout toInputLayout = (RelativeLayout) fragment.findViewCached(R.id.toInputLayout);
            toInputLayout.setBackgroundResource(R.drawable.border_stroke_xsmall_corners_error);
            toInputErrorText.setVisibility(View.VISIBLE);
            return;
        }
        RelativeLayout toInputLayout = (RelativeLayout) fragment.findViewCached(R.id.toInputLayout);
        toInputLayout.setBackgroundResource(R.drawable.border_stroke_xsmall_corners);
        TextView toInputErrorText = (AppCompatTextView) fragment.findViewCached(R.id.toInputErrorText);
        Intrinsics.checkExpressionValueIsNotNull(toInputErrorText, "toInputErrorText");
        toInputErrorText.setVisibility(View.GONE);
    }

    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A cached null is looked up again, so a view that was not found once is tried again on
        // the next call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view exists, or after it is gone, lookups return null and nothing is
            // cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        // Overrides the base fragment's hook with the same clearing that onDestroyView does.
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
