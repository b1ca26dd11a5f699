// Stand-in for Minecraft's RandomSource: a seeded java.util.Random (as Minecraft's legacy source).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new Legacy(new Random().nextLong()); }

    int nextInt(int bound);
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    final class Legacy extends Random implements RandomSource {
        Legacy(long seed) { super(seed); }
    }
}
