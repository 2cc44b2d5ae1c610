/* Stand-in for the realtime database's DatabaseError (shrunk name d). */
package j.f.b.s;

public class d {

    private final String message;

    d(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
