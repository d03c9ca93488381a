// Stand-in for Minecraft's PlayerTeam (class_268): a named team with members.
package net.minecraft;

import java.util.*;

public class class_268 extends class_270 {
    private final String name;
    final Set<String> players = new LinkedHashSet<>();

    public class_268(String name) { this.name = name; }

    public String method_1197() { return name; }
    public void method_1141(class_124 color) { }
}
