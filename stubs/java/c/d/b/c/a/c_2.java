// Stand-in for the AdMob SDK's ad listener (obfuscated name kept as the app calls it):
// B() closed, F(int) failed to load, T() opened, R() loaded.
package c.d.b.c.a;

public class c_2 {

    public void B() {
    }

    public void F(int errorCode) {
    }

    public void T() {
    }

    public void R() {
    }
}
