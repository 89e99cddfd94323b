// A stand-in for the ownCloud Android library (not served): how an operation ended.
package com.owncloud.android.lib.common.operations;

import java.util.ArrayList;

public class RemoteOperationResult {

    public enum ResultCode { OK, UNAUTHORIZED, FILE_NOT_FOUND, CONFLICT, CANCELLED, HOST_NOT_AVAILABLE, UNHANDLED_HTTP_CODE }

    private final ResultCode mCode;
    private final ArrayList<Object> mData;

    public RemoteOperationResult(ResultCode code, ArrayList<Object> data) {
        mCode = code;
        mData = data;
    }

    /** The result of the server's HTTP status. */
    public RemoteOperationResult(int httpCode) {
        this(httpCode / 100 == 2 ? ResultCode.OK : httpCode == 401 ? ResultCode.UNAUTHORIZED
                : httpCode == 404 ? ResultCode.FILE_NOT_FOUND : httpCode == 409 ? ResultCode.CONFLICT
                : ResultCode.UNHANDLED_HTTP_CODE, null);
    }

    public boolean isSuccess() {
        return mCode == ResultCode.OK;
    }

    public ResultCode getCode() {
        return mCode;
    }

    /** What the operation read (ReadRemoteFolderOperation: RemoteFile items), or null. */
    public ArrayList<Object> getData() {
        return mData;
    }
}
