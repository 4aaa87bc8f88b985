/*
 * Holds the account and scope set taken from a ClientSettings and hands the context, looper,
 * service id, host name and adapted callbacks to BaseClient. Both callbacks are null-checked as
 * arguments to the super call, so a null listener fails with a NullPointerException whose message
 * is "null reference" before the base constructor runs. Sign-in scopes are the stored scopes only
 * when requiresSignIn() is true.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public abstract class AccountScopedClient<T extends IInterface> extends BaseClient<T> implements Api.Client {
    public final Account account;
    public final Set<Scope> scopes;

    @Deprecated
    public AccountScopedClient(@RecentlyNonNull Context context, @RecentlyNonNull Looper looper, @RecentlyNonNull int serviceId,
            @RecentlyNonNull ClientSettings clientSettings, @RecentlyNonNull ApiClient.ConnectionCallbacks connectionCallbacks,
            @RecentlyNonNull ApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, ClientSupervisor.getInstance(context), ApiAvailability.INSTANCE, serviceId,
                new ConnectionCallbacksAdapter(Objects.requireNonNull(connectionCallbacks, "null reference")),
                new ConnectionFailedAdapter(Objects.requireNonNull(connectionFailedListener, "null reference")),
                clientSettings.hostName);
        // The account may be null, which is why getAccount is marked nullable.
        this.account = clientSettings.account;
        Set<Scope> allScopes = clientSettings.allScopes;
        // Every scope has to be one of the requested scopes.
        for (Scope scope : allScopes) {
            if (!allScopes.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        // The settings' set object itself is kept, not a copy, so getScopes and getSignInScopes
        // return that same instance.
        this.scopes = allScopes;
    }

    @Override
    @RecentlyNullable
    public final Account getAccount() {
        return this.account;
    }

    @Override
    public Set<Scope> getSignInScopes() {
        // When sign-in is not required this returns the immutable empty set, so callers must not
        // add to it.
        return requiresSignIn() ? this.scopes : Collections.emptySet();
    }

    @Override
    @RecentlyNonNull
    public final Set<Scope> getScopes() {
        return this.scopes;
    }
}
