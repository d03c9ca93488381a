package net.valmeno.scr.item;

import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import java.util.List;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JItemRegistry;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JTagRegistry;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.client.SCRClientHooks;
import net.valmeno.scr.entity.ThrownRequiemArrow;
import net.valmeno.scr.move.SCRSmokeAction;
import net.valmeno.scr.registry.SCRItems;
import net.valmeno.scr.registry.SCRStandTypes;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3532;

import org.jetbrains.annotations.Nullable;

/**
 * The Requiem Arrow: charged and thrown like a bow. A standless target is either chosen
 * (awakens a random stand) or rejected, as the config decides; a Silver Chariot user turns
 * into Silver Chariot Requiem. A Requiem user can also hand the arrow to the stand.
 */
public class RequiemArrowItem extends class_1792 {

    private static final float MAX_HIT_DAMAGE = 4.0F;
    private static final float THROW_SPEED = 2.5F;
    /** NBT tag: uses already spent (only written once consumed, so fresh stacks stack). */
    private static final String WEAR = "jcraft_scr_wear";

    public RequiemArrowItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // A Requiem user whose stand has no arrow hands this one over instead of charging; any
        // other user charges it like a bow.
        if (JComponentPlatformUtils.getStandComponent(player).getType() == SCRStandTypes.SILVER_CHARIOT_REQUIEM.get()) {
            if (level.field_9236) {
                // The server hands the arrow to a Requiem without one: no windup here.
                if (JUtils.getStand(player) instanceof SilverChariotRequiemEntity scr && !scr.hasArrow()) {
                    return class_1271.method_22430(stack);
                }
            } else if (!SilverChariotRequiemEntity.userHasArrow(player)) {
                SilverChariotRequiemEntity.setUserHasArrow(player, true);
                // A handover costs one use only when uses are capped. For example, wear 2 with a
                // cap of 5 leaves the stand holding wear 3.
                SilverChariotRequiemEntity.setUserArrowWear(player, wear(stack) + (maxUses() > 0 ? 1 : 0));
                level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_19167, class_3419.field_15248, 1.0f, 1.2f);
                SCRMod.ability("Flecha: {} se la da a su Requiem", player.method_5477().getString());
                // Creative players keep the stack.
                if (!player.method_7337()) stack.method_7934(1);
                return class_1271.method_22427(stack);
            }
        }
        // Otherwise charge it like a bow.
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    /**
     * Whether tossing is blocked: the player holds a Requiem Arrow in either hand while the
     * stand is not a Silver Chariot Requiem already carrying an arrow.
     */
    public static boolean blocksToss(class_3222 player) {
        // A Requiem Arrow in neither hand never blocks tossing.
        if (!(player.method_6047().method_7909() instanceof RequiemArrowItem)
                && !(player.method_6079().method_7909() instanceof RequiemArrowItem)) return false;
        // Blocks when there is no Requiem stand, or when the Requiem stand has no arrow yet.
        return !(JUtils.getStand(player) instanceof SilverChariotRequiemEntity scr) || !scr.hasArrow();
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8951;
    }

    @Override
    public int method_7881(class_1799 stack) {
        // The long use time lets the charge be held as long as the player wants; release time
        // decides the throw.
        return 72000;
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 level, class_1309 user, int timeLeft) {
        if (!(user instanceof class_1657 player)) return;
        // Ticks held equal the use time minus timeLeft; the bow curve maps them to a charge from 0
        // to 1.
        float charge = class_1753.method_7722(method_7881(stack) - timeLeft);
        // Too short a pull throws nothing, records no stat and keeps the stack.
        if (charge < 0.1F) return;
        if (level instanceof class_3218 server) {
            ThrownRequiemArrow arrow = new ThrownRequiemArrow(level, player, stack, charge);
            arrow.method_24919(player, player.method_36455(), player.method_36454(), 0.0f,
                    charge * THROW_SPEED, 1.0f);
            server.method_8649(arrow);
            server.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15001, class_3419.field_15248, 1.0f, 1.1f + charge * 0.2f);
            SCRMod.ability("Flecha Requiem: {} la lanza (carga {})", player.method_5477().getString(),
                    "%.2f".formatted(charge));
        }
        player.method_7259(class_3468.field_15372.method_14956(this));
        // Creative players keep the stack.
        if (!player.method_31549().field_7477) stack.method_7934(1);
    }

    /**
     * On hit: charge-scaled damage, then a standless target is chosen or rejected, and a
     * Silver Chariot user turns Requiem.
     */
    public static void onHit(class_3218 level, ThrownRequiemArrow arrow, class_1309 target,
                             @Nullable class_1657 thrower) {
        // Damage is at least 1: power 0.5 gives 2, and power 0.1 gives 0.4, raised to 1.
        float damage = Math.max(1.0F, MAX_HIT_DAMAGE * arrow.power());
        target.method_5643(level.method_48963().method_48803(arrow, thrower), damage);
        level.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_15213, class_3419.field_15248, 1.0f, 0.8f);
        SCRMod.ability("Flecha Requiem: le pega a {} ({} de da\u00f1o)",
                target.method_5477().getString(), damage);
        // A standless target ends here, whether it was chosen or rejected; only targets that
        // already have a stand go on to the Silver Chariot check.
        if (chooseOrReject(level, target)) return;
        if (!(target instanceof class_3222 player)) return;
        CommonStandComponent comp = JComponentPlatformUtils.getStandComponent(player);
        // Only ever a Silver Chariot -> Requiem evolution: every other stand shrugs it off.
        if (comp.getType() != JStandTypeRegistry.SILVER_CHARIOT.get()) return;
        StandType requiem = SCRStandTypes.SILVER_CHARIOT_REQUIEM.get();
        comp.setTypeAndSkin(requiem, 0, false);
        // The new stand type can be refused; nothing else changes then.
        if (comp.getType() != requiem) return; // the stand change did not take
        // The new Requiem starts without an arrow; a later handover gives it one.
        SilverChariotRequiemEntity.setUserHasArrow(player, false);
        SCRSmokeAction.puff(level, player.method_19538().method_1031(0, 1.0, 0), 20, 0.4);
        player.method_7353(class_2561.method_43471("message.jcraft_scr.requiem_arrow.pierced")
                .method_27692(class_124.field_1076), true);
        SCRMod.ability("Flecha Requiem: le pega a {}; su Silver Chariot se vuelve Requiem sin Flecha",
                player.method_5477().getString());
        // Remove the old stand entity before summoning the new one.
        StandEntity<?, ?> stand = comp.getStand();
        if (stand != null) {
            stand.method_31472();
            comp.setStand(null);
        }
        // Runs after the old entity is cleared, so the Requiem stand is summoned fresh.
        JCraft.summon(level, player);
    }

    /** Loose arrow items on the ground are ticked by BossArrowItem. */
    public boolean onEntityItemUpdate(class_1799 stack, class_1542 entity) {
        if (entity.method_37908() instanceof class_3218 server) {
            // Returning false leaves the usual item-entity update in place.
            BossArrowItem.tickLoose(server, entity);
        }
        return false;
    }

    /** Returns true when the target was standless, alive and able to hold a stand: chosen or rejected. */
    private static boolean chooseOrReject(class_3218 level, class_1309 target) {
        CommonStandComponent comp = JComponentPlatformUtils.getStandComponent(target);
        // Targets that already have a stand, can never have one, or are dead return false, so
        // onHit goes on.
        if (!StandTypeUtil.isNone(comp.getType()) || target.method_5864().method_20210(JTagRegistry.CAN_NEVER_HAVE_STAND)
                || !target.method_5805()) return false;
        // Effects at roughly chest height.
        class_243 at = target.method_19538().method_1031(0, target.method_17682() * 0.6, 0);
        // A chance of 0 or less never chooses and a chance of 1 or more always chooses.
        if (level.field_9229.method_43057() < SCRConfig.get(SCRConfig.ARROW_CHOOSES_CHANCE)) {
            StandType type = StandTypeUtil.getRandomRegular(level.field_9229);
            comp.setTypeAndSkin(type, 0, false);
            // The stand change can be refused; stop here then.
            if (comp.getType() != type) return true;
            // Summon the new stand right away.
            JCraft.summon(level, target);
            level.method_14199(class_2398.field_11207, at.field_1352, at.field_1351, at.field_1350,
                    30, 0.3, 0.6, 0.3, 0.12);
            level.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_14703, class_3419.field_15248, 1.0f, 1.4f);
            if (target instanceof class_3222 player) {
                player.method_7353(class_2561.method_43469(
                                "message.jcraft_scr.requiem_arrow.chosen", type.getData().getInfo().getName())
                        .method_27692(class_124.field_1065), false);
            }
            SCRMod.ability("Flecha Requiem: elige a {}; despierta {}",
                    target.method_5477().getString(), type.getData().getInfo().getName().getString());
        } else {
            float reject = SCRConfig.get(SCRConfig.ARROW_REJECT_DAMAGE).floatValue();
            // Clear i-frames so the reject damage lands right after the arrow's hit.
            target.field_6008 = 0;
            target.method_5643(level.method_48963().method_48831(), reject);
            level.method_14199(class_2398.field_11251, at.field_1352, at.field_1351, at.field_1350,
                    20, 0.3, 0.5, 0.3, 0.02);
            level.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_14688, class_3419.field_15248, 0.7f, 1.6f);
            if (target instanceof class_3222 player) {
                player.method_7353(class_2561.method_43471(
                                "message.jcraft_scr.requiem_arrow.rejected")
                        .method_27692(class_124.field_1079), true);
            }
            SCRMod.ability("Flecha Requiem: rechaza a {} (+{} de da\u00f1o)",
                    target.method_5477().getString(), reject);
        }
        return true;
    }

    public static int wear(class_1799 stack) {
        // A stack with no tag, or no wear key, counts as unworn.
        return stack.method_7985() ? stack.method_7969().method_10550(WEAR) : 0;
    }

    /** A stack carrying {@code wear} spent uses; becomes JCraft's Requiem Arrow at the cap. */
    public static class_1799 withWear(int wear) {
        // At or past the cap the caller gets JCraft's arrow instead of a worn one.
        if (spent(wear)) return tip();
        class_1799 stack = new class_1799(SCRItems.REQUIEM_ARROW.get());
        // Wear 0 writes no tag, so these stacks stack with fresh ones.
        if (wear > 0) stack.method_7948().method_10569(WEAR, wear);
        return stack;
    }

    /** On the client thread the server-synced option wins; otherwise the local config. */
    public static int maxUses() {
        if (Platform.getEnvironment() == Env.CLIENT && SCRClientHooks.onClientThread()
                && ConfigOption.getOption(SCRMod.id("mechanics_arrow_uses")) instanceof IntOption synced) {
            return synced.getValue();
        }
        return SCRConfig.get(SCRConfig.ARROW_USES);
    }

    public static boolean spent(int wear) {
        // A cap of 0 or less means unlimited uses: the arrow is never spent.
        return maxUses() > 0 && wear >= maxUses();
    }

    /** What a spent arrow turns into: JCraft's own Requiem Arrow. */
    public static class_1799 tip() {
        return new class_1799(JItemRegistry.REQUIEM_ARROW.get());
    }

    @Override
    public boolean method_31567(class_1799 stack) {
        // The bar shows only when uses are capped and at least one has been spent.
        return maxUses() > 0 && wear(stack) > 0;
    }

    @Override
    public int method_31569(class_1799 stack) {
        // Bar width out of 13. Wear 1 of 4 gives round(9.75) = 10. Max(1, …) avoids dividing by
        // zero when uses are unlimited.
        return Math.max(0, Math.round(13 - 13 * wear(stack) / (float) Math.max(1, maxUses())));
    }

    @Override
    public int method_31571(class_1799 stack) {
        float left = Math.max(0.0F, 1 - wear(stack) / (float) Math.max(1, maxUses()));
        // Hue runs from left/3 down to 0 as the arrow wears; full and empty give opposite ends.
        return class_3532.method_15369(left / 3.0F, 1.0F, 1.0F);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip,
                            class_1836 flag) {
        tooltip.add(class_2561.method_43471("item.jcraft_scr.requiem_arrow.desc")
                .method_27692(class_124.field_1076));
        if (maxUses() > 0) {
            tooltip.add(class_2561.method_43469("item.jcraft_scr.requiem_arrow.uses",
                    maxUses() - wear(stack), maxUses()).method_27692(class_124.field_1065));
        }
        tooltip.add(class_2561.method_43471("item.jcraft_scr.requiem_arrow.use")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.jcraft_scr.requiem_arrow.toss")
                .method_27692(class_124.field_1080));
    }
}
