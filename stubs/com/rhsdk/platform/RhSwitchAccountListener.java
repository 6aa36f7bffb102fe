// Stand-in for the channel SDK's switch-account listener (com.rhsdk): what MainActivity overrides.
package com.rhsdk.platform;

import com.rhsdk.RhToken;

public interface RhSwitchAccountListener {
    void onSuccess(RhToken data);

    void onFailed(String msg);

    void onCancel();
}
