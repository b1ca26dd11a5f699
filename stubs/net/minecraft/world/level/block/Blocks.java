// Stand-in for Minecraft's Blocks: the vanilla blocks the code names (air, and full solid cubes).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class Blocks {
    public static final Block AIR = register("air", false), STONE = register("stone", true), GRASS_BLOCK = register("grass_block", true), DIRT = register("dirt", true),
            COBBLESTONE = register("cobblestone", true), BEDROCK = register("bedrock", true), GRAVEL = register("gravel", true), CLAY = register("clay", true),
            DEEPSLATE = register("deepslate", true), COBBLED_DEEPSLATE = register("cobbled_deepslate", true), BASALT = register("basalt", true),
            DRIPSTONE_BLOCK = register("dripstone_block", true);

    private static Block register(String name, boolean solid) { return Registry.register(BuiltInRegistries.BLOCK, name, new Block(solid)); }
}
