// Stand-in for Iron's Spells' SpellRarity.
package io.redspace.ironsspellbooks.api.spells;

/**
 * Iron's Spells also has EPIC and LEGENDARY.
 */
public enum SpellRarity { COMMON, UNCOMMON, RARE }
