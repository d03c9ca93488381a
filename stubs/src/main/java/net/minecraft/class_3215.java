// Stand-in for Minecraft's ServerChunkCache (class_3215): the generator of its level and packet broadcast to the players tracking an entity.
package net.minecraft;

public class class_3215 {
    private final class_3218 level;
    private final class_2794 generator;
    private final class_7869 generatorState;

    public class_3215(class_3218 level, class_7869 generatorState) {
        this.level = level; this.generatorState = generatorState; this.generator = new class_2794(generatorState);
    }

    public class_2794 method_12129() { return generator; }
    public class_7869 method_46642() { return generatorState; }

    /** To every player of the level within the entity type's tracking range, not the entity itself. */
    public void method_18754(class_1297 entity, class_2596<?> packet) {
        double range = entity.method_5864().method_18387() * 16.0;
        for (class_3222 p : level.method_18456())
            if (p != entity && p.field_13987 != null && p.method_5858(entity) <= range * range) p.field_13987.method_14364(packet);
    }
}
