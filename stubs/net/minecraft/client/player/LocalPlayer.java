// Stand-in for Minecraft's LocalPlayer: the client's own player, mirroring the server player it joined as.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.common.NeoForge;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, String name) { super(level, name); }

    /** Vanilla's movement-speed FOV (walking speed 0.1), then ComputeFovModifierEvent. */
    public float getFieldOfViewModifier() {
        // Only speed counts here. Minecraft also scales for flying, drawn bows and spyglasses.
        float modifier = ((float) getAttributeValue(Attributes.MOVEMENT_SPEED) / 0.1F + 1.0F) / 2.0F;
        if (Float.isNaN(modifier) || Float.isInfinite(modifier)) modifier = 1.0F;
        return NeoForge.EVENT_BUS.post(new ComputeFovModifierEvent(this, modifier)).getNewFovModifier();
    }
}
