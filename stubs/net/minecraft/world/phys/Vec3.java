// Stand-in for Minecraft's Vec3: an immutable double vector.
package net.minecraft.world.phys;

import net.minecraft.core.*;
import net.minecraft.util.Mth;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }


    public static Vec3 directionFromRotation(float xRot, float yRot) {
        float f = Mth.cos(-yRot * Mth.DEG_TO_RAD - Mth.PI), f1 = Mth.sin(-yRot * Mth.DEG_TO_RAD - Mth.PI), f2 = -Mth.cos(-xRot * Mth.DEG_TO_RAD), f3 = Mth.sin(-xRot * Mth.DEG_TO_RAD);
        return new Vec3(f1 * f2, f3, f * f2);
    }

    public double get(Direction.Axis axis) { return axis.choose(x, y, z); }
    public Vec3 normalize() { double d = length(); return d < 1.0E-4 ? ZERO : new Vec3(x / d, y / d, z / d); }
    public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }
    public Vec3 subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }
    public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public double distanceTo(Vec3 v) { return Math.sqrt(distanceToSqr(v)); }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public double distanceToSqr(double px, double py, double pz) { double dx = px - x, dy = py - y, dz = pz - z; return dx * dx + dy * dy + dz * dz; }
    public Vec3 scale(double f) { return multiply(f, f, f); }
    public Vec3 multiply(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }
    public double length() { return Math.sqrt(lengthSqr()); }
    public double lengthSqr() { return x * x + y * y + z * z; }
    public double horizontalDistance() { return Math.sqrt(x * x + z * z); }
    public Vec3 lerp(Vec3 to, double delta) { return new Vec3(Mth.lerp(delta, x, to.x), Mth.lerp(delta, y, to.y), Mth.lerp(delta, z, to.z)); }
    public Vec3 yRot(float a) { float c = Mth.cos(a), s = Mth.sin(a); return new Vec3(x * c + z * s, y, z * c - x * s); }
    @Override public boolean equals(Object o) { return o instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0; }
    @Override public int hashCode() { return (Double.hashCode(x) * 31 + Double.hashCode(y)) * 31 + Double.hashCode(z); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
