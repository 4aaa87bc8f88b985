/*
 * Lite protobuf message with six float fields, whose runtime behaviour goes through dynamicMethod.
 * A shared default instance is registered in the static block, and both the lazily built parser
 * and the builder start from it.
 */
package unnamed;

public final class TransformProto extends GeneratedMessageLite<TransformProto, TransformProto.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<TransformProto> PARSER;
    private static final TransformProto DEFAULT_INSTANCE = new TransformProto();
    private int bitField0_;
    private float value1_;
    private float value2_;
    private float value3_;
    private float value4_;
    private float value5_;
    private float value6_;

    public static TransformProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The operation number is mapped through MethodTable.switchMap before dispatch, so the
        // case labels are mapped values rather than raw arguments.
        switch (MethodTable.switchMap[i - 1]) {
            case 1:
                return new TransformProto();
            case 2:
                return new TransformProto.Builder(null);
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<TransformProto> parser = PARSER;
                if (parser == null) {
                    // Double-checked locking on the class, with a volatile field, publishes only
                    // one parser even when several threads ask at once.
                    synchronized (TransformProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Returns 1 for any instance without inspecting its fields.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TransformProto.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TransformProto, TransformProto.Builder> implements MessageLiteOrBuilder {
        public Builder(MethodTable methodTable) {
            super(TransformProto.getDefaultInstance());
        }
    }
}
