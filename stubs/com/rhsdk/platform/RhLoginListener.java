// Stand-in for the channel SDK's login listener (com.rhsdk): what MainActivity overrides.
package com.rhsdk.platform;

import com.rhsdk.RhToken;

public interface RhLoginListener {
    void onSuccess(RhToken data);

    void onFailed(String msg);

    void onCancel();
}
