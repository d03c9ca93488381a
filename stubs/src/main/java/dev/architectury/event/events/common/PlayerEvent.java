// Stand-in for Architectury's PlayerEvent: server player events (fired by the host).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

/**
 * Architectury's PlayerEvent has more events, such as CRAFT_ITEM; this stub declares only these
 * six.
 */
public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = EventFactory.createLoop();
    Event<PlayerQuit> PLAYER_QUIT = EventFactory.createLoop();
    Event<PlayerRespawn> PLAYER_RESPAWN = EventFactory.createLoop();
    Event<ChangeDimension> CHANGE_DIMENSION = EventFactory.createLoop();
    /** A player tossed an item (before it joins the level); interruptFalse keeps it out. */
    Event<DropItem> DROP_ITEM = EventFactory.createEventResult();
    Event<OpenMenu> OPEN_MENU = EventFactory.createLoop();

    interface PlayerJoin {
        void join(class_3222 player);
    }

    interface PlayerQuit {
        void quit(class_3222 player);
    }

    interface PlayerRespawn {
        void respawn(class_3222 newPlayer, boolean conqueredEnd);
    }

    interface ChangeDimension {
        void change(class_3222 player, class_5321<class_1937> oldLevel, class_5321<class_1937> newLevel);
    }

    interface DropItem {
        EventResult drop(class_1657 player, class_1542 entity);
    }

    interface OpenMenu {
        void open(class_1657 player, class_1703 menu);
    }
}
