// Stand-in for Iron's Spells' MinecraftInstanceHelper: runs client code with the local player when there is one.
package io.redspace.ironsspellbooks.util;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class MinecraftInstanceHelper {
    public static void ifPlayerPresent(Consumer<Player> consumer) {
        Player player = Minecraft.getInstance().player;
        if (player != null) consumer.accept(player);
    }
}
