/*
 * Message contract for serialization: an entry value, field-set creation and copying, a size, and
 * writing to ProtoErrors.
 */
package unnamed;

public interface OutputMessage extends MessageLiteOrBuilder {
    ByteString getEntryValue();

    FieldSet createFieldSet();

    FieldSet copyFieldSet();

    int getSize();

    void writeTo(ProtoErrors protoErrors) throws ProtoErrors.ParseException;
}
