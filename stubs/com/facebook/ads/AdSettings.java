// Stand-in for Facebook's ads (its classes fail the JVM's verifier under Robolectric).
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
