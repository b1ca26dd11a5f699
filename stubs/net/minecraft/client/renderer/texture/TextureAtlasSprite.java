// Stand-in for Minecraft's TextureAtlasSprite: a sprite (no names or pixels are loaded).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {}
