/*
 * Runs the sign-in step after a key has been accepted. It stores the key, then opens the referral
 * screen or goes straight home, depending on whether the token store already holds a referral. It
 * is a Kotlin suspend lambda written as a class: create builds a fresh copy bound to a completion,
 * and invoke runs that copy. The body in invokeSuspend has no suspension point, so it runs to the
 * end in one step on the main dispatcher.
 */
package com.drarotix.app.vvm.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.navigation.Navigation;
import com.drarotix.bit.R;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import unnamed.Prefs;
import unnamed.TokenStore;

public final class SubmitKeyCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String secretKey;
    public final SignInClickListener listener;

    public SubmitKeyCoroutine(SignInClickListener listener, String secretKey, Continuation completion) {
        super(2, completion);
        this.listener = listener;
        this.secretKey = secretKey;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each run gets its own instance holding the same listener and key, bound to the given
        // completion.
        return (Continuation<Unit>) (Continuation) new SubmitKeyCoroutine(this.listener, this.secretKey, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        Context context = this.listener.fragment.getContext();
        // If the fragment has been detached by now, the key is not saved and nothing navigates.
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "context ?: return@launch");
            TokenStore tokenStore = TokenStore.INSTANCE;
            tokenStore.saveSecretKey(context, this.secretKey);
            // With no stored referral, the referral screen opens with FROM_LOGIN_FLOW set to true
            // in its arguments.
            if (tokenStore.getReferral() == null) {
                Bundle bundle = BundleKt.bundleOf(new Pair[]{new Pair("FROM_LOGIN_FLOW", Boolean.TRUE)});
                Navigation.findNavController(this.listener.fragmentView).navigate(R.id.action_privateKeyLoginFragment_to_referralFragment, bundle, null);
            } else {
                // With a referral already stored, referral_showed_key is recorded as true before
                // navigating home.
                SharedPreferences.Editor edit = Prefs.getPreferences().edit();
                edit.putBoolean("referral_showed_key", true);
                edit.apply();
                Navigation.findNavController(this.listener.fragmentView).navigate(R.id.action_privateKeyLoginFragment_to_homeFragment, null, null);
            }
        }
        return unit;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        SubmitKeyCoroutine submitKeyCoroutine = (SubmitKeyCoroutine) (Object) create(scope, completion);
        Unit unit = Unit.INSTANCE;
        // Runs the body at once with Unit as the incoming result.
        submitKeyCoroutine.invokeSuspend(unit);
        return unit;
    }
}
