// Stand-in for Mowzie's Mobs' RenderNaga: draws the naga with its texture (one recorded draw).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.naga.EntityNaga;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class RenderNaga extends RenderTextured<EntityNaga> {
    public RenderNaga(EntityRendererProvider.Context context) {
        super(context, "mowziesmobs", "textures/entity/naga.png", false);
    }
}
