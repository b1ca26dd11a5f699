// Stand-in for Minecraft's DamageTypes: vanilla damage type keys, registered in code.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public interface DamageTypes {
    ResourceKey<DamageType> ON_FIRE = create("on_fire"), GENERIC = create("generic"), MAGIC = create("magic"), INDIRECT_MAGIC = create("indirect_magic"),
            FELL_OUT_OF_WORLD = create("out_of_world"), GENERIC_KILL = create("generic_kill"), MOB_PROJECTILE = create("mob_projectile");

    private static ResourceKey<DamageType> create(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)); }

    static void bootstrap(Registry<DamageType> registry) {
        String[] ids = {"on_fire onFire 0", "generic generic 0", "magic magic 0", "indirect_magic indirectMagic 0", "out_of_world outOfWorld 0", "generic_kill genericKill 0", "mob_projectile mobProjectile 0.1"};
        for (String s : ids) {
            String[] p = s.split(" ");
            Registry.register(registry, p[0], new DamageType(p[1], Float.parseFloat(p[2])));
        }
    }
}
