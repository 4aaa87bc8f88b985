/*
 * Click handler that shares a QR bitmap as a JPEG. Each click launches a coroutine on the IO
 * dispatcher. Its block compresses the bitmap at full quality, writes it to a fixed file name in
 * the app cache directory, gets a content URI for it from a FileProvider, and starts a share
 * chooser with that URI. Because the file name never changes, each share overwrites the previous
 * image.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.drarotix.bit.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ShareQrListener implements View.OnClickListener {
    /**
     * The context supplies the cache directory and the FileProvider lookup, and starts the
     * chooser; the bitmap is the image that gets shared.
     */
    public final Context context;
    public final Bitmap bitmap;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each click starts a new coroutine in a fresh scope on the IO dispatcher, so compression
        // and file writing run off the main thread.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShareQrCoroutine(null));
    }

    /**
     * Writes the QR bitmap into the cache directory and opens a share chooser for it. As a
     * Function2 of the scope and a continuation it is the suspend block that launch runs; it never
     * suspends.
     */
    public final class ShareQrCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        // Repeats the work of invokeSuspend directly; changes to the share steps must be made in
        // both places.
        @Override
        public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
            try {
                Continuation<? super Unit> continuation2 = continuation;
                // Mirrors a coroutine start: the completion must be non-null, and the starting
                // result is Unit, so throwOnFailure does not throw here.
                Intrinsics.checkParameterIsNotNull(continuation2, "completion");
                Unit unit = Unit.INSTANCE;
                ShareQrListener shareQrListener = ShareQrListener.this;
                continuation2.getContext();
                ResultKt.throwOnFailure(unit);
                Context context = shareQrListener.context;
                Bitmap bitmap = shareQrListener.bitmap;
                Intrinsics.checkParameterIsNotNull(context, "context");
                Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
                // createNewFile does nothing if the file already exists. The FileOutputStream
                // below truncates the file, so the old image is replaced.
                File file = new File(context.getCacheDir(), "shared_qr.jpeg");
                file.createNewFile();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG quality. The whole encoded image is buffered in
                // memory before the file is opened.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] toByteArrayResult = byteArrayOutputStream.toByteArray();
                // try-with-resources closes the stream even when write or flush throws.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    fileOutputStream.write(toByteArrayResult);
                    fileOutputStream.flush();
                }
                // getUriForFile throws IllegalArgumentException unless a provider with this
                // authority is configured to cover the cache directory.
                Uri uri = FileProvider.getUriForFile(context, "com.drarotix.bit", file);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/jpeg");
                intent.putExtra("android.intent.extra.STREAM", uri);
                // The chooser title comes from a string resource; the user picks the receiving app
                // from the chooser.
                context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_qr)));
                return unit;
            } catch (Throwable thrown) {
                // Checked exceptions such as IOException pass through unchanged even though invoke
                // cannot declare them; the throw keyword only satisfies the compiler.
                throw sneakyThrow(thrown);
            }
        }

        public final Object invokeSuspend(Object obj) throws IOException {
            // Throws if the incoming result holds a failure, before any file work begins.
            ResultKt.throwOnFailure(obj);
            ShareQrListener shareQrListener = ShareQrListener.this;
            Context context = shareQrListener.context;
            Bitmap bitmap = shareQrListener.bitmap;
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
            File file = new File(context.getCacheDir(), "shared_qr.jpeg");
            file.createNewFile();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] toByteArrayResult = byteArrayOutputStream.toByteArray();
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(toByteArrayResult);
                fileOutputStream.flush();
            }
            Uri uri = FileProvider.getUriForFile(context, "com.drarotix.bit", file);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/jpeg");
            intent.putExtra("android.intent.extra.STREAM", uri);
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_qr)));
            return Unit.INSTANCE;
        }

        public ShareQrCoroutine(Continuation continuation) {
        }

        /** Rethrows any throwable without declaring it. */
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable is rethrown unchanged.
            // The RuntimeException return type only lets callers write throw sneakyThrow(...).
            throw (T) thrown;
        }
    }

    public ShareQrListener(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }
}
