// Stand-in for the channel SDK's exit listener (com.rhsdk): what MainActivity overrides.
package com.rhsdk.platform;

public interface RhExitListener {
    void onSuccess();

    void onFailed(String msg);
}
