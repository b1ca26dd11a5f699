// Stand-in for Minecraft's Mob: a living entity players can right-click (no AI goals here).
package net.minecraft.world.entity;

import net.minecraft.world.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createMobAttributes() { return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK); }
    /**
     * Minecraft first handles leashes and some held items before mobInteract; this stub doesn't.
     */
    @Override public final InteractionResult interact(Player player, InteractionHand hand) { return isAlive() ? mobInteract(player, hand) : InteractionResult.PASS; }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
