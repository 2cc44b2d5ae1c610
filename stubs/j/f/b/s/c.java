/* Stand-in for the realtime database's DataSnapshot (shrunk name c). */
package j.f.b.s;

import java.util.ArrayList;
import java.util.Map;

public class c {

    private final Object value;

    c(Object value) {
        this.value = value;
    }

    /** The snapshot of a child; its value is null when absent. */
    public c b(String child) {
        Object node = value;
        for (String part : i_2.split(new ArrayList<>(), child)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new c(node);
    }

    /** The value as the given class (a String, Map, Double or Boolean), null when absent. */
    public <T> T k(Class<T> type) {
        return type.cast(value);
    }
}
