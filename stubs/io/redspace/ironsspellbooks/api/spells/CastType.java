// Stand-in for Iron's Spells' CastType: instant casts fire at once, long casts charge first.
package io.redspace.ironsspellbooks.api.spells;

/**
 * Only two cast types here; Iron's Spells also has CONTINUOUS and NONE.
 */
public enum CastType { INSTANT, LONG }
