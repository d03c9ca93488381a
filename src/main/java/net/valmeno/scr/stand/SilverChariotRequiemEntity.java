/*
 * Builds the Silver Chariot Requiem stand: a static chain of moves with their timings and extras,
 * bound to animation states by registerMoves, plus the per-tick logic the stand runs on its own.
 * The server tick runs, in order, lava contact, the limb arm, the soul swap countdown, the reflect
 * countdown, and then either the guardian walk or following the user. The client tick only
 * dismounts a guardian and snaps the resting stand's height to the ground. Three synced flags link
 * the sides: whether the arrow is missing, whether guardian mode is on, and the limb reach. The
 * arrow and its wear are stored in the user's persistent data, which initMove reads to block the
 * ultimate without the arrow and to turn the toss into a return to Silver Chariot.
 */
package net.valmeno.scr.stand;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import mod.azure.azurelib.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.animation.play_behavior.AzPlayBehaviors;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.Attacks;
import net.arna.jcraft.api.MoveSelectionResult;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveMap;
import net.arna.jcraft.api.attack.MoveSet;
import net.arna.jcraft.api.attack.MoveSetManager;
import net.arna.jcraft.api.attack.core.RunMoment;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandData;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandInfo;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.SummonData;
import net.arna.jcraft.common.ai.AttackerBrainInfo;
import net.arna.jcraft.common.attack.actions.PlaySoundAction;
import net.arna.jcraft.common.attack.moves.shared.BarrageAttack;
import net.arna.jcraft.common.attack.moves.shared.SimpleAttack;
import net.arna.jcraft.common.attack.moves.shared.TossChargeMove;
import net.arna.jcraft.common.attack.moves.shared.TossMove;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.common.util.StandAnimationState;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.ability.SoulSwap;
import net.valmeno.scr.entity.LightOrbEntity;
import net.valmeno.scr.entity.LightSource;
import net.valmeno.scr.item.RequiemArrowItem;
import net.valmeno.scr.move.GuardianMove;
import net.valmeno.scr.move.LimbLaunchAttack;
import net.valmeno.scr.move.LullabyMove;
import net.valmeno.scr.move.ReflectionMove;
import net.valmeno.scr.move.RequiemMove;
import net.valmeno.scr.move.SCRSmokeAction;
import net.valmeno.scr.move.SCRTargets;
import net.valmeno.scr.move.SoulSwapMove;
import net.valmeno.scr.move.StandBoostMove;
import net.valmeno.scr.move.StandRebellionMove;
import net.valmeno.scr.registry.SCRSounds;
import net.valmeno.scr.registry.SCRStandTypes;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1334;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_265;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3486;
import net.minecraft.class_3532;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Silver Chariot: Requiem.
 *
 * <ul>
 *   <li>Sin la flecha no puede usar el ultimate.</li>
 *   <li>El toss con la flecha vuelve a Silver Chariot y devuelve la flecha.</li>
 *   <li>El corte en cruz envenena al conectar.</li>
 * </ul>
 */
public class SilverChariotRequiemEntity
        extends StandEntity<SilverChariotRequiemEntity, SilverChariotRequiemEntity.State>
        implements LightSource {

    /* ------------------------------------------------------------------ Datos */

    public static final StandData DATA = StandData.builder()
            .evolution(true)
            .idleRotation(-45.0F)
            .info(StandInfo.builder()
                    .name(class_2561.method_43471("entity.jcraft_scr.silver_chariot_requiem"))
                    .freeSpace(class_2561.method_43471("entity.jcraft_scr.silver_chariot_requiem.info.freeSpace"))
                    .skinName(class_2561.method_43471("entity.jcraft_scr.silver_chariot_requiem.info.skin1"))
                    .skinName(class_2561.method_43471("entity.jcraft_scr.silver_chariot_requiem.info.skin2"))
                    .skinName(class_2561.method_43471("entity.jcraft_scr.silver_chariot_requiem.info.skin3"))
                    .build())
            .summonData(SummonData.of(SCRSounds.STAND_SUMMON))
            .build();

    public static final float IN_FRONT = 1.0F;
    public static final float IN_FRONT_LEANING = 1.5F;

    /* ------------------------------------------------------- Move: shadow_strike */

    public static final int COMBO_END_DELAY = 12;

    /**
     * Last link of the light chain SHADOW_STRIKE → SWORD_SLASH → CROSS_SLASH. Static fields
     * initialise in textual order, so each followup must be declared above the move that names it,
     * or withFollowup would receive null. On hit it runs the venom smoke action, and initMove puts
     * the light button on cooldown once this state is reached.
     */
    public static final SimpleAttack<SilverChariotRequiemEntity> CROSS_SLASH =
            new SimpleAttack<SilverChariotRequiemEntity>(
                    0, 6, 16, 1.0f, 6.0f, 12, 1.5F, 1.1F, -0.1F
            ).withAnim(State.CROSS_SLASH).withImpactSound(SCRSounds.STAND_IMPACT)
                    .withAction(SCRSmokeAction.venom(3), RunMoment.ON_HIT)
                    .withInfo(moveName("cross_slash"), moveDescription("cross_slash"));

    /**
     * Middle link of the light chain, started by tryFollowUp from SHADOW_STRIKE. It hands over to
     * CROSS_SLASH, which is already initialised because it is declared above.
     */
    public static final SimpleAttack<SilverChariotRequiemEntity> SWORD_SLASH =
            new SimpleAttack<SilverChariotRequiemEntity>(
                    0, 4, 14, 1.0f, 4.0f, 18, 1.5F, 0.1F, -0.1F
            ).withAnim(State.SWORD_SLASH).withFollowup(CROSS_SLASH)
                    .withImpactSound(SCRSounds.STAND_IMPACT)
                    .withInfo(moveName("sword_slash"), moveDescription("sword_slash"));

    /**
     * Entry point of the light chain, registered as the immediate LIGHT move. It uses an extra
     * hitbox on top of a 0.3 base size and follows up into SWORD_SLASH.
     */
    public static final SimpleAttack<SilverChariotRequiemEntity> SHADOW_STRIKE =
            ((SimpleAttack<SilverChariotRequiemEntity>)
                    SimpleAttack.lightAttack(3, 14, 1.0f, 3.5f, 18, 0.1F, -0.1F)
                            .withHitboxSize(0.3f)
                            .withExtraHitBox(0.4, 0.1, 1.5)).withFollowup(SWORD_SLASH)
                    .withImpactSound(SCRSounds.STAND_IMPACT)
                    .withInfo(moveName("shadow_strike"), moveDescription("shadow_strike"));

    /* ------------------------------------------------------- Move: limb_launch */

    public static final int LIMB_WINDUP = 10;       // 0–0.5 s: pose de carga
    public static final int LIMB_DURATION = 24;     // 1.2 s total
    /** Fases del brazo: extiende rápido → se sostiene → se recoge rápido. Suman LIMB_END. */
    private static final int LIMB_OUT = 3;          // extensión (estirón)
    private static final int LIMB_HOLD = 1;         // se sostiene estirado
    private static final int LIMB_BACK = 6;         // recogida rápida
    /**
     * Ten ticks in all (3 + 1 + 6). limbExtension shapes the arm over these ticks, and tickLimb
     * stops the arm and releases a grabbed target when it gets past this count, so changing one
     * phase retimes both.
     */
    public static final int LIMB_END = LIMB_OUT + LIMB_HOLD + LIMB_BACK;

    // Estela violeta (partículas) del brazo al estirarse.
    private static final class_2390 LIMB_TRAIL =
            new class_2390(new Vector3f(0.55f, 0.15f, 0.85f), 0.9f);
    /**
     * Alternated with LIMB_TRAIL in tickLimb: a particle at distance d is dark when d % 0.9 < 0.3,
     * so one particle in three along the arm is dark.
     */
    private static final class_2390 LIMB_TRAIL_DARK =
            new class_2390(new Vector3f(0.12f, 0.04f, 0.18f), 0.9f);

    /** Largo del antebrazo. */
    public static final float FOREARM_LENGTH = 0.45F;

    /**
     * Heavy move whose windup and duration come from LIMB_WINDUP and LIMB_DURATION, so editing
     * those constants retimes the move. The visible arm and the grab are driven separately by
     * launchLimb and tickLimb on the entity.
     */
    public static final LimbLaunchAttack<SilverChariotRequiemEntity> LIMB_LAUNCH =
            new LimbLaunchAttack<SilverChariotRequiemEntity>(
                    80, LIMB_WINDUP, LIMB_DURATION, 1.0f, 3.0f, 20, 0.0F, 12.0F
            ).withSound(class_3417.field_14860)
                    .withAction(PlaySoundAction.playSound(class_3417.field_15001, 1.0f, 0.6f),
                            RunMoment.ON_STRIKE)
                    .withImpactSound(SCRSounds.STAND_IMPACT)
                    .withInfo(moveName("limb_launch"), moveDescription("limb_launch"));

    /* --------------------------------------------------- Move: requiem_lullaby */

    public static final LullabyMove<SilverChariotRequiemEntity> REQUIEM_LULLABY =
            new LullabyMove<SilverChariotRequiemEntity>(
                    200, 12, 24, 1.5f, 5.0f, 40, 60
            ).withSound(class_3417.field_43154)
                    .withAction(PlaySoundAction.playSound(class_3417.field_14725.comp_349(),
                            1.2f, 0.5f), RunMoment.ON_STRIKE)
                    .withInfo(moveName("requiem_lullaby"), moveDescription("requiem_lullaby"));

    /* ---------------------------------------------------- Move: poison_barrage */

    public static final BarrageAttack<SilverChariotRequiemEntity> POISON_BARRAGE =
            new BarrageAttack<SilverChariotRequiemEntity>(240, 4, 32, 0.75f, 0.8f, 20, 2.0f, 0.2F, 0.0F, 3)
                    .withShockwaves()
                    .withSound(SCRSounds.STAND_BARRAGE)
                    .withAction(PlaySoundAction.playImpactSound(SCRSounds.STAND_IMPACT, 0.45f, 0.6f, 1.15f, 1.35f))
                    .withAction(SCRSmokeAction.venom(3), RunMoment.ON_HIT)
                    .withCrouchingVariant(REQUIEM_LULLABY)
                    .withInfo(moveName("poison_barrage"), moveDescription("poison_barrage"));

    // ============================================================
    // Soul Swap
    // ============================================================
    /**
     * Soul Swap: tras el viaje de las almas, intercambia al usuario con el objetivo
     * vía {@link SoulSwap}.
     */
    public static final SoulSwapMove<SilverChariotRequiemEntity> SOUL_SWAP =
            new SoulSwapMove<SilverChariotRequiemEntity>(
                    400, 8, 32, 1.0f, 15.0f, 20, 300)
                    .withSound(class_3417.field_23060)
                    .withInfo(moveName("soul_swap"), moveDescription("soul_swap"));

    // ============================================================
    // Stand Rebellion + Requiem Boost
    // ============================================================
    public static final StandBoostMove<SilverChariotRequiemEntity> REQUIEM_BOOST =
            new StandBoostMove<SilverChariotRequiemEntity>(900, 10, 20, 1.5f, 5.0f, 300)
            .withInfo(moveName("requiem_boost"), moveDescription("requiem_boost"));

    /**
     * REQUIEM_BOOST is declared above because it becomes the crouching variant here. registerMoves
     * must mirror that with State.REQUIEM_BOOST, or the move and its animation state fall out of
     * step.
     */
    public static final StandRebellionMove<SilverChariotRequiemEntity> STAND_REBELLION =
            new StandRebellionMove<SilverChariotRequiemEntity>(
                    360, 10, 20, 1.0f, 12.0f, 100)
                    .withSound(class_3417.field_14738)
                    .withCrouchingVariant(REQUIEM_BOOST)
                    .withInfo(moveName("stand_rebellion"), moveDescription("stand_rebellion"));

    // ============================================================
    // Requiem Reflection
    // ============================================================
    public static final ReflectionMove<SilverChariotRequiemEntity> REQUIEM_REFLECTION =
            new ReflectionMove<SilverChariotRequiemEntity>(
                    240, 2, 32, 1.5F, 30)
                    .withSound(class_3417.field_26980)
                    .withInfo(moveName("requiem_reflection"), moveDescription("requiem_reflection"));

    // ============================================================
    // Ultimate — Requiem
    // ============================================================
    public static final RequiemMove<SilverChariotRequiemEntity> REQUIEM =
            new RequiemMove<SilverChariotRequiemEntity>(
                    1200, 30, 50, 1.5F, 32.0F, 100, 1.0F, 2400)
                    .withSound(class_3417.field_19167)
                    .withHyperArmor()
                    .withInfo(moveName("requiem"), moveDescription("requiem"));

    // ============================================================
    // Utility — Arrow Guardian
    // ============================================================
    public static final GuardianMove<SilverChariotRequiemEntity> ARROW_GUARDIAN_STRAIGHT =
            new GuardianMove<SilverChariotRequiemEntity>(
                    100, 5, 10, 1.0f, true)
                    .withSound(class_3417.field_14891)
                    .withInfo(moveName("arrow_guardian_straight"), moveDescription("arrow_guardian_straight"));

    /**
     * Differs from ARROW_GUARDIAN_STRAIGHT only in the last constructor flag (false here, true
     * there). The straight version is wired as the crouching variant, both at move level and in
     * registerMoves.
     */
    public static final GuardianMove<SilverChariotRequiemEntity> ARROW_GUARDIAN =
            new GuardianMove<SilverChariotRequiemEntity>(
                    100, 5, 10, 1.0f, false)
                    .withCrouchingVariant(ARROW_GUARDIAN_STRAIGHT)
                    .withSound(class_3417.field_14891)
                    .withInfo(moveName("arrow_guardian"), moveDescription("arrow_guardian"));

    // ============================================================
    // Toss
    // ============================================================
    public static final TossMove<SilverChariotRequiemEntity> ITEM_TOSS =
            new TossMove<SilverChariotRequiemEntity>(0, 1, 1, 1.0F)
                    .withAnim(State.ITEM_TOSS);

    /**
     * Registered under TOSS with ITEM_TOSS as followup. On the server, initMove sends TOSS to
     * returnToSilverChariot while the user holds the arrow, so this charge only runs once the
     * arrow is gone.
     */
    public static final TossChargeMove<SilverChariotRequiemEntity> ITEM_TOSS_CHARGE =
            new TossChargeMove<SilverChariotRequiemEntity>(
                    70, 61, 60, 1.0F, 10)
                    .withFollowup(ITEM_TOSS)
                    .withInfo(moveName("item_toss"), moveDescription("item_toss"));

    // Datos sincronizados con el cliente.
    private static final class_2940<Boolean> NO_ARROW =
            class_2945.method_12791(SilverChariotRequiemEntity.class, class_2943.field_13323);
    /**
     * Synced guardian flag. isGuardian reads it on both sides, so the client can dismount the
     * stand and skip ground snapping while the server walks it.
     */
    private static final class_2940<Boolean> GUARDIAN =
            class_2945.method_12791(SilverChariotRequiemEntity.class, class_2943.field_13323);
    /** Alcance del brazo (lo fija launchLimb). */
    private static final class_2940<Float> LIMB_REACH =
            class_2945.method_12791(SilverChariotRequiemEntity.class, class_2943.field_13320);

    /**
     * Built after every move constant, because MoveSetManager receives registerMoves, and that
     * method reads those fields.
     */
    public static final MoveSet<SilverChariotRequiemEntity, State> MOVE_SET =
            MoveSetManager.create(SCRStandTypes.SILVER_CHARIOT_REQUIEM, SilverChariotRequiemEntity::registerMoves,
                    SilverChariotRequiemEntity.class, State.class);

    /**
     * The stand type comes from the registry supplier, so the registry must be populated before
     * any instance is created.
     */
    public SilverChariotRequiemEntity(class_1937 world) {
        super(SCRStandTypes.SILVER_CHARIOT_REQUIEM.get(), world);
    }

    /**
     * Binds each move class to its move and animation state. Crouching variants and followups are
     * declared twice, on the move and here on the state, and both declarations have to agree.
     */
    private static void registerMoves(MoveMap<SilverChariotRequiemEntity, State> moves) {
        moves.registerImmediate(MoveClass.LIGHT, SHADOW_STRIKE, State.SHADOW_STRIKE);
        moves.register(MoveClass.HEAVY, LIMB_LAUNCH, State.LIMB_LAUNCH);
        moves.register(MoveClass.BARRAGE, POISON_BARRAGE, State.POISON_BARRAGE)
                .withCrouchingVariant(State.REQUIEM_LULLABY);
        moves.register(MoveClass.SPECIAL1, SOUL_SWAP, State.SOUL_SWAP);
        moves.register(MoveClass.SPECIAL2, STAND_REBELLION, State.STAND_REBELLION)
                .withCrouchingVariant(State.REQUIEM_BOOST);
        moves.register(MoveClass.SPECIAL3, REQUIEM_REFLECTION, State.REQUIEM_REFLECTION);
        moves.register(MoveClass.ULTIMATE, REQUIEM, State.REQUIEM);
        moves.register(MoveClass.UTILITY, ARROW_GUARDIAN, State.ARROW_GUARDIAN)
                .withCrouchingVariant(State.ARROW_GUARDIAN_STRAIGHT);
        moves.register(MoveClass.TOSS, ITEM_TOSS_CHARGE, State.ITEM_TOSS_CHARGE)
                .withFollowup(State.ITEM_TOSS);
    }

    /**
     * Builds a translation key of the form move.jcraft_scr.silver_chariot_requiem.<move>.name.
     * moveKey depends on this layout, because it takes the second-to-last dot segment as the move
     * id.
     */
    public static class_2561 moveName(String move) {
        return class_2561.method_43471("move.jcraft_scr.silver_chariot_requiem." + move + ".name");
    }

    public static class_2561 moveDescription(String move) {
        return class_2561.method_43471("move.jcraft_scr.silver_chariot_requiem." + move + ".description");
    }

    // Quita la flecha a Requiem: vuelve a Silver Chariot y devuelve la flecha al inventario.
    private boolean returnToSilverChariot() {
        class_1309 user = getUser();
        // Only a player can return, and only when no move is running, there is no move stun and
        // the toss cooldown is clear. A false result flows back through initMove as "move not
        // started".
        if (!(user instanceof class_1657 player) || getCurrentMove() != null || getMoveStun() > 0
                || JComponentPlatformUtils.getCooldowns(user).getCooldown(CooldownType.STAND_TOSS) > 0) return false;

        CommonStandComponent comp = JComponentPlatformUtils.getStandComponent(user);
        StandType silverChariot = JStandTypeRegistry.SILVER_CHARIOT.get();
        // Switches the user's stand type to Silver Chariot with skin 0. The result is checked on
        // the next line because the component may refuse the change.
        comp.setTypeAndSkin(silverChariot, 0, false);
        if (comp.getType() != silverChariot) return false; // el cambio no se aplicó
        // The 20-tick toss cooldown is set only once the type change has actually applied, so a
        // failed attempt costs nothing.
        JComponentPlatformUtils.getCooldowns(user).setCooldown(CooldownType.STAND_TOSS, 20);

        // La flecha vuelve al inventario con el desgaste acumulado.
        class_1799 arrow = RequiemArrowItem.withWear(userArrowWear(player));
        // The accumulated wear moves into the item stack and the user's counter is cleared, which
        // removes the key, so a later arrow starts from zero wear.
        setUserArrowWear(player, 0);
        // withWear can return a stack that is not a RequiemArrowItem once the arrow is worn out.
        // The player gets a warning, but that stack is still handed over below.
        if (!(arrow.method_7909() instanceof RequiemArrowItem)) { // ya gastada: aviso
            player.method_7353(class_2561.method_43471("message.jcraft_scr.requiem_arrow.worn")
                    .method_27692(class_124.field_1076), true);
        }
        // If the stack cannot be inserted into the inventory, it is passed to method_7328 instead.
        if (!player.method_31548().method_7394(arrow)) player.method_7328(arrow, false);

        // Efecto visual y sonido en el server.
        if (method_37908() instanceof class_3218 server) {
            // Particles spawn at 60% of the stand's height: 30 of them, with spread 0.3/0.6/0.3
            // and speed 0.05.
            class_243 p = method_19538().method_1031(0.0, method_17682() * 0.6, 0.0);
            server.method_14199(class_2398.field_11207, p.field_1352, p.field_1351, p.field_1350, 30, 0.3, 0.6, 0.3, 0.05);
            server.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_19344,
                    class_3419.field_15248, 1.0F, 1.2F);
        }

        SCRMod.ability("{} le quita la Flecha a Requiem y vuelve a Silver Chariot",
                user.method_5477().getString());
        // Guardian mode is ended before desummoning so its light orbs are discarded and the free
        // flag is reset. JCraft.summon then summons for the user, whose type is now Silver
        // Chariot.
        if (isGuardian()) endGuardian();
        desummon(false);
        JCraft.summon(method_37908(), user);
        return true;
    }

    /**
     * Takes the move id out of a translatable name. For
     * "move.jcraft_scr.silver_chariot_requiem.cross_slash.name" the split gives five parts, and
     * parts[3] is "cross_slash". Non-translatable text falls back to its literal string.
     */
    private static String moveKey(class_2561 name) {
        if (name.method_10851() instanceof class_2588 t) {
            String[] parts = t.method_11022().split("\\.");
            return parts[parts.length - 2];
        }
        return name.getString();
    }

    // Sin la flecha no hay ultimate; con la flecha, el toss devuelve a Silver Chariot.
    @Override
    public boolean initMove(MoveClass moveClass) {
        // The arrow checks run only on the server, where the synced flag is written. The ultimate
        // is refused without the arrow, and with the arrow the toss is replaced entirely by the
        // return, without calling super.
        if (!method_37908().field_9236) {
            if (moveClass == MoveClass.ULTIMATE && !hasArrow()) return false;
            if (moveClass == MoveClass.TOSS && hasArrow()) return returnToSilverChariot();
        }
        // The move before the attempt is kept so the log below fires only when a different move
        // actually became current.
        AbstractMove<?, ? extends IAttacker<?, ?>> before = getCurrentMove();

        // Al llegar al corte en cruz, el light queda en cooldown hasta el final del combo.
        boolean followedUp = tryFollowUp(moveClass, MoveClass.LIGHT);
        // When the light followup lands on CROSS_SLASH, the light cooldown is the cross slash's
        // duration plus COMBO_END_DELAY. For a duration D that gives D + 12 ticks, so the chain
        // cannot restart mid-combo.
        if (followedUp && getUser() != null && getState() == State.CROSS_SLASH) {
            JComponentPlatformUtils.getCooldowns(getUser()).setCooldown(
                    CooldownType.STAND_LIGHT, getCurrentMove().getDuration() + COMBO_END_DELAY);
        }
        // Short-circuits, so super.initMove runs only when no followup was taken. This keeps a
        // followup from also starting a fresh move.
        boolean started = followedUp || super.initMove(moveClass);

        // Logs on the server only, and only when a new move became current. Repeated presses that
        // change nothing are not logged.
        if (started && !method_37908().field_9236 && getCurrentMove() != null && getCurrentMove() != before) {
            SCRMod.ability("{} usa {} ({})",
                    getUser() == null ? "?" : getUser().method_5477().getString(),
                    moveKey(getCurrentMove().getName()), moveClass);
        }
        return started;
    }

    // ============================================================
    // Flecha del usuario (guardada en sus datos persistentes)
    // ============================================================
    @Override
    protected void method_5693() {
        // super registers the inherited tracked data first. The three entries below must be
        // registered here, before any get or set on them, with defaults of no reach, no guardian
        // and arrow present.
        super.method_5693();
        this.field_6011.method_12784(LIMB_REACH, 0.0F);
        this.field_6011.method_12784(GUARDIAN, false);
        this.field_6011.method_12784(NO_ARROW, false);
    }

    /**
     * Persistent key that stores the absence of the arrow, so a user with no key at all counts as
     * holding it.
     */
    private static final String NO_ARROW_KEY = "jcraft_scr_no_arrow";
    public static final float NO_ARROW_BARRAGE_DAMAGE = 0.8F;
    /** Desgaste acumulado de la flecha. */
    private static final String ARROW_WEAR_KEY = "jcraft_scr_arrow_wear";

    /** ¿El usuario guarda la flecha? Por defecto sí. */
    public static boolean userHasArrow(class_1309 user) {
        // A missing key reads as false through the boolean getter, which inverts to "has arrow".
        // This is the default mentioned above.
        return !SoulSwap.data(user).method_10577(NO_ARROW_KEY);
    }

    public static void setUserHasArrow(class_1309 user, boolean hasArrow) {
        // Giving the arrow back removes the key rather than writing false, so user data only
        // carries the flag while the arrow is gone.
        if (hasArrow) SoulSwap.data(user).method_10551(NO_ARROW_KEY);
        else SoulSwap.data(user).method_10556(NO_ARROW_KEY, true);
    }

    /** Desgaste acumulado de la flecha del usuario. */
    public static int userArrowWear(class_1309 user) {
        // A missing key reads as 0, which is the starting wear.
        return SoulSwap.data(user).method_10550(ARROW_WEAR_KEY);
    }

    public static void setUserArrowWear(class_1309 user, int wear) {
        // A wear of zero or less removes the key instead of storing it, matching how the arrow
        // flag is kept.
        if (wear > 0) SoulSwap.data(user).method_10569(ARROW_WEAR_KEY, wear);
        else SoulSwap.data(user).method_10551(ARROW_WEAR_KEY);
    }

    /** Copia sincronizada de userHasArrow (la escribe el server). */
    public boolean hasArrow() {
        // Synced copy, inverted from NO_ARROW. Only the server writes it, in setUser and every
        // tick, so the client may lag by a tick.
        return !this.field_6011.method_12789(NO_ARROW);
    }

    @Override
    public void setUser(class_1309 user) {
        super.setUser(user);
        // Syncs the arrow flag as soon as a user is attached, so it is correct before the first
        // tick rather than after it.
        if (!method_37908().field_9236 && user != null) {
            this.field_6011.method_12778(NO_ARROW, !userHasArrow(user));
        }
    }

    // ============================================================
    // Lava: si el Stand toca lava, el usuario arde como si la pisara.
    // ============================================================
    private void tickLava() {
        // Only player users qualify, and all four negated checks must fail before lava touching
        // the stand can set them on fire.
        if (getUser() instanceof class_1657 user
                && !user.method_5771() && !user.method_5753() && !user.method_7337() && !user.method_7325()) {
            // Scans the block states inside the stand's box, adjusted by 0.001 through
            // method_1011, and asks whether any of their fluids carry the lava tag.
            if (method_37908().method_29556(method_5829().method_1011(0.001))
                    .anyMatch(b -> b.method_26227().method_15767(class_3486.field_15518))) {
                user.method_5730();
            }
        }
    }

    @Override
    public void method_5773() {
        // super runs first so the inherited tick logic settles position and state before the
        // stand-specific steps read them.
        super.method_5773();
        if (!method_37908().field_9236 && getUser() != null) {
            // Re-reads the persistent flag each tick, so any change to the user's data reaches the
            // client within one tick.
            this.field_6011.method_12778(NO_ARROW, !userHasArrow(getUser()));
        }
        // Client-side dismount while in guardian mode. tickGuardian does the same on the server,
        // so the two sides agree.
        if (method_37908().field_9236 && isGuardian() && method_5765()) {
            method_29239(); // en modo guardián no va montado
        }
        // Ground snapping runs on the client only outside guardian mode, because in guardian mode
        // the server positions the stand directly.
        if (method_37908().field_9236 && !isGuardian()) tickGroundClient();
        if (!method_37908().field_9236) {
            tickLava();
            tickLimb();
            tickSoulSwap();
            // Counts down once per server tick. isReflecting stays true while it is positive or
            // while guardian mode is on.
            if (reflectTicks > 0) reflectTicks--;
            // Guardian walking and following exclude each other. The follow state is only updated
            // when not guarding, apart from the trackUserPace call inside tickGuardian.
            if (isGuardian()) tickGuardian();
            else tickFollow(); // copia la locomoción del usuario al state
        }
    }

    // ============================================================
    // Seguimiento: lee la locomoción del usuario (caminar, correr, nadar, planear,
    // volar) y la aplica como state mientras el Stand reposa.
    // ============================================================
    private State followState = State.IDLE;
    /**
     * Consecutive ticks in which the wanted state differed from followState. A switch happens at
     * 3.
     */
    private int followHold;
    /**
     * NaN means "not started". tickGround resets it to NaN whenever ground mode ends, so the next
     * entry starts from the current offset without a jump.
     */
    private float followDist = Float.NaN; // distancia suavizada en reposo
    private float followRot;
    private double groundY = Double.NaN; // altura de los pies suavizada
    /** Cuánto puede hundirse el Stand bajo el usuario al nadar. */
    private static final float SWIM_Y_OFFSET = -1.0F;
    /** Altura mínima sobre el fondo mientras nada. */
    private static final float SWIM_LOWEST = 0.8F;

    /** Estados de reposo y seguimiento. */
    public boolean isResting() {
        // Resting covers idle and every locomotion-copy state. Ground snapping, follow-state
        // updates and shouldOffsetHeight all depend on this set.
        State s = getState();
        return s == State.IDLE || s == State.FOLLOW_WALK || s == State.FOLLOW_RUN
                || s == State.SWIM || s == State.GLIDE || s == State.FLY || s == State.FLY_MOVE;
    }

    private void tickFollow() {
        class_1309 user = getUser();
        if (user == null) return;
        // Updates followState and the smoothed user speed before the state is applied below.
        trackUserPace(user);

        // The follow state waits until the summon animation has run its full duration in ticks, so
        // it does not cut the summon short.
        boolean summoned = field_6012 > getStandData().getSummonData().getAnimDuration();
        // The follow state is applied only while resting and free of move stun, so attacks and
        // blocks are never overridden by locomotion animations.
        if (summoned && getMoveStun() <= 0 && isResting() && getState() != followState) {
            setState(followState);
        }

        tickGround(user, isAfloat(user));
    }

    /**
     * Coloca al Stand sobre suelo libre junto al usuario: prueba su puesto habitual, más
     * cerca, el lado opuesto y por último pegado al usuario; prefiere el primero que no
     * quede sobre un desnivel.
     */
    private void tickGround(class_1309 user, boolean afloat) {
        // Ground mode requires a resting, tethered, non-remote stand and a user that is not
        // afloat. Any other case drops to the reset branch at the end.
        if (getMoveStun() <= 0 && isResting() && !isFree() && !isRemote() && !afloat) {
            float d = getStandData().getIdleDistance();
            float r = getStandData().getIdleRotation();
            // Mirrors the spot to the user's other side. With r = -45 the mirror is -135.
            float mirror = -180.0F - r;
            // Spots are tried in order: the usual place, 60% closer, the mirrored place, mirrored
            // and closer, and finally 0.4 from the user.
            float[][] spots = {{d, r}, {d * 0.6F, r}, {d, mirror}, {d * 0.6F, mirror}, {0.4F, r}};
            float dist = 0.4F;
            float rot = r;
            double ground = userGround(user);
            double feet = ground;
            boolean found = false;
            boolean overLedge = false;
            for (float[] spot : spots) {
                // Once any spot is found, spots under 0.5 away are skipped, so hugging the user is
                // used only when nothing else fit.
                if (found && spot[0] < 0.5F) break;
                double angle = (user.method_36454() + spot[1]) * 0.017453292F;
                double x = user.method_23317() + Math.cos(angle) * spot[0];
                double z = user.method_23321() + Math.sin(angle) * spot[0];
                // Null means the spot is blocked (a block too high or no room for the body), so it
                // is not a candidate at all.
                Double spotFeet = feetAt(x, z, user.method_23318());
                if (spotFeet == null) continue;
                Double center = columnTop(x, z, user.method_23318());
                // A ledge is a spot with no ground in reach, or with its feet or centre column
                // more than LEDGE below the user's ground. With user ground 64 and feet at 62.5,
                // 62.5 < 63 marks a ledge.
                boolean ledge = spotFeet.isNaN() || spotFeet < ground - LEDGE || center == null || center.isNaN()
                        || center < ground - LEDGE;
                // The first usable spot is taken. A later spot replaces it only if the current
                // choice is over a ledge and the new one is not. The loop ends at the first spot
                // that is not a ledge.
                if (!found || overLedge && !ledge) {
                    dist = spot[0];
                    rot = spot[1];
                    // Over a ledge the feet are held at the user's ground height, so the stand
                    // hovers level instead of dropping.
                    feet = ledge ? ground : spotFeet.doubleValue();
                    overLedge = ledge;
                    found = true;
                }
                if (!ledge) break;
            }
            if (Float.isNaN(followDist)) { // primer tick: parte del layout actual, sin salto
                followDist = getDistanceOffset();
                followRot = getRotationOffset();
            }
            // Eases 30% toward the chosen distance each tick. From 2.0 toward 0.4 the next value
            // is 2.0 + (0.4 - 2.0) * 0.3 = 1.52.
            followDist += (dist - followDist) * 0.3F;
            // The angular difference passes through method_15393 before the 30% step, so the
            // rotation offset eases toward the chosen angle.
            followRot += class_3532.method_15393(rot - followRot) * 0.3F;
            // The first tick takes the target height directly. After that it moves 75% of the
            // remaining gap per tick.
            groundY = Double.isNaN(groundY) ? feet : groundY + (feet - groundY) * 0.75;
            setIfChanged(followDist, getDistanceOffset(), this::setDistanceOffset);
            setIfChanged(followRot, getRotationOffset(), this::setRotationOffset);
            // The height offset relative to the user is clamped to [-3, 1.25]. Ground at 60 with
            // the user at 64 gives -4, which clamps to -3.
            setIfChanged((float) class_3532.method_15350(groundY - user.method_23318(), -STEP_DOWN, STEP_UP),
                    getYDistanceOffset(), this::setYDistanceOffset);
            return;
        }
        // Leaving ground mode clears both smoothers, so the next entry reseeds from the current
        // layout.
        groundY = Double.NaN;
        followDist = Float.NaN;
        setIfChanged(afloatYOffset(user), getYDistanceOffset(), this::setYDistanceOffset);
    }

    /** Velocidad horizontal suavizada del usuario (bloques/tick). */
    private double userSpeed;
    /**
     * Null until the first sample. The guardian's carry vector is zero while it is null.
     */
    private @Nullable class_243 lastUserPos;
    private static final double MOVE_START = 0.035; // umbral para empezar a caminar
    private static final double MOVE_STOP = 0.015;  // umbral para volver a quieto
    private static final double RUN_SPEED = 0.24;   // umbral de carrera para usuarios que no son jugadores
    private static final double STEP_UP = 1.25;     // cuánto más alto que el usuario se busca suelo
    private static final double STEP_DOWN = 3.0;    // cuánto más bajo que el usuario se busca suelo
    private static final double LEDGE = 1.0;        // caída a partir de la cual hay desnivel
    // vaivén del Stand cuando flota sobre un desnivel
    private static final double HOVER_BOB = 0.06;

    // Histéresis en la velocidad (no en el flag moving) para no alternar la animación cada tick.
    private void trackUserPace(class_1309 user) {
        // Horizontal distance moved since the last sample, ignoring Y.
        class_243 pos = user.method_19538();
        if (lastUserPos != null) {
            double d = Math.sqrt(class_3532.method_33723(pos.field_1352 - lastUserPos.field_1352)
                    + class_3532.method_33723(pos.field_1350 - lastUserPos.field_1350));
            // Eases 35% toward the new speed, with each sample capped at 1 block. A user walking
            // 0.2 per tick from rest gives 0.07 after the first tick.
            userSpeed += (Math.min(d, 1.0) - userSpeed) * 0.35; // clamp: ignora teletransportes
        }
        lastUserPos = pos;
        // flotando, nadando o volando no cuenta como caminar
        boolean afloat = isAfloat(user);
        // Starting to walk from IDLE needs more than 0.035, while staying in motion only needs
        // more than 0.015. This gap stops flicker near a single threshold.
        boolean moving = !afloat
                && userSpeed > (followState == State.IDLE ? MOVE_START : MOVE_STOP);
        // Players use their own method_5624 flag. Other users count as running above 0.24 blocks
        // per tick.
        boolean running = user instanceof class_1657 ? user.method_5624() : userSpeed > RUN_SPEED;
        boolean swimming = isSwimmingUser(user);
        boolean flying = user instanceof class_1657 p && p.method_31549().field_7479;
        // Priority order: gliding, then swimming, then creative-style flight (moving or hovering,
        // with the same start/stop thresholds), then walking, running or idle.
        State want = user.method_6128() ? State.GLIDE
                : swimming ? State.SWIM
                : flying
                        ? (userSpeed > (followState == State.FLY ? MOVE_START : MOVE_STOP)
                                ? State.FLY_MOVE
                                : State.FLY)
                        : !moving ? State.IDLE : running ? State.FOLLOW_RUN : State.FOLLOW_WALK;
        // Pruebas: -Dscr.autotest.forceFollow=run fuerza correr; cualquier otro valor, caminar.
        String forced = System.getProperty("scr.autotest.forceFollow");
        // Any value of the property forces a walking state, and only "run" forces running. This
        // overrides every other choice.
        if (forced != null) want = forced.equals("run") ? State.FOLLOW_RUN : State.FOLLOW_WALK;

        // histéresis: el cambio de state se aplica tras 3 ticks (~150 ms) seguidos
        followHold = want == followState ? 0 : followHold + 1;
        if (followHold >= 3) {
            followState = want;
            followHold = 0;
        }
    }

    private double userGround(class_1309 user) {
        // A grounded user's own Y is the ground. Otherwise the ground is probed under the user,
        // and the user's Y is used if nothing is found.
        if (user.method_24828()) return user.method_23318();
        Double feet = feetAt(user.method_23317(), user.method_23321(), user.method_23318());
        return feet != null && !feet.isNaN() ? feet.doubleValue() : user.method_23318();
    }

    // Al nadar, el Stand baja con el usuario sin atravesar el fondo.
    private float afloatYOffset(class_1309 user) {
        // Result stays in [-1, 0]: the stand can sink up to one block with a swimming user and
        // never rises above them.
        if (!isSwimmingUser(user)) return 0.0F;
        double c = method_17681() / 2.0F;
        double floor = Double.NEGATIVE_INFINITY;
        // Takes the highest surface under the stand's centre and four corners, then also under the
        // user.
        for (double[] offset : new double[][] {{0.0, 0.0}, {-c, -c}, {-c, c}, {c, -c}, {c, c}}) {
            Double top = columnTop(method_23317() + offset[0], method_23321() + offset[1], user.method_23318());
            if (top != null && !top.isNaN()) floor = Math.max(floor, top.doubleValue());
        }
        Double under = columnTop(user.method_23317(), user.method_23321(), user.method_23318());
        if (under != null && !under.isNaN()) floor = Math.max(floor, under.doubleValue());
        float lowest = getState() == State.SWIM ? SWIM_LOWEST : 0.0F;
        // With user Y 70, a floor at 68.5 and SWIM state: 68.5 + 0.8 - 70 = -0.7, which keeps the
        // stand 0.8 above the floor. With a floor at 67.5 the result is -1.7, clamped to -1.
        return (float) Math.min(0.0, Math.max(SWIM_Y_OFFSET, floor + lowest - user.method_23318()));
    }

    private static boolean isSwimmingUser(class_1309 user) {
        // && binds tighter than ||, so the third check counts only while the user is also off the
        // ground.
        return user.method_5681() || user.method_5869() || user.method_5799() && !user.method_24828();
    }

    private static boolean isAfloat(class_1309 user) {
        // Afloat adds riding, gliding and creative flight to the swimming checks. Any of these
        // disables walking and ground snapping.
        return user.method_5765() || user.method_6128() || user.method_5681() || user.method_5869()
                || user.method_5799() && !user.method_24828()
                || user instanceof class_1657 p && p.method_31549().field_7479;
    }

    /**
     * Client-side counterpart of groundY, kept separate so the client smoothing never mixes with
     * server state.
     */
    private double clientGroundY = Double.NaN;
    private int reflectTicks;
    /**
     * Blocks per tick in guardian mode. It is also the minimum orbit pace and the angle bump used
     * when blocked.
     */
    public static final double GUARDIAN_SPEED = 0.05;
    /**
     * Radius around the stand inside which rival players receive a light orb.
     */
    public static final double GUARDIAN_RIVAL_RADIUS = 12.0;
    private static final int MAX_ORBS = 8;

    // En el cliente del propio usuario, ajusta la altura del Stand al suelo de su puesto.
    private void tickGroundClient() {
        class_1309 user = getUser();
        // Non-player users pass this check. A player user must satisfy method_7340.
        if (user == null || user instanceof class_1657 p && !p.method_7340()) return;
        if (getMoveStun() <= 0 && isResting() && !isFree() && !isRemote() && !isAfloat(user)) {
            double angle = (user.method_36454() + getRotationOffset()) * 0.017453292F;
            Double feet = feetAt(user.method_23317() + Math.cos(angle) * getDistanceOffset(),
                    user.method_23321() + Math.sin(angle) * getDistanceOffset(), user.method_23318());
            if (feet == null) return;
            double ground = userGround(user);
            // Uses the spot's real feet unless it is a ledge. Over a ledge the stand bobs around
            // ground height with amplitude 0.06 and a 60-tick period.
            double target = !feet.isNaN() && !(feet.doubleValue() < ground - LEDGE) ? feet.doubleValue()
                    : ground + HOVER_BOB * Math.sin(field_6012 * Math.PI * 2.0 / 60.0);
            // Same 75% easing as the server, seeded directly on the first tick.
            clientGroundY = Double.isNaN(clientGroundY) ? target : clientGroundY + (target - clientGroundY) * 0.75;
            setIfChanged((float) class_3532.method_15350(clientGroundY - user.method_23318(), -STEP_DOWN, STEP_UP),
                    getYDistanceOffset(), this::setYDistanceOffset);
            return;
        }
        clientGroundY = Double.NaN;
        setIfChanged(afloatYOffset(user), getYDistanceOffset(), this::setYDistanceOffset);
    }

    private static void setIfChanged(float value, float current, Consumer<Float> setter) {
        // Changes of 0.001 or less are dropped, so tiny oscillations don't trigger a setter call
        // every tick.
        if (Math.abs(value - current) > 0.001F) setter.accept(value);
    }

    /**
     * Altura de los pies del Stand si se para en (x, z): NaN si no hay suelo al alcance,
     * null si un bloque queda demasiado alto o el cuerpo no cabe.
     */
    @Nullable
    private Double feetAt(double x, double z, double refY) {
        // Samples the centre and four corners of the stand's footprint. bw is shrunk by 0.01 so
        // the body test does not catch the faces of neighbouring blocks.
        double w = method_17681() / 2.0F;
        double h = method_17682();
        double c = w;
        double bw = w - 0.01;
        double best = Double.NEGATIVE_INFINITY;
        for (double[] offset : new double[][] {{0.0, 0.0}, {-c, -c}, {-c, c}, {c, -c}, {c, c}}) {
            Double top = columnTop(x + offset[0], z + offset[1], refY);
            // One blocked column (a surface too high) makes the whole footprint unusable.
            if (top == null) return null;
            if (!top.isNaN()) best = Math.max(best, top.doubleValue());
        }
        // No surface under any sample point means no ground in reach, reported as NaN instead of
        // null.
        if (best == Double.NEGATIVE_INFINITY) return Double.NaN;
        class_238 body = new class_238(x - bw, best + 0.001, z - bw, x + bw, best + 0.001 + h, z + bw);
        // The body box starts 0.001 above the chosen surface and spans the stand's height. If
        // method_18026 rejects it, the body does not fit and the result is null.
        return method_37908().method_18026(body) ? Double.valueOf(best) : null;
    }

    /** Primera superficie de la columna bajando desde refY + STEP_UP hasta refY - STEP_DOWN. */
    @Nullable
    private Double columnTop(double x, double z, double refY) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        // Scans whole blocks from floor(refY + 1.25) down to floor(refY - 3). For refY 64.0 that
        // is blocks 65 down to 61.
        for (int by = class_3532.method_15357(refY + STEP_UP); by >= class_3532.method_15357(refY - STEP_DOWN); by--) {
            pos.method_10102(x, by, z);
            class_265 shape = method_37908().method_8320(pos).method_26220(method_37908(), pos);
            if (shape.method_1110()) continue;
            // Converts x and z into coordinates local to the block, which is the frame the shape's
            // boxes use.
            double local = topAt(shape, x - class_3532.method_15357(x), z - class_3532.method_15357(z));
            if (!Double.isNaN(local)) {
                double top = by + local;
                // The first surface found wins. It is null if it lies more than STEP_UP above
                // refY: with refY 64 a full block at 64 tops out at 65 and passes, while a full
                // block at 65 tops out at 66 and is rejected.
                return top > refY + STEP_UP + 0.001 ? null : Double.valueOf(top);
            }
        }
        // NaN when no block in the range has a surface over this point.
        return Double.NaN;
    }

    private static double topAt(class_265 shape, double lx, double lz) {
        // Highest top among the boxes covering the local point, with a 0.0001 tolerance on the
        // edges. NaN if no box covers it, such as beside a partial shape.
        double top = Double.NaN;
        for (class_238 box : shape.method_1090()) {
            if (lx >= box.field_1323 - 0.0001 && lx <= box.field_1320 + 0.0001 && lz >= box.field_1321 - 0.0001
                    && lz <= box.field_1324 + 0.0001) {
                top = Double.isNaN(top) ? box.field_1325 : Math.max(top, box.field_1325);
            }
        }
        return top;
    }

    public void startReflect(int ticks) {
        // Overwrites the counter rather than adding to it, so a new reflect restarts the window.
        reflectTicks = ticks;
    }

    public boolean isReflecting() {
        return reflectTicks > 0 || isGuardian();
    }

    // ============================================================
    // Arrow Guardian
    // ============================================================
    private class_243 guardianDir = class_243.field_1353;
    private boolean guardianStraight;
    /**
     * Angle in radians of the stand around the user. Its cos and sin give the orbit target.
     */
    private double guardianAngle;
    /**
     * Live light orbs, one per rival UUID. They are discarded and cleared when guardian mode ends.
     */
    private final Map<UUID, LightOrbEntity> orbs = new HashMap<>();
    /**
     * Target of a pending soul swap. It is null when none is in flight.
     */
    private class_1309 soulTarget;
    private int soulTicks;
    private int soulTravel;
    private int soulStandTicks;
    private class_1309 grabbed;

    public boolean isGuardian() {
        return this.field_6011.method_12789(GUARDIAN);
    }

    public void toggleGuardian(class_1309 user, boolean straight) {
        // A second call while guarding ends the mode. This doubles as the way back to the user.
        if (isGuardian()) {
            SCRMod.ability("Arrow Guardian: vuelve con {}", user.method_5477().getString());
            endGuardian();
            return;
        }
        SCRMod.ability("Arrow Guardian: {} desde {}", straight ? "camina recto" : "da vueltas", method_19538());
        class_243 look = user.method_5720();
        // Y is dropped so straight walking stays horizontal whatever the user's pitch.
        guardianDir = new class_243(look.field_1352, 0.0, look.field_1350).method_1029();
        guardianStraight = straight;
        class_243 off = method_19538().method_1020(user.method_19538());
        // atan2(z, x) of the stand's offset from the user matches the cos/sin orbit target, so the
        // orbit starts where the stand already is.
        guardianAngle = Math.atan2(off.field_1350, off.field_1352);
        // The stand is freed and dismounted before the synced flag is raised, so nothing still
        // carries it when guardian ticks begin.
        setFree(true);
        method_29239();
        this.field_6011.method_12778(GUARDIAN, true);
    }

    // La IA no usa el utility.
    public MoveSelectionResult overrideMoveExecution(AbstractMove<?, ? super SilverChariotRequiemEntity> selectedAttack,
            AttackerBrainInfo info, class_1308 mob, class_1309 target, class_1334 mobJumpControl,
            StandEntity<?, ?> enemyStand, AbstractMove<?, ?> enemyAttack, double distance, int enemyMoveStun,
            int stunTicks) {
        // Stops AI selection of the utility move and lets every other move pass unchanged.
        return selectedAttack.getMoveClass() == MoveClass.UTILITY ? MoveSelectionResult.STOP : MoveSelectionResult.PASS;
    }

    public void endGuardian() {
        // Clears the flag and the free state, returns to IDLE, then discards every tracked orb and
        // empties the map.
        this.field_6011.method_12778(GUARDIAN, false);
        setFree(false);
        setState(State.IDLE);
        orbs.values().forEach(class_1297::method_31472);
        orbs.clear();
    }

    @Override
    public boolean isLightActive() {
        // Light orbs treat this stand as active only while it is guarding.
        return isGuardian();
    }

    @Override
    public void onLightBroken(LightOrbEntity orb, class_1297 by) {
        // Breaking any one orb ends guardian mode for all of them.
        breakGuardian();
    }

    @Override
    public class_1297 asEntity() {
        return this;
    }

    public void breakGuardian() {
        class_1309 user = getUser();
        SCRMod.ability("Arrow Guardian: rompieron la esfera; {} queda sin Stand 60 s",
                user == null ? "?" : user.method_5477().getString());
        endGuardian();
        if (user != null) {
            // 1200 ticks of STANDLESS, matching the 60 seconds in the log line.
            user.method_6092(new class_1293(JStatusRegistry.STANDLESS.get(), 1200, 0, false, true, true));
        }
        // endGuardian runs first, so the orbs are discarded before the stand is desummoned.
        desummon();
    }

    private void tickGuardian() {
        // Runs only on the server, since it damages targets and spawns orbs.
        if (!(method_37908() instanceof class_3218 server)) return;
        if (method_5765()) method_29239();
        class_1309 user = getUser();
        double reach = SCRConfig.get(SCRConfig.GUARDIAN_REACH).doubleValue();
        double orbit = SCRConfig.get(SCRConfig.GUARDIAN_ORBIT).doubleValue();
        double y = method_23318();
        // With no user there is nothing to orbit, so the stand walks straight.
        boolean straight = guardianStraight || user == null;
        class_243 step;
        if (straight) {
            step = guardianDir.method_1021(GUARDIAN_SPEED);
        } else {
            // orbita al usuario, arrastrado por su propio desplazamiento
            class_243 carry = lastUserPos == null ? class_243.field_1353
                    : user.method_19538().method_1020(lastUserPos).method_18805(1.0, 0.0, 1.0);
            trackUserPace(user);
            // The orbit pace is never slower than GUARDIAN_SPEED, and it follows a faster user.
            double pace = Math.max(GUARDIAN_SPEED, userSpeed);
            class_243 target = user.method_19538()
                    .method_1031(Math.cos(guardianAngle) * orbit, 0.0, Math.sin(guardianAngle) * orbit);
            class_243 to = target.method_1020(method_19538()).method_18805(1.0, 0.0, 1.0);
            double dist = to.method_1033();
            // The angle advances only once the stand is within 1.5 of its target, by pace / orbit
            // radians. With orbit 3 and pace 0.05 that is about 0.0167 per tick.
            if (dist < 1.5) guardianAngle += pace / orbit;
            // More than 2 blocks behind, the stand catches up at 1.6 times the pace.
            double speed = dist > 2.0 ? pace * 1.6 : pace;
            // The user's own displacement is passed through in full and only the remaining gap is
            // speed-limited. A displacement with squared length of 1 or more is not copied.
            class_243 rest = carry.method_1027() < 1.0 ? to.method_1020(carry) : to;
            double restLen = rest.method_1033();
            // With to = (2, 0, 0), carry = (0.2, 0, 0) and speed 0.08: rest = (1.8, 0, 0), so step
            // = (0.2, 0, 0) + (0.08, 0, 0) = (0.28, 0, 0).
            step = to.method_1020(rest)
                    .method_1019(restLen > 0.001 ? rest.method_1021(Math.min(restLen, speed) / restLen)
                            : class_243.field_1353);
        }
        // Ground is probed around the stand's own height when walking straight, or around the
        // user's height when orbiting.
        double ref = straight ? y : user.method_23318();
        Double feet = feetAt(method_23317() + step.field_1352, method_23321() + step.field_1350, ref);
        // When blocked, straight walking reverses direction and orbiting nudges the angle forward.
        // Either way the stand stays put this tick.
        if (feet == null) { // bloqueado: da la vuelta o avanza la órbita
            if (straight) guardianDir = guardianDir.method_22882();
            else guardianAngle += GUARDIAN_SPEED / orbit;
            step = class_243.field_1353;
        } else {
            // Moves half the way toward the found surface each tick. With no ground in reach it
            // moves toward the reference height.
            y += ((feet.isNaN() ? ref : feet.doubleValue()) - y) * 0.5;
        }
        class_243 next = method_19538().method_1031(step.field_1352, 0.0, step.field_1350);
        // Yaw comes from the step as atan2(-x, z) in degrees. A near-zero step keeps the current
        // yaw, so the stand doesn't snap to a fixed facing.
        float yaw = step.method_1027() > 1e-08
                ? (float) Math.toDegrees(Math.atan2(-step.field_1352, step.field_1350)) : method_36454();
        method_5808(next.field_1352, y, next.field_1350, yaw, 0.0F);
        method_5847(yaw);
        field_6283 = yaw;
        // Velocity is zeroed because the position is set directly each tick.
        method_18799(class_243.field_1353);
        // Switches to the walking animation unless a move's stun is still playing.
        if (getMoveStun() <= 0 && getState() != guardianWalk()) setState(guardianWalk());

        // cada segundo golpea al objetivo válido más cercano
        if (field_6012 % 20 == 0) {
            server.method_8390(class_1309.class, method_5829().method_1014(reach),
                    e -> SCRTargets.isValid(e, user, this, true) && e.method_5858(this) <= reach * reach).stream()
                    .min(Comparator.comparingDouble(e -> e.method_5858(this))).ifPresent(victim -> {
                SCRMod.ability("Arrow Guardian: golpea a {}", victim.method_5477().getString());
                victim.method_5643(server.method_48963().method_48812(this), 4.0F);
                class_243 push = victim.method_19538().method_1020(method_19538()).method_18805(1.0, 0.0, 1.0)
                        .method_1029();
                victim.method_6005(0.6, -push.field_1352, -push.field_1350);
                SCRSmokeAction.puff(server, victim.method_19538().method_1031(0.0, 1.0, 0.0), 10, 0.3);
            });
        }
        // una esfera de luz por cada jugador rival cercano
        if (field_6012 % 10 == 0) {
            // By default the user gets no orb. The system property lets tests include them.
            boolean includeUser = Boolean.getBoolean("scr.autotest.orbForUser");
            List<class_1309> rivals = new ArrayList<>();
            for (class_3222 player : server.method_18456()) {
                // Players within GUARDIAN_RIVAL_RADIUS (squared-distance check) who are not excluded by
                // method_7325.
                if ((player != user || includeUser) && player.method_5858(this) <= GUARDIAN_RIVAL_RADIUS * GUARDIAN_RIVAL_RADIUS
                        && !player.method_7325()) {
                    rivals.add(player);
                }
            }
            // At most MAX_ORBS rivals are served, in the order the server lists them. Extra
            // players get no orb.
            for (class_1309 rival : rivals.subList(0, Math.min(MAX_ORBS, rivals.size()))) {
                LightOrbEntity orb = orbs.get(rival.method_5667());
                // A rival with a live orb keeps it, and only missing or removed orbs are
                // recreated.
                if (orb != null && !orb.method_31481()) continue;
                orbs.put(rival.method_5667(), LightOrbEntity.create(server, rival, this));
            }
            // Removed orbs are pruned so their rivals can be served again on the next pass.
            orbs.values().removeIf(class_1297::method_31481);
        }
    }

    // ============================================================
    // Soul Swap
    // ============================================================
    public void startSoulSwap(class_1309 target, int travelTicks, int standTicks) {
        // Starting a new swap replaces any swap in flight and restarts its progress.
        soulTarget = target;
        soulTicks = 0;
        soulTravel = travelTicks;
        soulStandTicks = standTicks;
    }

    private void tickSoulSwap() {
        if (soulTarget == null || !(method_37908() instanceof class_3218 server)) return;
        class_1309 user = getUser();
        // The swap continues only while the user exists and the target is alive, in the same world
        // and within 40 blocks (1600 squared).
        if (user != null && soulTarget.method_5805() && soulTarget.method_37908() == method_37908()
                && soulTarget.method_5858(user) <= 1600.0) {
            soulTicks++;
            // Progress from 0 to 1 for the travelling souls. With 20 travel ticks, tick 5 gives
            // 0.25.
            SoulSwap.orbs(server, user, soulTarget, Math.min(1.0F, (float) soulTicks / soulTravel));
            if (soulTicks >= soulTravel) {
                class_1309 target = soulTarget;
                // The target is cleared before swap runs, so the swap fires exactly once even if a
                // later tick runs again.
                soulTarget = null;
                SoulSwap.swap(server, user, target, soulStandTicks);
            }
            return;
        }
        // Losing any condition cancels the swap silently.
        soulTarget = null; // objetivo perdido: se cancela
    }

    // ============================================================
    // Limb Launch
    // ============================================================
    private int limbTicks = -1;
    private class_243 limbFrom = class_243.field_1353;
    private class_243 limbDir = class_243.field_1353;
    /**
     * Server-side copy of the reach. The synced LIMB_REACH carries the same value to the client.
     */
    private float limbReach;

    public float getLimbReach() {
        return this.field_6011.method_12789(LIMB_REACH);
    }

    public void setLimbReach(float reach) {
        this.field_6011.method_12778(LIMB_REACH, reach);
    }

    public static class_243 limbShoulder(class_1309 stand) {
        // Shoulder point: 1.45 times method_17825 above the given entity's position.
        return stand.method_19538().method_1031(0.0, 1.45 * stand.method_17825(), 0.0);
    }

    /** Extensión del brazo según los ticks desde el lanzamiento. */
    public static float limbExtension(float ticks, float reach) {
        // Example with reach 6: t = 1.5 gives 3, t = 3 gives 6 (hold), t = 7 gives 6 * (1 - 3/6) =
        // 3, and t = 10 or more gives 0.
        if (ticks < 0.0F) return 0.0F;
        if (ticks < LIMB_OUT) return reach * ticks / LIMB_OUT;
        if (ticks < LIMB_OUT + LIMB_HOLD) return reach;
        if (ticks < LIMB_END) return reach * (1.0F - (ticks - LIMB_OUT - LIMB_HOLD) / LIMB_BACK);
        return 0.0F;
    }

    public void launchLimb(class_243 from, class_243 dir, float reach) {
        // Launching resets the tick counter and drops any previous grab, so startGrab must come
        // after launchLimb.
        setLimbReach(reach);
        limbTicks = 0;
        limbFrom = from;
        limbDir = dir;
        limbReach = reach;
        grabbed = null;
    }

    public void startGrab(class_1309 target) {
        grabbed = target;
    }

    private void tickLimb() {
        // Counting is increment-first, so active ticks run 1 to LIMB_END and the state resets on
        // tick 11.
        if (limbTicks < 0) return;
        limbTicks++;
        if (limbTicks > LIMB_END) {
            limbTicks = -1;
            return;
        }
        if (method_37908() instanceof class_3218 server) {
            // Particles start at 0.4 and are spaced 0.3 apart up to 0.3 short of the current
            // extension. At full reach 6 that covers about 0.4 to 5.5.
            double trailEnd = limbExtension(limbTicks, limbReach) - 0.3;
            for (double d = 0.4; d < trailEnd; d += 0.3) {
                class_243 p = limbFrom.method_1019(limbDir.method_1021(d));
                server.method_14199(d % 0.9 < 0.3 ? LIMB_TRAIL_DARK : LIMB_TRAIL, p.field_1352, p.field_1351,
                        p.field_1350, 1, 0.01, 0.01, 0.01, 0.0);
            }
        }
        if (grabbed == null) return;
        // A dead target or one in another world releases the grab at once.
        if (!grabbed.method_5805() || grabbed.method_37908() != method_37908()) {
            grabbed = null;
            return;
        }
        int grabTicks = limbTicks;
        // al recogerse, el brazo arrastra a la víctima delante del Stand
        if (grabTicks >= LIMB_OUT + LIMB_HOLD) {
            // Distance ahead is the arm extension plus the forearm plus half the target's width,
            // never below 1.5. At the final tick the extension is 0, so the target ends about 1.5
            // ahead.
            double d = Math.max(limbExtension(grabTicks, limbReach) + FOREARM_LENGTH + grabbed.method_17681() * 0.5, 1.5);
            // Subtracting half the target's height centres it vertically on the arm line.
            class_243 p = limbFrom.method_1019(limbDir.method_1021(d))
                    .method_1023(0.0, grabbed.method_17682() * 0.5, 0.0);
            grabbed.method_5859(p.field_1352, p.field_1351, p.field_1350);
            // Every dragged tick clears the velocity, sets field_6037 and resets field_6017.
            grabbed.method_18799(class_243.field_1353);
            grabbed.field_6037 = true;
            grabbed.field_6017 = 0.0F;
        }
        // At tick 10 the target gets a 10-tick stun and is released.
        if (grabTicks >= LIMB_END) {
            SCRMod.ability("Limb Launch: {} llega delante del Stand", grabbed.method_5477().getString());
            JCraft.stun(grabbed, 10, 1);
            grabbed = null;
        }
    }

    @Override
    @NotNull
    public SilverChariotRequiemEntity getThis() {
        return this;
    }

    @Override
    protected State[] getStateValues() {
        return State.values();
    }

    @Override
    public State getIdleState() {
        // While guarding, the idle animation is the guardian walk. Otherwise it is the current
        // follow state.
        return isGuardian() ? guardianWalk() : followState;
    }

    private State guardianWalk() {
        // An orbiting guardian copies the user's locomotion unless that is IDLE. A straight
        // guardian always uses WALK.
        return !guardianStraight && followState != State.IDLE ? followState : State.WALK;
    }

    @Override
    public boolean shouldOffsetHeight() {
        // Resting states set their own Y offset through tickGround and tickGroundClient, so the
        // inherited height offset is kept off for them.
        return super.shouldOffsetHeight() && !isResting();
    }

    @Override
    public State getBlockState() {
        return State.BLOCK;
    }

    /**
     * Animation states in the order State.values() returns them through getStateValues. ITEM_TOSS
     * reuses the shadow_strike animation, ITEM_TOSS_CHARGE loops idle, and both guardian states
     * share one clip.
     */
    public enum State implements StandAnimationState<SilverChariotRequiemEntity> {
        IDLE(AzCommand.create("base_controller", "animation.silver_chariot_requiem.idle", AzPlayBehaviors.LOOP)),
        BLOCK(AzCommand.create("base_controller", "animation.silver_chariot_requiem.block", AzPlayBehaviors.LOOP)),
        SHADOW_STRIKE(attack("combo_punch")),
        SWORD_SLASH(attack("combo_slash")),
        CROSS_SLASH(attack("combo_cross")),
        LIMB_LAUNCH(attack("limb_launch")),
        REQUIEM_LULLABY(attack("requiem_lullaby")),
        POISON_BARRAGE(attack("poison_barrage")),
        SOUL_SWAP(attack("soul_swap")),
        STAND_REBELLION(attack("stand_rebellion")),
        REQUIEM_BOOST(attack("requiem_boost")),
        REQUIEM_REFLECTION(attack("requiem_reflection")),
        REQUIEM(attack("requiem")),
        ARROW_GUARDIAN(attack("arrow_guardian")),
        ARROW_GUARDIAN_STRAIGHT(attack("arrow_guardian")),
        ITEM_TOSS_CHARGE(AzCommand.create("base_controller", "animation.silver_chariot_requiem.idle",
                AzPlayBehaviors.LOOP)),
        ITEM_TOSS(attack("shadow_strike")),
        /**
         * The locomotion states override mayLinger to return true. The attack states keep the
         * inherited value.
         */
        WALK(AzCommand.create("base_controller", "animation.silver_chariot_requiem.walk", AzPlayBehaviors.LOOP)) {
            public boolean mayLinger() {
                return true;
            }
        },
        FOLLOW_WALK(AzCommand.create("base_controller", "animation.silver_chariot_requiem.walk_follow",
                AzPlayBehaviors.LOOP)) {
            public boolean mayLinger() {
                return true;
            }
        },
        FOLLOW_RUN(AzCommand.create("base_controller", "animation.silver_chariot_requiem.run", AzPlayBehaviors.LOOP)) {
            public boolean mayLinger() {
                return true;
            }
        },
        SWIM(AzCommand.create("base_controller", "animation.silver_chariot_requiem.swim", AzPlayBehaviors.LOOP)) {
            public boolean mayLinger() {
                return true;
            }
        },
        GLIDE(AzCommand.create("base_controller", "animation.silver_chariot_requiem.glide", AzPlayBehaviors.LOOP)) {
            public boolean mayLinger() {
                return true;
            }
        },
        FLY(AzCommand.create("base_controller", "animation.silver_chariot_requiem.fly", AzPlayBehaviors.LOOP)) {
            public boolean mayLinger() {
                return true;
            }
        },
        FLY_MOVE(AzCommand.create("base_controller", "animation.silver_chariot_requiem.fly_move", AzPlayBehaviors.LOOP)) {
            public boolean mayLinger() {
                return true;
            }
        };

        private final AzCommand animator;

        State(AzCommand animator) {
            this.animator = animator;
        }

        /**
         * Attack clips go through the JCraft helper with HOLD_ON_LAST_FRAME, so they hold their
         * final pose instead of looping.
         */
        private static AzCommand attack(String name) {
            return Attacks.createAnimationCommand("base_controller", "animation.silver_chariot_requiem." + name,
                    AzPlayBehaviors.HOLD_ON_LAST_FRAME);
        }

        @Override
        public void playAnimation(SilverChariotRequiemEntity attacker) {
            // Each state sends its own prepared command for the given entity.
            animator.sendForEntity(attacker);
        }
    }
}
