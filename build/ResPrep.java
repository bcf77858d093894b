/*
 * main first gathers every macro definition from the values files of all res folders into one map,
 * so a reference in one folder can use a macro defined in another. It then copies each folder,
 * skipping those tagged above API 29. Non-XML files are copied unchanged, values XML goes through
 * values, and other XML goes through xml. Both expand macros through resolveMacros before their
 * regex rewrites, and layouts additionally get "@+id/" references. Every edit is a regex rewrite
 * of the raw text, not of parsed XML.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Rewrites the libraries' res/ folders into the older resource syntax that Debian's aapt reads
 * (build/prepare.sh runs it): {@code <id>} tags become {@code <item type="id">}, aapt2 macros are
 * put in place, repeated attributes of a styleable are kept once, and attributes of the framework
 * that the framework-res.apk given to aapt does not know (newer than its API level) are left out,
 * as are resource folders for newer API levels.
 *
 * Arguments: output folder, file of the framework's public attribute names, res folders.
 * The i-th res folder is written to output/i.
 */
public class ResPrep {
    private static final int MAX_API = 29;
    /**
     * The number must end at a dash or at the end of the name. So values-v31 and
     * drawable-night-v31 give 31 and are skipped, while values-v21 is copied.
     */
    private static final Pattern API = Pattern.compile("-v(\\d+)(-|$)");
    /**
     * Lazy matching with DOTALL lets a body span lines and stop at its own closing tag.
     */
    private static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    private static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    private static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * An attr is either self-closed or runs to its </attr>, as with enum or flag children. The
     * leading whitespace is part of the match, so a dropped attr takes its indentation with it.
     */
    private static final Pattern STYLEABLE_ATTR = Pattern.compile("\\s*<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(?:/>|(?<!/)>.*?</attr>)", Pattern.DOTALL);
    private static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>");
    private static final Pattern LAYOUT_ID_REF = Pattern.compile("=\"@id/");
    private static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item name=\"android:([A-Za-z_]+)\"[^>]*>.*?</item>", Pattern.DOTALL);
    private static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([A-Za-z_]+)=\"[^\"]*\"");
    private static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    public static void main(String[] args) throws IOException {
        Path out = Path.of(args[0]);
        Set<String> known = new HashSet<>(Files.readAllLines(Path.of(args[1])));
        List<Path> dirs = new ArrayList<>();
        for (int i = 2; i < args.length; i++) dirs.add(Path.of(args[i]));

        Map<String, String> macros = new HashMap<>();
        for (Path dir : dirs) {
            for (Path f : valuesFiles(dir)) {
                Matcher m = MACRO.matcher(read(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }

        for (int i = 0; i < dirs.size(); i++) {
            Path dir = dirs.get(i);
            Path target = out.resolve(String.valueOf(i));
            try (Stream<Path> sub = Files.list(dir)) {
                for (Path folder : sub.toList()) {
                    String name = folder.getFileName().toString();
                    Matcher api = API.matcher(name);
                    if (api.find() && Integer.parseInt(api.group(1)) > MAX_API) continue;
                    try (Stream<Path> files = Files.list(folder)) {
                        for (Path f : files.toList()) {
                            Path dest = target.resolve(name).resolve(f.getFileName().toString());
                            Files.createDirectories(dest.getParent());
                            if (!f.toString().endsWith(".xml")) {
                                // Images and other non-XML files are copied byte for byte.
                                Files.copy(f, dest);
                                continue;
                            }
                            String text = read(f);
                            text = name.startsWith("values") ? values(text, macros, known) : xml(text, macros, known);
                            // aapt2 takes ids declared further down the same layout; aapt wants "@+id/".
                            if (name.startsWith("layout")) text = LAYOUT_ID_REF.matcher(text).replaceAll("=\"@+id/");
                            Files.writeString(dest, text, StandardCharsets.UTF_8);
                        }
                    }
                }
            }
        }
    }

    private static String values(String text, Map<String, String> macros, Set<String> known) {
        // Definitions are cut out before references are expanded, so the output holds no <macro>
        // element.
        text = MACRO.matcher(text).replaceAll("");
        text = resolveMacros(text, macros);
        text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
        text = FRACTION_DIMEN.matcher(text).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
        Matcher s = STYLEABLE.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (s.find()) {
            // Duplicates are judged within one styleable only, and the first occurrence stays.
            Set<String> seen = new LinkedHashSet<>();
            Matcher a = STYLEABLE_ATTR.matcher(s.group(2));
            StringBuilder body = new StringBuilder();
            int last = 0;
            while (a.find()) {
                // Text between attrs, such as comments, is copied as it stands.
                body.append(s.group(2), last, a.start());
                String attr = a.group(1);
                boolean unknown = attr.startsWith("android:") && !known.contains(attr.substring(8));
                // seen.add runs first, so an unknown framework attr still counts as seen. A later
                // repeat of any attr is dropped, even if that repeat carries the format.
                if (seen.add(attr) && !unknown) {
                    // A framework attr is cut down to a bare reference, losing any format or body
                    // it had; the library's own attrs keep their full text.
                    body.append(attr.startsWith("android:") ? "\n        <attr name=\"" + attr + "\"/>" : a.group());
                }
                last = a.end();
            }
            body.append(s.group(2).substring(last));
            // quoteReplacement keeps any $ or backslash in the body from being read as a group
            // reference.
            s.appendReplacement(sb, Matcher.quoteReplacement(s.group(1) + body + s.group(3)));
        }
        s.appendTail(sb);
        text = sb.toString();
        Matcher item = ANDROID_ITEM.matcher(text);
        sb = new StringBuilder();
        while (item.find()) {
            // A style item for a framework attribute is kept only when the known list names that
            // attribute.
            item.appendReplacement(sb, Matcher.quoteReplacement(known.contains(item.group(1)) ? item.group() : ""));
        }
        item.appendTail(sb);
        return sb.toString();
    }

    private static String xml(String text, Map<String, String> macros, Set<String> known) {
        text = resolveMacros(text, macros);
        Matcher a = ANDROID_XML_ATTR.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (a.find()) {
            // An android: attribute in a layout, drawable or similar file is removed, along with
            // its leading whitespace, when the known list lacks it.
            a.appendReplacement(sb, Matcher.quoteReplacement(known.contains(a.group(1)) ? a.group() : ""));
        }
        a.appendTail(sb);
        return sb.toString();
    }

    private static String resolveMacros(String text, Map<String, String> macros) {
        // The loop repeats so that a macro whose body names another macro is expanded too. It
        // stops after ten rounds, leaving any remaining references in place. A name with no
        // definition is put back unchanged.
        for (int round = 0; round < 10 && text.contains("@macro/"); round++) {
            Matcher m = MACRO_REF.matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            }
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    private static List<Path> valuesFiles(Path dir) throws IOException {
        try (Stream<Path> all = Files.walk(dir)) {
            // Takes any .xml file whose folder name starts with "values", at any depth under the
            // res folder.
            return all.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).toList();
        }
    }

    private static String read(Path f) throws IOException {
        return Files.readString(f, StandardCharsets.UTF_8);
    }
}
