// Stand-in for the Drive part of Google Play services: new contents and the root folder of the
// Drive folder on this machine (see Drive).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Gives out empty in-memory contents and a root folder over a local directory; newDriveContents
 * always succeeds, unlike Google Play services, where the call can fail.
 */
public class DriveApi {

    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return client.enqueue(new BaseImplementation.ApiMethodImpl<DriveContentsResult, Drive.Client>(Drive.API, client) {
            @Override
            protected void doExecute(Drive.Client driveClient) {
                setResult(new DriveContentsResult(Status.RESULT_SUCCESS, new DriveContents()));
            }

            @Override
            protected DriveContentsResult createFailedResult(Status status) {
                return new DriveContentsResult(status, null);
            }
        });
    }

    public DriveFolder getRootFolder(GoogleApiClient client) {
        return new DriveFolder(client.getClient(Drive.CLIENT_KEY).root);
    }

    public static class DriveContentsResult implements Result {
        private final Status status;
        private final DriveContents contents;

        DriveContentsResult(Status status, DriveContents contents) {
            this.status = status;
            this.contents = contents;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public DriveContents getDriveContents() {
            return contents;
        }
    }
}
