/*
 * Turns the app's R.txt into a map from "type/name" to the id text and reads every public field of
 * android.R$attr from the API jar into a name-to-id map. It also groups the library R.txt lines by
 * package, and write then runs once for each package with both maps. write makes two passes over a
 * package's lines: the first handles plain symbols and styleable names, the second handles the
 * styleable index lines. decode parses the id text that both passes look up.
 */
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes one R class for each library package (build/prepare.sh runs it), holding just the
 * symbols of that library's R.txt with the values aapt gave them in the app's resource table.
 * A styleable is built anew from its attributes, sorted by id as aapt does; framework attributes
 * newer than the framework-res.apk aapt compiled against take their ids from the Android API jar.
 *
 * Arguments: app R.txt, Android API jar, output folder, then package=library-R.txt pairs.
 */
public class LibR {
    public static void main(String[] args) throws Exception {
        Map<String, String> merged = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] p = line.split(" ", 4);
            // Only four-part lines starting with "int" are kept, so "int[]" arrays are left out.
            // For example, "int attr colorPrimary 0x7f040001" becomes key "attr/colorPrimary" with
            // value "0x7f040001". A repeated key keeps its last value.
            if (p.length == 4 && p[0].equals("int")) merged.put(p[1] + "/" + p[2], p[3]);
        }
        Map<String, Integer> framework = new HashMap<>();
        // A null parent leaves the build's own class path out, so android.R$attr is looked up in
        // the given jar; getInt(null) reads each static constant.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{Path.of(args[1]).toUri().toURL()}, null)) {
            for (Field f : loader.loadClass("android.R$attr").getFields()) framework.put(f.getName(), f.getInt(null));
        }
        Path out = Path.of(args[2]);
        // The TreeMap gives a fixed package order, and two pairs naming the same package have
        // their lines joined into one R class.
        Map<String, List<String>> packages = new TreeMap<>();
        for (int i = 3; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            packages.computeIfAbsent(pair[0], p -> new ArrayList<>()).addAll(Files.readAllLines(Path.of(pair[1])));
        }
        for (Map.Entry<String, List<String>> e : packages.entrySet()) write(out, e.getKey(), e.getValue(), merged, framework);
    }

    private static void write(Path out, String pkg, List<String> lines, Map<String, String> merged,
                              Map<String, Integer> framework) throws IOException {
        // Sorted by type name, so the nested classes come out in the same order on every run;
        // "styleable" is slotted in later by that same ordering.
        Map<String, StringBuilder> types = new TreeMap<>();
        Map<String, List<String>> styleables = new LinkedHashMap<>();
        for (String line : lines) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            // The library's own ids after the name are ignored here; the second pass fills in the
            // styleable's attributes.
            if (p[0].equals("int[]")) {
                styleables.put(p[2], new ArrayList<>());
            } else if (p[1].equals("styleable")) {
                continue;
            } else {
                String value = merged.get(p[1] + "/" + p[2]);
                // A symbol that the app's table lacks is left out of the class instead of being
                // given a value.
                if (value == null) continue;
                types.computeIfAbsent(p[1], t -> new StringBuilder())
                        .append("    public static int ").append(p[2]).append(" = ").append(value).append(";\n");
            }
        }
        // attributes of each styleable, from "int styleable <Styleable>_<attr> <index>" lines
        for (String line : lines) {
            String[] p = line.split(" ", 4);
            if (p.length < 4 || !p[0].equals("int") || !p[1].equals("styleable")) continue;
            String owner = null;
            // The longest matching styleable wins. With styleables Foo and Foo_Bar, "Foo_Bar_size"
            // goes to Foo_Bar and "Foo_size" goes to Foo.
            for (String s : styleables.keySet()) {
                if (p[2].startsWith(s + "_") && (owner == null || s.length() > owner.length())) owner = s;
            }
            if (owner != null) styleables.get(owner).add(p[2].substring(owner.length() + 1));
        }
        StringBuilder styleable = new StringBuilder();
        for (Map.Entry<String, List<String>> e : styleables.entrySet()) {
            TreeMap<Integer, String> byId = new TreeMap<>();
            for (String attr : e.getValue()) {
                // "android_textColor" loses its eight-letter prefix and is looked up as
                // "textColor" among the framework attributes. An attribute with no id is dropped,
                // and the later indices close up.
                Integer id = attr.startsWith("android_")
                        ? framework.get(attr.substring(8))
                        : decode(merged.get("attr/" + attr));
                // The TreeMap orders by signed int, so framework ids such as 0x0101xxxx sort
                // before app ids such as 0x7f04xxxx. If two names share one id, only the last is
                // kept.
                if (id != null) byId.put(id, attr);
            }
            styleable.append("    public static int[] ").append(e.getKey()).append(" = {");
            StringBuilder ids = new StringBuilder();
            int index = 0;
            for (Map.Entry<Integer, String> a : byId.entrySet()) {
                styleable.append(index == 0 ? " " : ", ").append(String.format("0x%08x", a.getKey()));
                // Each index is the attribute's position in the sorted array just written, so
                // Foo_bar indexes its own id.
                ids.append("    public static int ").append(e.getKey()).append('_').append(a.getValue())
                        .append(" = ").append(index++).append(";\n");
            }
            styleable.append(" };\n").append(ids);
        }
        if (styleable.length() > 0) types.put("styleable", styleable);

        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            java.append("  public static final class ").append(t.getKey()).append(" {\n")
                    .append(t.getValue()).append("  }\n");
        }
        java.append("}\n");
        // For example, package com.example.lib is written to out/com/example/lib/R.java.
        Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java);
    }

    private static Integer decode(String value) {
        return value == null ? null : Integer.decode(value);
    }
}
