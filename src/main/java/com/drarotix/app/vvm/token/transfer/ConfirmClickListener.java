/*
 * Handles every click on the transaction confirmation screen, with the index given at construction
 * picking the action: indices 0 to 2 send the hosting activity back, and 3 builds, signs and posts
 * a token transfer. For index 3 it reads the recipient, amount, fee and token info from the
 * fragment's TransactionViewModel, so showTokenInfo must already have stored the fee there. The
 * request goes to a TransactionPostJob coroutine on the IO dispatcher, together with the
 * fragment's node response view, so the click returns without waiting on that job.
 */
package com.drarotix.app.vvm.token.transfer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drarotix.bit.R;
import com.drarotix.lib.api.TokenInfo;
import com.drarotix.lib.api.Transaction;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.AddressCrypto;
import unnamed.CryptoException;

import unnamed.MathUtils;
import unnamed.TransactionPostJob;
import unnamed.TransactionSigner;
import unnamed.TransactionViewModel;

/**
 * One instance is created for each clickable view by ConfirmTransactionFragment.onViewCreated.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    /**
     * @param index The index identifying the View.
     */
    public ConfirmClickListener(int index, Object fragment) {
        // Only 0 to 3 are handled; any other value makes onClick throw a NullPointerException.
        this.index = index;
        // Held as Object and cast to ConfirmTransactionFragment in each case, so any other type
        // fails with ClassCastException on click.
        this.fragment = fragment;
    }

    /**
     * @param view the clicked View.
     */
    @Override
    public final void onClick(View view) {
        ComponentActivity activity;
        switch (index) {
            // Cases 0, 1 and 2 are the back button, title and cancel button, all doing the same
            // back navigation. getActivity returns null once the fragment is detached, and the
            // check skips the call then.
            case 0: {
                activity = ((ConfirmTransactionFragment) fragment).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            }
            case 1: {
                activity = ((ConfirmTransactionFragment) fragment).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            }
            case 2: {
                activity = ((ConfirmTransactionFragment) fragment).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            }
            case 3: {
                ConstraintLayout rootLayout =
                        (ConstraintLayout) ((ConfirmTransactionFragment) fragment).findCachedView(R.id.rootLayout);
                Intrinsics.checkNotNullExpressionValue(rootLayout, "rootLayout");
                // The layout is hidden as soon as the confirm press is handled, before the request
                // is built.
                rootLayout.setVisibility(View.INVISIBLE);

                TransactionViewModel viewModel = ((ConfirmTransactionFragment) fragment).getViewModel();
                Context context = ((ConfirmTransactionFragment) fragment).requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                AppCompatTextView nodeResponseTextView = (AppCompatTextView) ((ConfirmTransactionFragment) fragment).findCachedView(R.id.nodeResponseTextView);
                Intrinsics.checkNotNullExpressionValue(nodeResponseTextView, "nodeResponseTextView");


                String toAddress = viewModel.recipient;
                TokenInfo tokenInfo;
                String tokenHash;
                // A transfer is built only when the recipient, the token info and its hash are all
                // present; otherwise nothing further happens.
                if (toAddress != null && (tokenInfo = viewModel.tokenInfoLiveData.getValue()) != null && (tokenHash = tokenInfo.getHash()) != null) {
                    // The signed int is masked to its unsigned 32-bit value, so the nonce is 0 to
                    // 4294967295; for example nextInt() of -1 becomes 4294967295. The decimal
                    // string feeds the payload and is parsed back into tx_id, so both carry the
                    // same number and it always fits in a long.
                    String random = BigDecimal.valueOf(NONCE_RANDOM.nextInt() & 0xFFFFFFFFL).toPlainString();
                    String defaultValue = "";
                    String key = "public_key";
                    Context appContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
                    // A missing or empty stored key, or a CryptoException from decryption, leaves
                    // publicKey at defaultValue instead of failing the click.
                    String publicKey = appContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE)
                            .getString(key, null);
                    try {
                        if (!TextUtils.isEmpty(publicKey)) {
                            publicKey = AddressCrypto.decrypt(appContext, publicKey);
                        } else
                            publicKey = defaultValue;
                    } catch (CryptoException e) {
                        publicKey = defaultValue;
                    }

                    // The sum is the typed amount plus the fee, the same sum the fragment shows as
                    // its total; amount 200 and fee 0.5 give 200.5 before MathUtils.toUnits
                    // converts it.
                    BigDecimal total = viewModel.amount.add(viewModel.fee);
                    Intrinsics.checkNotNullExpressionValue(total, "this.add(other)");
                    BigDecimal units = MathUtils.INSTANCE.toUnits(total);

                    String amount = units.toPlainString();
                    Intrinsics.checkNotNullExpressionValue(amount, "convertToApiDecimal(decimal).toPlainString()");

                    // This payload and the Request built below take the same amount, key,
                    // recipient, token hash and extra field, and random here matches tx_id there,
                    // so a change to one field must be made in both.
                    String txPayload = Transaction.buildHashData(amount, random, publicKey, toAddress, "", tokenHash);

                    long tx_id = Long.parseLong(random);

                    // The payload is signed as its UTF-8 bytes, so the signature covers exactly
                    // that encoding of the string.
                    String signature = TransactionSigner.sign(context, txPayload.getBytes(Charsets.UTF_8));

                    List txs = CollectionsKt.listOf(new Transaction.Request(amount, publicKey, tx_id, signature, toAddress, "", tokenHash));
                    // Launched in a new CoroutineScope on Dispatchers.IO, so the job is not tied
                    // to the fragment's lifecycle and is not cancelled when the user leaves the
                    // screen.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TransactionPostJob(viewModel, txs, nodeResponseTextView));


                }
                break;
            }
            default:
                throw null;
        }
    }

    public final int index;

    public final Object fragment;

    /**
     * One generator is shared by all instances; it supplies the nonce that serves as both payload
     * value and transaction id.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();
}
