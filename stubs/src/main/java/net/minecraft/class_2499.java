// Stand-in for Minecraft's ListTag (class_2499): a list of tags of one type.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();
    private byte type;

    public class_2499() {}

    @Override public class_2520 get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public class_2520 set(int i, class_2520 tag) { check(tag, list.size() == 1); return list.set(i, tag); }
    @Override public void add(int i, class_2520 tag) { check(tag, list.isEmpty()); list.add(i, tag); }
    @Override public class_2520 remove(int i) { class_2520 old = list.remove(i); if (list.isEmpty()) type = 0; return old; }
    @Override public void clear() { list.clear(); type = 0; }
    private void check(class_2520 tag, boolean anyType) {
        if (!anyType && tag.method_10711() != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.method_10711() + " to list of " + type);
        type = tag.method_10711();
    }

    public byte method_10601() { return type; }
    public class_2487 method_10602(int i) { return list.get(i) instanceof class_2487 t ? t : new class_2487(); }
    public int method_10600(int i) { return list.get(i) instanceof class_2497 t ? t.method_10701() : 0; }
    public double method_10611(int i) { return list.get(i) instanceof class_2489 t ? t.method_10697() : 0; }
    public float method_10604(int i) { return list.get(i) instanceof class_2494 t ? t.method_10700() : 0; }
    public String method_10608(int i) { return list.get(i).method_10711() == 8 ? list.get(i).method_10714() : list.get(i).toString(); }

    @Override public byte method_10711() { return 9; }
    @Override public class_2520 method_10707() { return method_10612(); }
    public class_2499 method_10612() {
        class_2499 copy = new class_2499();
        for (class_2520 t : list) copy.add(t.method_10707());
        return copy;
    }
}
