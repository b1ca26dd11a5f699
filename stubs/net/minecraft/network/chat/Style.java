// Stand-in for Minecraft's Style: here only the colour of a text component.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

public record Style(@Nullable TextColor getColor) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(@Nullable TextColor c) { return new Style(c); }
    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }
}
