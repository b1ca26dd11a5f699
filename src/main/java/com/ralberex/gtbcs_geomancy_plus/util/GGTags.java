/*
 * Declares tag keys in the mod's namespace for the item, block and entity type registries, which
 * other code can test membership against. These keys only name the tags, and their member lists
 * are not set here. The empty init method only forces this class to load, so every static key is
 * created at that call.
 */
package com.ralberex.gtbcs_geomancy_plus.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class GGTags {

    /**
     * Tag for items that are considered "Geo-focus" items.
     */
    public static final TagKey<Item> GEO_FOCUS = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo_focus")
    );

    /**
     * Tag for all block categories considered 'Cobblestone'.
     */
    public static final TagKey<Block> IS_COBBLESTONE_CATEGORY = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "is_cobblestone_category")
    );

    /**
     * Tag for all block categories considered 'Deepslate'.
     */
    public static final TagKey<Block> IS_DEEPSLATE_CATEGORY = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "is_deepslate_category")
    );

    /**
     * Unlike the item and block keys, this key targets the entity type registry, so it is checked
     * against an entity's type.
     */
    public static final TagKey<EntityType<?>> CAN_RESONATE = TagKey.create(
            Registries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "can_resonate"));


    /**
     * The body is empty, so a call only triggers class initialization, which creates the static
     * keys above.
     */
    public static void init() {
    }
}
