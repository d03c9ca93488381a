// Stand-in for JCraft's AttackerBrainInfo: what a stand's AI knows when it picks a move (nothing that jcraft_scr reads).
package net.arna.jcraft.common.ai;

public record AttackerBrainInfo() {
}
