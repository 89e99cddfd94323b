/*
 * Lists the backup files in a remote "360Notebooks" folder and downloads the one the user confirms
 * into the external Download directory, then opens it in OpenNotesActivity. The listing is a chain
 * of asynchronous Retrofit calls. getFolderDetail finds the folder, getFilesOfInside360Folder
 * reads its first page, and getFilesOfInside360FolderWithToken follows next tokens until one comes
 * back empty. Each page appends to the shared list field. A tapped row leads to
 * generateURLForDownloadFile, which fetches a presigned URL, and then to startDownload, which
 * fetches the file; both share fileTransferDialog. Each call answers a 401 by refreshing the token
 * and calling itself again with the same arguments.
 */
package com.example.appmeno;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.example.appmeno.apiservice.Services;
import com.example.appmeno.apiservice.TokenDatabase;
import com.example.appmeno.util.RefreshTokenForKingscloud;
import com.obrenia.kingslogin.model.DownloadPresignedUrlResponse;
import com.obrenia.kingslogin.model.Item;
import com.obrenia.kingslogin.model.ItemsResponse;
import com.notes.org.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestoreFromKingsCloudActivity extends AppCompatActivity {

    /**
     * Source of the authorization token for each call. It is read afresh on every request,
     * including the retries made after a token refresh.
     */
    TokenDatabase tokenDatabase;
    ListView lv_list;
    TextView txtNoBackupFound;
    LinearLayout linProgress;
    /**
     * Collects one map per item across all pages, keyed "file_name", "file_id" and
     * "parent_file_id". It is reversed once the last page arrives and is handed to ListAdapter as
     * the same instance.
     */
    ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Spinner for one download. It is created by generateURLForDownloadFile and dismissed on every
     * exit path there and in startDownload.
     */
    ProgressDialog fileTransferDialog;
    /**
     * Download target. startDownload checks file names against it, and onDownloadComplete opens
     * the downloaded file from it.
     */
    private  File root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_from_kings_cloud);
        init();
    }

    public void init(){
        tokenDatabase = new TokenDatabase(this);
        lv_list =(ListView)findViewById(R.id.lv_list);
        txtNoBackupFound = (TextView)findViewById(R.id.txtNoBackupFound);
        linProgress = (LinearLayout) findViewById(R.id.linProgress);
       root = new File(Environment.getExternalStorageDirectory(), "Download");
        getFolderDetail();

    }

    private  void getFolderDetail(){
        Call<ItemsResponse> getDirectory = Services.INSTANCE.getKingscloud().getDirectory(tokenDatabase.getAuthorizationToken(),"360Notebooks");
        getDirectory.enqueue(new Callback<ItemsResponse>() {
            @Override
            public void onResponse(Call<ItemsResponse> call, Response<ItemsResponse> response) {
                Log.e("response", "response>>getDirectory>>onResponse>> "+response.toString());
                // On 401 the token is refreshed and this method runs again. Nothing from this
                // response is used, and linProgress stays visible in the meantime.
                if (response.code() == 401) {
                    RefreshTokenForKingscloud.Companion
                            .getRefreshToken(RestoreFromKingsCloudActivity.this, new RefreshTokenForKingscloud.onUpdateToken() {
                                @Override
                                public void tokenUpdatedSuccessfully() {
                                    getFolderDetail();
                                }
                            });

                    return;
                }

                  // A null body, which Retrofit gives for a non-2xx status other than the 401
                  // handled above, and a count below one both end with the no-backup text.
                  if (response.body() != null){
                        int item_count = response.body().getItemsCount();
                        if (item_count<1){
                            linProgress.setVisibility(View.GONE);
                            txtNoBackupFound.setVisibility(View.VISIBLE);
                        }else {
                            // Only the first item of the directory response is taken as the
                            // folder, and its id starts the page listing.
                            Item item = response.body().getItemsList().get(0);
                            getFilesOfInside360Folder(item.getId());
                        }
                        } else{
                    linProgress.setVisibility(View.GONE);
                    txtNoBackupFound.setVisibility(View.VISIBLE);
                  }
            }

            @Override
            public void onFailure(Call<ItemsResponse> call, Throwable t) {
                linProgress.setVisibility(View.GONE);
                Log.e("response", "response>>getDirectory>>onFailure>> "+t.toString());
                // The failure text replaces the label's own text before the label is shown.
                txtNoBackupFound.setText("Can't list the backups due to : "+t.toString());
                txtNoBackupFound.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Reads the first page of the folder with the given id. Later pages go to
     * getFilesOfInside360FolderWithToken, and item_id is passed along so that every page reads the
     * same folder.
     */
    private void getFilesOfInside360Folder(final String item_id){

        Call<ItemsResponse> getFilesOfInside360Folder = Services.INSTANCE.getKingscloud().getItemsOfDirectory(tokenDatabase.getAuthorizationToken(),item_id);
        getFilesOfInside360Folder.enqueue(new Callback<ItemsResponse>() {
            @Override
            public void onResponse(Call<ItemsResponse> call, Response<ItemsResponse> response) {
                Log.e("response", "getFilesOfInside360Folder>>onResponse>> "+response.toString());
                // The retry calls this method again with the same id. This response's items are
                // not added first, so the page is not appended twice.
                if (response.code() == 401) {
                    RefreshTokenForKingscloud.Companion
                            .getRefreshToken(RestoreFromKingsCloudActivity.this, new RefreshTokenForKingscloud.onUpdateToken() {
                                @Override
                                public void tokenUpdatedSuccessfully() {
                                    getFilesOfInside360Folder(item_id);
                                }
                            });
                    return;
                }

                    if (response.body() != null){

                        String next_token = response.body().getNextToken();
                        int itemCount = response.body().getItemsCount();
                        Log.e("response", "getFilesOfInside360Folder>>onResponse>>next_token>>"+next_token);
                        Log.e("response", "getFilesOfInside360Folder>>onResponse>>itemsCount>>"+itemCount);

                        List<Item> items = response.body().getItemsList();
                        for (Item item:items) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("file_name",item.getName());
                            map.put("file_id",item.getId());
                            map.put("parent_file_id",item.getParentItemId());
                            list.add(map);
                        }
                        // list.size() counts everything gathered so far, not only this page's
                        // items.
                        if (list.size()>0){

                            // An empty next token marks the last page, and only then is the list
                            // reversed and shown. Example: pages [a, b] and then [c] give the rows
                            // c, b, a.
                            if (next_token.length()<1){
                                Collections.reverse(list);
                                linProgress.setVisibility(View.GONE);
                                lv_list.setAdapter(new ListAdapter(RestoreFromKingsCloudActivity.this,list));
                            }else {
                                getFilesOfInside360FolderWithToken(item_id,next_token);
                            }
                        }else {
                            linProgress.setVisibility(View.GONE);
                            txtNoBackupFound.setVisibility(View.VISIBLE);
                        }
                    } else{
                        linProgress.setVisibility(View.GONE);
                        txtNoBackupFound.setVisibility(View.VISIBLE);
                    }
            }

            @Override
            public void onFailure(Call<ItemsResponse> call, Throwable t) {
                Log.e("response", "getFilesOfInside360Folder>>onFailure>> "+t.toString());
                linProgress.setVisibility(View.GONE);
                txtNoBackupFound.setText("Can't list the backups due to : "+t.toString());
                txtNoBackupFound.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Reads one further page after next_token and calls itself with each new token. Pages are
     * therefore requested one at a time, in order, until a page returns an empty token.
     */
    private void getFilesOfInside360FolderWithToken(final String item_id, final String next_token){

        Call<ItemsResponse> getFilesOfInside360Folder = Services.INSTANCE.getKingscloud().getItemsOfDirectoryWithNextToken(tokenDatabase.getAuthorizationToken(),item_id,next_token);
        getFilesOfInside360Folder.enqueue(new Callback<ItemsResponse>() {
            @Override
            public void onResponse(Call<ItemsResponse> call, Response<ItemsResponse> response) {
                Log.e("response", "getFilesOfInside360FolderWithToken>>onResponse>> "+response.toString());
                if (response.code() == 401) {
                    RefreshTokenForKingscloud.Companion
                            .getRefreshToken(RestoreFromKingsCloudActivity.this, new RefreshTokenForKingscloud.onUpdateToken() {
                                @Override
                                public void tokenUpdatedSuccessfully() {
                                    getFilesOfInside360FolderWithToken(item_id,next_token);
                                }
                            });
                    return;
                }
                    if (response.body() != null){

                        // This local next_token shadows the parameter. From here on it is the
                        // token for the page after this one, while the 401 retry above still uses
                        // the parameter.
                        String next_token = response.body().getNextToken();
                        int itemCount = response.body().getItemsCount();
                        Log.e("response", "getFilesOfInside360FolderWithToken>>onResponse>>next_token>>"+next_token);
                        Log.e("response", "getFilesOfInside360FolderWithToken>>onResponse>>itemsCount>>"+itemCount);

                        List<Item> items = response.body().getItemsList();
                        for (Item item:items) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("file_name",item.getName());
                            map.put("file_id",item.getId());
                            map.put("parent_file_id",item.getParentItemId());
                            list.add(map);
                        }
                        // The list also holds every earlier page here, so it is empty only when
                        // every page so far was empty.
                        if (list.size()>0){

                            if (next_token.length()<1){
                                Collections.reverse(list);
                                linProgress.setVisibility(View.GONE);
                                lv_list.setAdapter(new ListAdapter(RestoreFromKingsCloudActivity.this,list));
                            }else{
                                getFilesOfInside360FolderWithToken(item_id,next_token);
                            }
                        }else {
                            linProgress.setVisibility(View.GONE);
                            txtNoBackupFound.setVisibility(View.VISIBLE);
                        }
                    }else{
                        linProgress.setVisibility(View.GONE);
                        txtNoBackupFound.setVisibility(View.VISIBLE);
                    }
            }

            @Override
            public void onFailure(Call<ItemsResponse> call, Throwable t) {
                Log.e("response", "getFilesOfInside360FolderWithToken>>onFailure>> "+t.toString());
                // The pages fetched so far are shown, with the failure of the rest.
                Collections.reverse(list);
                linProgress.setVisibility(View.GONE);
                lv_list.setAdapter(new ListAdapter(RestoreFromKingsCloudActivity.this,list));
                Toast.makeText(RestoreFromKingsCloudActivity.this, "Can't list all the backups due to : "+t.toString(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Rows show "file_name". A tap passes that row's name and id to restoreConfirmationPopup. The
     * data is the activity's own list instance, which is already reversed when the adapter is set.
     */
    public class ListAdapter extends BaseAdapter{

        private LayoutInflater inflater = null;
        private Context context;
        private ArrayList<HashMap<String,Object>> data = new ArrayList<HashMap<String, Object>>();

        public ListAdapter(Context context, ArrayList<HashMap<String,Object>> data){
            this.context= context;
            this.data= data;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = new ViewHolder();
            View products_row = inflater.inflate(R.layout.custom_layout, null);
            holder.spin_text      = (TextView)  products_row.findViewById(R.id.spin_text);
            holder.spin_text.setText(""+data.get(position).get("file_name"));
            products_row.setTag(holder);

            products_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both values become strings by concatenation, so a missing key gives the text
                    // "null" rather than a null reference.
                    String fileName = data.get(position).get("file_name")+"";
                    String file_id = data.get(position).get("file_id")+"";
                    restoreConfirmationPopup(fileName,file_id);
                }
            });
            return products_row;
        }

        public class ViewHolder {
            public TextView spin_text;

        }
    }

    /**
     * Shows a Yes/No dialog. Only Yes starts the download for that name and id; No just closes the
     * dialog.
     */
    private void restoreConfirmationPopup(String file_name,String file_id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(RestoreFromKingsCloudActivity.this);
        // Click listener for the dialog buttons
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        generateURLForDownloadFile(file_name,file_id);

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        // Setting the title & message to the dialog
        builder.setTitle("Import File(s)");
        builder.setMessage("Are you sure, you want to Download and Import this file?")
                .setPositiveButton("Yes",dialogClickListener)
                .setNegativeButton("No",dialogClickListener);

        // Showing dialog popup here
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Asks the service for a presigned URL for the file id, then downloads from that URL. A 401
     * closes the progress dialog; the retry runs this method again, which shows a fresh one.
     */
    private void generateURLForDownloadFile(final String file_name, final String file_id){

        // The dialog cannot be cancelled, so it stays up until one of the callbacks below or in
        // startDownload dismisses it.
        fileTransferDialog = new ProgressDialog(this);
        fileTransferDialog.setTitle("Downloading Files");
        fileTransferDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        fileTransferDialog.setMessage("Please wait...");
        fileTransferDialog.setCancelable(false);
        fileTransferDialog.show();

        Call<DownloadPresignedUrlResponse> generateUrlForFileDownload = Services.INSTANCE.getKingscloud()
                .generateUrlForFileDownload(tokenDatabase.getAuthorizationToken(),file_id);
        generateUrlForFileDownload.enqueue(new Callback<DownloadPresignedUrlResponse>() {
            @Override
            public void onResponse(Call<DownloadPresignedUrlResponse> call, Response<DownloadPresignedUrlResponse> response) {
                Log.e("response", "generateURLForDownloadFile>>onResponse>> "+response.toString());
                if (response.code() == 401) {
                    fileTransferDialog.dismiss();
                    RefreshTokenForKingscloud.Companion
                            .getRefreshToken(RestoreFromKingsCloudActivity.this, new RefreshTokenForKingscloud.onUpdateToken() {
                                @Override
                                public void tokenUpdatedSuccessfully() {
                                    generateURLForDownloadFile(file_name,file_id);
                                }
                            });
                    return;
                }
                    // On success the dialog stays open and is passed on to startDownload, which
                    // dismisses it when the download ends.
                    if (response.body() != null){
                        String presigned_url = response.body().getPresignedUrl();
                        Log.e("response", "generateURLForDownloadFile>>onResponse>>downloadURL received");
                        startDownload(file_name,presigned_url,root);
                    } else{
                        fileTransferDialog.dismiss();
                    }
            }

            @Override
            public void onFailure(Call<DownloadPresignedUrlResponse> call, Throwable t) {
                fileTransferDialog.dismiss();
                Log.e("response", "generateURLForDownloadFile>>onFailure>> "+t.toString());

            }
        });
    }

    /**
     * Downloads the URL into directory under fileName, but only after checking that the name
     * resolves to a path inside that directory.
     */
    private void startDownload(final String fileName , String downloadURL, final File directory) {

        try {
            // Both paths are made canonical, so "." and ".." segments and links are resolved
            // before the comparison. Example: with directory /d/Download, "notes.txt" becomes
            // /d/Download/notes.txt and passes, while "../notes.txt" becomes /d/notes.txt and is
            // refused.
            String basePath = directory.getCanonicalPath();
            String targetPath = new File(directory, fileName).getCanonicalPath();
            // The separator is appended so that a sibling such as /d/Download2/x does not count as
            // inside /d/Download. A name that resolves to the directory itself is refused too.
            if (!targetPath.startsWith(basePath + File.separator)) {
                fileTransferDialog.dismiss();
                Log.e("startDownload>>", "invalid file name>>  "+fileName);
                return;
            }
        } catch (IOException e) {
            // getCanonicalPath can throw IOException. The download is then dropped and the dialog
            // closed.
            fileTransferDialog.dismiss();
            Log.e("startDownload>>", "onError>>  "+e.toString());
            return;
        }

        // The library writes to directory.getPath() under the checked name. The tag and the
        // IMMEDIATE priority are request settings of that library.
        AndroidNetworking.download(downloadURL,directory.getPath(), fileName)
                .setTag("downloadFile")
                .setPriority(Priority.IMMEDIATE)
                .build().setDownloadProgressListener(new DownloadProgressListener() {
            @Override
            public void onProgress(long bytesDownloaded, long totalBytes) {
                // Example: after 512 of 2048 bytes the message reads "Please wait... 512of2048".
                fileTransferDialog.setMessage("Please wait... "+bytesDownloaded+"of"+totalBytes);
            }
        }).startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                fileTransferDialog.dismiss();
                // The toast and the intent below use root rather than directory. The two agree
                // because the only caller passes root.
                Toast.makeText(RestoreFromKingsCloudActivity.this, "File Downloaded Successfully in the Location "+root.getAbsolutePath(), Toast.LENGTH_LONG).show();
                Log.e("startDownload>>", "onDownloadComplete>>fileName>>  "+fileName);
                // The downloaded file is opened by file URI built from root and the name that
                // passed the path check, encoded by Uri.fromFile.
                startActivity(new Intent(RestoreFromKingsCloudActivity.this, OpenNotesActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.fromFile(new File(root, fileName))));
            }
            @Override
            public void onError(ANError anError) {
                fileTransferDialog.dismiss();
                Log.e("startDownload>>", "onError>>  "+anError.toString());
            }
        });
    }

}
