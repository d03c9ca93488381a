// Stand-in for Minecraft's LiquidBlock (class_2404): a still liquid (no flow is simulated).
package net.minecraft;

public class class_2404 extends class_2248 {
    public class_2404(class_3611 fluid, class_4970.class_2251 properties) { super(properties.fluid(fluid)); }
}
