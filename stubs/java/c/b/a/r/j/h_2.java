// Replacement for the obfuscated image loader's target (c.b.a.r.j.h_2): what a resource is loaded into.
package c.b.a.r.j;

public interface h_2<T> {
}
