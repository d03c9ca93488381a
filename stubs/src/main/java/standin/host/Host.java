// Stand-in host: one integrated server and its in-process client (none with standin.side=SERVER) on the game thread (the thread that starts it), ticked by tests or the launcher.
package standin.host;

import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Lifecycle;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import journeymap.client.api.ClientAPI;
import org.slf4j.*;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.*;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import standin.loader.StandInLoader;

public final class Host {
    private static final Logger LOG = LoggerFactory.getLogger("Host");
    private static boolean booted;
    private static Host current;
    public final MinecraftServer server;
    public final class_310 client;
    private final Map<String, Map<String, class_2487>> world;
    private final Tracker tracker = new Tracker();
    private class_3222 player;
    private class_638 clientLevel;
    private class_746 localPlayer;

    private Host(MinecraftServer server, Map<String, Map<String, class_2487>> world) {
        this.server = server;
        this.world = world;
        this.client = class_310.method_1551();
    }

    public static Host current() { return current; }
    public class_3222 player() { return player; }
    public class_746 localPlayer() { return localPlayer; }
    public class_638 clientLevel() { return clientLevel; }
    public class_3218 overworld() { return server.method_30002(); }
    /** The world's saved data (pass it to start(world) to reopen the same world). */
    public Map<String, Map<String, class_2487>> world() { return world; }

    public static Host start() { return start(new HashMap<>()); }

    /** Boots vanilla content and the mods (once per JVM), then a server with its levels, the player "Player" and the client. */
    public static synchronized Host start(Map<String, Map<String, class_2487>> world) {
        if (current != null && current.server.method_3806()) throw new IllegalStateException("A host is already running: stop it first");
        bootstrap();
        Trace.clear();
        ClientBound.unhandled.clear();
        class_2370<class_8110> damageTypes = new class_2370<>(class_7924.field_42534, Lifecycle.stable());
        class_8111.bootstrap(damageTypes);
        class_2370<class_3195> structures = Worldgen.structures();
        class_5455 access = new class_5455.ImmutableRegistryAccess(List.of(structures, damageTypes));
        long seed = Long.getLong("standin.seed", 1L);
        MinecraftServer server = new MinecraftServer(access, new class_7869(seed, Worldgen.placements(structures)), world);
        server.bindThread(Thread.currentThread());
        Host host = new Host(server, world);
        current = host;
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
        server.setSingleplayerOwner(profile);
        host.player = host.join(profile, server.method_30002(), new class_243(0.5, 64, 0.5), true, null);
        host.openClient();
        call("standin.loader.StandInLoader", "runClient");
        host.serverStarted();
        LOG.info("Host started: levels {}, player {} at {}", host.world.keySet(), profile.getName(), host.player.method_19538());
        return host;
    }

    private static void bootstrap() {
        if (booted) return;
        booted = true;
        for (String c : List.of("class_2246", "class_3612", "class_3417", "class_2398", "class_1802", "class_1294", "class_5134", "class_3468", "class_1299", "class_1928"))
            init("net.minecraft." + c);
        call("net.arna.jcraft.JCraft", "init");
        call("standin.loader.StandInLoader", "runMain");
    }

    private class_3222 join(GameProfile profile, class_3218 level, class_243 pos, boolean local, class_2487 saved) {
        class_3222 p = new class_3222(server, level, profile);
        new class_3244(server, p, local);
        if (saved != null) p.method_5651(saved); else p.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0, 0);
        level.method_8649(p);
        server.method_3760().placeNewPlayer(p);
        playerJoined(p);
        return p;
    }

    private void openClient() {
        if (StandInLoader.environment() == EnvType.SERVER) return;  // a dedicated server opens no client
        if (clientLevel != null) tracker.clear(this, player, clientLevel);
        clientLevel = new class_638(player.method_51469().method_27983(), server.method_30611());
        clientLevel.link(player.method_51469(), server.method_3845());
        localPlayer = new class_746(clientLevel, player.method_7334());
        localPlayer.method_5838(player.method_5628());
        localPlayer.method_5826(player.method_5667());
        player.mirrorTo(localPlayer);
        clientLevel.method_2942(localPlayer.method_5628(), localPlayer);
        client.join(server, clientLevel, localPlayer);
        if (StandInLoader.isModLoaded("journeymap")) ClientAPI.init();
        ClientBound.on(class_2735.class, p -> {
            localPlayer.method_31548().field_7545 = p.method_11803();
            player.method_31548().field_7545 = p.method_11803();
        });
    }

    public void tick() { tick(1); }

    /** n times: a server tick, the tracking of entities into the client, a client tick and a frame. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.method_3748(() -> true);
            if (clientLevel == null) continue;  // a dedicated server: no client
            if (player.method_51469().method_27983() != clientLevel.method_27983()) openClient();
            tracker.tick(this, player, localPlayer, clientLevel);
            client.method_1574();
            client.frame(1.0F);
        }
    }

    /** Stops the server (its data is saved into world()). */
    public void stop() {
        serverStopping();
        for (class_3222 p : new ArrayList<>(server.method_3760().method_14571())) leave(p);
        server.method_3782();
        client.leave();
        serverStopped();
        if (current == this) current = null;
    }

    // ---- for tests
    /** A second player without a client (its packets are kept in its connection's `sent`). */
    public class_3222 addPlayer(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        return join(profile, server.method_30002(), new class_243(0.5, 64, 0.5), false, null);
    }

    public void leave(class_3222 p) {
        playerLeft(p);
        server.method_3760().remove(p);
        p.method_14231();
        p.method_31472();
        p.method_51469().detach(p);
    }

    /** Moves a player to another level (same object, as vanilla does); the client follows at the next tick. */
    public void changeDimension(class_3222 p, class_5321<class_1937> key, double x, double y, double z) {
        class_3218 from = p.method_51469(), to = server.method_3847(key);
        from.detach(p);
        p.method_51502(to);
        p.method_5808(x, y, z, p.method_36454(), p.method_36455());
        to.method_8649(p);
        playerChangedDimension(p, from);
    }

    /** Saves the player to NBT, removes it and joins again from that NBT (a relog); returns the new player. */
    public class_3222 relog(class_3222 p) {
        boolean local = p == player;
        class_3218 level = p.method_51469();
        if (local) { tracker.clear(this, p, clientLevel); clientLevel = null; }
        leave(p);
        class_2487 tag = p.method_5647(new class_2487()); // saved after the quit event, as the server does
        class_3222 again = join(p.method_7334(), level, p.method_19538(), local, tag);
        if (local) { player = again; openClient(); }
        return again;
    }

    /** A new player object for the same profile, with the old one's entity id, at the world spawn, as after death (the old one is removed). */
    public class_3222 respawn(class_3222 p) {
        boolean local = p == player;
        if (local) { tracker.clear(this, p, clientLevel); clientLevel = null; }
        server.method_3760().remove(p);
        p.method_31472();
        p.method_51469().detach(p);
        class_3222 again = new class_3222(server, server.method_30002(), p.method_7334());
        new class_3244(server, again, local);
        again.method_5838(p.method_5628());
        again.method_5808(0.5, 64, 0.5, 0, 0);
        server.method_30002().method_8649(again);
        server.method_3760().placeNewPlayer(again);
        if (local) { player = again; openClient(); }
        playerRespawned(p, again);
        return again;
    }

    /** Saves an entity to NBT, removes it and loads it again into its level (as chunk unload/reload); returns the new entity. */
    public class_1297 reload(class_1297 e) {
        class_2487 tag = new class_2487();
        if (!e.method_5662(tag)) throw new IllegalArgumentException(e + " is not saved");
        class_1937 level = e.method_37908();
        e.method_31472();
        level.detach(e);
        class_1297 again = class_1299.method_5892(tag, level).orElseThrow();
        level.method_8649(again);
        return again;
    }

    /** World generation's structure-starts step for one chunk: the structure with this id gives its own generation point there, and the
     *  start is kept with the box of the pieces it adds (field_16713 when it gives none). Nothing is placed in the world. */
    public class_3449 placeStructure(class_3218 level, class_2960 id, class_1923 chunk) {
        class_3195 s = structure(id);
        class_3195.class_7149 context = new class_3195.class_7149(level.method_14178().method_12129(), new class_7138(), chunk, level);
        class_6624 pieces = s.method_47932(context).map(stub -> stub.method_44019().method_38714()).orElse(null);
        if (pieces == null || pieces.comp_132().isEmpty()) return class_3449.field_16713;
        return level.keep(new class_3449(s, chunk, 0, pieces));
    }

    /** Places a start of a structure whose type the stand-in does not generate (JCraft's jigsaw structures) over the box. */
    public class_3449 placeStructure(class_3218 level, class_2960 id, class_3341 box) {
        class_3195 s = structure(id);
        if (!(s instanceof class_3195.Plain)) throw new IllegalArgumentException(id + " has its own generation point: place it by chunk");
        return level.keep(new class_3449(s, new class_1923(box.method_35415() >> 4, box.method_35417() >> 4), box));
    }

    private class_3195 structure(class_2960 id) {
        class_3195 s = server.method_30611().method_30530(class_7924.field_41246).method_10223(id);
        if (s == null) throw new IllegalArgumentException("No structure " + id);
        return s;
    }

    /** The player right-clicks the top of the block at pos with this hand, as vanilla's useItemOn: the block's use (skipped while
     *  sneaking with an item in a hand), then, unless that consumed the click, the held stack's useOn. */
    public class_1269 useBlock(class_3222 p, class_2338 pos, class_1268 hand) {
        // Architectury's RIGHT_CLICK_BLOCK first: an interrupting result ends the click (true: success, false: fail).
        EventResult e = InteractionEvent.RIGHT_CLICK_BLOCK.invoker().click(p, hand, pos, class_2350.field_11036);
        if (e.interruptsFurtherEvaluation()) return e.value() == null ? class_1269.field_5811 : e.value() ? class_1269.field_5812 : class_1269.field_5814;
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), class_2350.field_11036, pos);
        boolean holding = !p.method_6047().method_7960() || !p.method_6079().method_7960();
        if (!(p.method_5715() && holding)) {
            class_1269 r = p.method_51469().method_8320(pos).method_26174(p.method_51469(), p, hand, hit);
            if (r.method_23665()) return r;
        }
        class_1799 stack = p.method_5998(hand);
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7981(new class_1838(p, hand, hit));
    }

    /** The player breaks the block at pos (vanilla's destroyBlock): removed, then, unless in creative, the block's playerDestroy drops. */
    public boolean breakBlock(class_3222 p, class_2338 pos) {
        class_3218 level = p.method_51469();
        class_2680 state = level.method_8320(pos);
        class_2586 be = level.method_8321(pos);
        if (state.method_26215() || !level.method_8650(pos, false)) return false;
        if (!p.method_31549().field_7477) state.method_26204().method_9556(level, p, pos, state, be, p.method_6047().method_7972());
        return true;
    }

    /** The local player left-clicks this (server) entity: Fabric's AttackEntityCallback on its client copy (a result other than PASS or
     *  SUCCESS stops there), then on the server, where PASS goes on to the player's attack. */
    public void attack(class_1297 target) {
        class_1297 copy = clientCopy(target);
        if (copy == null) return;
        class_1269 r = net.fabricmc.fabric.api.event.player.AttackEntityCallback.EVENT.invoker().interact(localPlayer, clientLevel, class_1268.field_5808, copy, null);
        if (r != class_1269.field_5811 && r != class_1269.field_5812) return;
        if (net.fabricmc.fabric.api.event.player.AttackEntityCallback.EVENT.invoker().interact(player, player.method_51469(), class_1268.field_5808, target, null)
                == class_1269.field_5811) player.method_7324(target);
    }

    /** The player right-clicks an entity: vanilla interactOn calls its interact (the held stack's interactLivingEntity is not modelled). */
    public class_1269 useEntity(class_3222 p, class_1297 target, class_1268 hand) { return target.method_5688(p, hand); }

    /** The player uses the item in this hand (right click in the air): the host's item-use point, then the stack's use. */
    public class_1271<class_1799> useItem(class_3222 p, class_1268 hand) {
        class_1271<class_1799> early = itemUsed(p, hand);
        if (early != null) return early;
        class_1271<class_1799> r = p.method_5998(hand).method_7913(p.method_51469(), p, hand);
        p.method_6122(hand, r.method_5466());
        return r;
    }

    /** A mob spawns (natural spawning, spawners and structure spawns are not rebuilt: this is their point): Architectury's
     *  LIVING_CHECK_SPAWN may refuse it, else it joins its level. */
    public boolean spawn(class_1308 mob, class_3730 type) {
        class_1937 level = mob.method_37908();
        if (EntityEvent.LIVING_CHECK_SPAWN.invoker().canSpawn(mob, level, mob.method_23317(), mob.method_23318(), mob.method_23321(), type, null).isFalse()) return false;
        return level.method_8649(mob);
    }

    /** The player opens a container whose menu is this one (vanilla ServerPlayer.openMenu; Architectury's OPEN_MENU). */
    public void openMenu(class_3222 p, class_1703 menu) {
        PlayerEvent.OPEN_MENU.invoker().open(p, menu);
    }

    /** The client copy of a server entity, if the local player tracks it. */
    public class_1297 clientCopy(class_1297 serverEntity) { return serverEntity == player ? localPlayer : tracker.copyOf(serverEntity); }

    // ---- the points where the host's events fire (wave 2 adds the calls)
    private void serverStarted() { LifecycleEvent.SERVER_STARTED.invoker().stateChanged(server); }
    private void serverStopping() { LifecycleEvent.SERVER_STOPPING.invoker().stateChanged(server); }
    private void serverStopped() { LifecycleEvent.SERVER_STOPPED.invoker().stateChanged(server); }
    private void playerJoined(class_3222 p) { PlayerEvent.PLAYER_JOIN.invoker().join(p); }
    private void playerLeft(class_3222 p) { PlayerEvent.PLAYER_QUIT.invoker().quit(p); }
    private void playerChangedDimension(class_3222 p, class_3218 from) {
        PlayerEvent.CHANGE_DIMENSION.invoker().change(p, from.method_27983(), p.method_37908().method_27983());
    }
    private void playerRespawned(class_3222 old, class_3222 now) { PlayerEvent.PLAYER_RESPAWN.invoker().respawn(now, false); }
    // Architectury's RIGHT_CLICK_ITEM (as its Fabric UseItemCallback): an interrupting result ends the use (true: success, else fail).
    private class_1271<class_1799> itemUsed(class_3222 p, class_1268 hand) {
        dev.architectury.event.CompoundEventResult<class_1799> r = dev.architectury.event.events.common.InteractionEvent.RIGHT_CLICK_ITEM.invoker().click(p, hand);
        if (!r.interruptsFurtherEvaluation()) return null;
        return Boolean.TRUE.equals(r.value()) ? class_1271.method_22427(r.object()) : class_1271.method_22431(r.object());
    }
    void startTracking(class_1297 e, class_3222 p) { EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(e, p); }

    // ---- calls into parts that may not exist yet
    private static boolean call(String type, String method) {
        try {
            Class.forName(type).getMethod(method).invoke(null);
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type + "." + method + " failed", e.getCause());
        }
    }

    private static void init(String type) {
        try { Class.forName(type, true, Host.class.getClassLoader()); } catch (ClassNotFoundException ignored) {}
    }
}
