// Stand-in for Minecraft's BlockHitResult: a hit on a block face (or a miss).
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final boolean miss;

    /**
     * Drops the face and inside flag, unlike Minecraft's.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) { this(false, location, direction, blockPos); }
    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos blockPos) { super(location); this.miss = miss; this.blockPos = blockPos; }

    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) { return new BlockHitResult(true, location, direction, pos); }
    public BlockPos getBlockPos() { return blockPos; }
    public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
