// Stand-in for the ads SDK's AdRequest: a request that the stand-in ad views take and never send.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
