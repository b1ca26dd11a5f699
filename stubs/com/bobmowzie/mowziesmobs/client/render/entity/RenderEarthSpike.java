// Stand-in for Mowzie's Mobs' RenderEarthSpike: draws the spike from the block atlas (one recorded draw).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityEarthSpike;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class RenderEarthSpike extends RenderTextured<EntityEarthSpike> {
    public RenderEarthSpike(EntityRendererProvider.Context context) {
        super(context, "minecraft", "textures/atlas/blocks.png", false);
    }
}
