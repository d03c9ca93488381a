// The stand-in loader's java agent: boots Mixin as Fabric Loader does and hands every game and mod class to Mixin's transformer.
package standin.loader;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Agent {
    /** JDK, libraries, test and build tools, and the loader itself: never handed to Mixin. */
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "com/llamalad7/",
        "org/objectweb/", "com/google/", "io/netty/", "it/unimi/", "org/joml/", "org/slf4j/", "org/jetbrains/", "org/intellij/",
        "org/lwjgl/", "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/", "standin/loader/"};

    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
        MixinBootstrap.init();
        StandInLoader.mixinConfigs().forEach(Mixins::addConfiguration);
        MixinExtrasBootstrap.init();
        // As Fabric Loader's launcher does: step Mixin from PREINIT through INIT to DEFAULT, so the configs apply to every later class.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        if (StandInMixinService.transformer == null) {
            throw new IllegalStateException("Mixin offered no transformer: is StandInMixinService the active Mixin service?");
        }
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null || skipped(name)) {
                    return null;
                }
                String dotted = name.replace('/', '.');
                StandInMixinService.LOADED.add(dotted);
                try {
                    byte[] out = StandInMixinService.transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM ignores a transformer's exception and would load the class unmixed: report it, and load in its place
                    // a class whose initialisation fails with the cause, so the first use of the class fails clearly.
                    System.err.println("[standin.loader] Mixin failed on " + dotted);
                    t.printStackTrace();
                    return failing(name, t);
                }
            }
        });
    }

    private static byte[] failing(String name, Throwable cause) {
        while (cause.getCause() != null) cause = cause.getCause();
        String message = "Mixin failed on " + name.replace('/', '.') + ": " + cause;
        ClassWriter cw = new ClassWriter(0);
        cw.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, name, null, "java/lang/Object", null);
        MethodVisitor mv = cw.visitMethod(Opcodes.ACC_STATIC, "<clinit>", "()V", null, null);
        mv.visitTypeInsn(Opcodes.NEW, "java/lang/IllegalStateException");
        mv.visitInsn(Opcodes.DUP);
        mv.visitLdcInsn(message.substring(0, Math.min(message.length(), 2000)));
        mv.visitMethodInsn(Opcodes.INVOKESPECIAL, "java/lang/IllegalStateException", "<init>", "(Ljava/lang/String;)V", false);
        mv.visitInsn(Opcodes.ATHROW);
        mv.visitMaxs(3, 0);
        return cw.toByteArray();
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIP) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }
}
