// Stand-in for JCraft's StandType: a registered stand type (id, entity type, data).
package net.arna.jcraft.api.stand;

import java.util.function.Supplier;
import net.arna.jcraft.api.IAttackerType;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class StandType implements IAttackerType {
    private final class_2960 id;
    private final Supplier<? extends class_1299<? extends StandEntity<?, ?>>> entityType;
    private final StandData data;

    private StandType(class_2960 id, Supplier<? extends class_1299<? extends StandEntity<?, ?>>> entityType, StandData data) {
        this.id = id;
        this.entityType = entityType;
        this.data = data;
    }

    // A type registered without data (an addon's) is not obtainable by rolls and is named by its entity key.
    public static StandType of(class_2960 id, Supplier<? extends class_1299<? extends StandEntity<?, ?>>> entityType) {
        return of(id, entityType, StandData.builder().obtainable(false)
                .info(StandInfo.builder().name(class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832())).build()).build());
    }

    public static StandType of(class_2960 id, Supplier<? extends class_1299<? extends StandEntity<?, ?>>> entityType, StandData data) {
        return new StandType(id, entityType, data);
    }

    @Override
    public class_2960 getId() { return id; }
    public StandData getData() { return data; }
    public class_1299<? extends StandEntity<?, ?>> getEntityType() { return entityType.get(); }

    @Override
    public String toString() { return "StandType[" + id + "]"; }
}
