/*
 * Backs a list of attachment rows, each a map whose "aname" entry is both the shown label and the
 * file path, and whose "i" entry is a type flag. getView builds each row with two handlers bound
 * to that row's position. Tapping the row opens the file in an external viewer with an image,
 * audio or video MIME type. Tapping the delete button drops the entry from the backing list,
 * strips its name from the shared attach string and asks the list to redraw.
 */
package com.draritor.app.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.notes.org.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AttachmentAdapter extends BaseAdapter {
  private Context context;
  /**
   * Static, so one value is shared by every adapter instance; only the delete handler changes it,
   * and only when it is non-null.
   */
  private static String attach;
	ArrayList<HashMap<String, String>> rowItems;
	private LayoutInflater inflater = null;
	/**
	 * Replaced by the caller's list in the constructor, so removals made by the delete handler
	 * also change that list.
	 */
	private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	/**
	 * Not used: getView keeps each row's holder in a local, so its click handlers read their own row.
	 */
	ViewHolder holder = null;
	public   AttachmentAdapter(Context context, ArrayList<HashMap<String, String>> data) {
	    this.context = context;
	    this.data = data; 
	    inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	private class ViewHolder {
		ImageView aImage;
    TextView  attachment_name;
    RelativeLayout attach_view;
		ImageButton attachment_delete;

	}

	public int getCount() {
		return data.size();

	}

	/**
	 * Returns the position itself rather than the row's map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
	
		// A new row is inflated on every call and convertView is ignored, so each row gets its own
		// holder and handlers bound to its own position.
		View row = inflater.inflate(R.layout.message_compose_attachment, null);
		 final ViewHolder holder = new ViewHolder();
     holder.attachment_delete = (ImageButton) row.findViewById(R.id.attachment_delete);
     holder.aImage = (ImageView) row.findViewById(R.id.aImage);
     holder.attachment_name = (TextView) row.findViewById(R.id.attachment_name);
     holder.attach_view = (RelativeLayout) row.findViewById(R.id.attach_view);
     holder.attachment_name.setText(data.get(position).get("aname"));

      // Open the attachment in a viewer chosen by its type flag or file extension
      holder.attach_view.setOnClickListener(new View.OnClickListener() {
    	  
		public void onClick(View v) {

			try
		      { 
		        // The tests run in order and use contains rather than a suffix check, so an entry
		        // with "i" equal to "2" and name "song.png" opens as an image; a flag outside 1 to
		        // 3 with no matching extension starts nothing.
		        if(data.get(position).get("i").equals("1") ||data.get(position).get("aname").contains(".png") ||data.get(position).get("aname").contains(".jpg")) 
		          {         
		          	  Intent intent=new Intent(android.content.Intent.ACTION_VIEW);
		          		File file=new File(data.get(position).get("aname"));  
		          		intent.setDataAndType(Uri.fromFile(file), "image/*");
		          		context.startActivity(intent); 
		          } 
		        else if(data.get(position).get("i").equals("2")  || data.get(position).get("aname").contains(".mp3"))
		                {
		        	  Intent intent=new Intent(android.content.Intent.ACTION_VIEW);
		        		File file=new File(data.get(position).get("aname"));  
		        		intent.setDataAndType(Uri.fromFile(file), "audio/*");
		        		context.startActivity(intent);
		                }
		                else if(data.get(position).get("i").equals("3") ||data.get(position).get("aname").contains(".mp4"))
		                  {
		                	  
		                	  Intent intent=new Intent(Intent.ACTION_VIEW);
		                	  File file=new File(data.get(position).get("aname"));  
		                	  intent.setDataAndType(Uri.fromFile(file), "video/*");
		                	  context.startActivity(intent);
		                  }  
		      	}
		      	catch(IndexOutOfBoundsException ar)
		        {
		        	
		        }
			}
		});
      
      holder.attachment_delete.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				 try
				      {
				      	
				      	  Log.i("", attach+" name "+data.get(position).get("aname"));  
				      	  // Clears this row's children at once; notifyDataSetChanged below then
				      	  // rebuilds every row from data.
				      	  holder.attach_view.removeView(holder.aImage);
				          holder.attach_view.removeView(holder.attachment_name);
				          holder.attach_view.removeView(holder.attachment_delete);
				      	
				    	   if(attach!=null  &&  attach.contains(data.get(position).get("aname")))
				    	   {
				    		   // replace removes every occurrence of the name, so attach
				    		   // "a.jpg;b.mp3" with "a.jpg" deleted becomes ";b.mp3".
				    		   attach=attach.replace(data.get(position).get("aname"),"");
				    	   }
				    	   data.remove(position);
		    		       notifyDataSetChanged();
	    		      // Logs the entry that has moved into this position; when the removed row was
	    		      // the last one, get throws and the catch ends the handler.
	    		      Log.i("", attach+" name "+data.get(position).get("aname"));  
				    	  
				      }
				      catch(IndexOutOfBoundsException ar)
				        {
				        	
				        }
		
				
			}
		});
	
				
		row.setTag(holder);
	
		return row;
	}

}
