package com.ralberex.spelllib.spells;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

/**
 * Common base of the spells a mod adds outside its own school (here the two holy spells), so
 * they can be told apart by type. It adds no behaviour: everything comes from AbstractSpell.
 */
public abstract class AbstractUniqueSpell extends AbstractSpell {
}
