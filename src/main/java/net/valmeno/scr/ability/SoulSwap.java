package net.valmeno.scr.ability;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.SCRFx;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.platform.SCRPlatform;
import net.valmeno.scr.registry.SCRStandTypes;
import net.minecraft.class_1309;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

/**
 * Soul Swap de Silver Chariot Requiem: usuario y objetivo intercambian sus Stands durante un
 * tiempo; luego cada uno recupera el suyo. El cambio se guarda en los datos de cada uno, así que
 * sobrevive a una recarga.
 */
public final class SoulSwap {
    // {partner: UUID, until: game time, type: own stand type id ("" = none), skin, out: own stand was summoned}
    private static final String KEY = "jcraft_scr_soul_swap";

    private SoulSwap() {
    }

    /** Datos persistentes del usuario del Stand (los del dueño real mientras lleva su Requiem prestado). */
    public static class_2487 data(class_1309 user) {
        class_2487 own = SCRPlatform.data(user);
        class_2487 swap = own.method_10562(KEY);
        if (swap.method_25928("partner") && user.method_37908() instanceof class_3218 level
                && JComponentPlatformUtils.getStandComponent(user).getType() == SCRStandTypes.SILVER_CHARIOT_REQUIEM.get()
                && level.method_14190(swap.method_25926("partner")) instanceof class_1309 owner) {
            return SCRPlatform.data(owner);
        }
        return own;
    }

    /** Las almas viajan: la del usuario hacia el objetivo y la del objetivo hacia el usuario. */
    public static void orbs(class_3218 level, class_1309 user, class_1309 target, float progress) {
        class_243 a = user.method_33571(), b = target.method_33571();
        for (float t : new float[] {progress, 1 - progress}) {
            class_243 p = a.method_1019(b.method_1020(a).method_1021(t));
            level.method_14199(SCRFx.GHOST, p.field_1352, p.field_1351, p.field_1350, 3, 0.08, 0.08, 0.08, 0.0);
        }
    }

    public static void swap(class_3218 level, class_1309 user, class_1309 target, int standTicks) {
        if (isSwapped(user) || isSwapped(target)) return;
        CommonStandComponent userComponent = JComponentPlatformUtils.getStandComponent(user), targetComponent = JComponentPlatformUtils.getStandComponent(target);
        StandType userType = userComponent.getType(), targetType = targetComponent.getType();
        int userSkin = userComponent.getSkin(), targetSkin = targetComponent.getSkin();
        StandEntity<?, ?> userStand = userComponent.getStand(), targetStand = targetComponent.getStand();
        long until = level.method_8510() + standTicks;
        remember(user, target, userType, userSkin, userStand != null, until);
        remember(target, user, targetType, targetSkin, targetStand != null, until);
        // Los tipos primero: el Requiem lee los datos del que lo lleva al cambiar de usuario.
        userComponent.setStand(null);
        targetComponent.setStand(null);
        userComponent.setTypeAndSkin(targetType, targetSkin, false);
        targetComponent.setTypeAndSkin(userType, userSkin, false);
        give(userStand, target, targetComponent);
        give(targetStand, user, userComponent);
        SCRMod.ability("Soul Swap: {} y {} cambian de alma por {} ticks",
                user.method_5477().getString(), target.method_5477().getString(), standTicks);
    }

    private static void remember(class_1309 e, class_1309 partner, StandType type, int skin, boolean out, long until) {
        class_2487 tag = new class_2487();
        tag.method_25927("partner", partner.method_5667());
        tag.method_10544("until", until);
        tag.method_10582("type", type == null ? "" : type.getId().toString());
        tag.method_10569("skin", skin);
        tag.method_10556("out", out);
        SCRPlatform.data(e).method_10566(KEY, tag);
    }

    private static void give(StandEntity<?, ?> stand, class_1309 holder, CommonStandComponent component) {
        if (stand == null) return;
        stand.setUser(holder);
        component.setStand(stand);
    }

    public static boolean isSwapped(class_1309 entity) {
        return SCRPlatform.data(entity).method_10545(KEY);
    }

    /** Al acabarse el tiempo, devuelve lo prestado y recupera su propio Stand. */
    public static void tick(class_1309 entity) {
        if (!(entity.method_37908() instanceof class_3218 level) || !isSwapped(entity)) return;
        class_2487 data = SCRPlatform.data(entity), swap = data.method_10562(KEY);
        if (level.method_8510() < swap.method_10537("until")) return;
        data.method_10551(KEY);
        CommonStandComponent c = JComponentPlatformUtils.getStandComponent(entity);
        StandEntity<?, ?> held = c.getStand();
        c.setStand(null);
        if (held != null) held.method_31472();
        c.setTypeAndSkin(type(swap.method_10558("type")), swap.method_10550("skin"), false);
        if (swap.method_10577("out")) JCraft.summon(level, entity);
    }

    @SuppressWarnings("unchecked")
    private static StandType type(String id) {
        StandType type = id.isEmpty() ? null : ((class_2378<StandType>) class_7923.field_41167
                .method_10223(JRegistries.STAND_TYPE_REGISTRY_KEY.method_29177())).method_10223(new class_2960(id));
        return type != null ? type : JStandTypeRegistry.NONE.get();
    }
}
