// Placeholder for the app's QR scanner (src/main/java/com/drarotix/app/vvm/qr/SimpleScannerActivity.java,
// still in src/build/excluded.txt), which the send page starts: it lets the send page compile until the
// scan issue brings the real activity into the build. Delete this file then.
package com.drarotix.app.vvm.qr;

import android.app.Activity;
import android.os.Bundle;

public final class SimpleScannerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
