/*
 * main merges each library into the single app DOM in argument order and writes it. It then prunes
 * that same DOM with forApi29 and writes it again, so the second output is the first minus the
 * pruned attributes. merge matches a library element to an app child by tag and resolved
 * android:name: a new element is copied in, and a matched one has its children merged. clean
 * tidies only the newly copied elements. removeMarked runs once, after all libraries are merged,
 * so markers from any library still take effect.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Merges the libraries' manifests into the app's, as the Android build does (build/prepare.sh runs
 * it): their permissions and the components, providers and meta-data of their application; one
 * element per name, the app's first, children of same-named elements joined; tools:node="remove"
 * takes an element out. Writes the merged manifest, and a copy for Debian's aapt without the
 * android: attributes and flags its API-29 framework does not know.
 *
 * Arguments: app manifest, output, aapt output, file of the framework's attribute names, library
 * manifests.
 */
public class ManifestMerge {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String TOOLS = "http://schemas.android.com/tools";
    private static final Set<String> API_29_SERVICE_TYPES =
            Set.of("dataSync", "mediaPlayback", "phoneCall", "location", "connectedDevice", "mediaProjection");

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getAttributeNS and getLocalName find nothing, so no
        // android:name or tools:node would ever match.
        factory.setNamespaceAware(true);
        Document app = factory.newDocumentBuilder().parse(new File(args[0]));
        Element manifest = app.getDocumentElement();
        String pkg = manifest.getAttribute("package");
        Element application = first(manifest, "application");
        // Library manifests start at index 4; index 3 is the attribute-name file, which is read
        // after the merge.
        for (int i = 4; i < args.length; i++) {
            Element lib = factory.newDocumentBuilder().parse(new File(args[i])).getDocumentElement();
            for (Element e : children(lib)) {
                // The prefix test also takes in uses-permission-sdk-23 along with uses-permission.
                if (e.getTagName().startsWith("uses-permission") || e.getTagName().equals("permission")) merge(manifest, e, pkg);
            }
            Element libApplication = first(lib, "application");
            // A library without an application element contributes only its permissions.
            if (libApplication == null) continue;
            for (Element e : children(libApplication)) merge(application, e, pkg);
        }
        removeMarked(manifest);
        write(app, Path.of(args[1]));

        Set<String> known = new HashSet<>(Files.readAllLines(Path.of(args[3])));
        forApi29(manifest, known);
        write(app, Path.of(args[2]));
    }

    private static void merge(Element parent, Element libElement, String pkg) {
        // Putting the package in first lets "${applicationId}.provider" from a library match the
        // app's literal "com.example.provider". Elements with no android:name compare as empty
        // names, so two unnamed elements of one tag count as the same element.
        String name = libElement.getAttributeNS(ANDROID, "name").replace("${applicationId}", pkg);
        Element existing = null;
        for (Element e : children(parent)) {
            // If several elements match, the last one is taken.
            if (e.getTagName().equals(libElement.getTagName()) && e.getAttributeNS(ANDROID, "name").equals(name)) existing = e;
        }
        // A library marker deletes the app's matching element and is not copied itself.
        if ("remove".equals(libElement.getAttributeNS(TOOLS, "node"))) {
            if (existing != null) parent.removeChild(existing);
            return;
        }
        // An app-side marker wins: the library's element is ignored, and removeMarked later drops
        // the app's element.
        if (existing != null && "remove".equals(existing.getAttributeNS(TOOLS, "node"))) return;
        if (existing == null) {
            // importNode makes a deep copy owned by the app document, which appendChild requires.
            Element copy = (Element) parent.getOwnerDocument().importNode(libElement, true);
            clean(copy, pkg);
            parent.appendChild(copy);
            return;
        }
        // On a match, the library element's own attributes are not carried over. Only its children
        // are merged, by the same rules, one level down.
        for (Element child : children(libElement)) merge(existing, child, pkg);
    }

    /** Takes out the elements that tools:node="remove" marks. */
    private static void removeMarked(Element parent) {
        // children returns a new list, so removing a child does not disturb the loop.
        for (Element child : children(parent)) {
            if ("remove".equals(child.getAttributeNS(TOOLS, "node"))) parent.removeChild(child);
            else removeMarked(child);
        }
    }

    /** Drops tools: attributes and puts the package in place of ${applicationId}. */
    private static void clean(Element e, String pkg) {
        NamedNodeMap attrs = e.getAttributes();
        // Walking backwards keeps the remaining indices valid as attributes are removed from the
        // live map.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS.equals(a.getNamespaceURI())) e.removeAttributeNode(a);
            else a.setValue(a.getValue().replace("${applicationId}", pkg));
        }
        for (Element child : children(e)) clean(child, pkg);
    }

    private static void forApi29(Element e, Set<String> known) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (!ANDROID.equals(a.getNamespaceURI())) continue;
            // Only android: attributes are checked; attributes in other namespaces are kept.
            if (!known.contains(a.getLocalName())) {
                e.removeAttributeNode(a);
            } else if (a.getLocalName().equals("foregroundServiceType")) {
                // For example, "dataSync|camera|location" becomes "dataSync|location", while
                // "camera" alone leaves nothing and the attribute is removed.
                String kept = String.join("|", List.of(a.getValue().split("\\|")).stream()
                        .filter(API_29_SERVICE_TYPES::contains).toList());
                if (kept.isEmpty()) e.removeAttributeNode(a);
                else a.setValue(kept);
            }
        }
        for (Element child : children(e)) forApi29(child, known);
    }

    private static Element first(Element parent, String tag) {
        for (Element e : children(parent)) if (e.getTagName().equals(tag)) return e;
        return null;
    }

    private static List<Element> children(Element parent) {
        NodeList nodes = parent.getChildNodes();
        // Only element nodes are collected, so text, whitespace and comments never reach the
        // callers' tag checks.
        java.util.ArrayList<Element> out = new java.util.ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) out.add((Element) nodes.item(i));
        }
        return out;
    }

    private static void write(Document doc, Path out) throws Exception {
        var transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }
}
