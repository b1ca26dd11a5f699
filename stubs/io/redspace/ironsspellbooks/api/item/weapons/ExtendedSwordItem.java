// Stand-in for Iron's Spells' ExtendedSwordItem: builds a weapon tier's main-hand attribute modifiers.
package io.redspace.ironsspellbooks.api.item.weapons;

import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import io.redspace.ironsspellbooks.item.weapons.IronsWeaponTier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class ExtendedSwordItem {
    /** Attack damage (tier bonus) and attack speed (tier speed) as flat additions, plus the tier's extra attributes; all in the main hand. */
    public static ItemAttributeModifiers createAttributes(IronsWeaponTier tier) {
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(ResourceLocation.withDefaultNamespace("base_attack_damage"), tier.getAttackDamageBonus(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(ResourceLocation.withDefaultNamespace("base_attack_speed"), tier.getSpeed(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
        for (AttributeContainer container : tier.getAdditionalAttributes()) {
            builder.add(container.attribute(), container.createModifier("mainhand"), EquipmentSlotGroup.MAINHAND);
        }
        return builder.build();
    }
}
