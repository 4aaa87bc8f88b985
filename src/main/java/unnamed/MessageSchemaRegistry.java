/*
 * Resolves and caches one protobuf Schema per message class. schemaFor checks a concurrent map
 * first. On a miss it validates the class, gets MessageInfo from the manifest factory, and picks a
 * schema by three tests: whether the message uses the message-set wire format, whether it is a
 * lite message, and its syntax value. The result is stored with putIfAbsent, so every caller gets
 * the same instance.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class MessageSchemaRegistry {
    public static final MessageSchemaRegistry INSTANCE = new MessageSchemaRegistry();
    public final ConcurrentMap<Class<?>, Schema<?>> schemaCache;
    public final SchemaFactory schemaFactory;

    public MessageSchemaRegistry() {
        this.schemaCache = new ConcurrentHashMap();
        this.schemaFactory = new ManifestSchemaFactory();
    }

    public final <T> Schema<T> schemaFor(Class<T> cls) {
        Schema<T> schema;
        Charset charset = Internal.UTF_8;
        Objects.requireNonNull(cls, "messageType");
        Schema<T> cached = (Schema) this.schemaCache.get(cls);
        if (cached != null) {
            return cached;
        }
        // The cast relies on the factory field holding the ManifestSchemaFactory set in the
        // constructor.
        ManifestSchemaFactory manifestSchemaFactory = (ManifestSchemaFactory) this.schemaFactory;
        Objects.requireNonNull(manifestSchemaFactory);
        Class<?> cls2 = SchemaUtil.GENERATED_MESSAGE_CLASS;
        // Lite messages always pass; another class is rejected only when the full GeneratedMessage
        // class is present and the class does not extend it, so when that class is null any class
        // gets through.
        if (!GeneratedMessageLite.class.isAssignableFrom(cls)) {
            Class<?> generatedMessageClass = SchemaUtil.GENERATED_MESSAGE_CLASS;
            if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(cls)) {
                throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
            }
        }
        MessageInfo messageInfo = manifestSchemaFactory.messageInfoFactory.messageInfoFor(cls);
        // Message-set formats get a MessageSetSchema built around the default instance, with lite
        // or full extension support chosen by the class.
        if (messageInfo.isMessageSetWireFormat()) {
            if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
                schema = new MessageSetSchema<>(SchemaUtil.UNKNOWN_FIELD_SET_LITE_SCHEMA, ExtensionSchemas.LITE_SCHEMA, messageInfo.getDefaultInstance());
            } else {
                UnknownFieldSchema unknownFieldSchema = SchemaUtil.PROTO2_UNKNOWN_FIELD_SET_SCHEMA;
                ExtensionSchema fullSchema = ExtensionSchemas.FULL_SCHEMA;
                // A null full extension schema stops here with IllegalStateException.
                if (fullSchema == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                }
                schema = new MessageSetSchema<>(unknownFieldSchema, fullSchema, messageInfo.getDefaultInstance());
            }
        } else if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
            // Syntax 1 gets the lite extension schema; any other syntax passes null, so those
            // messages get no extension support.
            if (messageInfo.getSyntax() == 1) {
                schema = MessageSchema.newSchema(messageInfo, NewInstanceSchemas.LITE_SCHEMA, ListFieldSchema.LITE_INSTANCE, SchemaUtil.UNKNOWN_FIELD_SET_LITE_SCHEMA, ExtensionSchemas.LITE_SCHEMA, MapFieldSchemas.LITE_SCHEMA);
            } else {
                schema = MessageSchema.newSchema(messageInfo, NewInstanceSchemas.LITE_SCHEMA, ListFieldSchema.LITE_INSTANCE, SchemaUtil.UNKNOWN_FIELD_SET_LITE_SCHEMA, null, MapFieldSchemas.LITE_SCHEMA);
            }
        } else if (messageInfo.getSyntax() == 1) {
            NewInstanceSchema newInstanceSchema = NewInstanceSchemas.FULL_SCHEMA;
            ListFieldSchema listFieldSchema = ListFieldSchema.FULL_INSTANCE;
            UnknownFieldSchema unknownFieldSchema = SchemaUtil.PROTO2_UNKNOWN_FIELD_SET_SCHEMA;
            ExtensionSchema fullSchema = ExtensionSchemas.FULL_SCHEMA;
            if (fullSchema == null) {
                throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
            }
            schema = MessageSchema.newSchema(messageInfo, newInstanceSchema, listFieldSchema, unknownFieldSchema, fullSchema, MapFieldSchemas.FULL_SCHEMA);
        } else {
            // This full path pairs the PROTO3 unknown-field schema with no extension schema,
            // unlike the syntax-1 full path, which uses PROTO2 and the full extension schema.
            schema = MessageSchema.newSchema(messageInfo, NewInstanceSchemas.FULL_SCHEMA, ListFieldSchema.FULL_INSTANCE, SchemaUtil.PROTO3_UNKNOWN_FIELD_SET_SCHEMA, null, MapFieldSchemas.FULL_SCHEMA);
        }
        // Two threads may build schemas at the same time; putIfAbsent keeps the first one stored,
        // and the other thread returns that one, so callers share one instance per class.
        Schema<T> previous = (Schema) this.schemaCache.putIfAbsent(cls, schema);
        if (previous != null) {
            schema = previous;
        }
        return schema;
    }

    public final <T> Schema<T> schemaFor(T t) {
        // Looks up by the runtime class, so a subclass instance gets its own schema; a null
        // argument throws NullPointerException from getClass.
        return (Schema<T>) schemaFor(t.getClass());
    }
}
