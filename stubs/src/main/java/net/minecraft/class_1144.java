// Stand-in for Minecraft's SoundManager (class_1144): keeps what is playing (until stopped: nothing is heard, so nothing ends) and what was played.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1144 {
    private final List<class_1113> active = new ArrayList<>();
    /** Every sound played, in order. */
    public final List<class_1113> played = Collections.synchronizedList(new ArrayList<>());

    public void method_4873(class_1113 sound) { active.add(sound); played.add(sound); }
    public void method_4870(class_1113 sound) { active.remove(sound); }
    public boolean method_4877(class_1113 sound) { return active.contains(sound); }
    public List<class_1113> active() { return Collections.unmodifiableList(active); }
}
