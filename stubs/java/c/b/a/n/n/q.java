// Replacement for the obfuscated image loader's load exception (c.b.a.n.n.q): why a load failed.
package c.b.a.n.n;

public class q extends Exception {

    public q(String message) {
        super(message);
    }
}
