// Stand-in for the Drive part of Google Play services: a folder of the Drive folder on this
// machine; createFile stores the contents there under the change set's title.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes new files into a local directory under the change set's title; unlike Google Play
 * services, a second file with the same title overwrites the first.
 */
public class DriveFolder {
    private final File dir;

    DriveFolder(File dir) {
        this.dir = dir;
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, final MetadataChangeSet changeSet,
            final DriveContents contents) {
        return client.enqueue(new BaseImplementation.ApiMethodImpl<DriveFileResult, Drive.Client>(Drive.API, client) {
            @Override
            protected void doExecute(Drive.Client driveClient) {
                File file = new File(dir, changeSet.title);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    contents.bytes.writeTo(out);
                    setResult(new DriveFileResult(Status.RESULT_SUCCESS));
                } catch (IOException e) {
                    setResult(new DriveFileResult(new Status(CommonStatusCodes.INTERNAL_ERROR, e.getMessage())));
                }
            }

            @Override
            protected DriveFileResult createFailedResult(Status status) {
                return new DriveFileResult(status);
            }
        });
    }

    public static class DriveFileResult implements Result {
        private final Status status;

        DriveFileResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
