// Stand-in for Xaero's HudModule: a HUD module and its current session (present while the client is in a world).
package xaero.hud.module;

import java.util.function.Supplier;

public class HudModule<S> {
    private final Supplier<S> session;

    public HudModule(Supplier<S> session) { this.session = session; }

    public S getCurrentSession() { return session.get(); }
}
