// Replacement for the obfuscated image loader's disk cache strategy (c.b.a.n.n.j); a is "all".
package c.b.a.n.n;

public enum j {
    a
}
