package net.valmeno.scr.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/** Passione Computer item: opens the computer on use and places the laptop while sneaking. */
public class PassioneComputerItem extends class_1747 {

    /** Stack tag with the remembered rome position and its dimension. */
    private static final String ROME_TAG = "PassioneRome";
    private static final String ROME_DIM_TAG = "PassioneRomeDim";

    /**
     * Compound with id, x, z and dim. route() ignores it in any other dimension.
     */
    private static final String ROUTE_TAG = "PassioneRoute";
    /** Route id used for the remembered rome. */
    public static final String ROUTE_ROME = "rome";
    /** "Clear your route" value (disables it). */
    public static final ComputerData.Entry ROUTE_OFF = new ComputerData.Entry("", 0, 0);

    public PassioneComputerItem(class_2248 block, class_1792.class_1793 properties) {
        super(block, properties);
    }

    @Override
    public String method_7876() {
        // Returns the item's own translation key rather than the placed block's.
        return method_7869();
    }

    /**
     * Placing only while sneaking; otherwise using it on a block does nothing, including when there
     * is no player.
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        if (context.method_8036() != null && context.method_8036().method_5715()) {
            return super.method_7884(context);
        }
        return class_1269.field_5811;
    }

    /** Does the computer work in the level's dimension? (not in the Nether or the End) */
    public static boolean worksIn(class_1937 level) {
        // Only the Nether and the End are excluded; every other dimension works.
        return level.method_27983() != class_1937.field_25180 && level.method_27983() != class_1937.field_25181;
    }

    /** Same opening logic for both paths (server). In the Nether/End or on cooldown it does nothing. */
    static void open(class_3222 sp, class_1799 stack, @Nullable class_1268 hand,
            @Nullable PassioneLaptopBlockEntity placed) {
        class_3218 server = sp.method_51469();
        // The cooldown is per item, so held and placed opens share it.
        if (!worksIn(server) || sp.method_7357().method_7904(stack.method_7909())) return;
        ComputerUpgrades.Opened opened = ComputerUpgrades.beginSession(sp, stack, hand, placed);
        if (opened == null) return;
        // Set only after a successful open: 60 ticks (3 s) from the hand, 5 ticks from a placed
        // laptop.
        sp.method_7357().method_7906(stack.method_7909(), placed == null ? 60 : 5);
        server.method_43128(null, sp.method_23317(), sp.method_23318(), sp.method_23321(),
                class_3417.field_14703, class_3419.field_15248,
                0.5F, 1.8F);
        ComputerScan.send(sp, opened, false);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip,
            class_1836 flag) {
        tooltip.add(class_2561.method_43471("item.jcraft_scr.passione_computer.desc").method_27692(class_124.field_1060));
        tooltip.add(class_2561.method_43471("item.jcraft_scr.passione_computer.place").method_27692(class_124.field_1063));
        // Current level out of the maximum.
        tooltip.add(class_2561.method_43469("computer.jcraft_scr.level",
                ComputerUpgrades.level(stack), ComputerUpgrades.MAX_LEVEL).method_27692(class_124.field_1080));
    }

    /** Stamps/clears the rome on the work item. */
    public static void rememberRome(class_1799 stack, class_3218 level, @Nullable int[] rome) {
        // Creates the tag even when clearing, so clearing a tagless stack leaves an empty tag.
        class_2487 tag = stack.method_7948();
        if (rome == null) {
            tag.method_10551(ROME_TAG);
            tag.method_10551(ROME_DIM_TAG);
        } else {
            // The dimension is stored with the position so rememberedRome() ignores it in other
            // dimensions.
            tag.method_10539(ROME_TAG, rome);
            tag.method_10582(ROME_DIM_TAG, level.method_27983().method_29177().toString());
        }
    }

    /** Route on the work item for the level's dimension ({@code null} if absent or another world). */
    @Nullable
    public static ComputerData.Entry route(class_1799 stack, class_1937 level) {
        class_2487 routeTag = stack.method_7941(ROUTE_TAG);
        if (routeTag == null || !level.method_27983().method_29177().toString().equals(routeTag.method_10558("dim"))) return null;
        return new ComputerData.Entry(routeTag.method_10558("id"), routeTag.method_10550("x"), routeTag.method_10550("z"));
    }

    /** Stamps the route on the work item. */
    public static void setRoute(class_1799 stack, class_1937 level, ComputerData.Entry route) {
        // Creates the compound if missing and overwrites all four keys.
        class_2487 routeTag = stack.method_7911(ROUTE_TAG);
        routeTag.method_10582("id", route.id());
        routeTag.method_10569("x", route.x());
        routeTag.method_10569("z", route.z());
        routeTag.method_10582("dim", level.method_27983().method_29177().toString());
    }

    /** Effective route: the real one (if any) or the remembered rome. Single decision source. */
    @Nullable
    public static ComputerData.Entry target(@Nullable ComputerData.Entry route, @Nullable int[] rome) {
        // An empty id counts as no route, so ROUTE_OFF falls back to the remembered rome.
        if (route != null && !route.id().isEmpty()) return route;
        return rome == null ? null : new ComputerData.Entry(ROUTE_ROME, rome[0], rome[1]);
    }

    /**
     * Resulting route after clicking {@code clicked}: clicking the entry that is already pointed at
     * removes the route; clicking any other makes it the route. Pure.
     */
    public static ComputerData.Entry toggleRoute(@Nullable ComputerData.Entry route, @Nullable int[] rome,
            ComputerData.Entry clicked) {
        ComputerData.Entry now = target(route, rome);
        // Compared by position only, so clicking a different id at the same x and z also clears
        // the route.
        return now != null && now.x() == clicked.x() && now.z() == clicked.z() ? ROUTE_OFF : clicked;
    }

    /** Is a Passione Computer in either hand? */
    public static boolean inHand(class_1657 player) {
        // Checks main hand, then off hand.
        return player.method_6047().method_7909() instanceof PassioneComputerItem
                || player.method_6079().method_7909() instanceof PassioneComputerItem;
    }

    @Nullable
    public static int[] rememberedRome(class_1799 stack, class_1937 level) {
        class_2487 tag = stack.method_7969();
        if (tag == null || !tag.method_10545(ROME_TAG)
                || !level.method_27983().method_29177().toString().equals(tag.method_10558(ROME_DIM_TAG))) {
            return null;
        }
        int[] rome = tag.method_10561(ROME_TAG);
        // Anything other than exactly two ints (x, z) gives null, since target() reads rome[0] and
        // rome[1].
        return rome.length == 2 ? rome : null;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player instanceof class_3222 sp) {
            // Opening runs on the server only; both sides return the same result.
            open(sp, stack, hand, null);
        }
        return class_1271.method_29237(stack, level.field_9236);
    }
}
