// Stand-in for Minecraft's TamableAnimal: a mob that can be tamed by an owner and is then allied with it.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Mob {
    private boolean tame;
    @Nullable private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean isTame() { return tame; }
    public void setTame(boolean tame, boolean applyTamingSideEffects) { this.tame = tame; }
    public void setOwnerUUID(@Nullable UUID uuid) { owner = uuid; }
    @Nullable public LivingEntity getOwner() { return owner != null && level().getEntity(owner) instanceof LivingEntity l ? l : null; }

    @Override
    public boolean isAlliedTo(Entity other) {
        LivingEntity owner = tame ? getOwner() : null;
        return owner != null ? other == owner || owner.isAlliedTo(other) : super.isAlliedTo(other);
    }
}
