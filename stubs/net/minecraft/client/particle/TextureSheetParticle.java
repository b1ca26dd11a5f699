// Stand-in for Minecraft's TextureSheetParticle: a camera-facing quad particle drawn with a sprite.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    protected TextureAtlasSprite sprite;
    protected float quadSize = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }

    protected void setSprite(TextureAtlasSprite sprite) { this.sprite = sprite; }

    public void pickSprite(SpriteSet sprites) { setSprite(sprites.get(random)); }
}
