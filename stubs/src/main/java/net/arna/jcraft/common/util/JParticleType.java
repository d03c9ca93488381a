// Stand-in for JCraft's JParticleType: JCraft's own particles (each registered as jcraft:<name>).
package net.arna.jcraft.common.util;

public enum JParticleType { BLOCK_SPARK, HIT_SPARK_1, PIXEL }
