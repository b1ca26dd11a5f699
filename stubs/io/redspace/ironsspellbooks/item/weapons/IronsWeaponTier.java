// Stand-in for Iron's Spells' IronsWeaponTier: attack damage, attack speed and extra attributes of a weapon.
package io.redspace.ironsspellbooks.item.weapons;

public interface IronsWeaponTier {
    float getSpeed();

    float getAttackDamageBonus();

    AttributeContainer[] getAdditionalAttributes();
}
