// Stand-in for the Audience Network's settings: adding a test device does nothing.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceHash) {
    }
}
