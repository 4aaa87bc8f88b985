package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Lets the user choose one image through the system picker and hands the decoded Bitmap, or null,
 * to the callback. The picker's answer comes back through the activity's result registry.
 */
public final class GalleryImagePicker {

    public final Activity activity;
    private ActivityResultLauncher<Intent> launcher;

    public GalleryImagePicker(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }

    public void pickImage(Function1<? super Bitmap, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // ACTION_PICK with an image MIME type restricts the picker to image content.
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");

        final class PickCallback extends Lambda<Unit> implements Function2<Integer, Intent, Unit> {
            public PickCallback() {
                super(2);
            }

            @Override
            public Unit invoke(Integer resultCode, Intent data) {
                int code = resultCode.intValue();
                Bitmap bitmap = null;
                // A cancel or any other code than RESULT_OK leaves bitmap null so the callback
                // still runs exactly once.
                if (code == Activity.RESULT_OK) {
                    try {
                        ParcelFileDescriptor descriptor = GalleryImagePicker.this.activity.getContentResolver()
                                .openFileDescriptor(data != null ? data.getData() : null, "r");
                        if (descriptor != null) {
                            // The descriptor is closed whether decoding succeeds or fails
                            Bitmap decoded;
                            try {
                                decoded = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
                            } catch (Throwable t) {
                                // The original failure is passed along so a close error cannot
                                // hide it before it is rethrown.
                                CloseableKt.closeFinally(descriptor, t);
                                throw t;
                            }
                            CloseableKt.closeFinally(descriptor, null);
                            bitmap = decoded;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callback.invoke(bitmap);
                return Unit.INSTANCE;
            }
        }

        // One answer is delivered, then the registration is released.
        this.launcher = ((ComponentActivity) this.activity).getActivityResultRegistry().register("GalleryImagePicker",
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    this.launcher.unregister();
                    new PickCallback().invoke(result.getResultCode(), result.getData());
                });
        this.launcher.launch(intent);
    }
}
