// Stand-in for Mojang DataFixerUpper's Products: the groups P1..P12 that RecordCodecBuilder.Instance.group returns.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.datafixers.util.*;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings({"unchecked", "rawtypes"})
public interface Products {
    // Common base: the grouped parts in order (extend it for wider groups and apply through Applicative.applyAll).
    abstract class P<F extends K1> {
        public final List<App<F, ?>> apps;
        /**
         * List.of throws on a null part, while DataFixerUpper's groups just store their parts in
         * typed fields, so a null part fails here at construction.
         */
        protected P(App<F, ?>... apps) { this.apps = List.of(apps); }
    }
    final class P1<F extends K1, T1> extends P<F> {
        public P1(App<F, ?>... a) { super(a); }
        /**
         * DataFixerUpper folds a group's parts through the Applicative's ap methods; here the
         * whole list goes to applyAll at once and a[0] is the first part's value.
         */
        public <R> App<F, R> apply(Applicative<F, ?> i, Function<T1, R> f) { return i.applyAll(apps, a -> (R) ((Function) f).apply(a[0])); }
    }
    final class P2<F extends K1, T1, T2> extends P<F> {
        public P2(App<F, ?>... a) { super(a); }
        public <R> App<F, R> apply(Applicative<F, ?> i, BiFunction<T1, T2, R> f) { return i.applyAll(apps, a -> (R) ((BiFunction) f).apply(a[0], a[1])); }
    }
    final class P3<F extends K1, T1, T2, T3> extends P<F> {
        public P3(App<F, ?>... a) { super(a); }
        public <R> App<F, R> apply(Applicative<F, ?> i, Function3<T1, T2, T3, R> f) { return i.applyAll(apps, a -> (R) ((Function3) f).apply(a[0], a[1], a[2])); }
    }
    final class P5<F extends K1, T1, T2, T3, T4, T5> extends P<F> {
        public P5(App<F, ?>... a) { super(a); }
        public <R> App<F, R> apply(Applicative<F, ?> i, Function5<T1, T2, T3, T4, T5, R> f) { return i.applyAll(apps, a -> (R) ((Function5) f).apply(a[0], a[1], a[2], a[3], a[4])); }
    }
    final class P6<F extends K1, T1, T2, T3, T4, T5, T6> extends P<F> {
        public P6(App<F, ?>... a) { super(a); }
        public <R> App<F, R> apply(Applicative<F, ?> i, Function6<T1, T2, T3, T4, T5, T6, R> f) { return i.applyAll(apps, a -> (R) ((Function6) f).apply(a[0], a[1], a[2], a[3], a[4], a[5])); }
    }
    final class P7<F extends K1, T1, T2, T3, T4, T5, T6, T7> extends P<F> {
        public P7(App<F, ?>... a) { super(a); }
        public <R> App<F, R> apply(Applicative<F, ?> i, Function7<T1, T2, T3, T4, T5, T6, T7, R> f) { return i.applyAll(apps, a -> (R) ((Function7) f).apply(a[0], a[1], a[2], a[3], a[4], a[5], a[6])); }
    }
    final class P8<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8> extends P<F> {
        public P8(App<F, ?>... a) { super(a); }
        public <R> App<F, R> apply(Applicative<F, ?> i, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> f) { return i.applyAll(apps, a -> (R) ((Function8) f).apply(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7])); }
    }
    final class P9<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8, T9> extends P<F> {
        public P9(App<F, ?>... a) { super(a); }
        public <R> App<F, R> apply(Applicative<F, ?> i, Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> f) { return i.applyAll(apps, a -> (R) ((Function9) f).apply(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8])); }
    }
    final class P10<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> extends P<F> {
        public P10(App<F, ?>... a) { super(a); }
        public <R> App<F, R> apply(Applicative<F, ?> i, Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> f) { return i.applyAll(apps, a -> (R) ((Function10) f).apply(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9])); }
    }
    final class P11<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> extends P<F> {
        public P11(App<F, ?>... a) { super(a); }
        public <R> App<F, R> apply(Applicative<F, ?> i, Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> f) { return i.applyAll(apps, a -> (R) ((Function11) f).apply(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10])); }
    }
    final class P12<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> extends P<F> {
        public P12(App<F, ?>... a) { super(a); }
        public <R> App<F, R> apply(Applicative<F, ?> i, Function12<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, R> f) { return i.applyAll(apps, a -> (R) ((Function12) f).apply(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10], a[11])); }
    }
}
