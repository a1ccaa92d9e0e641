/*
 * Finds every .class file under the input tree and rewrites each one's type references with ASM.
 * It then writes the result to the output tree under a path renamed by the same rule.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step (build/android.sh): Maven Central serves the lifecycle classes of support library 28
 * only under their androidx names; this copies them from args[0] to args[1] under the
 * android.arch names that support 28 links against.
 */
public class Rename {

    /**
     * Each pattern is anchored with ^, so only a leading package prefix is replaced, and names
     * outside the three prefixes come back unchanged. For example, "androidx/lifecycle/Lifecycle"
     * becomes "android/arch/lifecycle/Lifecycle".
     */
    static String rename(String name) {
        return name.replaceFirst("^androidx/lifecycle/", "android/arch/lifecycle/")
                .replaceFirst("^androidx/arch/core/", "android/arch/core/")
                .replaceFirst("^androidx/annotation/", "android/support/annotation/");
    }

    public static void main(String[] args) throws Exception {
        Path from = Paths.get(args[0]);
        Path to = Paths.get(args[1]);
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                return rename(name);
            }
        };
        List<Path> classes;
        // The walk stream holds open directory handles, so it is collected to a list inside
        // try-with-resources and closed before any file is rewritten.
        try (Stream<Path> files = Files.walk(from)) {
            classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            // Flag 0 means ASM computes no frames or max values and copies the values it reads.
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(writer, remapper), 0);
            // Backslashes become slashes so that the slash-based prefixes in rename also match
            // Windows paths.
            String name = from.relativize(file).toString().replace('\\', '/');
            Path out = to.resolve(rename(name));
            Files.createDirectories(out.getParent());
            Files.write(out, writer.toByteArray());
        }
    }
}
