// Stand-in for Minecraft's Axis: rotations about the positive/negative X, Y and Z axes as joml quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis YP = r -> new Quaternionf().rotationY(r);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
