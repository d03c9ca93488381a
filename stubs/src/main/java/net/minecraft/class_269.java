// Stand-in for Minecraft's Scoreboard (class_269): teams and their members only (no objectives).
package net.minecraft;

import java.util.*;

public class class_269 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> teamsByPlayer = new HashMap<>();

    public class_268 method_1153(String name) { return teams.get(name); }

    public class_268 method_1171(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        class_268 team = new class_268(name);
        teams.put(name, team);
        return team;
    }

    public void method_1191(class_268 team) {
        teams.remove(team.method_1197());
        for (String p : new ArrayList<>(team.players)) teamsByPlayer.remove(p);
        // Also empties the team's own member set, which vanilla's team removal leaves as it was.
        team.players.clear();
    }

    public boolean method_1172(String player, class_268 team) {
        if (method_1164(player) != null) method_1195(player);
        teamsByPlayer.put(player, team);
        return team.players.add(player);
    }

    public boolean method_1195(String player) {
        class_268 team = teamsByPlayer.remove(player);
        if (team == null) return false;
        team.players.remove(player);
        return true;
    }

    public class_268 method_1164(String player) { return teamsByPlayer.get(player); }
}
