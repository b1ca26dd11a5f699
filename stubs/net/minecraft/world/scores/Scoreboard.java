// Stand-in for Minecraft's Scoreboard: teams, and which scoreboard name is on which.
package net.minecraft.world.scores;

import java.util.*;
import javax.annotation.Nullable;

public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByName = new HashMap<>(), teamsByPlayer = new HashMap<>();

    public PlayerTeam addPlayerTeam(String name) {
        if (teamsByName.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(name);
        teamsByName.put(name, team);
        return team;
    }

    /**
     * Membership is kept only in this map, and the team itself keeps no player list, unlike
     * Minecraft's PlayerTeam.
     */
    public boolean addPlayerToTeam(String player, PlayerTeam team) { return teamsByPlayer.put(player, team) != team; }
    @Nullable public PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }
}
