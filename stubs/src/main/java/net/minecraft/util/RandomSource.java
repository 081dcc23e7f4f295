// Stand-in for the host: a source of random numbers (backed by java.util.Random).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); } // create
    static RandomSource m_216335_(long tohum) { // create(seed)
        Random r = new Random(tohum);
        return new RandomSource() {
            public boolean m_188499_() { return r.nextBoolean(); }
            public double m_188500_() { return r.nextDouble(); }
            public float m_188501_() { return r.nextFloat(); }
            public int m_188503_(int n) { return r.nextInt(n); }
            public double m_188583_() { return r.nextGaussian(); }
        };
    }
    boolean m_188499_(); // nextBoolean
    double m_188500_();  // nextDouble
    float m_188501_();   // nextFloat
    int m_188503_(int n); // nextInt(bound)
    double m_188583_();  // nextGaussian
}
