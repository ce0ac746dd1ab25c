// Stand-in for the Audience Network's load error: it carries nothing.
package com.facebook.ads;

public class AdError {
}
