// Stand-in for Minecraft's EntityRendererProvider: makes an entity renderer from the renderer context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** Stand-in context: the stand-in renderers load no models, so it carries nothing. */
    class Context {}
}
