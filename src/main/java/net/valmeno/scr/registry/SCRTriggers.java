/*
 * Defines a single advancement criterion whose JSON carries an id string, and fires it for server
 * players. register hands the one EVENT instance to class_174.method_767. fire then triggers each
 * of the player's Conditions whose id matches.
 */
package net.valmeno.scr.registry;

import com.google.gson.JsonObject;

import net.valmeno.scr.SCRMod;
import net.minecraft.class_174;
import net.minecraft.class_195;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5257;
import net.minecraft.class_5258;

/** Disparadores de logros de SCR: jcraft_scr:event con {"id": ...} (los logros de data/jcraft_scr/advancements lo usan). */
public final class SCRTriggers {
    private static final Event EVENT = new Event();

    private SCRTriggers() {
    }

    public static void register() {
        class_174.method_767(EVENT);
    }

    public static void fire(class_1657 player, String id) {
        // Advancements are server-side: a client player fires nothing.
        if (player instanceof class_3222 sp) EVENT.fire(sp, id);
    }

    public static final class Event extends class_4558<Event.Conditions> {
        private static final class_2960 ID = SCRMod.id("event");

        @Override
        public class_2960 method_794() {
            return ID;
        }

        void fire(class_3222 player, String id) {
            // The predicate uses exact string equality, so a condition with id "a" is not
            // triggered by fire(p, "ab").
            method_22510(player, c -> c.id.equals(id));
        }

        @Override
        protected Conditions method_27854(JsonObject json, class_5258 player, class_5257 context) {
            // The "id" field is read with no default, so criterion JSON without an id string fails
            // here.
            return new Conditions(player, json.get("id").getAsString());
        }

        public static final class Conditions extends class_195 {
            private final String id;

            Conditions(class_5258 player, String id) {
                // Passing ID ties these conditions to the same criterion id that method_794
                // reports.
                super(ID, player);
                this.id = id;
            }
        }
    }
}
