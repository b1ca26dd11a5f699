// Stand-in for Minecraft's PlayerTeam: a scoreboard team; members of one team are allies.
package net.minecraft.world.scores;

import javax.annotation.Nullable;

public class PlayerTeam {
    /** The name is not kept: nothing here reads it. */
    public PlayerTeam(String name) {}

    public boolean isAlliedTo(@Nullable PlayerTeam other) { return this == other; }
}
