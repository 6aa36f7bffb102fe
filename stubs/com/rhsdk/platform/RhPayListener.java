// Stand-in for the channel SDK's pay listener (com.rhsdk): what MainActivity overrides.
package com.rhsdk.platform;

public interface RhPayListener {
    void onSuccess();

    void onFailed(String msg);

    void onCancel();
}
