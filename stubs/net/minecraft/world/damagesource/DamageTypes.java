// Stand-in for Minecraft's DamageTypes: vanilla damage type keys, registered in code.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public interface DamageTypes {
    ResourceKey<DamageType> ON_FIRE = create("on_fire"), MAGIC = create("magic"), FELL_OUT_OF_WORLD = create("out_of_world"), MOB_PROJECTILE = create("mob_projectile");

    private static ResourceKey<DamageType> create(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)); }

    static void bootstrap(Registry<DamageType> registry) {
        String[] ids = {"on_fire onFire", "magic magic", "out_of_world outOfWorld", "mob_projectile mobProjectile"};
        for (String s : ids) {
            String[] p = s.split(" ");
            Registry.register(registry, p[0], new DamageType(p[1]));
        }
    }
}
