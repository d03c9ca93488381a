// Stand-in for JCraft's AttackerBrainInfo: what a stand's AI knows when it picks a move.
package net.arna.jcraft.common.ai;

import net.minecraft.class_1309;

public record AttackerBrainInfo(class_1309 target, double distance) {
}
