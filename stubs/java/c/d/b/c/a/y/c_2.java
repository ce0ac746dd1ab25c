// Stand-in for the AdMob SDK's initialisation listener (obfuscated name kept as the app calls it).
package c.d.b.c.a.y;

public interface c_2 {

    void a(b_2 status);
}
