/*
 * Lets the user pick one stored note for a home-screen widget. The widget id arrives in the
 * launching intent, and a background task reads note rows into a list of string maps. A grid
 * adapter draws each row as a cell with its title, colours, underline style, thumbnail and
 * background image. Tapping a cell decodes that note's background picture, passes the widget id
 * and the note's fields to UnreadWidgetProvider.updateWidget, and closes the activity.
 */
package com.example.appmeno;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.UnreadWidgetProvider;
import com.notes.org.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class WidgetActivity extends Activity {
	ImageView iv_notes;
	EditText content;
	LinearLayout grid_layout;
	Matrix matrix = new Matrix();
	Bitmap rotateimage;
	ArrayList<HashMap<String, String>> maplist = new ArrayList<HashMap<String, String>>();
	/**
	 * path, name and color are filled by the grid click handler from the chosen row just before
	 * the widget update; until then they stay empty.
	 */
	public String path="";
	public String name="";
	public String color="";
	float widthDp;
	float heightDp;
	GridView grid;
	LocalStorageHandler notedb;
	String[] tcolor;
	/**
	 * appWidgetId comes from the "currentWidgetId" extra and selectedPosition from the tapped grid
	 * position; both are handed to the widget update.
	 */
	int selectedPosition,appWidgetId;
	Intent i;
	AppWidgetManager appWidgetManager;
	String deviceName="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.dialog_shownotes);
		
		deviceName = android.os.Build.MODEL;
		

		DisplayMetrics dm = new DisplayMetrics();
		int wd = dm.widthPixels;
		int hg = dm.heightPixels;
		
		float scaleFactor = dm.density;
		widthDp = wd / scaleFactor;
		heightDp = hg / scaleFactor;
		
		
		notedb = new LocalStorageHandler(WidgetActivity.this);
		
		

		grid = (GridView) findViewById(R.id.grid);
		content = (EditText) findViewById(R.id.content);

		grid_layout = (LinearLayout) findViewById(R.id.grid_layout);
		
		 i = getIntent();
		
		// With no "currentWidgetId" extra the id falls back to 1, so the update then targets
		// widget id 1.
		appWidgetId = i.getIntExtra("currentWidgetId",1);
		
		// Rows are read off the main thread, and the grid gets its adapter only when the task
		// finishes, so it stays empty until then.
		new getlist().execute();

	}

	class getlist extends AsyncTask<String, String, String> {
		/**
		 * This list hides the activity's field of the same name; it is the one filled in
		 * doInBackground and passed to the adapter.
		 */
		ArrayList<HashMap<String, String>> maplist = new ArrayList<HashMap<String, String>>();

		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> pathlist = new ArrayList<String>();
			ArrayList<String> view_name = new ArrayList<String>();
			// Columns 0 id and 1 time; the file name under the app folder, the name string, the
			// colour and the background image path are found by name, as their positions differ
			// between a fresh database and one upgraded from an early version.
			Cursor cursor = notedb.get(-1);
			int nameColumn = cursor.getColumnIndex(LocalStorageHandler.NOTE_NAME), contentColumn = cursor.getColumnIndex(LocalStorageHandler.NOTE_CONTENT);
			int colorColumn = cursor.getColumnIndex(LocalStorageHandler.NOTE_COLOR), backgroundColumn = cursor.getColumnIndex(LocalStorageHandler.NOTE_BACKGROUND);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int i = 0;
				while (cursor.isAfterLast() == false) {
					// The counter caps the loop at getCount rows as a second stop beside
					// isAfterLast.
					if (i >= cursor.getCount()) {
						break;
					}

					i++;
					// An exception on one row is printed and that row is left out; moveToNext
					// still runs after the catch, so the loop goes on with the next row.
					try {
						HashMap<String, String> map = new HashMap<String, String>();
						// The thumbnail path is the external storage root, then the app_name
						// string as a folder, then the stored file name; for a stored "a.png" and
						// app name "Notes" it ends in "/Notes/a.png".
						pathlist.add(Environment.getExternalStorageDirectory()
								+ "/"
								+ getResources().getString(R.string.app_name)
								+ "/" + cursor.getString(nameColumn));
						view_name.add(cursor.getString(contentColumn));
						map.put("path", Environment.getExternalStorageDirectory()
								+ "/"
								+ getResources().getString(R.string.app_name)
								+ "/" + cursor.getString(nameColumn));
						map.put("name", cursor.getString(contentColumn));
						map.put("time", cursor.getString(1));
						map.put("id", cursor.getString(0));
						map.put("color", cursor.getString(colorColumn));
						map.put("background", cursor.getString(backgroundColumn));
						maplist.add(map);

					} catch (Exception e) {
						e.printStackTrace();
					}
					cursor.moveToNext();
				}

			}
			cursor.close();

			return null;
		}

		/**
		 * With no rows read, no adapter is set, so the grid shows nothing.
		 */
		protected void onPostExecute(String file_url) {

			if (maplist.size() > 0) {

				grid.setAdapter(new GridViewImageAdapter(WidgetActivity.this, maplist));

			}

		}
	}
	
	/**
	 * Builds one cell per row of the task's list; getItem and getItemId give back the position
	 * itself, so clicks look rows up by position in data.
	 */
	public class GridViewImageAdapter extends BaseAdapter {

		private Activity _activity;
		ArrayList<String> _filenames = new ArrayList<String>();
		private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

		public GridViewImageAdapter(Activity activity,
				ArrayList<HashMap<String, String>> maplist) {
			this._activity = activity;
			this.data = maplist;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "InlinedApi", "NewApi" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) _activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new cell is inflated on every call and convertView is not reused, so each cell
			// shown decodes its images again.
			View cell = inflater.inflate(R.layout.show_image, null);
			ImageView imageView = (ImageView) cell.findViewById(R.id.imgScreen);
			TextView txt = (TextView) cell.findViewById(R.id.title);
			
			try {
				// The name string holds title, text colour and a style code joined by " / ", e.g.
				// "Shop / #FF0000 / 0" gives the title "Shop" in red, underlined. With fewer than
				// three parts the index error is caught after whatever was already set: one part
				// leaves only the title, and two leave the title and colour without a style.
				String[] str = data.get(position).get("name").split(" / ");
				txt.setText(str[0].trim());
				txt.setTextColor(Color.parseColor(str[1].trim()));
				
				// The cell background comes from the row's colour; a null or unparsable value is
				// swallowed, leaving the layout's own background.
				String bg = data.get(position).get("color");
				try{
				cell.setBackgroundColor(Color.parseColor(bg));
				}catch(Exception e){}
				
				// Codes 0, 3 and 4 underline the whole title; for 1, 2 and any other code the
				// title keeps its plain text, as the new SpannableString built there is never set
				// on the view.
				if (str[2].trim().equals("0")) {
					String textString = txt.getText().toString();
				      SpannableString content = new SpannableString(textString);
				      content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				      txt.setText(content);
				} else if (str[2].trim().equals("3")) {
					String textString = txt.getText().toString();
				      SpannableString content = new SpannableString(textString);
				      content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				      txt.setText(content);
				} else if (str[2].trim().equals("4")) {
					String textString = txt.getText().toString();
				      SpannableString content = new SpannableString(textString);
				      content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				      txt.setText(content);
				} else if (str[2].trim().equals("1")) {

					String textString = txt.getText().toString();
					SpannableString content = new SpannableString(textString);
					content.removeSpan(textString);

				} else if (str[2].trim().equals("2")) {

					String textString = txt.getText().toString();
					SpannableString content = new SpannableString(textString);
					content.removeSpan(textString);

				} else {
					String textString = txt.getText().toString();
					SpannableString content = new SpannableString(textString);
					content.removeSpan(textString);
				}
			} catch (IndexOutOfBoundsException e) {

			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			File f = new File(data.get(position).get("path"));
			// The thumbnail is decoded to roughly a 90 high by 75 wide bound; a missing or
			// unreadable file gives null, and setImageBitmap(null) then shows no image.
			Bitmap b = decodeFile(f, 90, 75);

			String bgImagePath = data.get(position).get("background");
			// Prefixing "" turns a null path into the text "null", so File gets a string; the null
			// and blank checks after exists() still reject those cases.
			File file = new File("" + bgImagePath);
			
	        if(file.exists() && bgImagePath!=null && !bgImagePath.trim().equalsIgnoreCase("") )
	        {
	        	   Uri  uri = Uri.fromFile(file);
	        	   Bitmap bitmap;
				try {
					bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
					// The background picture is decoded at full size here, unlike the click
					// handler, which samples it at a quarter.
					imageView.setBackground(new BitmapDrawable(getResources(),bitmap));
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	  

			}
			    imageView.setImageBitmap(b);
			
			
			// grid item click listener
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					grid.setVisibility(View.GONE);
					selectedPosition=position;
					// notesId stays -1 when the row's id is missing or not a number.
					int notesId=-1;
					
					try{
						notesId=Integer.parseInt(data.get(position).get("id").trim());
					}catch(Exception e){}
					
					
					path = data.get(position).get("path");
					String currentcolor = data.get(position).get("color");
					try {
						
						tcolor = data.get(position).get("name")
								.split(" / ");
						name = tcolor[0].trim();
						color = tcolor[1].trim();
					} catch (IndexOutOfBoundsException e) {
						name = "";
						color = "#000000";
					}
					
					
					String loc = data.get(position).get("background");
					File file = new File(""+loc);
					Bitmap bitmap = null;
			        if(file.exists())
			        {    
			        	 BitmapFactory.Options options = new BitmapFactory.Options();
			        	 // inSampleSize 4 decodes a quarter of the width and height, e.g. a
			        	 // 1200x800 picture becomes 300x200, keeping the bitmap passed to the
			        	 // widget small.
			        	 options.inSampleSize = 4;
			        	 bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),options);   
			        }
					
					appWidgetManager = AppWidgetManager.getInstance(WidgetActivity.this);
					// The widget update gets the full name string, the parsed text colour, the
					// row's cell colour and the decoded picture (null if no file); the activity
					// then closes.
					UnreadWidgetProvider.updateWidget(WidgetActivity.this,appWidgetManager, appWidgetId,path,data.get(position).get("name"),color,selectedPosition,currentcolor,bitmap,notesId);
						finish();
				}
			});

			return cell;
		}
	}

	/**
	 * Reads the file twice: a bounds-only pass fills outWidth and outHeight without pixels, then a
	 * real decode uses the sample size worked out from them. Any exception is printed and yields
	 * null.
	 */
	private Bitmap decodeFile(File f, int HIGHT, int WIDTH) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			;
			int scale = 1;
			// The loop body runs once and breaks. When either side exceeds its bound, scale is the
			// smaller of the rounded height and width ratios; e.g. 600 wide by 270 high against 75
			// by 90 gives widthRatio 8 and heightRatio 3, so scale 3. Images within bounds keep
			// scale 1.
			while (true) {
				if (width_tmp > WIDTH || height_tmp > HIGHT) {
					int heightRatio = Math.round((float) height_tmp
							/ (float) HIGHT);
					int widthRatio = Math.round((float) width_tmp
							/ (float) WIDTH);
					scale = heightRatio < widthRatio ? heightRatio : widthRatio;
				}
				break;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			// inScaled false stops density scaling, so the decoded size depends only on the sample
			// size.
			o2.inScaled=false;
			return BitmapFactory.decodeFile(f.getAbsolutePath(), o2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
