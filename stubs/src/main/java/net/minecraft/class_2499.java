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
    /**
     * With one element, a tag of any type may replace it and becomes the list type; vanilla
     * rejects a tag of another type here too.
     */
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

    @Override public byte method_10711() { return 9; }
    @Override public class_2520 method_10707() { return method_10612(); }
    public class_2499 method_10612() {
        class_2499 copy = new class_2499();
        for (class_2520 t : list) copy.add(t.method_10707());
        return copy;
    }
}
