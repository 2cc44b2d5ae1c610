/*
 * Declares a display method that takes a message; its body is empty, so calling it has no effect.
 */
package app.main;

public class Notifier {

    public void display(String message) {
    }
}
