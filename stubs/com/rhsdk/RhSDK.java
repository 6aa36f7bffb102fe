// Stand-in for the channel SDK's core (com.rhsdk, a sign-in and billing service that can't be had
// here): the token of the account logged in on this device, and the app's id.
package com.rhsdk;

public class RhSDK {
    private static final RhSDK sInstance = new RhSDK();
    private RhToken mToken;

    public static RhSDK getInstance() {
        return sInstance;
    }

    public RhToken getToken() {
        return mToken;
    }

    public void setToken(RhToken token) {
        mToken = token;
    }

    public int getAppID() {
        return 1;
    }
}
