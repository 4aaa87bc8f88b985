/*
 * Builds the remote client for a service API; the options argument is ignored, and every other
 * argument is passed on to RemoteClient.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class GmsClientFactory extends ServiceApi.ClientBuilder {
  @Override
  public final ServiceApi.Client createClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ApiConnection.ConnectionCallbacks connectionCallbacks, ApiConnection.FailureListener failureListener) {
    return new RemoteClient(context, looper, clientSettings, connectionCallbacks, failureListener);
  }
}
