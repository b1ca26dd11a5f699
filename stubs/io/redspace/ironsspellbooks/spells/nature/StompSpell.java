// Stand-in for Iron's Spells' StompSpell (nature school): only the mixin target, which nothing here casts.
package io.redspace.ironsspellbooks.spells.nature;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

public abstract class StompSpell extends AbstractSpell {
}
