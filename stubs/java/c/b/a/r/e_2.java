// Replacement for the obfuscated image loader's request listener (c.b.a.r.e_2).
package c.b.a.r;

import c.b.a.n.a_2;
import c.b.a.n.n.q;
import c.b.a.r.j.h_2;

public interface e_2<R> {

    boolean a(q e, Object model, h_2<R> target, boolean isFirstResource);

    boolean b(R resource, Object model, h_2<R> target, a_2 dataSource, boolean isFirstResource);
}
