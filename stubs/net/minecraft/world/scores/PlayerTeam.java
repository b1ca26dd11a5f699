// Stand-in for Minecraft's PlayerTeam: a named scoreboard team; members of one team are allies.
package net.minecraft.world.scores;

import javax.annotation.Nullable;

public class PlayerTeam {
    private final String name;

    public PlayerTeam(String name) { this.name = name; }

    public String getName() { return name; }
    public boolean isAlliedTo(@Nullable PlayerTeam other) { return this == other; }
}
