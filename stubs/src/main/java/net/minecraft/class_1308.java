// Stand-in for Minecraft's Mob (class_1308): only what jcraft_scr uses.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected class_1408 field_6189;
    private class_1309 target;
    private boolean canPickUpLoot;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
        field_6189 = new class_1408() { };
    }
    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0).method_26867(class_5134.field_23722);
    }
    public class_1408 method_5942() { return field_6189; }
    /**
     * Minecraft also handles leash detaching and leash or name-tag interactions before calling
     * method_5992; here only the alive check comes first.
     */
    @Override public final class_1269 method_5688(class_1657 player, class_1268 hand) { return !method_5805() ? class_1269.field_5811 : method_5992(player, hand); }
    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 t) { target = t; }
    public boolean method_5936() { return canPickUpLoot; }
    public void method_5952(boolean b) { canPickUpLoot = b; }

    /** Vanilla aiStep's loot pickup (mobGriefing): an item touching the mob goes into its empty main hand. */
    @Override
    public void method_6007() {
        super.method_6007();
        if (method_37908().field_9236 || !canPickUpLoot || !method_5805() || !method_37908().method_8450().method_8355(class_1928.field_19388)) return;
        for (class_1542 item : method_37908().method_8390(class_1542.class, method_5829().method_1009(1, 0, 1), i -> !i.method_6983().method_7960())) {
            // Unlike Minecraft, the item is not weighed against current equipment for any slot:
            // only an empty main hand takes it.
            if (!method_6047().method_7960() || item.hasPickUpDelay()) continue;
            method_6122(class_1268.field_5808, item.method_6983().method_7972());
            item.method_31472();
        }
    }
    @Override protected void method_5652(class_2487 t) { super.method_5652(t); t.method_10556("CanPickUpLoot", canPickUpLoot); }
    @Override protected void method_5749(class_2487 t) { super.method_5749(t); canPickUpLoot = t.method_10577("CanPickUpLoot"); }
}
