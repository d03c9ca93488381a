// Stand-in for Minecraft's ServerBossEvent (class_3213): viewers and visibility; the local viewer's client learns of changes.
package net.minecraft;

import java.util.*;
import standin.host.ClientBound;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();
    private boolean visible = true;

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 overlay) { super(UUID.randomUUID(), name, color, overlay); }

    public boolean method_14093() { return visible; }
    public Collection<class_3222> method_14092() { return Collections.unmodifiableSet(players); }

    public void method_14088(class_3222 player) { if (players.add(player)) send(ClientBound.Op.ADD, List.of(player)); }
    public void method_14089(class_3222 player) { if (players.remove(player)) send(ClientBound.Op.REMOVE, List.of(player)); }
    public void method_14094() { List<class_3222> all = new ArrayList<>(players); players.clear(); send(ClientBound.Op.REMOVE, all); }

    /**
     * Broadcasts even when the name is unchanged; vanilla sends only when it differs.
     */
    @Override public void method_5413(class_2561 name) { super.method_5413(name); send(ClientBound.Op.UPDATE, players); }
    @Override public void method_5408(float progress) { if (progress != field_5774) { super.method_5408(progress); send(ClientBound.Op.UPDATE, players); } }
    /**
     * Broadcasts on every call, as does setOverlay below; vanilla sends these only on a real
     * change.
     */
    @Override public void method_5416(class_1259.class_1260 color) { super.method_5416(color); send(ClientBound.Op.UPDATE, players); }
    @Override public void method_5409(class_1259.class_1261 overlay) { super.method_5409(overlay); send(ClientBound.Op.UPDATE, players); }

    private void send(ClientBound.Op op, Collection<class_3222> to) {
        ClientBound.BossBar packet = new ClientBound.BossBar(op, method_5407(), field_5777, field_5774, field_5778, field_5779, visible);
        for (class_3222 p : to) if (p.field_13987 != null) p.field_13987.method_14364(packet);
    }
}
