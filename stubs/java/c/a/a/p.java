// Stand-in for obfuscated Volley's Response (c.a.a.p): its two listener types, handed on to Volley.
package c.a.a;

public final class p {

    private p() {
    }

    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(u error);
    }
}
