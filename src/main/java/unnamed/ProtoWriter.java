/*
 * Adapts Writer calls to a ProtoErrors output, turning each typed value into the matching wire
 * write. The constructor links the output back to this writer through its delegate field.
 * writeGroup relies on that link to let a schema write nested fields through this same writer.
 */
package unnamed;

import java.nio.charset.Charset;

public final class ProtoWriter implements Writer {
    public final ProtoErrors output;

    public ProtoWriter(ProtoErrors output) {
        Charset charset = ProtoInternal.CHARSET;
        this.output = output;
        output.delegate = this;
    }

    /**
     * Raw bits keep NaN payloads and signed zero exactly; all 64 bits go out as a fixed-width
     * field.
     */
    public final void writeDouble(int fieldNumber, double value) throws ProtoErrors.ParseException {
        this.output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public final void writeFloat(int fieldNumber, float value) throws ProtoErrors.ParseException {
        this.output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeInt64(int fieldNumber, long value) throws ProtoErrors.ParseException {
        this.output.writeUInt64(fieldNumber, ProtoErrors.encodeInt64(value));
    }

    public final void writeSInt32(int fieldNumber, int value) {
        this.output.writeUInt32(fieldNumber, ProtoErrors.encodeZigZag32(value));
    }

    /**
     * Any value that is not a ByteString is cast to OutputMessage, so a value of another type
     * throws ClassCastException.
     */
    public final void writeObject(int fieldNumber, Object value) throws ProtoErrors.ParseException {
        if (value instanceof ByteString) {
            this.output.writeBytes(fieldNumber, (ByteString) value);
        } else {
            this.output.writeMessage(fieldNumber, (OutputMessage) value);
        }
    }

    public final void writeMessage(int fieldNumber, Object value, MessageSchema schema) throws ProtoErrors.ParseException {
        this.output.writeMessageWithSchema(fieldNumber, (OutputMessage) value, schema);
    }

    public final void writeGroup(int fieldNumber, Object value, MessageSchema schema) throws ProtoErrors.ParseException {
        ProtoErrors protoErrors = this.output;
        OutputMessage message = (OutputMessage) value;
        // wire type 3 starts a group, 4 ends it
        protoErrors.writeTag(fieldNumber, 3);
        // The body is written between the two tags, which carry the same field number; reordering
        // these three calls would break the group framing.
        schema.mergeFromStream(message, protoErrors.delegate);
        protoErrors.writeTag(fieldNumber, 4);
    }
}
