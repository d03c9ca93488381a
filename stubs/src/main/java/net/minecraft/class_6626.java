// Stand-in for Minecraft's StructurePiecesBuilder (class_6626): collects the pieces a generation stub adds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_6626 {
    private final List<class_3443> pieces = new ArrayList<>();

    /** addPiece */
    public void method_35462(class_3443 piece) { pieces.add(piece); }

    /** build */
    public class_6624 method_38714() { return new class_6624(List.copyOf(pieces)); }
}
