// Stand-in for Mowzie's Mobs' RenderSolarBeam: draws the glowing beam at full brightness (one recorded draw).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySolarBeam;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class RenderSolarBeam extends RenderTextured<EntitySolarBeam> {
    public RenderSolarBeam(EntityRendererProvider.Context context) {
        super(context, "mowziesmobs", "textures/effects/solar_beam.png", true);
    }
}
