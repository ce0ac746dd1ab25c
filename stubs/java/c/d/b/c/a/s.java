// Stand-in for the AdMob SDK's video options and their builder (obfuscated names kept as the app
// calls them): the option is ignored.
package c.d.b.c.a;

public class s {

    public static class a_2 {

        public void b(boolean value) {
        }

        public s a() {
            return new s();
        }
    }
}
