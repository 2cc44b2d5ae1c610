/* Stand-in for the realtime database's ValueEventListener (shrunk name w): a error, b snapshot. */
package j.f.b.s;

public interface w {
    void a(d error);

    void b(c snapshot);
}
