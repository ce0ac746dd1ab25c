// Stand-in for the Audience Network's ad type, the one its listeners are given.
package com.facebook.ads;

public interface Ad {
}
