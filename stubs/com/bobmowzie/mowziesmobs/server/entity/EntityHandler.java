// Stand-in for Mowzie's Mobs' EntityHandler: the registered entity types (falling block, naga).
package com.bobmowzie.mowziesmobs.server.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityFallingBlock;
import com.bobmowzie.mowziesmobs.server.entity.naga.EntityNaga;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EntityHandler {
    public static final DeferredRegister<EntityType<?>> REG = DeferredRegister.create(Registries.ENTITY_TYPE, "mowziesmobs");

    public static final DeferredHolder<EntityType<?>, EntityType<EntityFallingBlock>> FALLING_BLOCK = type("falling_block", EntityFallingBlock::new, MobCategory.MISC, 1f, 1f);
    public static final DeferredHolder<EntityType<?>, EntityType<EntityNaga>> NAGA = type("naga", EntityNaga::new, MobCategory.MONSTER, 3f, 1f);

    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> type(String name, EntityType.EntityFactory<T> factory, MobCategory category, float width, float height) {
        return REG.register(name, () -> EntityType.Builder.of(factory, category).sized(width, height).build("mowziesmobs:" + name));
    }
}
