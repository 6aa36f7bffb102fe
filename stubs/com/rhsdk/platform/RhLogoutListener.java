// Stand-in for the channel SDK's logout listener (com.rhsdk): what MainActivity overrides.
package com.rhsdk.platform;

public interface RhLogoutListener {
    void onSuccess();

    void onFailed(String msg);
}
