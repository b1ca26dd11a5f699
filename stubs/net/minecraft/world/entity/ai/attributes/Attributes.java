// Stand-in for Minecraft's Attributes: the vanilla attributes (1.21.1 ids) with their defaults and ranges.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    /**
     * Only some of Minecraft's attributes are here. Scale, jump strength, safe fall distance and
     * others are absent.
     */
    public static final Holder<Attribute> ARMOR = register("generic.armor", 0, 0, 30), ARMOR_TOUGHNESS = register("generic.armor_toughness", 0, 0, 20),
            ATTACK_DAMAGE = register("generic.attack_damage", 2, 0, 2048), ATTACK_KNOCKBACK = register("generic.attack_knockback", 0, 0, 5),
            ATTACK_SPEED = register("generic.attack_speed", 4, 0, 1024), BLOCK_INTERACTION_RANGE = register("player.block_interaction_range", 4.5, 0, 64),
            ENTITY_INTERACTION_RANGE = register("player.entity_interaction_range", 3, 0, 64), FOLLOW_RANGE = register("generic.follow_range", 32, 0, 2048),
            GRAVITY = register("generic.gravity", 0.08, -1, 1), KNOCKBACK_RESISTANCE = register("generic.knockback_resistance", 0, 0, 1),
            LUCK = register("generic.luck", 0, -1024, 1024), MAX_ABSORPTION = register("generic.max_absorption", 0, 0, 2048),
            MAX_HEALTH = register("generic.max_health", 20, 1, 1024), MOVEMENT_SPEED = register("generic.movement_speed", 0.7, 0, 1024),
            STEP_HEIGHT = register("generic.step_height", 0.6, 0, 10);

    private static Holder<Attribute> register(String name, double value, double min, double max) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(name), new RangedAttribute("attribute.name." + name, value, min, max));
    }
}
