// Stand-in for Iron's Spells' Scroll: a single-use item carrying one spell in its spell container.
package io.redspace.ironsspellbooks.item;

import net.minecraft.world.item.Item;

public class Scroll extends Item {
    public Scroll() {
        super(new Item.Properties());
    }
}
