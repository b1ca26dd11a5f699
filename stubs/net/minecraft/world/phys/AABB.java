// Stand-in for Minecraft's AABB: an axis-aligned box with segment clipping.
package net.minecraft.world.phys;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.*;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }

    public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }

    public double min(Direction.Axis a) { return a.choose(minX, minY, minZ); }
    public double max(Direction.Axis a) { return a.choose(maxX, maxY, maxZ); }
    public AABB inflate(double d) { return inflate(d, d, d); }
    public AABB inflate(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public AABB move(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    public AABB expandTowards(Vec3 v) { return new AABB(Math.min(minX, minX + v.x), Math.min(minY, minY + v.y), Math.min(minZ, minZ + v.z), Math.max(maxX, maxX + v.x), Math.max(maxY, maxY + v.y), Math.max(maxZ, maxZ + v.z)); }
    public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }
    public boolean contains(Vec3 v) { return v.x >= minX && v.x < maxX && v.y >= minY && v.y < maxY && v.z >= minZ && v.z < maxZ; }
    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }
    public double getYsize() { return maxY - minY; }

    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] t = {1};
        return entry(from, to, t) == null ? Optional.empty() : Optional.of(from.lerp(to, t[0]));
    }

    @Nullable
    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double[] t = {1};
        Direction face = null;
        for (AABB b : boxes) {
            Direction d = b.move(pos.getX(), pos.getY(), pos.getZ()).entry(from, to, t);
            if (d != null) face = d;
        }
        return face == null ? null : new BlockHitResult(from.lerp(to, t[0]), face, pos, false);
    }

    @Nullable
    private Direction entry(Vec3 from, Vec3 to, double[] t) {
        double tMin = 0, tMax = 1;
        Direction face = null;
        for (Direction.Axis a : Direction.Axis.values()) {
            double s = from.get(a), d = to.get(a) - s, lo = min(a), hi = max(a);
            if (Math.abs(d) < 1.0E-7) {
                if (s < lo || s > hi) return null;
                continue;
            }
            double t1 = (lo - s) / d, t2 = (hi - s) / d;
            if (Math.min(t1, t2) > tMin) {
                tMin = Math.min(t1, t2);
                int i = a.ordinal() * 2 + (d > 0 ? 0 : 1);
                face = new Direction[]{Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH}[i];
            }
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) return null;
        }
        if (face == null || tMin >= t[0]) return null;
        t[0] = tMin;
        return face;
    }

}
