/*
 * Message class in the GeneratedMessageLite style, with one shared default instance registered
 * when the class initializes. The runtime drives it through dynamicMethod. That method maps the
 * requested number through MethodTable.ordinalMap and returns one of the following: a new message,
 * a builder, message info, the default instance, a lazily created parser, a fixed byte, or null.
 * Builders start from the same default instance.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageLite<SettingsMessage, SettingsMessage.Builder> implements
    ConfigProvider {
    private static final SettingsMessage DEFAULT_INSTANCE;
  private int bitField;

  private long lastSynced;
  private long lastUpdated;

    static {
        SettingsMessage appMetaData = new SettingsMessage();
        DEFAULT_INSTANCE = appMetaData;
        // Registering here ties the default instance to the class as soon as the class is
        // initialized.
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage.class, appMetaData);
    }

    public static SettingsMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(
            int method,
            Object arg0,
            Object arg1) {
        // method is 1-based, hence the -1; a method of 0 fails on the array index, and any mapped
        // value outside 1 to 7 throws UnsupportedOperationException.
        switch (MethodTable.ordinalMap[method - 1]) {
            case 1:
                return new SettingsMessage();
            case 2:
                return new Builder(null);
            case 3: {
                Object[] objects = new Object[]{"", "", ""};
                String info__ = "";
                return new RawMessageInfo(DEFAULT_INSTANCE, info__, objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                Parser<SettingsMessage> parser__ = PARSER;
                // The unlocked read skips the lock once PARSER is set, and the re-read under the
                // class lock stops racing threads from each creating a parser.
                if (parser__ == null) {
                    synchronized (SettingsMessage.class) {
                        parser__ = PARSER;
                        if (parser__ == null) {
                            parser__ = new DefaultInstanceBuilder<>(DEFAULT_INSTANCE);
                            PARSER = parser__;
                        }
                    }
                }
                return parser__;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends
            GeneratedBuilder<SettingsMessage, Builder> implements
            ConfigProvider {

        public Builder(MethodTable methodTable) {
            // Every builder starts from the shared default instance.
            super(SettingsMessage.getDefaultInstance());
        }


    }


  /**
   * volatile so that a thread seeing a non-null PARSER also sees it fully constructed, which the
   * locking in dynamicMethod relies on.
   */
  private static volatile Parser<SettingsMessage> PARSER;
}
