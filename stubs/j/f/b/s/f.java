/* Stand-in for the realtime database's reference (DatabaseReference under the shrunk name f). */
package j.f.b.s;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class f {

    private static long lastPushTime;
    private static int pushCount;

    private final i_2 database;
    private final List<String> path;

    f(i_2 database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** A child under a new unique key; later pushes sort after earlier ones. */
    public f b0() {
        long now = System.currentTimeMillis();
        synchronized (f.class) {
            pushCount = now == lastPushTime ? pushCount + 1 : 0;
            lastPushTime = now;
            return Q(String.format("-%013d%04d", now, pushCount));
        }
    }

    public f Q(String child) {
        return new f(database, i_2.child(path, child));
    }

    /** Sets the value here; null removes it. */
    public void k0(Object value) {
        database.set(path, value);
    }

    /** Reads the value once and answers the listener on the main thread. */
    public void d(w listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (database.loadError != null) listener.a(new d(database.loadError));
            else listener.b(new c(database.get(path)));
        });
    }
}
