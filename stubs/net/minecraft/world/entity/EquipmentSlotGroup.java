// Stand-in for Minecraft's EquipmentSlotGroup: the slots an item attribute modifier applies in.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    /**
     * Minecraft also has OFFHAND and BODY groups.
     */
    ANY, MAINHAND, HAND, FEET, LEGS, CHEST, HEAD, ARMOR;

    public boolean test(EquipmentSlot slot) {
        return switch (this) {
            case ANY -> true;
            case HAND -> slot.getType() == EquipmentSlot.Type.HAND;
            case ARMOR -> slot.getType() != EquipmentSlot.Type.HAND;
            default -> name().equals(slot.name());
        };
    }
}
