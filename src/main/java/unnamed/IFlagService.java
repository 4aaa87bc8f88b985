/*
 * Binder interface with two calls, execute and fetch, that take the same arguments; each may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IFlagService extends IInterface {
    FlagData execute(FlagData input, String action, int sequence, FlagData config) throws RemoteException;

    FlagData fetch(FlagData input, String action, int sequence, FlagData config) throws RemoteException;
}
