// Stand-in for the AdMob SDK's ad request and its builder (obfuscated names kept as the app calls them).
package c.d.b.c.a;

public class e_2 {

    public static class a_2 {

        public e_2 d() {
            return new e_2();
        }
    }
}
