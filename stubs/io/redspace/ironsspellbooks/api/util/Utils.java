// Stand-in for Iron's Spells' Utils: number formatting, line of sight, block raycasts, randomness, colour packing.
package io.redspace.ironsspellbooks.api.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

public class Utils {
    public static final RandomSource random = RandomSource.create();

    /** The value rounded half-up to at most decimalPlaces, without trailing zeros: 6.5 → "6.5", 9.0 → "9". */
    public static String stringTruncation(double value, int decimalPlaces) {
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(decimalPlaces, RoundingMode.HALF_UP).stripTrailingZeros();
        return rounded.scale() < 0 ? rounded.setScale(0).toPlainString() : rounded.toPlainString();
    }

    /** Ticks as seconds: 400 → "20s", 130 → "6.5s". */
    public static String timeFromTicks(float ticks, int decimalPlaces) {
        return stringTruncation(ticks / 20f, decimalPlaces) + "s";
    }

    /** No collidable block between the two entities' eyes. Shields are not modelled here. */
    public static boolean hasLineOfSight(Level level, Entity from, Entity to, boolean checkForShields) {
        return hasLineOfSight(level, from.getEyePosition(), to.getEyePosition(), checkForShields);
    }

    public static boolean hasLineOfSight(Level level, Vec3 start, Vec3 end, boolean checkForShields) {
        return raycastForBlock(level, start, end, ClipContext.Fluid.NONE).getType() == HitResult.Type.MISS;
    }

    /** The first collidable block from start to end (a MISS at end when none). */
    public static BlockHitResult raycastForBlock(Level level, Vec3 start, Vec3 end, ClipContext.Fluid clipContext) {
        return level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, clipContext, (Entity) null));
    }

    /** Each component uniform in [-range, range). */
    public static Vec3 getRandomVec3(double range) {
        return new Vec3(random.nextDouble() * range * 2 - range, random.nextDouble() * range * 2 - range, random.nextDouble() * range * 2 - range);
    }

    /** 0..1 RGB packed as 0xRRGGBB. */
    public static int packRGB(Vector3f color) {
        return (int) (color.x() * 255) << 16 | (int) (color.y() * 255) << 8 | (int) (color.z() * 255);
    }
}
