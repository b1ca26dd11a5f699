// Stand-in for Minecraft's RandomSource: a seeded java.util.Random (as Minecraft's legacy source).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new Legacy(new Random().nextLong()); }
    static RandomSource create(long seed) { return new Legacy(seed); }

    int nextInt(int bound);
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    default double triangle(double center, double spread) { return center + spread * (nextDouble() - nextDouble()); }

    final class Legacy extends Random implements RandomSource {
        Legacy(long seed) { super(seed); }
    }
}
