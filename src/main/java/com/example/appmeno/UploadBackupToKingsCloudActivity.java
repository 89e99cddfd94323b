/*
 * Uploads the file named by the "path" intent extra to the remote service reached through
 * Services.INSTANCE.getKingscloud(). The work is a chain of asynchronous calls, each started from
 * the previous call's callback. init looks up the "360Notebooks" directory, and createAFolder
 * creates it when the lookup returns no items. generatePreSignedUrlForUploadBackup registers a new
 * archive item in that folder and obtains an upload URL, uploadBackupToURL PUTs the file bytes
 * there, and updateStatusOfAFile sends the item's status change. On a 401, each service call
 * refreshes the token through RefreshTokenForKingscloud and repeats only its own step.
 */
package com.example.appmeno;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.example.appmeno.apiservice.Services;
import com.example.appmeno.apiservice.TokenDatabase;
import com.example.appmeno.util.RefreshTokenForKingscloud;
import com.obrenia.kingslogin.model.CreateFolderRequest;
import com.obrenia.kingslogin.model.CreateFolderResponse;
import com.obrenia.kingslogin.model.FilePresignedUrlRequest;
import com.obrenia.kingslogin.model.FilePresignedUrlResponse;
import com.obrenia.kingslogin.model.ItemsResponse;
import com.obrenia.kingslogin.model.StatusChangeResponse;
import com.obrenia.kingslogin.model.Type;
import com.notes.org.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadBackupToKingsCloudActivity extends AppCompatActivity {

    TextView txtUploading;
    ProgressBar ProgressBar;
    String path;
    TokenDatabase tokenDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_backup_to_kings_cloud);

        init();

    }

    private void init() {

        // Each request calls getAuthorizationToken() at the moment it is built, so a retry made
        // after a token refresh asks for the token again.
        tokenDatabase = new TokenDatabase(this);

        txtUploading = findViewById(R.id.txtUploading);
        ProgressBar = findViewById(R.id.ProgressBar);

        path = getIntent().getStringExtra("path");
        Log.i("", " path " + path);

        Services.INSTANCE.getKingscloud().getDirectory(tokenDatabase.getAuthorizationToken(), "360Notebooks").enqueue(new Callback<ItemsResponse>() {
            @Override
            public void onResponse(Call<ItemsResponse> call, Response<ItemsResponse> response) {
                Log.e("response", "response>>getDirectory>>onResponse>> " + response.toString());

                // A refused token leads to a refresh followed by a full rerun of init. The rerun
                // repeats the view lookups and the directory query.
                if (response.code() == 401) {
                    RefreshTokenForKingscloud.Companion.getRefreshToken(UploadBackupToKingsCloudActivity.this, new RefreshTokenForKingscloud.onUpdateToken() {
                        @Override
                        public void tokenUpdatedSuccessfully() {
                            init();
                        }
                    });
                    return;
                }

                if (response.body() != null) {
                    // An empty listing means the folder does not exist yet, so it is created.
                    // Otherwise the first item's id becomes the parent; if several items come
                    // back, the first one in the list is used.
                    if (response.body().getItemsCount() < 1) {
                        createAFolder();
                    } else {
                        generatePreSignedUrlForUploadBackup(response.body().getItemsList().get(0).getId());
                    }
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse> call, Throwable t) {
                // Network failures end the upload with their cause on the screen.
                Log.e("response", "response>>getDirectory>>onFailure>> " + t.toString());
                txtUploading.setText("File(s) Uploading Failed due to " + t.toString());

            }
        });

    }

    public void createAFolder() {
        CreateFolderRequest createFolderRequest = CreateFolderRequest.newBuilder().setName("360Notebooks").build();
        Services.INSTANCE.getKingscloud().createDirectory(tokenDatabase.getAuthorizationToken(), createFolderRequest).enqueue(new Callback<CreateFolderResponse>() {
            @Override
            public void onResponse(Call<CreateFolderResponse> call, Response<CreateFolderResponse> response) {
                Log.e("response", "response>>createDirectory>>onResponse>> response.toString() >> " + response.toString());

                // Same refresh-and-retry rule as in init, but only the folder creation is
                // repeated.
                if (response.code() == 401) {
                    RefreshTokenForKingscloud.Companion.getRefreshToken(UploadBackupToKingsCloudActivity.this, new RefreshTokenForKingscloud.onUpdateToken() {
                        @Override
                        public void tokenUpdatedSuccessfully() {
                            createAFolder();
                        }
                    });
                    return;
                }

                // The chain continues only when the new folder's id is present. Otherwise nothing
                // further is started.
                if (response != null && response.body() != null && response.body().getItem() != null) {
                    if (response.body().getItem().getId() != null) {
                        generatePreSignedUrlForUploadBackup(response.body().getItem().getId());
                    }

                }
            }

            @Override
            public void onFailure(Call<CreateFolderResponse> call, Throwable t) {
                Log.e("response", "response>>createDirectory>>onFailure>> " + t.toString());
                Toast.makeText(UploadBackupToKingsCloudActivity.this, "Can't create folder due to : " + t.toString(), Toast.LENGTH_SHORT).show();
                txtUploading.setText("File(s) Uploading Failed due to " + t.toString());
            }
        });
    }

    private void generatePreSignedUrlForUploadBackup(String parentId) {


        // The name is built from the current time in the default locale: day, short month name,
        // year and 12-hour time with seconds and an AM/PM marker. Each upload therefore gets a
        // name that differs from the others by at least a second, instead of reusing one fixed
        // name.
        String fileName_pre = "360NotebooksShare" + "(" + new SimpleDateFormat("dd MMM yyyy hh:mm:ss aa").format(new Date()) + ")";
        String fileName = fileName_pre + ".360";

        Log.e("fileName", fileName);
        Log.e("parentId", parentId);

        // The new item is created as an archive, inside the folder whose id was found or created
        // earlier.
        FilePresignedUrlRequest filePresignedUrlRequest = FilePresignedUrlRequest.newBuilder()
                .setParentItemId(parentId)
                .setName(fileName)
                .setType(Type.archive).build();


        Services.INSTANCE.getKingscloud().createPreSignedUrlForUpload(tokenDatabase.getAuthorizationToken(), filePresignedUrlRequest).enqueue(new Callback<FilePresignedUrlResponse>() {
            @Override
            public void onResponse(Call<FilePresignedUrlResponse> call, Response<FilePresignedUrlResponse> response) {
                Log.e("response", "response>>createPreDesignedUrlForUpload>>onResponse>> " + response.toString());
                Log.e("response", "response>>createPreDesignedUrlForUpload>>onResponse.body>> " + String.valueOf(response.body()));

                if (response.code() == 401) {
                    RefreshTokenForKingscloud.Companion.getRefreshToken(UploadBackupToKingsCloudActivity.this, new RefreshTokenForKingscloud.onUpdateToken() {
                        @Override
                        public void tokenUpdatedSuccessfully() {
                            // parentId is captured by the callback, so the retry after a refresh
                            // targets the same folder.
                            generatePreSignedUrlForUploadBackup(parentId);
                        }
                    });
                    return;
                }

                // The presigned URL and the new item's id both come from this response. The id is
                // passed along for the later status change.
                if (response != null && response.body() != null && response.body().getPresignedUrl() != null) {
                    uploadBackupToURL(response.body().getPresignedUrl(), response.body().getItem().getId());
                }


            }

            @Override
            public void onFailure(Call<FilePresignedUrlResponse> call, Throwable t) {
                Log.e("response", "response>>createPreDesignedUrlForUpload>>onFailure>> " + t.toString());
                txtUploading.setText("File(s) Uploading Failed due to " + t.toString());

            }
        });

    }

    private void uploadBackupToURL(String presignedUrl, String fileId) {

        // The raw file is sent as the body of a PUT to the presigned URL. No token header is added
        // here; only the URL is used.
        AndroidNetworking.put(presignedUrl)
                .addFileBody(new File(path))
                .setTag("UploadFileToPreSignedURl")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onResponse(okhttp3.Response response) {
                        Log.e("response", "response>>uploadBackupToURL>>onResponse>> " + response.toString());
                        // Only a stored file goes on to the status update. A refused PUT, 401
                        // included, ends here: a token refresh cannot change the presigned URL.
                        if (!response.isSuccessful()) {
                            txtUploading.setText("File(s) Uploading Failed due to " + response.code());
                        } else {
                            updateStatusOfAFile(fileId);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("response", "response>>uploadBackupToURL>>onError>> " + anError.toString());
                        txtUploading.setText("File(s) Uploading Failed due to " + anError.toString());
                    }
                });

    }

    private void updateStatusOfAFile(String fileId) {

        Services.INSTANCE.getKingscloud().changeStatusOfFile(tokenDatabase.getAuthorizationToken(), fileId).enqueue(new Callback<StatusChangeResponse>() {
            @Override
            public void onResponse(Call<StatusChangeResponse> call, Response<StatusChangeResponse> response) {
                // Only a 401 leads to a refresh and a retry of the status call. By this step the
                // PUT has already succeeded, so every other response is reported as a successful
                // upload.
                if (response.code() == 401) {
                    RefreshTokenForKingscloud.Companion.getRefreshToken(UploadBackupToKingsCloudActivity.this, new RefreshTokenForKingscloud.onUpdateToken() {
                        @Override
                        public void tokenUpdatedSuccessfully() {
                            updateStatusOfAFile(fileId);
                        }
                    });
                } else {
                    txtUploading.setText("File(s) Uploaded Successfully !");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                }

            }

            @Override
            public void onFailure(Call<StatusChangeResponse> call, Throwable t) {
                // The file bytes are already stored, so a network failure of the status request is
                // also reported as success and the activity closes.
                txtUploading.setText("File(s) Uploaded Successfully !");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        });
    }


}
