// Stand-in for Minecraft's Player (class_1657): only what jcraft_scr uses.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import dev.architectury.event.events.common.PlayerEvent;
import java.util.*;

public abstract class class_1657 extends class_1309 {
    public final class_1723 field_7498;
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796();
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    private final List<class_2561> messages = new ArrayList<>(), actionBar = new ArrayList<>();
    protected class_1934 gameMode = class_1934.field_9215;

    public class_1657(class_1937 level, class_2338 pos, float yRot, GameProfile profile) {
        super(class_1299.field_6097, level);
        this.profile = profile;
        method_5826(profile.getId());
        field_7498 = new class_1723(inventory, !level.field_9236, this);
        method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, yRot, 0.0F);
    }
    public static class_5132.class_5133 method_26956() {
        return class_1309.method_26827().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1).method_26867(class_5134.field_23723);
    }
    public GameProfile method_7334() { return profile; }
    @Override public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }
    @Override public String method_5820() { return profile.getName(); }
    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public class_1796 method_7357() { return cooldowns; }
    public boolean method_7337() { return gameMode == class_1934.field_9220; }
    @Override public boolean method_7325() { return gameMode == class_1934.field_9219; }
    public boolean method_7340() { return false; }
    public void method_7346() { }
    // Melee attack (vanilla's, without crits, sweeps or enchantments): the attack-damage attribute as player_attack damage.
    public void method_7324(class_1297 target) { target.method_5643(method_48923().method_48802(this), (float) method_26825(class_5134.field_23721)); }

    // ---- stats and messages (kept per player so tests can read them)
    public void method_7259(class_3445<?> stat) { method_7342(stat, 1); }
    public void method_7342(class_3445<?> stat, int n) { stats.merge(stat, n, Integer::sum); }
    public void method_7281(class_2960 id) { method_7259(class_3468.field_15419.method_14956(id)); }
    public int statCount(class_3445<?> stat) { return stats.getOrDefault(stat, 0); }
    @Override public void method_43496(class_2561 m) { messages.add(m); }
    public void method_7353(class_2561 m, boolean overlay) { (overlay ? actionBar : messages).add(m); }
    public List<class_2561> messages() { return messages; }
    public List<class_2561> actionBar() { return actionBar; }

    // ---- hands map onto the inventory
    @Override public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? inventory.method_7391() : inventory.field_7544.get(0); }
    /**
     * With the selected slot outside 0-8 the main-hand write is ignored here; vanilla writes into
     * the main list at the selected index.
     */
    @Override public void method_6122(class_1268 hand, class_1799 s) {
        if (hand == class_1268.field_5808) { if (inventory.field_7545 >= 0 && inventory.field_7545 < 9) inventory.field_7547.set(inventory.field_7545, s); }
        else inventory.field_7544.set(0, s);
    }
    public class_1542 method_7328(class_1799 stack, boolean thrower) { return method_7329(stack, false, thrower); }
    /**
     * The thrower flag is ignored: vanilla records the player as thrower of the dropped item when
     * it is true.
     */
    public class_1542 method_7329(class_1799 stack, boolean around, boolean thrower) {
        if (stack.method_7960()) return null;
        class_1542 e = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        e.method_6982(40);
        class_5819 r = method_6051();
        double p = Math.toRadians(method_36455()), y = Math.toRadians(method_36454()), a = r.method_43057() * Math.PI * 2, s = 0.02 * r.method_43057();
        if (around) { double f = r.method_43057() * 0.5; e.method_18800(-Math.sin(a) * f, 0.2, Math.cos(a) * f); }
        else e.method_18800(-Math.sin(y) * Math.cos(p) * 0.3 + Math.cos(a) * s, -Math.sin(p) * 0.3 + 0.1 + (r.method_43057() - r.method_43057()) * 0.1,
                Math.cos(y) * Math.cos(p) * 0.3 + Math.sin(a) * s);
        // Architectury's DROP_ITEM (at the end of vanilla Player.drop, before ServerPlayer adds the entity): false keeps it out.
        if (PlayerEvent.DROP_ITEM.invoker().drop(this, e).isFalse()) return null;
        if (!method_37908().field_9236) method_37908().method_8649(e);
        return e;
    }

    // ---- damage, size, ticking
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Vanilla also scales damage from mobs by difficulty; this stub passes the amount on
        // unchanged.
        if (method_5679(source) || abilities.field_7480 && !source.method_48789(class_8103.field_42242) || amount == 0) return false;
        return super.method_5643(source, amount);
    }
    @Override public boolean method_5747(float fall, float mult, class_1282 source) { return !abilities.field_7478 && super.method_5747(fall, mult, source); }
    @Override public boolean method_5740() { return abilities.field_7479; }
    @Override
    public class_4048 method_18377(class_4050 pose) {
        return switch (pose) {
            case field_18078, field_18082 -> class_4048.method_18385(0.2F, 0.2F);
            case field_18077, field_18079, field_18080 -> class_4048.method_18384(0.6F, 0.6F);
            case field_18081 -> class_4048.method_18384(0.6F, 1.5F);
            default -> class_4048.method_18384(0.6F, 1.8F);
        };
    }
    @Override
    protected float method_18378(class_4050 pose, class_4048 d) {
        return switch (pose) {
            case field_18077, field_18079, field_18080 -> 0.4F;
            case field_18081 -> 1.27F;
            default -> 1.62F;
        };
    }
    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.method_7903();
    }
    @Override
    public void method_6007() {
        super.method_6007();
        inventory.method_7381();
        if (method_37908().field_9236 || !method_5805() || method_7325()) return;
        class_238 b = method_5829();
        for (class_1297 e : method_37908().method_8390(class_1297.class, new class_238(b.field_1323 - 1, b.field_1322 - 0.5, b.field_1321 - 1, b.field_1320 + 1, b.field_1325 + 0.5, b.field_1324 + 1), e -> e != this))
            if (!e.method_31481()) e.method_5694(this);
    }

    // ---- save / load / mirror
    @Override
    protected void method_5652(class_2487 t) {
        // Vanilla stores flying inside an abilities compound with the other ability flags; here
        // only flying is written, as a top-level boolean.
        super.method_5652(t);
        t.method_10566("Inventory", inventory.method_7384(new class_2499()));
        t.method_10569("SelectedItemSlot", inventory.field_7545);
        t.method_10569("playerGameType", gameMode.ordinal());
        t.method_10556("flying", abilities.field_7479);
    }
    @Override
    protected void method_5749(class_2487 t) {
        super.method_5749(t);
        inventory.method_7397(t.method_10554("Inventory", 10));
        inventory.field_7545 = t.method_10550("SelectedItemSlot");
        gameMode = class_1934.values()[t.method_10550("playerGameType")];
        gameMode.method_8382(abilities);
        abilities.field_7479 = t.method_10577("flying") && abilities.field_7478;
    }
    @Override
    public void mirrorTo(class_1297 c) {
        super.mirrorTo(c);
        if (!(c instanceof class_1657 p)) return;
        inventory.copyTo(p.inventory);
        abilities.copyTo(p.abilities);
        p.gameMode = gameMode;
    }
}
