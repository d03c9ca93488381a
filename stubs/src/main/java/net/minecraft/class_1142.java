// Stand-in for Minecraft's MusicManager (class_1142): like vanilla, waits a delay then starts the situational track (menu or game) and keeps it.
package net.minecraft;

public class class_1142 {
    private record Music(class_3414 event, int minDelay, int maxDelay, boolean replaceCurrent) {}
    private static final Music MENU = new Music(class_3414.method_47908(new class_2960("music.menu")), 20, 600, true);
    private static final Music GAME = new Music(class_3414.method_47908(new class_2960("music.game")), 12000, 24000, false);
    private final class_5819 field_5577 = class_5819.method_43047();
    private final class_310 field_5575;
    private class_1113 field_5574;
    private int field_5576 = 100;

    public class_1142(class_310 minecraft) { field_5575 = minecraft; }

    public void method_18669() {
        // Only menu or game music is chosen here; vanilla also picks creative, underwater, End,
        // boss and biome music by situation.
        Music music = field_5575.field_1724 == null ? MENU : GAME;
        class_1144 sounds = field_5575.method_1483();
        if (field_5574 != null) {
            if (!music.event().method_14833().equals(field_5574.method_4775()) && music.replaceCurrent()) {
                sounds.method_4870(field_5574);
                // Vanilla's range here also includes minDelay / 2.
                field_5576 = field_5577.method_43048(Math.max(1, music.minDelay() / 2));
            }
            if (!sounds.method_4877(field_5574)) {
                field_5574 = null;
                field_5576 = Math.min(field_5576, music.minDelay() + field_5577.method_43048(music.maxDelay() - music.minDelay() + 1));
            }
        }
        field_5576 = Math.min(field_5576, music.maxDelay());
        if (field_5574 == null && field_5576-- <= 0) method_4858(music);
    }

    private void method_4858(Music music) {
        field_5574 = class_1109.method_4759(music.event());
        field_5575.method_1483().method_4873(field_5574);
        field_5576 = Integer.MAX_VALUE;
    }

    public class_1113 current() { return field_5574; }
}
