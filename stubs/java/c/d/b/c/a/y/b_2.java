// Stand-in for the AdMob SDK's initialisation status (obfuscated name kept as the app calls it).
package c.d.b.c.a.y;

public interface b_2 {
}
