// Stand-in for Minecraft's Block: a block kind (here a full solid cube, or air), with one state.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    Block(boolean solid) { this.defaultState = new BlockState(this, solid); }

    public BlockState defaultBlockState() { return defaultState; }
    @SuppressWarnings("unchecked")
    public Holder.Reference<Block> builtInRegistryHolder() { return (Holder.Reference<Block>) BuiltInRegistries.BLOCK.wrapAsHolder(this); }
    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
