// Stand-in for Minecraft's Direction and Direction.Axis: the six block faces.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public Direction getOpposite() { return values()[ordinal() ^ 1]; }

    public static Direction getNearest(double dx, double dy, double dz) {
        Direction best = NORTH;
        for (Direction d : values()) if (dx * d.x + dy * d.y + dz * d.z > dx * best.x + dy * best.y + dz * best.z) best = d;
        return best;
    }

    public enum Axis {
        X, Y, Z;

        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
    }
}
