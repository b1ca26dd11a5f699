// Stand-in for Minecraft's PoseStack: a stack of model transforms (joml matrices) used while rendering.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.add(new Pose(new Matrix4f(), new Matrix3f())); }

    public void pushPose() {
        Pose top = last();
        poses.addLast(new Pose(new Matrix4f(top.pose()), new Matrix3f(top.normal())));
    }

    public void popPose() { poses.removeLast(); }

    public Pose last() { return poses.getLast(); }

    public void scale(float x, float y, float z) {
        Pose top = last();
        top.pose().scale(x, y, z);
        // A uniform negative scale leaves the normal matrix unchanged in this stub, while
        // Minecraft's PoseStack flips the normal's signs in that case.
        if (x != y || y != z) top.normal().scale(1 / x, 1 / y, 1 / z);
    }

    public void mulPose(Quaternionf rotation) {
        Pose top = last();
        top.pose().rotate(rotation);
        top.normal().rotate(rotation);
    }

    public record Pose(Matrix4f pose, Matrix3f normal) {}
}
