// Stand-in for Minecraft's BlockGetter: reads block states; block raycast through the voxels a segment crosses.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    default BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo(), back = from.subtract(to);
        if (from.equals(to)) return BlockHitResult.miss(to, Direction.getNearest(back.x, back.y, back.z), BlockPos.containing(to));
        double ex = Mth.lerp(-1.0E-7, to.x, from.x), ey = Mth.lerp(-1.0E-7, to.y, from.y), ez = Mth.lerp(-1.0E-7, to.z, from.z);
        double sx = Mth.lerp(-1.0E-7, from.x, to.x), sy = Mth.lerp(-1.0E-7, from.y, to.y), sz = Mth.lerp(-1.0E-7, from.z, to.z);
        int x = Mth.floor(sx), y = Mth.floor(sy), z = Mth.floor(sz);
        int stepX = Mth.sign(ex - sx), stepY = Mth.sign(ey - sy), stepZ = Mth.sign(ez - sz);
        double tdx = stepX == 0 ? Double.MAX_VALUE : stepX / (ex - sx), tdy = stepY == 0 ? Double.MAX_VALUE : stepY / (ey - sy), tdz = stepZ == 0 ? Double.MAX_VALUE : stepZ / (ez - sz);
        double tx = tdx * (stepX > 0 ? 1 - Mth.frac(sx) : Mth.frac(sx)), ty = tdy * (stepY > 0 ? 1 - Mth.frac(sy) : Mth.frac(sy)), tz = tdz * (stepZ > 0 ? 1 - Mth.frac(sz) : Mth.frac(sz));
        BlockHitResult hit;
        while ((hit = clipAt(ctx, new BlockPos(x, y, z))) == null) {
            if (tx > 1 && ty > 1 && tz > 1) return BlockHitResult.miss(to, Direction.getNearest(back.x, back.y, back.z), BlockPos.containing(to));
            if (tx < ty && tx < tz) { x += stepX; tx += tdx; } else if (ty < tz) { y += stepY; ty += tdy; } else { z += stepZ; tz += tdz; }
        }
        return hit;
    }

    @Nullable
    private BlockHitResult clipAt(ClipContext ctx, BlockPos pos) { return ctx.getBlockShape(getBlockState(pos), this, pos).clip(ctx.getFrom(), ctx.getTo(), pos); }
}
