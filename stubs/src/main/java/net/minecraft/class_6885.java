// Stand-in for Minecraft's HolderSet (class_6885): an ordered set of holders, direct or bound to a tag.
package net.minecraft;

import java.util.*;
import java.util.stream.Stream;

public interface class_6885<T> extends Iterable<class_6880<T>> {
    Stream<class_6880<T>> method_40239();

    @SafeVarargs
    static <T> class_6885.class_6886<T> method_40246(class_6880<T>... holders) { return new class_6886<>(List.of(holders)); }

    abstract class ListBacked<T> implements class_6885<T> {
        protected abstract List<class_6880<T>> contents();
        @Override public Stream<class_6880<T>> method_40239() { return contents().stream(); }
        @Override public Iterator<class_6880<T>> iterator() { return contents().iterator(); }
    }

    public static class class_6886<T> extends ListBacked<T> {
        private final List<class_6880<T>> contents;

        public class_6886(List<class_6880<T>> contents) { this.contents = contents; }

        @Override protected List<class_6880<T>> contents() { return contents; }
        @Override public String toString() { return "DirectSet" + contents; }
    }

    // The holders of a tag; the owning registry (re)binds them when it reads its tag files.
    public static class class_6888<T> extends ListBacked<T> {
        private final class_6862<T> key;
        List<class_6880<T>> contents = List.of();

        public class_6888(class_6862<T> key) { this.key = key; }

        public class_6862<T> method_40251() { return key; }

        @Override protected List<class_6880<T>> contents() { return contents; }
        @Override public String toString() { return "NamedSet(" + key + ")" + contents; }
    }
}
