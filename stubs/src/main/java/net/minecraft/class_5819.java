// Stand-in for Minecraft's RandomSource (class_5819): backed by java.util.Random, seedable.
package net.minecraft;

import java.util.Random;

/**
 * Unlike vanilla's RandomSource, there is no setSeed, fork or ranged draw here.
 */
public interface class_5819 {
    static class_5819 method_43047() { return new JavaRandom(new Random()); }
    int method_43048(int bound);
    long method_43055();
    boolean method_43056();
    float method_43057();
    double method_43058();
    double method_43059();

    record JavaRandom(Random random) implements class_5819 {
        public int method_43048(int bound) { return random.nextInt(bound); }
        public long method_43055() { return random.nextLong(); }
        public boolean method_43056() { return random.nextBoolean(); }
        public float method_43057() { return random.nextFloat(); }
        public double method_43058() { return random.nextDouble(); }
        public double method_43059() { return random.nextGaussian(); }
    }
}
