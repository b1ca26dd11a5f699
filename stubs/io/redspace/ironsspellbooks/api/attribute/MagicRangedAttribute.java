// Stand-in for Iron's Spells' MagicRangedAttribute: a clamped attribute for magic stats.
package io.redspace.ironsspellbooks.api.attribute;

import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class MagicRangedAttribute extends RangedAttribute {
    public MagicRangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue, min, max);
    }
}
