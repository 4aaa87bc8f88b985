/*
 * Reads instance-ID data from a SharedPreferences file. The constructor fixes the preferences and
 * a sender ID, and getFingerprint turns a stored RSA public key into a short Base64 fingerprint.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class InstanceIdStore {

  public static final String[] SCOPE_SUFFIXES = new String[]{"*", "FCM", "GCM", ""};
  public final SharedPreferences prefs;
  public final String senderId;

  public InstanceIdStore(FirebaseApp firebaseApp) {
    firebaseApp.checkNotDeleted();
    this.prefs = firebaseApp.applicationContext.getSharedPreferences("com.google.android.gms.appid", 0);
    firebaseApp.checkNotDeleted();
    // An explicit gcmSenderId wins; otherwise the sender ID is derived from applicationId.
    String senderId = firebaseApp.options.gcmSenderId;
    if (senderId == null) {
      firebaseApp.checkNotDeleted();
      senderId = firebaseApp.options.applicationId;
      // An applicationId prefixed with 1: or 2: must split into exactly four parts, and the second
      // part is used; e.g. 1:1234:android:abcd gives 1234. Any other part count, or an empty
      // second part, gives null, and an unprefixed ID is kept whole.
      if (senderId.startsWith("1:") || senderId.startsWith("2:")) {
        String[] split = senderId.split(":");
        if (split.length != 4) {
          senderId = null;
        } else {
          senderId = split[1];
          if (senderId.isEmpty()) {
            senderId = null;
          }
        }
      }
    }

    this.senderId = senderId;
  }

  public final String getFingerprint() {
    // Locking on the prefs object serializes fingerprint reads with any other code that locks the
    // same preferences.
    synchronized (this.prefs) {
      PublicKey publicKey = null;
      String string = this.prefs.getString("|S||P|", null);
      if (string == null) {
        return null;
      }
      try {
        byte[] bytes = Base64.decode(string, 8);
        publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
      } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
        String valueOf = String.valueOf(e);
        StringBuilder sb = new StringBuilder(valueOf.length() + 24);
        sb.append("Invalid key stored ");
        sb.append(valueOf);
      }
      // A missing, badly encoded or unparsable key yields null.
      if (publicKey == null) {
        return null;
      }
      byte[] encoded = publicKey.getEncoded();
      try {
        byte[] digest = MessageDigest.getInstance("SHA1").digest(encoded);
        // The first digest byte keeps its low four bits and gets 0x70 added, so it falls in 112 to
        // 127; only the first eight digest bytes are encoded.
        digest[0] = (byte) ((((digest[0] & 15) + 112) & 255));
        string = Base64.encodeToString(digest, 0, 8, 11);
      } catch (NoSuchAlgorithmException unused) {
        string = null;
      }
      return string;
    }
  }
}
