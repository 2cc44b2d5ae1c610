/* Stand-in for the realtime database's DataSnapshot (shrunk name c). */
package j.f.b.s;

import java.util.ArrayList;

public class c {

    private final Object value;

    c(Object value) {
        this.value = value;
    }

    /** The snapshot of a child; its value is null when absent. */
    public c b(String child) {
        return new c(i_2.walk(value, i_2.split(new ArrayList<>(), child)));
    }

    /** The value as the given class (a String, Map, Double or Boolean), null when absent. */
    public <T> T k(Class<T> type) {
        return type.cast(value);
    }
}
