// Stand-in for Minecraft's VertexConsumer: where geometry goes; the stand-in records whole model draws via drawn(...).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /** Stand-in: one model (or quad batch) drawn into this buffer with the given light, overlay and ARGB colour. */
    default void drawn(int packedLight, int packedOverlay, int colour) {}
}
