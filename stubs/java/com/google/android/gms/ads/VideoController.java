// Stand-in for the AdMob SDK's video controller: the stand-in's ads have no video to control.
package com.google.android.gms.ads;

public class VideoController {
}
