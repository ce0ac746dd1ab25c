// Stand-in for the AdMob SDK's ad size (obfuscated name kept as the app calls it): m is a banner.
package c.d.b.c.a;

public class f_2 {

    public static final f_2 m = new f_2();
}
