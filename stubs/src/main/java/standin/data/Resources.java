// Stand-in helper (like a resource manager): lists the data and asset files on the classpath, in every jar and folder.
package standin.data;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class Resources {
    private static final Map<String, Set<String>> NAMES = new java.util.concurrent.ConcurrentHashMap<>();

    // Resource paths under prefix ("data/" or "assets/") accepted by filter, sorted, each with its URLs in classpath order.
    public static Map<String, List<URL>> find(String prefix, Predicate<String> filter) {
        ClassLoader loader = Optional.ofNullable(Thread.currentThread().getContextClassLoader()).orElse(Resources.class.getClassLoader());
        try {
            Map<String, List<URL>> found = new LinkedHashMap<>();
            // Names are scanned once per prefix and cached for the JVM's life, so files added
            // later are never listed; a vanilla resource manager lists its packs afresh after each
            // reload.
            for (String name : NAMES.computeIfAbsent(prefix, p -> names(loader, p))) if (filter.test(name)) found.put(name, Collections.list(loader.getResources(name)));
            return found;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Set<String> names(ClassLoader loader, String prefix) {
        Set<String> names = new TreeSet<>();
        try {
            for (URL root : Collections.list(loader.getResources(prefix))) {
                URLConnection c = root.openConnection();
                if (c instanceof JarURLConnection jar) scanJar(new File(jar.getJarFileURL().toURI()), prefix, names);
                else if ("file".equals(root.getProtocol())) scanDir(Paths.get(root.toURI()), prefix, names);
            }
            // Jars written without folder entries are not found through getResources(folder).
            for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                File f = new File(entry);
                if (f.isFile() && entry.endsWith(".jar")) scanJar(f, prefix, names);
                else if (f.isDirectory()) scanDir(f.toPath().resolve(prefix), prefix, names);
            }
            return names;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void scanJar(File file, String prefix, Set<String> names) throws IOException {
        try (JarFile jar = new JarFile(file)) {
            jar.stream().filter(e -> !e.isDirectory() && e.getName().startsWith(prefix)).forEach(e -> names.add(e.getName()));
        }
    }

    private static void scanDir(Path dir, String prefix, Set<String> names) throws IOException {
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            files.filter(Files::isRegularFile).forEach(p -> names.add(prefix + dir.relativize(p).toString().replace(File.separatorChar, '/')));
        }
    }
}
