// Stand-in for Minecraft's SimpleCriterionTrigger (class_4558): only what jcraft_scr uses.
package net.minecraft;

import com.google.gson.JsonObject;
import java.util.function.Predicate;
import standin.host.Advancements;

public abstract class class_4558<T extends class_195> implements class_179<T> {
    protected abstract T method_27854(JsonObject conditions, class_5258 player, class_5257 context);

    // A "player" predicate in the conditions is not read: every player matches.
    @Override public final T method_795(JsonObject conditions, class_5257 context) { return method_27854(conditions, class_5258.field_24388, context); }

    // Meets, for this player, each loaded advancement criterion of this trigger whose conditions pass.
    protected void method_22510(class_3222 player, Predicate<T> test) { Advancements.trigger(player, this, test); }
}
