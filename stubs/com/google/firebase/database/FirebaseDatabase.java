/*
 * Stand-in for the Firebase realtime database (FirebaseDatabase; not served here). It keeps a JSON tree in memory, starting from the JSON file that the system
 * property "realtime.database.file" names (empty without it). A file that can't be read makes
 * every read answer with an error.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    public static final String FILE_SETTING = "realtime.database.file";

    private static FirebaseDatabase instance;

    private final String file;
    final Map<String, Object> root = new LinkedHashMap<>();
    String loadError;

    private FirebaseDatabase(String file) {
        this.file = file;
        if (file == null) return;
        try (Reader reader = new FileReader(file)) {
            Map<?, ?> tree = new Gson().fromJson(reader, Map.class);
            if (tree != null) tree.forEach((key, value) -> root.put((String) key, value));
        } catch (IOException | RuntimeException e) {
            loadError = "Can't read " + file + ": " + e.getMessage();
        }
    }

    /** The database, loaded again when the setting names another file. */
    public static synchronized FirebaseDatabase getInstance() {
        String file = System.getProperty(FILE_SETTING);
        // Unlike Firebase's single instance per app, a changed file setting replaces the instance,
        // and earlier writes are lost.
        if (instance == null || !Objects.equals(instance.file, file)) {
            instance = new FirebaseDatabase(file);
        }
        return instance;
    }

    /** The reference at a path such as "a/b". */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(new ArrayList<>(), path));
    }

    static List<String> split(List<String> into, String path) {
        for (String part : path.split("/")) {
            if (!part.isEmpty()) into.add(part);
        }
        return into;
    }

    synchronized Object get(List<String> path) {
        return walk(root, path);
    }

    /** The node at a path below a node; null when absent. */
    static Object walk(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    synchronized void set(List<String> path, Object value) {
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        // Only the leaf is removed, and parents left empty stay as empty maps, whereas Firebase
        // keeps no empty nodes.
        if (value == null) node.remove(last);
        else node.put(last, value);
    }

    static List<String> child(List<String> path, String child) {
        return split(new ArrayList<>(path), child);
    }
}
