// Stand-in for the AdMob SDK's native media content: it holds nothing.
package com.google.android.gms.ads;

public class MediaContent {
}
