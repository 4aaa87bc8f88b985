/*
 * Protocol-buffer lite message type whose runtime hooks all go through dynamicMethod. A default
 * instance is built and registered in the static block, and builders start from it. The parser is
 * created lazily once and then shared.
 */
package unnamed;

public final class BalanceProto extends LiteMessage<BalanceProto, BalanceProto.Builder> implements LiteMessageOrBuilder {
    private static final BalanceProto DEFAULT_INSTANCE;
    private static volatile LiteParser<BalanceProto> PARSER;
    // Message fields are resolved by name through the message info, so their names stay as they are.
    private int zzc;
    private DetailedValueProto zzd;
    private int zze;
    private TokenValueProto zzf;
    private PriceValueProto zzg;

    public static BalanceProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The 1-based request i is mapped through ProtoMethodMap.methodIndex; a mapped value
        // outside 1 to 7 throws UnsupportedOperationException.
        switch (ProtoMethodMap.methodIndex[i - 1]) {
            case 1:
                return new BalanceProto();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objArr = {"", "", "", "", ""};
                BalanceProto balanceProto = DEFAULT_INSTANCE;
                return new RawProtoInfo(balanceProto,
                        "",
                        objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile PARSER is read again under the class lock,
                // so racing threads create only one parser.
                LiteParser<BalanceProto> parser = PARSER;
                if (parser == null) {
                    synchronized (BalanceProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        BalanceProto balanceProto = new BalanceProto();
        // DEFAULT_INSTANCE is assigned before registration, so getDefaultInstance already returns
        // the registered object.
        DEFAULT_INSTANCE = balanceProto;
        LiteMessage.registerDefault(BalanceProto.class, balanceProto);
    }

    public static final class Builder extends LiteMessage.BuilderBase<BalanceProto, Builder> implements LiteMessageOrBuilder {
        public Builder(ProtoMethodMap methodMap) {
            // The methodMap argument is not read; every builder starts from the default instance.
            super(getDefaultInstance());
        }
    }
}
