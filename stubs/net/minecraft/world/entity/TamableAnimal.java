// Stand-in for Minecraft's TamableAnimal: a mob that can be tamed.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Mob {
    private boolean tame;
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean isTame() { return tame; }
    /**
     * Flag ignored; Minecraft calls applyTamingSideEffects when it is true.
     */
    public void setTame(boolean tame, boolean applyTamingSideEffects) { this.tame = tame; }
    public void tame(Player player) { setTame(true, true); ownerUUID = player.getUUID(); }
    public boolean isOwnedBy(LivingEntity entity) { return entity.getUUID().equals(ownerUUID); }
}
