// Stand-in for Minecraft's DefaultAttributes: each living entity type's attribute supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    /**
     * Only player and zombie are listed here. Minecraft lists every living type.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(EntityType.PLAYER, Player.createAttributes().build(), EntityType.ZOMBIE, Zombie.createAttributes().build()));

    // A type nobody gave attributes gets the plain living ones rather than failing.
    public static synchronized AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) { return SUPPLIERS.getOrDefault(type, LivingEntity.createLivingAttributes().build()); }
    public static synchronized boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }
    /** Stand-in: sets a type's supplier (EntityAttributeCreationEvent / EntityAttributeModificationEvent write here). */
    public static synchronized void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
