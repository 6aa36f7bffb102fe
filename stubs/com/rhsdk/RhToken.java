// Stand-in for the channel SDK's account token (com.rhsdk): a local account.
package com.rhsdk;

public class RhToken {
    private final String mUid;
    private final String mToken;

    public RhToken(String uid, String token) {
        mUid = uid;
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }

    public String getChannelUid() {
        return mUid;
    }

    public String getUsername() {
        return "player_" + mUid;
    }

    public String getNickName() {
        return getUsername();
    }

    public int getGender() {
        return 0;
    }

    public String getAvatar() {
        return "";
    }

    public String getExtension() {
        return "";
    }

    @Override
    public String toString() {
        return "RhToken{uid=" + mUid + "}";
    }
}
