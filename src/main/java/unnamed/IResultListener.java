package unnamed;

import android.os.Bundle;
import android.os.IInterface;

/**
 * A simple callback interface that can receive IPC results.
 */
public interface IResultListener extends IInterface
{
    /**
     * Send a result.
     */
    public void deliverResult(Bundle data);
}
