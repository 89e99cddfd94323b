/*
 * Lists the entries of the /360Notebooks/ folder in the Dropbox account whose token is stored in
 * the "prefs" preferences, and lets the user pick one. onCreate initialises the client factory
 * with that token and then starts getdropboxlist. Its background step fills the shared list field
 * with one map per entry, and onPostExecute reverses that list and hands it to ListAdapter, or
 * shows a message when it is empty. Tapping a row passes that entry's FileMetadata to a
 * DownloadRandomPicture task built with the same factory client.
 */
package com.example.appmeno;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.ListFolderErrorException;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.draritor.app.utility.DownloadRandomPicture;
import com.draritor.app.utility.DropboxClientFactory;
import com.notes.org.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class RestoreFromDropBoxActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and read on the background thread as the folder path passed to
     * listFolder.
     */
    private String PHOTO_DIR;
    /**
     * Shared by the task and the adapter: doInBackground fills it, onPostExecute reverses it in
     * place, and ListAdapter keeps the same instance. Each map holds "filepath", the entry name,
     * and "fileMataData", the Metadata itself.
     */
    ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    ListView lv_list;
    TextView tv_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_from_drop_box);

        lv_list =(ListView)findViewById(R.id.lv_list);
        tv_text =(TextView)findViewById(R.id.txtText);

        PHOTO_DIR = "/360Notebooks/";
        // The stored token is read before the factory is initialised, so the task started below
        // and the row clicks use a client built from it.
        String authorization_token = getSharedPreferences("prefs", MODE_PRIVATE).getString("OUNCLOUD_NAME", "");
        DropboxClientFactory.init(authorization_token);

        // The listing runs off the main thread; onPostExecute then fills the list or shows the
        // empty message, or the failure of the listing.
        new getdropboxlist().execute();
    }


    /**
     * Runs the folder listing behind a spinner that cannot be cancelled. failure keeps the
     * exception that ended the listing, so onPostExecute can tell a failed listing from an empty
     * folder and show its message.
     */
    public class getdropboxlist extends AsyncTask<String,Void,Void> {

        ProgressDialog dialog ;
        DbxException failure;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(RestoreFromDropBoxActivity.this);
            dialog.setTitle("Sync...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Cleared first so that a second run of the task does not append to an earlier
            // listing.
            list.clear();
            ListFolderResult result = null;
            try {
                result = DropboxClientFactory.getClient().files().listFolder(PHOTO_DIR);
                for (Metadata metadata : result.getEntries()) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    Log.i("Item Name",""+metadata.getName());
                    // Only the entry name goes under "filepath". The full Metadata is kept beside
                    // it so that the click handler can tell files from other kinds of entry.
                    map.put("filepath",""+metadata.getName());
                    map.put("fileMataData",metadata);
                    list.add(map);
                }
            } catch (ListFolderErrorException e) {
                e.printStackTrace();
                // A missing backup folder only means that nothing was backed up yet.
                if (!e.errorValue.isPath() || !e.errorValue.getPathValue().isNotFound()) {
                    failure = e;
                }
            } catch (DbxException e) {
                e.printStackTrace();
                failure = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();

            // An empty list covers both an empty or missing folder and a failed listing, and
            // failure separates the two messages. Example: entries [a, b, c] are shown as c, b, a.
            if (list.size()>0){
                Collections.reverse(list);
                lv_list.setVisibility(View.VISIBLE);
                lv_list.setAdapter(new ListAdapter(RestoreFromDropBoxActivity.this,list));
            }else {
                lv_list.setVisibility(View.GONE);
                tv_text.setBackgroundColor(Color.WHITE);
                tv_text.setVisibility(View.VISIBLE);
                if (failure != null) {
                    tv_text.setText("Can't list the backups due to : " + failure.getMessage());
                } else {
                    tv_text.setText(R.string.no_items);
                }
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Adapter over the shared map list. Each row shows "filepath", and a tap on it hands that
     * entry to DownloadRandomPicture. getItem and getItemId both return the position itself.
     */
    public class ListAdapter extends BaseAdapter {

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
            holder.spin_text.setText(""+data.get(position).get("filepath"));
            products_row.setTag(holder);

            products_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Metadata metadata = (Metadata) data.get(position).get("fileMataData");
                    DownloadRandomPicture downloadRandomPicture = new DownloadRandomPicture(RestoreFromDropBoxActivity.this,DropboxClientFactory.getClient()
                            ,""+data.get(position).get("filepath"));
                    // Only FileMetadata entries start the task. A tap on any other entry type,
                    // such as a folder, builds the task object but does not execute it.
                    if (metadata instanceof FileMetadata) {
                        downloadRandomPicture.execute((FileMetadata) metadata);
                    }

                }
            });
            return products_row;
        }

        public class ViewHolder {
            public TextView spin_text;

        }
    }


}
