// Stand-in for Minecraft's ByteBufCodecs: stream codecs for plain values.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import org.joml.Vector3f;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((b, v) -> {
        for (; (v & ~0x7F) != 0; v >>>= 7) b.writeByte(v & 0x7F | 0x80);
        b.writeByte(v);
    }, b -> {
        int value = 0;
        // There is no length cap: Minecraft throws once a VarInt goes past five bytes, while this
        // loop keeps reading.
        for (int shift = 0; ; shift += 7) {
            byte x = b.readByte();
            value |= (x & 0x7F) << shift;
            if ((x & 0x80) == 0) return value;
        }
    });
    /**
     * Minecraft's string codec enforces a maximum length, and this one has none.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((b, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(b, bytes.length);
        b.writeBytes(bytes);
    }, b -> b.readCharSequence(VAR_INT.decode(b), StandardCharsets.UTF_8).toString());
    StreamCodec<ByteBuf, Vector3f> VECTOR3F = StreamCodec.of((b, v) -> { b.writeFloat(v.x()); b.writeFloat(v.y()); b.writeFloat(v.z()); },
            b -> new Vector3f(b.readFloat(), b.readFloat(), b.readFloat()));
}
