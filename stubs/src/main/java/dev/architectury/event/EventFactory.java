// Stand-in for Architectury's EventFactory: events whose invoker calls every listener in order (stopping at an interrupting result).
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventFactory {
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T> Event<T> createLoop(T... typeGetter) { return createLoop((Class<T>) typeGetter.getClass().getComponentType()); }

    /** Listeners return an EventResult: the first that interrupts is the result, else pass. */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T> Event<T> createEventResult(T... typeGetter) { return createLoop((Class<T>) typeGetter.getClass().getComponentType()); }

    /** Listeners return a CompoundEventResult: the first that interrupts is the result, else pass. */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T> Event<T> createCompoundEventResult(T... typeGetter) { return createLoop((Class<T>) typeGetter.getClass().getComponentType()); }

    /**
     * This stub backs all three factories with this one invoker, so any event stops at the first
     * interrupting EventResult or CompoundEventResult, whereas Architectury's createLoop calls
     * every listener and returns null.
     */
    @SuppressWarnings("unchecked")
    public static <T> Event<T> createLoop(Class<T> type) {
        List<T> listeners = new CopyOnWriteArrayList<>();
        T invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return objectMethod(proxy, method, args, type);
            for (T listener : listeners) {
                try {
                    Object result = method.invoke(listener, args);
                    if (result instanceof EventResult r && r.interruptsFurtherEvaluation()) return r;
                    if (result instanceof CompoundEventResult<?> r && r.interruptsFurtherEvaluation()) return r;
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            Class<?> ret = method.getReturnType();
            return ret == EventResult.class ? EventResult.pass() : ret == CompoundEventResult.class ? CompoundEventResult.pass() : null;
        });
        return new Event<>() {
            @Override public T invoker() { return invoker; }
            @Override public void register(T listener) { listeners.add(listener); }
        };
    }

    private static Object objectMethod(Object proxy, Method method, Object[] args, Class<?> type) {
        return switch (method.getName()) {
            case "equals" -> proxy == args[0];
            case "hashCode" -> System.identityHashCode(proxy);
            default -> "Invoker[" + type.getName() + "]";
        };
    }
}
