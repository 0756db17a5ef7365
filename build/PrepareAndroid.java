/*
 * Prepares an Android project for plain JVM builds and tests. It reads AAR paths from
 * target/aars-main.txt and target/aars-test.txt, extracts each AAR's jar classes into a class
 * folder and its res tree under target/aar, then runs aapt over the app res plus the main AARs'
 * res to produce R sources and target/resources.ap_. Last, it writes a properties file naming the
 * manifest and that package. Unpacking must come first, because the res folders it returns become
 * aapt's -S arguments.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources: unpacks the AARs that Maven resolved (their classes
 * onto the class paths, their res for aapt), runs Debian's aapt to make R and the resource package,
 * and writes the Robolectric test config. Args: project dir, framework-res.apk.
 */
public class PrepareAndroid {
    /** Packages of the AARs whose own classes read their R classes at run time. */
    private static final String EXTRA_PACKAGES = "android.support.v7.recyclerview:android.support.compat"
            + ":android.support.coordinatorlayout:android.support.mediacompat:android.support.v7.appcompat"
            + ":com.alibaba.android.vlayout:com.facebook.drawee:com.bumptech.glide";

    /**
     * args[0] is the project directory and args[1] the framework resource package passed to aapt
     * as -I; with fewer than two arguments this throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        File base = new File(args[0]);
        File target = new File(base, "target");
        File aarDir = new File(target, "aar");
        Set<String> mainAars = read(new File(target, "aars-main.txt"));
        Set<String> testAars = read(new File(target, "aars-test.txt"));
        // Drops AARs already on the main list, so each is unpacked once: main {a, b} and test {b,
        // c} leave test as {c}.
        testAars.removeAll(mainAars);

        List<String> resDirs = new ArrayList<>();
        for (String aar : mainAars) {
            // Main AAR classes go straight into target/classes; a null result means the AAR had no
            // res folder, so it adds no -S directory.
            File res = unpack(new File(aar), aarDir, new File(target, "classes"));
            if (res != null) {
                resDirs.add(res.getPath());
            }
        }
        // Test-only AAR classes go beside the test classes (surefire adds the folder), not among them.
        File testLibs = new File(target, "test-libs");
        for (String aar : testAars) {
            // The returned res folder is discarded, so resources of test-only AARs never reach
            // aapt.
            unpack(new File(aar), aarDir, testLibs);
        }

        File rDir = new File(target, "generated-sources/r");
        rDir.mkdirs();
        File manifest = new File(base, "src/main/AndroidManifest.xml");
        File apk = new File(target, "resources.ap_");
        // The app's own res comes first among the -S folders, and aapt gives the leftmost match
        // precedence, so app resources override AAR ones; --auto-add-overlay lets later folders
        // add resources the first one lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.getPath(), "-I", args[1], "-J", rDir.getPath(), "-F", apk.getPath(),
                "-S", new File(base, "src/main/res").getPath()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        cmd.add("--extra-packages");
        // Colon-separated packages for which aapt writes extra R classes with the same ids.
        cmd.add(EXTRA_PACKAGES);
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // Any nonzero exit stops the build and reports the full command line.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + cmd);
        }

        File config = new File(testLibs, "com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        // Backslashes become slashes because a .properties reader treats backslash as an escape,
        // which would mangle Windows paths.
        String text = "android_merged_manifest=" + manifest.getAbsolutePath().replace("\\", "/") + "\n"
                + "android_resource_apk=" + apk.getAbsolutePath().replace("\\", "/") + "\n"
                + "android_custom_package=com.interheart.bagenge\n";
        Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static Set<String> read(File list) throws IOException {
        Set<String> paths = new LinkedHashSet<>();
        if (list.exists()) {
            // Trimmed to drop the trailing newline, then split on File.pathSeparator; empty pieces
            // are skipped, so "a.aar::b.aar\n" gives {a.aar, b.aar}, and a missing list file
            // yields an empty set.
            for (String p : new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8).trim().split(File.pathSeparator)) {
                if (!p.isEmpty()) {
                    paths.add(p);
                }
            }
        }
        return paths;
    }

    /** Unzips one AAR, copies its jars' classes into classesDir and returns its res dir, if any. */
    private static File unpack(File aar, File aarDir, File classesDir) throws IOException {
        // One folder per AAR, named after the file without its .aar suffix: foo-1.0.aar becomes
        // target/aar/foo-1.0.
        File out = new File(aarDir, aar.getName().replaceAll("\\.aar$", ""));
        try (ZipFile zip = new ZipFile(aar)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                String name = entry.getName();
                // Only classes.jar and jars under libs/ are merged into the class folder; every
                // other entry outside res/ is ignored.
                if (name.endsWith(".jar") && (name.equals("classes.jar") || name.startsWith("libs/"))) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        extractClasses(in, classesDir);
                    }
                } else if (name.startsWith("res/")) {
                    File file = new File(out, name);
                    file.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(file)) {
                        copy(in, os);
                    }
                }
            }
        }
        File res = new File(out, "res");
        return res.isDirectory() ? res : null;
    }

    private static void extractClasses(InputStream jar, File classesDir) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        // Reads the nested jar as a stream and skips META-INF entries; files with the same path
        // overwrite earlier ones, so the last jar unpacked wins.
        for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
            if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                continue;
            }
            File file = new File(classesDir, entry.getName());
            file.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(file)) {
                copy(zin, os);
            }
        }
    }

    private static void copy(InputStream in, OutputStream os) throws IOException {
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) {
            os.write(buf, 0, n);
        }
    }
}
