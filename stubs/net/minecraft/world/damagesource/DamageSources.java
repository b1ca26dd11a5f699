// Stand-in for Minecraft's DamageSources: makes damage sources from the damage type registry.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.*;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registries) { damageTypes = registries.registryOrThrow(Registries.DAMAGE_TYPE); }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(damageTypes.getHolderOrThrow(key)); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(damageTypes.getHolderOrThrow(key), direct, causing); }
    /**
     * Builds a new source on each call; Minecraft returns one cached source per type.
     */
    public DamageSource onFire() { return source(DamageTypes.ON_FIRE); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
    public DamageSource fellOutOfWorld() { return source(DamageTypes.FELL_OUT_OF_WORLD); }
    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity thrower) { return source(DamageTypes.MOB_PROJECTILE, projectile, thrower); }
}
