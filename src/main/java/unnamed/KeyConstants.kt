package unnamed

/** The key names' holder of the 0.11.3 settings; SettingsSecretKeyFragment prints it. */
object KeyConstants
