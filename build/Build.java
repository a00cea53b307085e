// The build steps Maven runs around the compilers (pom.xml): `clean`, then `prepare <framework-res.apk>`.
// prepare: AAR classes into target/classes; app and AAR resources linked by aapt with the app's ids pinned
// to the checked-in R.java; library R classes; the source tree target/src less build/excluded-sources.txt;
// Robolectric's test_config.properties.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every helper is static and all state lives in files under T: main calls the helpers in a fixed
 * order, and later steps read what earlier ones wrote. For example, writeLibraryRs reads the
 * R.java that the second aapt call put into r-gen, and the drift check reads the apk that
 * swapTypes produced.
 */
public class Build {
    /**
     * Absolute, so the paths written into test_config.properties hold from any working directory;
     * the other relative paths resolve against the directory the build starts in.
     */
    static final Path T = Paths.get("target").toAbsolutePath();
    /**
     * The package that aapt dump rows are filtered by, the Robolectric custom package, and a
     * package that never gets a generated R.
     */
    static final String APP = "com.selsato.ctds1ds73ru9sa";
    /**
     * Its int fields, together with LIFECYCLE_R's, are the ids that the second link is pinned to.
     */
    static final Path APP_R = Paths.get("src/main/java/com/selsato/ctds1ds73ru9sa/R.java");
    static final Path LIFECYCLE_R = Paths.get("src/main/java/androidx/lifecycle/runtime/R.java");

    public static void main(String[] args) throws Exception {
        // Any other first argument runs prepare, which also needs args[1]; clean removes only
        // these directories, not the .ap_ files written straight into target.
        if (args[0].equals("clean")) {
            for (String d : List.of("classes", "test-classes", "aars", "src", "test-src", "res", "r-gen")) delete(T.resolve(d));
            return;
        }
        String framework = args[1];
        List<Path> resDirs = new ArrayList<>();
        // The rewrites below edit this copy and never src/main/res; copyTree leaves files from an
        // earlier run in place until clean.
        Path appRes = T.resolve("res/app");
        copyTree(Paths.get("src/main/res"), appRes);
        resDirs.add(appRes);
        // Maps a package name to its R.txt text; a TreeMap, so library R classes are written in
        // package order.
        Map<String, String> libRs = new TreeMap<>();
        unpackAars(resDirs, libRs);
        Set<String> known = frameworkAttrs(framework);
        // The identity check marks every dir but the app's as a library, so only library layouts
        // get @id/ turned into @+id/.
        for (Path dir : resDirs) fixResources(dir, known, dir != appRes);

        // pass 1 learns the resource names, pass 2 links with the ids of R.java pinned
        aapt(framework, resDirs, T.resolve("pass1.ap_"), false);
        // Maps a type to (R field name to resource name). R.java turns dots into underscores, so
        // the style Theme.Base is the field Theme_Base, and this map recovers Theme.Base for
        // public.xml.
        Map<String, Map<String, String>> names = new HashMap<>();
        for (String[] r : dumpResources(T.resolve("pass1.ap_")))
            names.computeIfAbsent(r[1], k -> new HashMap<>()).put(r[2].replace('.', '_'), r[2]);
        Map<String, Map<String, Integer>> pinned = new TreeMap<>();
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Path r : List.of(APP_R, LIFECYCLE_R))
            for (Map.Entry<String, Map<String, Integer>> type : readR(r).entrySet())
                for (Map.Entry<String, Integer> f : type.getValue().entrySet()) {
                    // Null when pass 1 linked no resource with that type and field name.
                    String name = names.getOrDefault(type.getKey(), Map.of()).get(f.getKey());
                    // Fields with no resource are dropped, except ids: they get their own item
                    // declaration below, so they exist even if no XML declares them, and they keep
                    // the field name.
                    if (name == null && !type.getKey().equals("id")) continue;
                    if (name == null) name = f.getKey();
                    if (type.getKey().equals("id")) pub.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                    // public.xml uses the swapped numbering aapt links in: an anim field
                    // 0x7f010002 is declared as 0x7f030002 and an attr 0x7f030005 as 0x7f010005;
                    // other types stay as they are.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type.getKey(), name, swapType(f.getValue())));
                    // Keeps the R.java value, which the table must hold once swapTypes has undone
                    // the swap.
                    pinned.computeIfAbsent(type.getKey(), k -> new TreeMap<>()).put(name, f.getValue());
                }
        // Written into the app copy after pass 1, so only the second link sees the pins.
        Files.writeString(appRes.resolve("values/public.xml"), pub.append("</resources>\n"));
        // This link also writes an R.java into r-gen, in the swapped numbering that writeLibraryRs
        // converts back.
        aapt(framework, resDirs, T.resolve("linked.ap_"), true);
        swapTypes(T.resolve("linked.ap_"), T.resolve("resources.ap_"));
        List<String> drift = new ArrayList<>();
        Map<String, Integer> linked = new HashMap<>();
        // Integer.decode reads the 0x form; app ids fit in an int because 0x7f... is below
        // 0x80000000.
        for (String[] r : dumpResources(T.resolve("resources.ap_"))) linked.put(r[1] + "/" + r[2], Integer.decode(r[0]));
        // A pinned resource counts as drift if its linked id differs, or if the link left it out
        // (linked.get gives null and equals fails). Example: layout/main pinned at 0x7f0b0001 but
        // linked at 0x7f0b0002.
        pinned.forEach((type, fields) -> fields.forEach((name, id) -> {
            if (!id.equals(linked.get(type + "/" + name))) drift.add(type + "/" + name);
        }));
        // Stops the build, so code compiled against the checked-in R.java never runs against a
        // table with other ids.
        if (!drift.isEmpty()) throw new IllegalStateException("resource ids drifted from R.java: " + drift);

        // the compilers' source tree
        Set<String> excluded = new HashSet<>();
        // One path per line, with '#' starting a comment. A trailing slash is dropped so a
        // directory entry equals the parent paths that isExcluded builds. Entries include the
        // walked root, e.g. src/main/java/com/x.
        for (String line : Files.readAllLines(Paths.get("build/excluded-sources.txt"))) {
            String path = line.replaceAll("#.*", "").trim();
            if (!path.isEmpty()) excluded.add(path.replaceAll("/$", ""));
        }
        // stubs is copied after src/main/java, so a stub at the same relative path replaces the
        // main source.
        copySources(Paths.get("src/main/java"), excluded, T.resolve("src"));
        copySources(Paths.get("stubs"), excluded, T.resolve("src"));
        // Non-source files from the test tree land in target/classes too, because copySources
        // sends every file that is not .java or .kt there.
        copySources(Paths.get("src/test/java"), excluded, T.resolve("test-src"));
        // Runs after the copies, so a generated library R replaces any source at the same path in
        // target/src.
        writeLibraryRs(libRs);

        // Robolectric loads this from the test classpath; it names the swapped-back resources.ap_,
        // so tests see the ids of R.java.
        Path config = T.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + T.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_custom_package=" + APP + "\n");
    }

    // aapt v1 insists that attr is the package's first type, while R.java (aapt2's order) has anim at 0x01 and
    // attr at 0x03: link with the two swapped, then swap them back in the table and every compiled XML.
    static int swapType(int id) {
        // id >>> 16 is package plus type: 0x7f010007 becomes 0x7f030007, 0x7f030007 becomes
        // 0x7f010007, and any other id stays. Applying it twice gives the id back, so one function
        // serves both directions.
        int type = id >>> 16;
        return type == 0x7f01 ? 0x7f030000 | (id & 0xffff) : type == 0x7f03 ? 0x7f010000 | (id & 0xffff) : id;
    }

    static void swapTypes(Path in, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(in.toFile());
             ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                byte[] data = zip.getInputStream(e).readAllBytes();
                java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) swapChunks(b, 0, data.length);
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) swapChunks(b, 0, data.length);
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                // ZipOutputStream needs the size, compressed size and CRC of a STORED entry before
                // writing it; the rewrite keeps the length, so these match the data.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                zos.putNextEntry(n);
                zos.write(data);
                zos.closeEntry();
            }
        }
    }

    /** Walks the chunks in [start, end) and swaps the type ids 1 and 3 of the app package wherever they occur. */
    static void swapChunks(java.nio.ByteBuffer b, int start, int end) {
        // Each chunk starts with a little-endian type (2 bytes), header size (2) and total size
        // (4). Stepping by total size passes over unlisted chunks, such as string pools, whole.
        for (int c = start; c < end; ) {
            int type = b.getShort(c) & 0xffff, header = b.getShort(c + 2) & 0xffff, size = b.getInt(c + 4);
            switch (type) {
                case 0x0002: case 0x0003: swapChunks(b, c + header, c + size); break; // table, xml
                case 0x0200: { // package: its type-name pool is the first child
                    // 268 is the typeStrings field: 8 header bytes, a 4-byte id and a 128-char
                    // UTF-16 name. It holds the pool's offset from the package start.
                    int pool = c + b.getInt(c + 268);
                    // Only package 0x7f is touched; other packages are skipped without descending
                    // into them.
                    if (b.getInt(c + 8) == 0x7f) {
                        // The pool's string offsets follow its header. Entries 0 and 2 name type
                        // ids 1 and 3, so swapping them trades those two type names.
                        int offsets = pool + (b.getShort(pool + 2) & 0xffff);
                        int first = b.getInt(offsets);
                        b.putInt(offsets, b.getInt(offsets + 8));
                        b.putInt(offsets + 8, first);
                        b.putInt(pool + 16, b.getInt(pool + 16) & ~1); // no longer sorted
                        swapChunks(b, c + header, c + size);
                    }
                    break;
                }
                // In spec and type chunks alike, the type id is the byte after the 8-byte chunk
                // header.
                case 0x0202: swapTypeByte(b, c + 8); break; // type spec
                case 0x0201: { // type: entries
                    swapTypeByte(b, c + 8);
                    // After the header comes one 4-byte entry offset per entry, where -1 means
                    // there is no entry for this configuration.
                    int count = b.getInt(c + 12), entries = c + b.getInt(c + 16);
                    for (int i = 0; i < count; i++) {
                        int off = b.getInt(c + header + 4 * i);
                        if (off == -1) continue;
                        int e = entries + off, esize = b.getShort(e) & 0xffff;
                        // Flag bit 0 marks a map entry; a simple entry's Res_value follows its
                        // header.
                        if ((b.getShort(e + 2) & 1) == 0) { swapValue(b, e + esize); continue; }
                        // A map entry has a parent reference at +8 and an item count at +12. Each
                        // 12-byte item is an attribute id followed by a Res_value, so a style item
                        // keyed by 0x7f010004 becomes 0x7f030004.
                        swapInt(b, e + 8);
                        int n = b.getInt(e + 12);
                        for (int m = e + esize, k = 0; k < n; k++, m += 12) { swapInt(b, m); swapValue(b, m + 4); }
                    }
                    break;
                }
                // One 4-byte attribute id for each attribute name in the XML's string pool.
                case 0x0180: for (int i = c + header; i < c + size; i += 4) swapInt(b, i); break; // xml resource map
                case 0x0102: { // xml start element: typed attribute values
                    // ext follows the node header; the start, size and count fields locate each
                    // attribute, whose typed value sits 12 bytes in.
                    int ext = c + header, attrStart = b.getShort(ext + 8) & 0xffff;
                    int attrSize = b.getShort(ext + 10) & 0xffff, count = b.getShort(ext + 12) & 0xffff;
                    for (int i = 0; i < count; i++) swapValue(b, ext + attrStart + i * attrSize + 12);
                    break;
                }
                // A CDATA node holds a 4-byte string index followed by a Res_value.
                case 0x0104: swapValue(b, c + header + 4); break; // xml cdata
                default: break;
            }
            c += size;
        }
    }

    static void swapTypeByte(java.nio.ByteBuffer b, int at) {
        int id = b.get(at);
        // Only 1 and 3 change: 4 - 1 = 3 and 4 - 3 = 1.
        if (id == 1 || id == 3) b.put(at, (byte) (4 - id));
    }

    static void swapInt(java.nio.ByteBuffer b, int at) { b.putInt(at, swapType(b.getInt(at))); }

    /** A Res_value: references and attribute references (plain and dynamic) carry resource ids. */
    static void swapValue(java.nio.ByteBuffer b, int at) {
        // dataType is the byte at +3. Types 1 and 7 are references and 2 and 8 are attribute
        // references; only these carry an id in the data word, so strings and colors are left
        // alone.
        int type = b.get(at + 3);
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) swapInt(b, at + 4);
    }

    /** Unzips each AAR's classes and jars into target/classes and its res into target/res/<aar>. */
    static void unpackAars(List<Path> resDirs, Map<String, String> rTxts) throws IOException {
        List<Path> aars;
        // Sorted for a stable resource dir order; when two AARs hold the same class path, the
        // later one overwrites the earlier.
        try (Stream<Path> s = Files.list(T.resolve("aars"))) { aars = s.sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            String base = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = T.resolve("res").resolve(base);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzipClasses(zip.getInputStream(e), T.resolve("classes"));
                    } else if (n.startsWith("res/")) {
                        // Strips res/, so res/values/values.xml lands in
                        // target/res/<aar>/values/values.xml.
                        Path out = res.resolve(n.substring(4));
                        Files.createDirectories(out.getParent());
                        Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                    } else if (n.equals("AndroidManifest.xml")) {
                        // Only the first package attribute in the text manifest counts.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                                .matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        ZipEntry r = zip.getEntry("R.txt");
                        // An AAR with no package attribute or an empty R.txt adds nothing; several
                        // AARs with one package have their texts concatenated.
                        if (m.find() && r != null && r.getSize() != 0)
                            rTxts.merge(m.group(1), new String(zip.getInputStream(r).readAllBytes(), StandardCharsets.UTF_8), String::concat);
                    }
                }
            }
            // Only AARs that have a res folder add a resource dir.
            if (Files.isDirectory(res)) resDirs.add(res);
        }
    }

    /**
     * Writes an R class for each library package with the fields its R.txt names and the linked values, taken
     * from the R that aapt wrote for the app (with the type swap undone).
     */
    static void writeLibraryRs(Map<String, String> rTxts) throws IOException {
        // The app package's R in r-gen exists only after the second aapt call.
        Path generated = T.resolve("r-gen/com/selsato/ctds1ds73ru9sa/R.java");
        Matcher hex = Pattern.compile("0x7f0([13])([0-9a-f]{4})").matcher(Files.readString(generated));
        // Undoes the swap in every 8-digit lowercase literal, including the elements of styleable
        // int[] arrays: 0x7f010004 becomes 0x7f030004, and the reverse.
        String text = hex.replaceAll(g -> "0x7f0" + (g.group(1).equals("1") ? "3" : "1") + g.group(2));
        Map<String, String> values = new HashMap<>();
        // Group 1 catches a nested class name; groups 2 to 4 catch a field's int or int[] kind,
        // its name and its initializer, which for an array can span lines.
        Matcher f = Pattern.compile("static final class (\\w+)|public static final (int(?:\\[\\])?) (\\w+)\\s*=\\s*([^;]+);").matcher(text);
        String type = null;
        while (f.find()) {
            // Each field is keyed by the last class seen and its own name, e.g. "anim fade", and
            // stored as a whole declaration with whitespace collapsed.
            if (f.group(1) != null) type = f.group(1);
            else values.put(type + " " + f.group(3), "public static final " + f.group(2) + " " + f.group(3) + " = " + f.group(4).replaceAll("\\s+", " ") + ";");
        }
        // The app's R is the checked-in APP_R, so its package gets no generated one.
        rTxts.remove(APP);
        rTxts.remove("androidx.lifecycle.runtime"); // checked in
        for (Map.Entry<String, String> lib : rTxts.entrySet()) {
            Map<String, Set<String>> fields = new TreeMap<>();
            for (String line : lib.getValue().split("\n")) {
                // In a line such as "int anim fade 0x7f010000", w[1] is the type and w[2] the
                // name. The R.txt value is ignored, and only fields the app R also has are kept,
                // so each library sees the linked ids.
                String[] w = line.trim().split("\\s+");
                if (w.length >= 3 && values.containsKey(w[1] + " " + w[2])) fields.computeIfAbsent(w[1], k -> new TreeSet<>()).add(w[2]);
            }
            // Sorted maps and sets order the classes and fields and drop the duplicates a merged
            // R.txt can bring.
            StringBuilder r = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            fields.forEach((t, names) -> {
                r.append("  public static final class ").append(t).append(" {\n");
                for (String n : names) r.append("    ").append(values.get(t + " " + n)).append("\n");
                r.append("  }\n");
            });
            Path out = T.resolve("src").resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, r.append("}\n"));
        }
    }

    static void unzipClasses(InputStream jar, Path dir) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // Directories and module-info.class are skipped; META-INF is skipped except for
            // .kotlin_module files, which the Kotlin compiler reads from the classpath.
            if (e.isDirectory() || n.endsWith("module-info.class")) continue;
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
            Path out = dir.resolve(n);
            Files.createDirectories(out.getParent());
            byte[] bytes = in.readAllBytes();
            // Class files are rewritten; every other entry is copied byte for byte.
            Files.write(out, n.endsWith(".class") ? jetify(bytes) : bytes);
        }
    }

    // SmartRefreshLayout is compiled against the support library: point its classes at the androidx names
    static final String[][] JETIFY = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    };

    /** Rewrites the support-library class names in a class file's constant pool. */
    static byte[] jetify(byte[] c) throws IOException {
        // ISO-8859-1 maps each byte to one char, so this finds the ASCII bytes anywhere; a class
        // without them is returned unchanged.
        if (!new String(c, StandardCharsets.ISO_8859_1).contains("android/support/")) return c;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The magic number plus the minor and major versions.
        out.write(in.readNBytes(8));
        // Constant pool entries are numbered 1 to count - 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            if (tag == 1) {
                // CONSTANT_Utf8 uses the same modified UTF-8 with a 2-byte length that readUTF and
                // writeUTF handle, so a longer name gets a new length.
                String s = in.readUTF();
                // Pairs apply in order, and the ViewPager pair precedes the v4/view/ pair, so
                // android/support/v4/view/ViewPager becomes androidx/viewpager/widget/ViewPager,
                // not androidx/core/view/ViewPager.
                for (String[] m : JETIFY) s = s.replace(m[0], m[1]);
                out.writeUTF(s);
                continue;
            }
            // Class, String, MethodType, Module and Package hold a 2-byte index; MethodHandle
            // holds a kind byte and an index; Long and Double hold 8 bytes; the others hold 4.
            int size = switch (tag) {
                case 7, 8, 16, 19, 20 -> 2;
                case 15 -> 3;
                case 5, 6 -> 8;
                default -> 4;
            };
            out.write(in.readNBytes(size));
            // Long and Double take two pool slots, so the next index is skipped.
            if (tag == 5 || tag == 6) i++;
        }
        // Everything after the pool refers to constants by index, so it is copied unchanged.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    /** Rewrites what aapt v1 (Android 10) can't read in today's resources. */
    static void fixResources(Path res, Set<String> known, boolean library) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        // One map per resource dir: a macro is expanded only in files of the dir that declares it.
        Map<String, String> macros = new HashMap<>();
        for (Path dir : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)").matcher(dir.getFileName().toString());
            // Drops qualifier dirs for API 30 and above, such as values-v31 or drawable-v30, but
            // keeps values-v29; this happens before the walk, so their files are never read.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) { delete(dir); continue; }
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        // All macros are collected before any rewrite, so expansion does not depend on walk order.
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
        // Matches an android:name="value" attribute, with its leading whitespace, in any XML file;
        // it is removed when the name is not a framework attr.
        Pattern androidAttr = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
        // Matches style items with plain-text bodies; an item containing other elements is not
        // matched.
        Pattern androidItem = Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>");
        Pattern styleableAttr = Pattern.compile("<attr ([^>]*)name=\"android:(\\w+)\"([^>]*)>");
        for (Path f : files) {
            String text = Files.readString(f), before = text;
            String folder = f.getParent().getFileName().toString();
            text = removeUnknown(text, androidAttr, known);
            text = removeUnknown(text, androidItem, known);
            if (folder.startsWith("values")) {
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // A percent dimen becomes a fraction: <dimen name="w">50%</dimen> becomes <item
                // type="dimen" format="fraction" name="w">50%</item>.
                text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                        "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                text = macro.matcher(text).replaceAll("");
                Matcher a = styleableAttr.matcher(text);
                StringBuilder sb = new StringBuilder();
                while (a.find()) {
                    // a framework attr takes no format here; one newer than the framework becomes an app attr
                    String rest = (a.group(1) + a.group(3)).replaceAll("/$", "").trim();
                    String format = "format=\"reference|string|integer|boolean|color|float|dimension|fraction\"";
                    Matcher given = Pattern.compile("format=\"[^\"]*\"").matcher(rest);
                    if (given.find()) format = given.group();
                    // For <attr name="android:foo" format="color"/>, a known foo gives <attr
                    // name="android:foo"/>. An unknown foo gives <attr name="android_foo"
                    // format="color"/>, or the broad default format when none is given.
                    String attr = known.contains(a.group(2)) ? "name=\"android:" + a.group(2) + "\""
                            : "name=\"android_" + a.group(2) + "\" " + format;
                    // quoteReplacement keeps a $ or \ literal; a trailing / in group 3 keeps the
                    // tag self-closing.
                    a.appendReplacement(sb, Matcher.quoteReplacement("<attr " + attr + (a.group(3).endsWith("/") ? "/>" : ">")));
                }
                text = a.appendTail(sb).toString();
            }
            // "@id/x" becomes "@+id/x", so the layout that uses an id also creates it.
            if (library && folder.startsWith("layout")) text = text.replace("\"@id/", "\"@+id/");
            // Any @macro/name still present, layouts included, becomes the macro's literal text.
            for (Map.Entry<String, String> e : macros.entrySet()) text = text.replace("@macro/" + e.getKey(), e.getValue());
            if (!text.equals(before)) Files.writeString(f, text);
        }
    }

    static String removeUnknown(String text, Pattern p, Set<String> known) {
        // A match is kept verbatim when group 1 is known and removed with its leading whitespace
        // otherwise.
        Matcher m = p.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, known.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        return m.appendTail(sb).toString();
    }

    static Set<String> frameworkAttrs(String framework) throws Exception {
        // Collects every name that follows android:attr/ in aapt's dump of the framework apk.
        Set<String> attrs = new HashSet<>();
        Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(run("aapt", "dump", "resources", framework));
        while (m.find()) attrs.add(m.group(1));
        return attrs;
    }

    static void aapt(String framework, List<Path> resDirs, Path out, boolean r) throws Exception {
        // --auto-add-overlay lets later -S dirs add resources that earlier ones lack; the dirs are
        // passed in resDirs order, app first.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", "src/main/AndroidManifest.xml", "-I", framework, "-F", out.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        // -m creates package directories under -J, so R.java lands in r-gen by package path.
        if (r) {
            Files.createDirectories(T.resolve("r-gen"));
            cmd.addAll(List.of("-m", "-J", T.resolve("r-gen").toString()));
        }
        run(cmd.toArray(new String[0]));
    }

    /** Rows of {id, type, name} of the app package's resources in a linked apk. */
    static List<String[]> dumpResources(Path apk) throws Exception {
        List<String[]> rows = new ArrayList<>();
        // Matches lines like "spec resource 0x7f010000 <APP>:anim/fade: ..."; a name runs to the
        // next colon and may contain dots.
        Matcher m = Pattern.compile("spec resource (0x[0-9a-f]+) " + Pattern.quote(APP) + ":(\\w+)/([^:]+):")
                .matcher(run("aapt", "dump", "resources", apk.toString()));
        while (m.find()) rows.add(new String[] {m.group(1), m.group(2), m.group(3)});
        return rows;
    }

    /** The int fields of an R.java, by type. */
    static Map<String, Map<String, Integer>> readR(Path file) throws IOException {
        Map<String, Map<String, Integer>> types = new LinkedHashMap<>();
        String type = null;
        for (String line : Files.readAllLines(file)) {
            Matcher c = Pattern.compile("static final class (\\w+)").matcher(line);
            // Accepts fields with or without final, in hex or decimal; styleable is skipped
            // because its ints are array indexes, not ids.
            Matcher f = Pattern.compile("static (?:final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);").matcher(line);
            if (c.find()) type = c.group(1);
            else if (f.find() && !type.equals("styleable"))
                types.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(f.group(1), Integer.decode(f.group(2)));
        }
        return types;
    }

    static void copySources(Path root, Set<String> excluded, Path sources) throws IOException {
        if (!Files.isDirectory(root)) return;
        try (Stream<Path> s = Files.walk(root)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                if (isExcluded(p, excluded)) continue;
                String n = p.toString();
                Path rel = root.relativize(p);
                // .java and .kt files go to the source tree; everything else goes to
                // target/classes, reaching the classpath as is.
                Path out = (n.endsWith(".java") || n.endsWith(".kt") ? sources : T.resolve("classes")).resolve(rel);
                Files.createDirectories(out.getParent());
                Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static boolean isExcluded(Path p, Set<String> excluded) {
        // The path and each of its parents are compared as strings, so excluding
        // src/main/java/com/x also excludes src/main/java/com/x/A.java.
        for (Path q = p; q != null; q = q.getParent()) if (excluded.contains(q.toString())) return true;
        return false;
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // Existing files are replaced; files that exist only under the target stay.
                Path out = to.resolve(from.relativize(p).toString());
                Files.createDirectories(out.getParent());
                Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void delete(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child before its parent, so every directory is empty when it
            // is deleted.
            for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(q);
        }
    }

    static String run(String... cmd) throws Exception {
        // stderr is merged and all output is read before waitFor, so the child cannot stall on a
        // full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            String joined = String.join(" ", cmd);
            // The message holds the first 60 characters of the command and the whole output.
            throw new IllegalStateException(joined.substring(0, Math.min(60, joined.length())) + "...\n" + out);
        }
        return out;
    }
}
