// Stand-in for Minecraft's VoxelShape: a block-local shape (here one box or nothing).
package net.minecraft.world.phys.shapes;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.world.phys.*;

public class VoxelShape {
    /**
     * Holds at most one box, where Minecraft's VoxelShape can be any union of boxes.
     */
    @Nullable private final AABB box;

    VoxelShape(@Nullable AABB box) { this.box = box; }

    public boolean isEmpty() { return box == null; }
    public double max(Direction.Axis a) { return box == null ? Double.NEGATIVE_INFINITY : box.max(a); }
    public AABB bounds() { if (box == null) throw new UnsupportedOperationException("No bounds for empty shape."); return box; }

    @Nullable
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        if (box == null) return null;
        Vec3 d = to.subtract(from);
        if (d.lengthSqr() < 1.0E-7) return null;
        Vec3 p = from.add(d.scale(0.001));
        if (box.move(pos.getX(), pos.getY(), pos.getZ()).contains(p)) return new BlockHitResult(p, Direction.getNearest(d.x, d.y, d.z).getOpposite(), pos, true);
        return AABB.clip(List.of(box), from, to, pos);
    }
}
