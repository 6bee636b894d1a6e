package com.google.android.gms.ads;

/** Stand-in for the ad SDK's AdRequest (shrunk name c_2) and its builder a. */
public class c_2 {

    public static class a {
        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
