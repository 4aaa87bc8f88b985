/*
 * Builds and sends a signed transfer when the confirm screen's buttons are clicked, with the
 * integer action code given at construction choosing the behaviour. Codes 0 to 2 leave the screen
 * through the host activity's back-press dispatcher. Code 3 builds one transfer request from
 * several inputs: the TransactionViewModel shared with ConfirmTransactionFragment (recipient,
 * amount and fee, token hash), the public key from TokenStore, a random number and 64 random hex
 * characters. It signs a SHA-256 digest of those fields and posts the request from a coroutine on
 * the IO dispatcher through TransactionPostJob. The fee it adds is the one
 * ConfirmTransactionFragment.bindTokenInfo stores on the view model, so the two must agree on that
 * value.
 */
package com.drarotix.app.vvm.transfer;

import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.bit.R;
import com.drarotix.lib.api.TokenInfo;
import com.drarotix.lib.api.Transaction;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import org.spongycastle.util.encoders.Hex;
import unnamed.MathUtils;
import unnamed.TokenStore;
import unnamed.TransactionPostJob;
import unnamed.TransactionSigner;
import unnamed.TransactionViewModel;

public final class ConfirmClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 go back and 3 confirms. The target is cast to
     * ConfirmTransactionFragment only inside each branch, so a wrong target fails at click time,
     * not at construction.
     */
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        try {
            switch(this.action) {
                // Codes 0 to 2 behave the same. A fragment with no activity, for example one that
                // is already detached, ignores the click.
                case 0: {
                    ComponentActivity activity = ((ConfirmTransactionFragment)this.target).getActivity();
                    if(activity != null) {
                        activity.getOnBackPressedDispatcher().onBackPressed();
                    }
                    break;
                }
                case 1: {
                    ComponentActivity activity = ((ConfirmTransactionFragment)this.target).getActivity();
                    if(activity != null) {
                        activity.getOnBackPressedDispatcher().onBackPressed();
                    }
                    break;
                }
                case 2: {
                    ComponentActivity activity = ((ConfirmTransactionFragment)this.target).getActivity();
                    if(activity != null) {
                        activity.getOnBackPressedDispatcher().onBackPressed();
                    }
                    break;
                }
                case 3:
                    // This is the same view model instance that the fragment filled in, because it
                    // is resolved through the host activity.
                    TransactionViewModel viewModel = ((ConfirmTransactionFragment)this.target).getViewModel();
                    Context context = ((ConfirmTransactionFragment)this.target).requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // If the fragment has no view, findCachedView returns null and the check below
                    // throws before anything is sent.
                    AppCompatTextView responseView = (AppCompatTextView)((ConfirmTransactionFragment)this.target).findCachedView(R.id.nodeResponseTextView);
                    Intrinsics.checkNotNullExpressionValue(responseView, "nodeResponseTextView");
                    String address = viewModel.recipient;
                    // A missing recipient, token info or token hash skips building and sending
                    // without any message. The response view is still made visible after the
                    // nested block.
                    if(address != null) {
                        TokenInfo info = viewModel.tokenInfoLiveData.getValue();
                        if(info != null) {
                            String hash = info.getHash();
                            if(hash != null) {
                                // The random number comes from nextLong(0, 4294967296), whose
                                // upper bound is exclusive, so it is a whole number in [0, 2^32).
                                // It is printed as plain digits, which Long.parseLong later reads
                                // back as the request's nonce.
                                String random = BigDecimal.valueOf(Random.Default.nextLong(0L, 4294967296L)).toPlainString();
                                String from = TokenStore.INSTANCE.getPublicKey(context);
                                MathUtils converter = MathUtils.INSTANCE;
                                // Total is amount plus fee. For example, an amount of 10 and a fee
                                // of 0.5 give 10.5, which is then passed through MathUtils.toUnits
                                // and printed without an exponent.
                                BigDecimal total = viewModel.amount.add(viewModel.fee);
                                Intrinsics.checkNotNullExpressionValue(total, "this.add(other)");
                                String amount = converter.toUnits(total).toPlainString();
                                IntRange range = new IntRange(1, 64);
                                ArrayList chars = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                                Iterator iterator = range.iterator();

                                // 64 random hex characters
                                while(iterator.hasNext()) {
                                    ((IntIterator)iterator).nextInt();
                                    Random generator = Random.Default;
                                    boolean empty = false;
                                    if("0123456789abcdef".length() == 0) {
                                        empty = true;
                                    }

                                    if(empty) {
                                        throw new NoSuchElementException("Char sequence is empty.");
                                    }

                                    // Each pass appends one character, picked by
                                    // Random.Default.nextInt(16) from the 16-character hex
                                    // alphabet.
                                    chars.add(Character.valueOf("0123456789abcdef".charAt(generator.nextInt("0123456789abcdef".length()))));
                                }

                                // The list is joined with no separator, prefix, postfix or limit,
                                // giving a 64-character string that becomes the request's data
                                // field.
                                String data = CollectionsKt.joinToString(chars, "", "", "", -1, "...", null);
                                Intrinsics.checkNotNullExpressionValue(random, "random");
                                // A null amount, sender or data stops the click with an exception
                                // before anything is hashed or signed.
                                if(amount == null) {
                                    Intrinsics.checkNotNullParameter(amount, "amount");
                                    throw null;
                                }
                                if(from == null) {
                                    Intrinsics.checkNotNullParameter(from, "from");
                                    throw null;
                                }
                                if(data == null) {
                                    Intrinsics.checkNotNullParameter(data, "data");
                                    throw null;
                                }
                                // Each field is hashed separately with SHA-256 and hex-encoded,
                                // giving 64 lowercase characters per field. The Hex encoder and
                                // UTF-8 must match whatever verifies the signature.
                                MessageDigest amountDigest = MessageDigest.getInstance("SHA-256");
                                byte[] amountBytes = amount.getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(amountBytes, "(this as java.lang.String).getBytes(charset)");
                                String amountHash = Hex.toHexString(amountDigest.digest(amountBytes));
                                Intrinsics.checkNotNullExpressionValue(amountHash, "Hex.toHexString(hash)");
                                MessageDigest dataDigest = MessageDigest.getInstance("SHA-256");
                                byte[] dataBytes = data.getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(dataBytes, "(this as java.lang.String).getBytes(charset)");
                                String dataHash = Hex.toHexString(dataDigest.digest(dataBytes));
                                Intrinsics.checkNotNullExpressionValue(dataHash, "Hex.toHexString(hash)");
                                MessageDigest fromDigest = MessageDigest.getInstance("SHA-256");
                                byte[] fromBytes = from.getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(fromBytes, "(this as java.lang.String).getBytes(charset)");
                                String fromHash = Hex.toHexString(fromDigest.digest(fromBytes));
                                Intrinsics.checkNotNullExpressionValue(fromHash, "Hex.toHexString(hash)");
                                MessageDigest randomDigest = MessageDigest.getInstance("SHA-256");
                                byte[] randomBytes = random.getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(randomBytes, "(this as java.lang.String).getBytes(charset)");
                                String randomHash = Hex.toHexString(randomDigest.digest(randomBytes));
                                Intrinsics.checkNotNullExpressionValue(randomHash, "Hex.toHexString(hash)");
                                MessageDigest tokenDigest = MessageDigest.getInstance("SHA-256");
                                byte[] tokenBytes = hash.getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(tokenBytes, "(this as java.lang.String).getBytes(charset)");
                                String tokenHash = Hex.toHexString(tokenDigest.digest(tokenBytes));
                                Intrinsics.checkNotNullExpressionValue(tokenHash, "Hex.toHexString(hash)");
                                MessageDigest addressDigest = MessageDigest.getInstance("SHA-256");
                                byte[] addressBytes = address.getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(addressBytes, "(this as java.lang.String).getBytes(charset)");
                                String addressHash = Hex.toHexString(addressDigest.digest(addressBytes));
                                Intrinsics.checkNotNullExpressionValue(addressHash, "Hex.toHexString(hash)");
                                // The signed message is the SHA-256 of the concatenated field hashes
                                String message = amountHash + dataHash + fromHash + randomHash + tokenHash + addressHash;
                                // The six 64-character digests are joined in a fixed order
                                // (amount, data, sender, random, token hash, recipient) into a
                                // 384-character string. Reordering them changes the digest that is
                                // signed.
                                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                                byte[] messageBytes = message.getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(messageBytes, "(this as java.lang.String).getBytes(charset)");
                                String messageHash = Hex.toHexString(messageDigest.digest(messageBytes));
                                Intrinsics.checkNotNullExpressionValue(messageHash, "Hex.toHexString(hash)");
                                // The parsed value is only turned back into text for the request,
                                // so for an integral amount such as 1500 the request carries
                                // "1500".
                                long amountValue = Long.parseLong(amount);
                                long nonce = Long.parseLong(random);
                                // The signer receives the UTF-8 bytes of the 64-character hex text
                                // of the digest, not the 32 raw digest bytes.
                                byte[] signedBytes = messageHash.getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(signedBytes, "(this as java.lang.String).getBytes(charset)");
                                String signature = TransactionSigner.sign(context, signedBytes);
                                // The request's last field is the token's own hash from TokenInfo,
                                // not the computed message digest. The list holds exactly one
                                // request.
                                List requests = CollectionsKt.listOf(new Transaction.Request(String.valueOf(amountValue), from, nonce, signature, address, data, hash));
                                // The send runs in a coroutine on a background dispatcher scope;
                                // TransactionPostJob gets the response view so it can report the
                                // node reply.
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TransactionPostJob(viewModel, requests, responseView));
                            }
                        }
                    }

                    // The launch above does not wait for the coroutine, so the view is shown
                    // before any reply arrives. It is also shown when the send was skipped.
                    responseView = (AppCompatTextView)((ConfirmTransactionFragment)this.target).findCachedView(R.id.nodeResponseTextView);
                    Intrinsics.checkNotNullExpressionValue(responseView, "nodeResponseTextView");
                    responseView.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Any action code other than 0 to 3 throws a NullPointerException.
                    throw null;
            }
        } catch (Throwable thrown) {
            // Throwables, including checked ones such as NoSuchAlgorithmException from
            // MessageDigest.getInstance, leave onClick unwrapped even though the listener method
            // declares no checked exceptions.
            throw rethrow(thrown);
        }

    }

    /**
     * The caller supplies an action code from 0 to 3 and the ConfirmTransactionFragment that owns
     * the clicked view.
     */
    public ConfirmClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Never returns normally: the cast to T is erased, so the same throwable is thrown as it is.
     * The RuntimeException return type only lets callers write "throw rethrow(x)" so the compiler
     * sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
