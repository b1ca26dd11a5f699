// Stand-in for Minecraft's BlockState: a block's (only) state and its shape answers.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.shapes.*;

public class BlockState {
    private final Block block;
    private final boolean solid;

    /** Stand-in constructor: the state of a full solid cube, or of air. */
    public BlockState(Block block, boolean solid) { this.block = block; this.solid = solid; }

    public Block getBlock() { return block; }
    public boolean isAir() { return !solid; }
    public boolean is(Block b) { return block == b; }
    public boolean is(TagKey<Block> tag) { return block.builtInRegistryHolder().is(tag); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return solid ? Shapes.block() : Shapes.empty(); }
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos); }
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return solid; }
    public boolean isSolidRender(BlockGetter level, BlockPos pos) { return solid; }
    public RenderShape getRenderShape() { return solid ? RenderShape.MODEL : RenderShape.INVISIBLE; }
    @Override public String toString() { return block.toString(); }
}
