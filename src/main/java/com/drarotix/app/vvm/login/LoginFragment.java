/*
 * Drives the screen where a user enters a secret key to sign in. It inflates the layout, wires the
 * dismiss, paste and sign-in buttons, and clears the input error when the text changes. Views are
 * looked up through a per-fragment cache that is emptied when the view is destroyed. A Job made in
 * onCreate parents the sign-in coroutine and, with the main dispatcher, forms this fragment's
 * coroutine context; it is cancelled on destroy or back. Back deletes the keystore entry, clears
 * the preferences file and navigates up.
 */
package com.drarotix.app.vvm.login;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.navigation.Navigation;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.bit.R;

import java.security.KeyStoreException;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.JobKt;
import unnamed.AddressCrypto;
import unnamed.CryptoException;
import unnamed.UiExtensionsKt;
import unnamed.ViewUtils;

public final class LoginFragment extends BaseFragment implements CoroutineScope {
    /**
     * Maps a view id to the View found for it. It is created lazily and cleared with the view, so
     * a recreated view does not get views from the old hierarchy.
     */
    public HashMap viewCache;

    /**
     * Set in onCreate; reading it before then throws an uninitialized property error.
     */
    public Job parentJob;

    /**
     * A non-null message shows that text under the input and switches to the error border. Null
     * restores the normal border and hides the text, which is how the input watcher clears errors.
     */
    public static final void showInputError(LoginFragment fragment, String message) {
        if (message != null) {
            TextView inputErrorText = (AppCompatTextView) fragment.findCachedViewById(R.id.inputErrorText);
            Intrinsics.checkNotNullExpressionValue(inputErrorText, "inputErrorText");
            inputErrorText.setText(message);
            ((LinearLayout) fragment.findCachedViewById(R.id.inputLayout)).setBackgroundResource(R.drawable.border_stroke_small_corners_error);
            inputErrorText.setVisibility(View.VISIBLE);
            return;
        }
        ((LinearLayout) fragment.findCachedViewById(R.id.inputLayout)).setBackgroundResource(R.drawable.border_stroke_small_corners);
        AppCompatTextView inputErrorText = (AppCompatTextView) fragment.findCachedViewById(R.id.inputErrorText);
        Intrinsics.checkNotNullExpressionValue(inputErrorText, "inputErrorText");
        inputErrorText.setVisibility(View.GONE);
    }

    /**
     * Returns null before onCreateView has produced a view or after it is gone. An id not found in
     * the layout is stored as null, and because a null lookup counts as a miss, it is searched
     * again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Parent of every coroutine launched through this fragment; with a null parent argument it
        // is a root job.
        this.parentJob = JobKt.Job(null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        // Every coroutine under parentJob is cancelled with the fragment.
        super.onDestroy();
        Job job = this.parentJob;
        if (job != null) {
            job.cancel(null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("parentJob");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            // Drops references to the destroyed views, because the fragment can outlive its view
            // and get a new one from onCreateView.
            cache.clear();
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        Job job = this.parentJob;
        if (job != null) {
            // Coroutines in this scope run on the main thread as children of parentJob, so
            // cancelling parentJob stops them.
            return job.plus(Dispatchers.getMain());
        }
        Intrinsics.throwUninitializedPropertyAccessException("parentJob");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        TextView titleText = (AppCompatTextView) findCachedViewById(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(titleText, "titleText");
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        Intrinsics.checkNotNullParameter(resources, "resources");
        // The literal "BIT" fills the format argument of the welcome string.
        String title = resources.getString(R.string.welcome_to_enq, "BIT");
        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.st\u2026_enq, BuildConfig.TICKER)");
        titleText.setText(title);
        ((ImageView) findCachedViewById(R.id.dismissButton)).setOnClickListener(new ActionClickListener(0, this));
        ((ImageView) findCachedViewById(R.id.publicKeyPasteButton)).setOnClickListener(new ActionClickListener(1, this));
        // Back presses go to the callback below, including the dismiss button's call to
        // onBackPressed. Tying it to the view lifecycle owner removes it when the view is
        // destroyed.
        ComponentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Every Throwable is rethrown unchanged through sneakyThrow, including the
                // CryptoException raised below, since this override cannot declare checked
                // exceptions.
                try {
                    ViewGroup rootLayout = (ConstraintLayout) LoginFragment.this.findCachedViewById(R.id.rootLayout);
                    Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLayout");
                    // Back is ignored while the progress overlay is visible
                    View progressView = rootLayout.findViewWithTag("888");
                    // Only a VISIBLE progress view blocks back; a missing one does not
                    // block it.
                    if (Intrinsics.areEqual(progressView != null ? Integer.valueOf(progressView.getVisibility()) : null, View.VISIBLE)) {
                        return;
                    }
                    Context context = LoginFragment.this.getContext();
                    Intrinsics.checkNotNull(context);
                    Context applicationContext = context.getApplicationContext();
                    // The availability check is made twice before the key pair entry is deleted.
                    // If the keystore is unavailable, deletion is skipped and the rest of the
                    // logout still runs.
                    if (AddressCrypto.isKeyStoreAvailable()) {
                        if (AddressCrypto.isKeyStoreAvailable()) {
                            try {
                                AddressCrypto.getKeyStore().deleteEntry("enqKeyPair");
                            } catch (KeyStoreException e) {
                                // Wraps the KeyStoreException with its message and the
                                // KEYSTORE_EXCEPTION type. This ends the handler before the
                                // preferences are cleared or navigation happens.
                                throw new CryptoException(e, e.getMessage(), CryptoException.ErrorType.KEYSTORE_EXCEPTION);
                            }
                        }
                    }
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    // Removes every entry of the EnqPrefs file; apply changes memory at once and
                    // writes to disk in the background.
                    applicationContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE).edit().clear().apply();
                    Job job = LoginFragment.this.parentJob;
                    if (job == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentJob");
                        throw null;
                    }
                    // Cancels a sign-in still in flight so it cannot navigate after this screen is
                    // left. Any coroutine later launched with this cancelled Job as parent is
                    // cancelled at once.
                    job.cancel(null);
                    Navigation.findNavController(LoginFragment.this.requireView()).navigateUp();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // The cast to the type variable T is unchecked and erased, so the original Throwable
            // is thrown as is. The return type only lets callers write throw sneakyThrow(...).
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        ConstraintLayout rootLayout = (ConstraintLayout) findCachedViewById(R.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLayout");
        AppCompatTextView signInButton = (AppCompatTextView) findCachedViewById(R.id.signInButton);
        Intrinsics.checkNotNullExpressionValue(signInButton, "signInButton");
        ViewUtils.setupButton(rootLayout, signInButton);
        ((AppCompatTextView) findCachedViewById(R.id.signInButton)).setOnClickListener(new SignInClickListener(this, view));
        // The watcher here only clears the error; the key is validated when the sign-in button is
        // clicked.
        GradientEditText privateKeyInputText = (GradientEditText) findCachedViewById(R.id.privateKeyInputText);
        Intrinsics.checkNotNullExpressionValue(privateKeyInputText, "privateKeyInputText");
        // Wraps the error-clearing action as a one-argument Kotlin function; the typed text it
        // receives is ignored.
        final class ClearErrorOnInput extends Lambda<Unit> implements Function1<String, Unit> {
            @Override
            public Unit invoke(String input) {
                LoginFragment.showInputError(LoginFragment.this, null);
                return Unit.INSTANCE;
            }

            public ClearErrorOnInput() {
                // 1 is the function's arity.
                super(1);
            }
        }
        UiExtensionsKt.watchText(privateKeyInputText, new ClearErrorOnInput());
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
