// Stand-in for Mowzie's Mobs' RenderSunstrike: draws the strike's glowing column at full brightness (one recorded draw).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySunstrike;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class RenderSunstrike extends RenderTextured<EntitySunstrike> {
    public RenderSunstrike(EntityRendererProvider.Context context) {
        super(context, "mowziesmobs", "textures/effects/sunstrike.png", true);
    }
}
