// Stand-in for the AdMob SDK's native media content (obfuscated-style name chosen here): it holds nothing.
package c.d.b.c.a;

public class n {
}
