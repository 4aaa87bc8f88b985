/*
 * Makes a 22-character URL-safe Base64 id from a random UUID, with its first byte copied to a 17th
 * slot before masking.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class IdGenerator {
    public static final byte setBits = Byte.parseByte("", 2);
    public static final byte keepMask = Byte.parseByte("", 2);

    public String generateId() {

        UUID jvmUuid = UUID.randomUUID();

        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[17]);
        byteBuffer.putLong(jvmUuid.getMostSignificantBits());
        byteBuffer.putLong(jvmUuid.getLeastSignificantBits());

        byte[] uuidBytes = byteBuffer.array();

        // copy first byte to the end:
        uuidBytes[16] = uuidBytes[0];

        // mask the first byte and set the bits:
        uuidBytes[0] = (byte) ((uuidBytes[0] & keepMask) | setBits);

        String encoded = new String(android.util.Base64.encode(uuidBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), Charset.defaultCharset());

        // The 17 bytes encode to 23 unpadded characters; keeping 22 keeps 132 bits, so only the
        // top four bits of the copied byte remain.
        return encoded.substring(0, 22);
    }
}
