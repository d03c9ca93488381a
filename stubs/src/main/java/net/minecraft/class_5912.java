// Stand-in for Minecraft's ResourceProvider (class_5912): opens a resource by id.
package net.minecraft;

public interface class_5912 {
    java.io.InputStream open(class_2960 id) throws java.io.IOException;
}
