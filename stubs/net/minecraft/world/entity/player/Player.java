// Stand-in for Minecraft's Player: a named player (no GameProfile) whose tick posts PlayerTickEvent Pre and Post.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final String name;

    /** Stand-in constructor: an offline player of this name (UUID derived as Minecraft does for offline players). */
    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1F).add(Attributes.ATTACK_SPEED)
                .add(Attributes.LUCK).add(Attributes.BLOCK_INTERACTION_RANGE, 4.5).add(Attributes.ENTITY_INTERACTION_RANGE, 3.0);
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /**
     * Asks only the entity; Minecraft then also tries the held item.
     */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) { return entity.interact(this, hand); }
    public Component getName() { return Component.literal(name); }
    @Override public String getScoreboardName() { return name; }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }
    /**
     * Always false, unlike Minecraft's, which follows the game mode.
     */
    public boolean isCreative() { return false; }
}
