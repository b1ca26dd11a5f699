// Stand-in for Minecraft's RangedAttribute: an attribute whose value is clamped to [min, max].
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.util.Mth;

/**
 * Holds no item stack, unlike Minecraft's.
 */
public class RangedAttribute extends Attribute {
    private final double minValue, maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        if (min > max || defaultValue < min || defaultValue > max) throw new IllegalArgumentException("Bad range for " + descriptionId);
        minValue = min;
        maxValue = max;
    }

    @Override public double sanitizeValue(double value) { return Double.isNaN(value) ? minValue : Mth.clamp(value, minValue, maxValue); }
}
