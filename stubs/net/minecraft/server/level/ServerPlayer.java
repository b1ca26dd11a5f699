// Stand-in for Minecraft's ServerPlayer: a server player with a recording connection.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);

    /** Stand-in constructor (no GameProfile): an offline player of this name, added to the level. */
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        level.addFreshEntity(this);
    }
}
