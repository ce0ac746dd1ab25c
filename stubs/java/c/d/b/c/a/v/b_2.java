// Stand-in for the AdMob SDK's native ad options and their builder (obfuscated names kept as the app
// calls them): the options are ignored.
package c.d.b.c.a.v;

import c.d.b.c.a.s;

public class b_2 {

    public static class a_2 {

        public void f(s videoOptions) {
        }

        public b_2 a() {
            return new b_2();
        }
    }
}
