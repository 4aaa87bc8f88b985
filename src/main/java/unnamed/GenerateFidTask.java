/*
 * Brings one installation entry up to date and notifies listeners. Under a shared monitor plus a
 * cross-process file lock it reads the persisted entry. Then, holding no lock, it either registers
 * an errored or unregistered entry with the server or refreshes an expired auth token. It writes
 * the result back under the same two locks, caches the ID if the entry is registered, and finally
 * signals an error or a reached state.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Objects;

public final class GenerateFidTask implements Runnable {
    public final FirebaseInstallations installations;
    public final boolean forceRefresh;

    @Override
    public void run() {
        boolean expired;
        FirebaseInstallations firebaseInstallations = this.installations;
        boolean force = this.forceRefresh;
        Object lock = FirebaseInstallations.lockGenerateFid;
        Objects.requireNonNull(firebaseInstallations);
        PersistedInstallationEntry entry;
        synchronized (lock) {
            FirebaseApp firebaseApp = firebaseInstallations.firebaseApp;
            firebaseApp.checkNotDeleted();
            // The file lock guards against other processes; a null lock is tolerated, and the read
            // then relies on the in-process monitor alone.
            CrossProcessLock fileLock = CrossProcessLock.acquire(firebaseApp.applicationContext, "generatefid.lock");
            try {
                entry = firebaseInstallations.persistedInstallation.readPersistedInstallationEntryValue();
            } finally {
                if (fileLock != null) {
                    fileLock.releaseAndClose();
                }
            }
        }
        PersistedInstallationEntry updated;
        try {
            // Errored or unregistered entries go straight to registration; every other entry is
            // checked for token freshness unless a refresh is forced.
            if (!entry.isErrored() && entry.getRegistrationStatus() != PersistedInstallation.RegistrationStatus.UNREGISTERED) {
                if (force) {
                    expired = true;
                } else {
                    Utils utils = firebaseInstallations.utils;
                    Objects.requireNonNull(utils);
                    expired = true;
                    if (!TextUtils.isEmpty(entry.getAuthToken())) {
                        long expiresIn = entry.getExpiresInSecs();
                        // A token counts as fresh only if it is non-empty and its creation time
                        // plus lifetime reaches now plus the expiration buffer; e.g. created at
                        // 1000s with a 3600s lifetime, it stays fresh while 4600 >= now + buffer.
                        if (entry.getTokenCreationEpochInSecs() + expiresIn >= utils.currentTimeInSecs() + Utils.AUTH_TOKEN_EXPIRATION_BUFFER_IN_SECS) {
                            expired = false;
                        }
                    }
                }
                if (!expired) {
                    // A fresh token means nothing is written and no listener is notified.
                    return;
                }
                updated = firebaseInstallations.fetchAuthTokenFromServer(entry);
            } else {
                updated = firebaseInstallations.registerFidWithServer(entry);
            }
        } catch (FirebaseInstallationsException e) {
            firebaseInstallations.triggerOnException(e);
            return;
        }
        // The monitor and the file lock are taken again only for the write, so the server call
        // above runs without holding either of them.
        synchronized (lock) {
            FirebaseApp firebaseApp = firebaseInstallations.firebaseApp;
            firebaseApp.checkNotDeleted();
            CrossProcessLock fileLock = CrossProcessLock.acquire(firebaseApp.applicationContext, "generatefid.lock");
            try {
                firebaseInstallations.persistedInstallation.insertOrUpdatePersistedInstallationEntry(updated);
            } finally {
                if (fileLock != null) {
                    fileLock.releaseAndClose();
                }
            }
        }
        // i ends up 1 exactly when the updated entry is REGISTERED.
        int i = 1;
        if (updated.getRegistrationStatus() != PersistedInstallation.RegistrationStatus.REGISTERED) {
            i = 0;
        }
        if (i != 0) {
            String fid = ((AutoValue_PersistedInstallationEntry) updated).firebaseInstallationId;
            // Only a registered entry updates cachedFid, and it does so under the instance's own
            // monitor rather than the shared lock.
            synchronized (firebaseInstallations) {
                firebaseInstallations.cachedFid = fid;
            }
        }
        // An errored result becomes BAD_CONFIG, a not-generated result becomes an IOException that
        // asks for a retry, and anything else is reported as a reached state.
        if (updated.isErrored()) {
            firebaseInstallations.triggerOnException(new FirebaseInstallationsException(FirebaseInstallationsException.Status.BAD_CONFIG));
        } else if (updated.isNotGenerated()) {
            firebaseInstallations.triggerOnException(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
        } else {
            firebaseInstallations.triggerOnStateReached(updated);
        }
    }

    public GenerateFidTask(FirebaseInstallations firebaseInstallations, boolean forceRefresh) {
        this.installations = firebaseInstallations;
        this.forceRefresh = forceRefresh;
    }
}
