// Stand-in for Iron's Spells' UpgradeOrbItem: an orb whose UPGRADE_ORB_TYPE component names its upgrade.
package io.redspace.ironsspellbooks.item;

import net.minecraft.world.item.Item;

public class UpgradeOrbItem extends Item {
    public UpgradeOrbItem(Item.Properties properties) {
        super(properties);
    }
}
