// Stand-in for Minecraft's PlayerTeam (class_268): a named team with members.
package net.minecraft;

import java.util.*;

public class class_268 extends class_270 {
    private final class_269 scoreboard;
    private final String name;
    final Set<String> players = new LinkedHashSet<>();
    private boolean friendlyFire = true;
    private class_124 color;

    public class_268(class_269 scoreboard, String name) { this.scoreboard = scoreboard; this.name = name; }

    public class_269 getScoreboard() { return scoreboard; }
    public String method_1197() { return name; }
    public Collection<String> method_1204() { return Collections.unmodifiableSet(players); }
    public boolean method_1205() { return friendlyFire; }
    public void method_1135(boolean friendlyFire) { this.friendlyFire = friendlyFire; }
    public void method_1141(class_124 color) { this.color = color; }
    public class_124 method_1202() { return color; }
}
