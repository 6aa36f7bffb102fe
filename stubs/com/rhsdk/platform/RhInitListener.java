// Stand-in for the channel SDK's init listener (com.rhsdk): what MainActivity overrides.
package com.rhsdk.platform;

public interface RhInitListener {
    void onSuccess();

    void onFailed(String msg);
}
