// A stand-in for the ownCloud Android library (not served): hears the end of an operation.
package com.owncloud.android.lib.common.operations;

public interface OnRemoteOperationListener {

    void onRemoteOperationFinish(RemoteOperation caller, RemoteOperationResult result);
}
