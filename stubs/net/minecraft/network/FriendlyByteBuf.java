// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf wrapper with Minecraft's extra read/write helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.SwappedByteBuf;
import java.nio.ByteOrder;
import net.minecraft.world.phys.Vec3;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends SwappedByteBuf {
    /** Netty's only public full wrapper swaps byte order, so it wraps the source's little-endian view: every call reaches the source, big-endian. */
    public FriendlyByteBuf(ByteBuf source) {
        super(source.order(ByteOrder.LITTLE_ENDIAN));
    }

    public Vec3 readVec3() { return new Vec3(readDouble(), readDouble(), readDouble()); }

    public void writeVec3(Vec3 v) { writeDouble(v.x); writeDouble(v.y); writeDouble(v.z); }
}
