/*
 * Reads R.java into a map from "type/name" to hex id, then walks every res folder given after the
 * first two arguments to collect the resources they define as "type/name" keys. It writes one
 * public entry for each key that also has an id in R. Arguments are R.java, the output file, then
 * any number of res folders. Both collections are sorted, so the output is ordered by type then
 * name, and the same name from several qualifier folders collapses into one entry.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: writes res/values/public.xml that pins every resource the res folders define
 * to the id that R.java gives it, so that aapt's resource table and the app's R agree.
 * Usage: java build/PublicXml.java R.java out/public.xml resDir...
 */
public class PublicXml {

    private static final Pattern R_CLASS = Pattern.compile("public static final class (\\w+)\\s*\\{");
    private static final Pattern R_FIELD = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+)");
    private static final Pattern VALUE = Pattern.compile(
            "<(string-array|integer-array|string|color|dimen|style|array|attr|item|bool|integer|drawable)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
    private static final Pattern TYPE = Pattern.compile("\\btype=\"(\\w+)\"");
    private static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

    public static void main(String[] args) throws IOException {
        Map<String, String> ids = new TreeMap<>();
        // Holds the nested R class most recently opened, so each field line is keyed by the class
        // above it; a field met before any class would be keyed under null.
        String type = null;
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            Matcher c = R_CLASS.matcher(line);
            if (c.find()) {
                type = c.group(1);
            }
            Matcher f = R_FIELD.matcher(line);
            // Only int fields with a hex value match, so int[] arrays and decimal-valued fields
            // stay out of the map.
            if (f.find()) {
                ids.put(type + "/" + f.group(1), f.group(2));
            }
        }
        Set<String> defined = new TreeSet<>();
        for (int i = 2; i < args.length; i++) {
            Path res = Paths.get(args[i]);
            if (!Files.isDirectory(res)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(res)) {
                for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    collect(p, defined);
                }
            }
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String key : defined) {
            String[] tn = key.split("/");
            // R turns dots into underscores, so style/Theme.App is looked up as style/Theme_App
            // while the written name keeps the dot; keys with no id in R are skipped.
            String id = ids.get(tn[0] + "/" + tn[1].replace('.', '_'));
            if (id != null) {
                if (tn[0].equals("id")) {
                    // aapt reads public.xml before the layouts that declare @+id
                    out.append("    <item type=\"id\" name=\"").append(tn[1]).append("\"/>\n");
                }
                out.append("    <public type=\"").append(tn[0]).append("\" name=\"").append(tn[1])
                        .append("\" id=\"").append(id).append("\"/>\n");
            }
        }
        out.append("</resources>\n");
        Path target = Paths.get(args[1]);
        Files.createDirectories(target.getParent());
        Files.write(target, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void collect(Path p, Set<String> defined) throws IOException {
        // Qualifiers are dropped at the first dash, so drawable-hdpi gives drawable and values-zh
        // gives values; non-xml files get empty text and only add a file entry.
        String folder = p.getParent().getFileName().toString().split("-")[0];
        String name = p.getFileName().toString();
        String text = name.endsWith(".xml") ? new String(Files.readAllBytes(p), StandardCharsets.UTF_8) : "";
        if (folder.equals("values")) {
            Matcher m = VALUE.matcher(text);
            while (m.find()) {
                String tag = m.group(1);
                if (tag.endsWith("array")) {
                    tag = "array";
                } else if (tag.equals("item")) {
                    // An item's type may sit before or after its name attribute, so the attribute
                    // text on both sides is searched; items with no type, such as those inside a
                    // style, are skipped.
                    Matcher t = TYPE.matcher(m.group(2) + m.group(4));
                    if (!t.find()) {
                        continue;
                    }
                    tag = t.group(1);
                }
                if (!m.group(3).startsWith("android:")) {
                    defined.add(tag + "/" + m.group(3));
                }
            }
        } else {
            // The name runs to the first dot, so bg.9.png in drawable gives drawable/bg; each file
            // outside values is expected to have a dot in its name.
            defined.add(folder + "/" + name.substring(0, name.indexOf('.')));
        }
        // Any xml file, in values or not, that declares @+id/x adds the key id/x.
        Matcher id = NEW_ID.matcher(text);
        while (id.find()) {
            defined.add("id/" + id.group(1));
        }
    }
}
