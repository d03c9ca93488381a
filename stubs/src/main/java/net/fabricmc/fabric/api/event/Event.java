// Stand-in for Fabric API's Event: listeners in registration order, called through the invoker the event's factory builds from them.
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() { return invoker; }
    public abstract void register(T listener);
}
