/*
 * Handles the sign-in button: it hides the keyboard, shows the progress overlay and checks the key
 * typed into the input. A key that passes the length rule goes to SubmitKeyCoroutine, launched on
 * the main thread as a child of the fragment's parentJob. A failing key hides the overlay again
 * and shows a format error under the input.
 */
package com.drarotix.app.vvm.login;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drarotix.bit.R;

import java.util.Objects;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import unnamed.FragmentUtilsKt;
import unnamed.ViewUtils;

public final class SignInClickListener implements View.OnClickListener {
    public final LoginFragment fragment;
    /**
     * The fragment's root view, which the coroutine later uses to find the navigation controller.
     */
    public final View fragmentView;

    public SignInClickListener(LoginFragment fragment, View fragmentView) {
        this.fragment = fragment;
        this.fragmentView = fragmentView;
    }

    @Override
    public final void onClick(View view) {
        FragmentUtilsKt.hideSoftKeyboard(this.fragment);
        ConstraintLayout rootLayout = (ConstraintLayout) this.fragment.findCachedViewById(R.id.rootLayout);
        Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLayout");
        // Shown before validation. Of the two outcomes below, only the rejected key hides it
        // again; an accepted key leaves it up while the coroutine runs.
        ViewUtils.showProgress(rootLayout);
        AppCompatEditText privateKeyInputText = (GradientEditText) this.fragment.findCachedViewById(R.id.privateKeyInputText);
        Intrinsics.checkNotNullExpressionValue(privateKeyInputText, "privateKeyInputText");
        Editable text = privateKeyInputText.getText();
        if (text != null) {
            String secretKey = text.toString();
            if (secretKey != null) {
                Intrinsics.checkNotNullParameter(secretKey, "secretKey");
                int length = secretKey.length();
                boolean notEmpty = true;
                if (length == 0) {
                    notEmpty = false;
                }
                // A key is accepted when it has 64 characters, or more if it starts with "00"
                if (notEmpty && (secretKey.length() == 64 || (secretKey.length() >= 64 && StringsKt.startsWith(secretKey, "00", false)))) {
                    LoginFragment loginFragment = this.fragment;
                    Objects.requireNonNull(loginFragment);
                    CoroutineContext.Element mainDispatcher = Dispatchers.getMain();
                    Job job = loginFragment.parentJob;
                    if (job == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentJob");
                        throw null;
                    }
                    // Scoped to parentJob, so onDestroy or the back handler cancels this
                    // coroutine. The listener is passed along so the coroutine can reach the
                    // fragment and its view.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(job)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitKeyCoroutine(this, secretKey, null));
                    return;
                }
                if (rootLayout != null) {
                    ViewUtils.hideProgress(rootLayout);
                }
                LoginFragment loginFragment = this.fragment;
                // The error stays until the next text change, when the input watcher clears it.
                LoginFragment.showInputError(loginFragment, loginFragment.getResources().getString(R.string.wrong_secret_key_format));
                return;
            }
        }
    }
}
