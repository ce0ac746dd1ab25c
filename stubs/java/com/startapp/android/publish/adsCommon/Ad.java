// Stand-in for the StartApp SDK's ad type, the one its listeners are given.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
