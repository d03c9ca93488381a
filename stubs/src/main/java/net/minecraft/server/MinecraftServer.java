// Stand-in for Minecraft's MinecraftServer: the integrated server (levels, players, rules, scoreboard, task queue) ticked by the host.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import dev.architectury.event.events.common.TickEvent;
import java.util.*;
import java.util.function.BooleanSupplier;
import net.minecraft.*;

public class MinecraftServer extends class_4093<Runnable> {
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 playerList = new class_3324();
    private final class_1928 gameRules = new class_1928();
    private final class_269 scoreboard = new class_269();
    private final class_5455 registryAccess;
    private final Map<UUID, Integer> permissions = new HashMap<>();
    private GameProfile owner;
    private int tickCount;
    private volatile boolean running;

    /** savedData: the SavedData tags of each level by dimension id (the world's data folder; reuse it to keep data across servers). */
    public MinecraftServer(class_5455 registryAccess, class_7869 structures, Map<String, Map<String, class_2487>> savedData) {
        super("Server");
        this.registryAccess = registryAccess;
        for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181))
            levels.put(key, new class_3218(this, key, structures, savedData.computeIfAbsent(key.method_29177().toString(), k -> new HashMap<>())));
        running = true;
    }

    public boolean method_3724() { return true; }
    public Iterable<class_3218> method_3738() { return Collections.unmodifiableCollection(levels.values()); }
    public class_3218 method_3847(class_5321<class_1937> key) { return levels.get(key); }
    public class_3218 method_30002() { return levels.get(class_1937.field_25179); }
    public class_3324 method_3760() { return playerList; }
    public class_1928 method_3767() { return gameRules; }
    public class_269 method_3845() { return scoreboard; }
    public class_5455 method_30611() { return registryAccess; }
    public int method_3780() { return tickCount; }
    public boolean method_3806() { return running; }

    public void setSingleplayerOwner(GameProfile profile) { owner = profile; }
    public boolean method_19466(GameProfile profile) { return owner != null && owner.getId().equals(profile.getId()); }

    /** Permission level of a profile: 4 for the single-player owner, else its op level (0 if none). */
    public int method_3835(GameProfile profile) { return method_19466(profile) ? 4 : permissions.getOrDefault(profile.getId(), 0); }
    public void setPermissionLevel(GameProfile profile, int level) { permissions.put(profile.getId(), level); }

    /** One server tick: queued tasks, each level (time and entities), then the tick count. */
    public void method_3748(BooleanSupplier hasTimeLeft) {
        method_5383();
        for (class_3218 level : levels.values()) level.tick();
        tickCount++;
        tickEnded();
    }

    protected void tickEnded() { TickEvent.SERVER_POST.invoker().tick(this); }

    /** Saves every level's SavedData and stops running (the host fires the stopping/stopped points around it). */
    public void method_3782() {
        method_5383();
        for (class_3218 level : levels.values()) {
            level.method_17983().method_125();
            level.saveStarts();
        }
        running = false;
    }
}
