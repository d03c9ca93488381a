// Stand-in for Mojang DataFixerUpper's Applicative, reduced to what Products.Pn.apply needs.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F extends K1, Mu> {
    // Combines the parts in order; fn receives their values (one array slot per part).
    <R> App<F, R> applyAll(List<? extends App<F, ?>> parts, Function<Object[], R> fn);
}
