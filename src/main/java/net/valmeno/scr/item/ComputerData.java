/*
 * Carries the state the server sends for a player's computer panel and turns it into packet bytes
 * and back. write and read walk the fields in exactly the same order, so a field added to one must
 * be added to the other at the same position. withRoute and withoutSearch build changed copies
 * instead of altering the record.
 */
package net.valmeno.scr.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;

import org.jetbrains.annotations.Nullable;

/**
 * Lo que el server le manda a la computadora del panel: posición y giro del
 * jugador, el nivel, la zona de Roma, las entradas, si sigue buscando, la
 * ruta y las entradas visitadas.
 */
public record ComputerData(int playerX, int playerZ, float yaw,
                           int level, @Nullable int[] rome,
                           List<ComputerData.Entry> entries,
                           boolean searching,
                           /** La ruta, si la hay. */
                           @Nullable ComputerData.Entry route,
                           /** Las entradas ya visitadas. */
                           List<ComputerData.Entry> visited) {

    /** La misma computadora con otra ruta. */
    public ComputerData withRoute(@Nullable Entry route) {
        return new ComputerData(playerX, playerZ, yaw, level, rome, entries,
                searching, route, visited);
    }

    /** La misma computadora con la búsqueda terminada. */
    ComputerData withoutSearch() {
        // When searching is already false, this same instance is returned and no copy is made.
        return searching ? new ComputerData(playerX, playerZ, yaw, level,
                rome, entries, false, route, visited) : this;
    }

    public void write(class_2540 buf) {
        buf.writeInt(playerX);
        buf.writeInt(playerZ);
        buf.writeFloat(yaw);
        buf.method_10804(level);
        // A boolean flag comes before each optional value. Only the first two elements of rome are
        // written, so read always rebuilds a two-element array.
        buf.writeBoolean(rome != null);
        if (rome != null) {
            buf.writeInt(rome[0]);
            buf.writeInt(rome[1]);
        }
        // Each list is prefixed with its size as a VarInt so read knows how many items to loop
        // over. An empty list writes just 0.
        buf.method_10804(entries.size());
        // These entries are written inline, without the 256-character cap that Entry.write applies
        // to route and visited.
        for (Entry entry : entries) {
            buf.method_10814(entry.id());
            buf.writeInt(entry.x());
            buf.writeInt(entry.z());
        }
        buf.writeBoolean(searching);
        buf.writeBoolean(route != null);
        if (route != null) {
            route.write(buf);
        }
        buf.method_10804(visited.size());
        for (Entry entry : visited) {
            entry.write(buf);
        }
    }

    public static ComputerData read(class_2540 buf) {
        int x = buf.readInt();
        int z = buf.readInt();
        float yaw = buf.readFloat();
        int level = buf.method_10816();
        // The two reads inside the array initializer run left to right, which matches writing
        // rome[0] and then rome[1].
        int[] rome = buf.readBoolean() ? new int[]{buf.readInt(), buf.readInt()} : null;
        int n = buf.method_10816();
        List<Entry> entries = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            // Java evaluates arguments left to right, so id, x and z come off the buffer in the
            // order write put them.
            entries.add(new Entry(buf.method_19772(), buf.readInt(), buf.readInt()));
        }
        boolean searching = buf.readBoolean();
        Entry route = buf.readBoolean() ? Entry.read(buf) : null;
        int visitedCount = buf.method_10816();
        List<Entry> visited = new ArrayList<>(visitedCount);
        for (int i = 0; i < visitedCount; i++) {
            visited.add(Entry.read(buf));
        }
        return new ComputerData(x, z, yaw, level, rome, entries, searching, route, visited);
    }

    @Nullable
    public int[] rome() {
        return rome;
    }

    @Nullable
    public Entry route() {
        return route;
    }

    /** Un punto con nombre: id y coordenadas x/z. */
    public record Entry(String id, int x, int z) {
        public void write(class_2540 buf) {
            // The id is capped at 256 characters, and Entry.read uses the same cap.
            buf.method_10788(id, 256);
            buf.writeInt(x);
            buf.writeInt(z);
        }

        public static Entry read(class_2540 buf) {
            return new Entry(buf.method_10800(256), buf.readInt(), buf.readInt());
        }
    }
}
