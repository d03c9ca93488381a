// Stand-in for Minecraft's ComponentContents (class_7417): the own text of a component.
package net.minecraft;

public interface class_7417 {
    // The plain text of these contents (translated and formatted for translatable contents).
    String text();

    record Literal(String text) implements class_7417 {
    }
}
