// Replacement for the obfuscated image loader's data source (c.b.a.n.a_2): where an image came from.
package c.b.a.n;

public enum a_2 {
    REMOTE
}
