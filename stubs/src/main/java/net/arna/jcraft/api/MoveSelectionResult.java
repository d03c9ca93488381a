// Stand-in for JCraft's MoveSelectionResult: what a stand's AI does with the move it picked.
package net.arna.jcraft.api;

public enum MoveSelectionResult { PASS, STOP }
