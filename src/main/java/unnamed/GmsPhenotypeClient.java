/*
 * Binder client for the phenotype service: it fixes the service descriptor and start action,
 * reports a minimum APK version, and turns the connected IBinder into a PhenotypeService.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class GmsPhenotypeClient extends AccountScopedClient {
    public GmsPhenotypeClient(Context context, Looper looper, ClientSettings clientSettings, ApiConnection.ConnectionCallbacks connectionCallbacks, ApiConnection.FailureListener failureListener) {
        super(context, looper, 51, clientSettings, connectionCallbacks, failureListener);
    }

    @Override
    public final int getMinApkVersion() {
        return 11925000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields no interface.
        if (iBinder == null) {
            return null;
        }
        // If the service lives in this process, queryLocalInterface returns its object and that
        // object is used directly; otherwise calls go through a PhenotypeServiceProxy over the
        // binder. The lookup matches only if this descriptor equals the one the service
        // registered.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        return queryLocalInterface instanceof PhenotypeService ? (PhenotypeService) queryLocalInterface : new PhenotypeServiceProxy(iBinder);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.phenotype.service.START";
    }
}
