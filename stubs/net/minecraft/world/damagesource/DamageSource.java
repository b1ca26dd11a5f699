// Stand-in for Minecraft's DamageSource: a damage type with the direct and causing entities.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity, directEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) { this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity; }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    @Nullable public Vec3 getSourcePosition() { return directEntity != null ? directEntity.position() : null; }
    public boolean isCreativePlayer() { return causingEntity instanceof Player p && p.isCreative(); }
    public boolean is(TagKey<DamageType> tag) { return type.is(tag); }
    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }
    public DamageType type() { return type.value(); }
    public Holder<DamageType> typeHolder() { return type; }
}
