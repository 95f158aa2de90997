package camera.batman.dd1380commandslibrary.command.util;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * A UUID as its 16 raw bytes (most significant half first), the form ids take inside command data.
 */
public class UuidUtil {

    public static byte[] getBytesFromUUID(UUID uuid) {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return buffer.array();
    }

    public static UUID getUUIDFromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new UUID(buffer.getLong(), buffer.getLong());
    }
}
