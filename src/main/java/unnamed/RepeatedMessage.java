/*
 * Lite message holding one repeated field of ElementMessage values. A static block creates and
 * registers a shared default instance. dynamicMethod answers framework requests chosen by index: a
 * new instance, a builder, schema info, the default instance or a lazily built parser.
 */
package unnamed;

public final class RepeatedMessage extends LiteMessageBase<RepeatedMessage, RepeatedMessage.Builder> implements MessageContract {
    private static final RepeatedMessage DEFAULT_INSTANCE;
    private static volatile MessageParser<RepeatedMessage> PARSER;
    /**
     * The list of elements.
     */
    private ProtoList<ElementMessage> elements;

    static {
        RepeatedMessage repeatedMessage = new RepeatedMessage();
        DEFAULT_INSTANCE = repeatedMessage;
        LiteMessageBase.registerDefaultInstance(RepeatedMessage.class, repeatedMessage);
    }

    public RepeatedMessage() {
        // Every new instance starts with the shared ProtoArrayList.EMPTY list rather than a list
        // of its own.
        this.elements = (ProtoList<ElementMessage>) (ProtoList) ProtoArrayList.EMPTY;
    }

    public static RepeatedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int m, Object o, Object o2) {
        // m is one-based: MethodTable.ORDINALS[m - 1] picks the case, and any ordinal outside 1 to
        // 7 throws UnsupportedOperationException.
        switch (MethodTable.ORDINALS[m - 1]) {
            case 1 : return new RepeatedMessage();
            case 2 : return new RepeatedMessage.Builder((MethodTable)null);
            case 3 : return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[] { "", ElementMessage.class });
            case 4 : return DEFAULT_INSTANCE;
            case 5 : {
                MessageParser parser = PARSER;
                if (parser == null) {
                    // Double-checked locking on the volatile PARSER: the field is read again under
                    // the class lock, so concurrent first calls create only one parser.
                    synchronized(RepeatedMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            LiteMessageBase.InstanceParser defaultInstance = new LiteMessageBase.InstanceParser<>(DEFAULT_INSTANCE);
                            parser = (PARSER = (MessageParser)defaultInstance);
                        }
                    }
                }
                return parser;
            }
            case 6 : return (byte)1;
            case 7 : return null;
            default : throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends LiteMessageBase.BuilderBase<RepeatedMessage, RepeatedMessage.Builder> implements MessageContract {
        public Builder(MethodTable methodTable) {
            // Every builder starts from the default instance; the MethodTable argument is not
            // used.
            super(RepeatedMessage.getDefaultInstance());
        }
    }
}
