// Stand-in for Minecraft's NonNullList (class_2371): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> list;
    private final E defaultValue;

    protected class_2371(List<E> list, E defaultValue) { this.list = list; this.defaultValue = defaultValue; }
    public static <E> class_2371<E> method_10211() { return new class_2371<>(new ArrayList<>(), null); }
    /**
     * A null default is accepted here, whereas vanilla rejects it.
     */
    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> method_10213(int size, E def) { return new class_2371<>(Arrays.asList((E[]) Collections.nCopies(size, def).toArray()), def); }
    @Override public E get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    @Override public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
    @Override public E remove(int i) { return list.remove(i); }
    @Override public void clear() { if (defaultValue == null) super.clear(); else Collections.fill(list, defaultValue); }
}
