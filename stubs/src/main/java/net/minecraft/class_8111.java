// Stand-in for Minecraft's DamageTypes (class_8111): only what jcraft_scr uses.
package net.minecraft;

public interface class_8111 {
    class_5321<class_8110> field_42337 = key("on_fire");
    class_5321<class_8110> field_42338 = key("lava");
    class_5321<class_8110> field_42345 = key("fall");
    class_5321<class_8110> field_42347 = key("out_of_world");
    class_5321<class_8110> field_42349 = key("magic");
    class_5321<class_8110> field_42360 = key("mob_attack");
    class_5321<class_8110> field_42320 = key("player_attack");
    class_5321<class_8110> field_42321 = key("arrow");
    class_5321<class_8110> field_42328 = key("thrown");
    class_5321<class_8110> field_42330 = key("thorns");
    class_5321<class_8110> field_42331 = key("explosion");
    class_5321<class_8110> field_42332 = key("player_explosion");

    private static class_5321<class_8110> key(String id) { return class_5321.method_29179(class_7924.field_42534, new class_2960("minecraft", id)); }

    // Registers the vanilla damage types into the damage-type registry the server builds.
    static void bootstrap(class_2378<class_8110> reg) {
        // Registers only these fifteen types, each with just its message id; vanilla's DamageTypes
        // bootstrap registers every damage type and also gives it scaling and exhaustion.
        String[][] all = {{"in_fire", "inFire"}, {"on_fire", "onFire"}, {"lava", "lava"}, {"fall", "fall"}, {"out_of_world", "outOfWorld"},
                {"generic", "generic"}, {"magic", "magic"}, {"indirect_magic", "indirectMagic"}, {"mob_attack", "mob"},
                {"player_attack", "player"}, {"arrow", "arrow"}, {"thrown", "thrown"}, {"thorns", "thorns"},
                {"explosion", "explosion"}, {"player_explosion", "explosion.player"}};
        for (String[] t : all) class_2378.method_39197(reg, key(t[0]), new class_8110(t[1]));
    }
}
