// Stand-in for Minecraft's ResourceManager (class_3300): client resources read from the classpath (assets/<ns>/<path>).
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface class_3300 {
    /**
     * Reads only the classpath; unlike Minecraft, no resource pack can override a file.
     */
    class_3300 CLASSPATH = id -> {
        String path = "assets/" + id.method_12836() + "/" + id.method_12832();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream in = (loader != null ? loader : class_3300.class.getClassLoader()).getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(id.toString());
        return in;
    };

    InputStream open(class_2960 id) throws java.io.IOException;
}
