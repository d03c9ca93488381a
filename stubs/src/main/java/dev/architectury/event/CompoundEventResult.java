// Stand-in for Architectury's CompoundEventResult: an event result (pass / interrupt with true/false) carrying an object.
package dev.architectury.event;

/**
 * Unlike Architectury's class, this stub offers only pass and interruptTrue, no interruptFalse or
 * interruptDefault.
 */
public final class CompoundEventResult<T> {
    private static final CompoundEventResult<?> PASS = new CompoundEventResult<>(false, null, null);
    private final boolean interrupt;
    private final Boolean value;
    private final T object;

    private CompoundEventResult(boolean interrupt, Boolean value, T object) { this.interrupt = interrupt; this.value = value; this.object = object; }

    @SuppressWarnings("unchecked")
    public static <T> CompoundEventResult<T> pass() { return (CompoundEventResult<T>) PASS; }
    public static <T> CompoundEventResult<T> interruptTrue(T object) { return new CompoundEventResult<>(true, true, object); }

    public boolean interruptsFurtherEvaluation() { return interrupt; }
    public Boolean value() { return value; }
    public T object() { return object; }
}
