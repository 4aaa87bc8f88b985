/*
 * AutoValue value type pairing an app info with one of the listed client platforms.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ClientInfo {
  public abstract AppInfo getAppInfo();

  public abstract Platform getPlatform();

  /**
   * Platforms the client can run on.
   */
  public enum Platform {
    UNKNOWN(0),
    ANDROID_FIREBASE(23);

    Platform(int i) {}
  }
}
