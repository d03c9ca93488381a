// Stand-in for Minecraft's SoundEvents (class_3417): only what jcraft_scr uses, registered into class_7923 (ids of the unnamed constants are best guesses).
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14688 = register("entity.player.attack.nodamage");
    public static final class_3414 field_14698 = register("entity.experience_orb.pickup");
    public static final class_3414 field_14703 = register("block.beacon.activate");
    public static final class_6880.class_6883<class_3414> field_14725 = registerForHolder("block.note_block.bell");
    public static final class_3414 field_14738 = register("entity.evoker.prepare_attack");
    public static final class_3414 field_14860 = register("entity.player.attack.sweep");
    public static final class_3414 field_14891 = register("block.beacon.power_select");
    public static final class_3414 field_15001 = register("item.trident.throw");
    public static final class_6880.class_6883<class_3414> field_15015 = registerForHolder("ui.button.click");
    public static final class_3414 field_15197 = register("entity.item.pickup");
    public static final class_3414 field_15213 = register("entity.arrow.hit");
    public static final class_3414 field_17484 = register("item.book.page_turn");
    public static final class_3414 field_19167 = register("entity.illusioner.cast_spell");
    public static final class_3414 field_19344 = register("block.bell.resonate");
    public static final class_3414 field_23060 = register("particle.soul_escape");
    public static final class_3414 field_26980 = register("block.amethyst_block.chime");
    public static final class_3414 field_26982 = register("block.amethyst_block.hit");
    public static final class_3414 field_38830 = register("entity.warden.sonic_boom");
    public static final class_3414 field_43154 = register("entity.sniffer.idle");

    /**
     * Unlike Minecraft, which registers each id unconditionally, an id already in the registry
     * gives back its existing event.
     */
    static class_3414 register(String path) {
        class_2960 id = new class_2960("minecraft", path);
        class_3414 known = class_7923.field_41172.method_10223(id);
        return known != null ? known : class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private static class_6880.class_6883<class_3414> registerForHolder(String path) {
        register(path);
        return class_7923.field_41172.method_40264(class_5321.method_29179(class_7924.field_41225, new class_2960("minecraft", path))).orElseThrow();
    }
}
