/*
 * Settings screen that loads stored choices into its radio buttons, checkboxes and toggles, then
 * writes each later change straight back through one shared editor on the private PEN preferences
 * file, committing each write at once. Stored values are read and the buttons checked before any
 * listener is attached, so restoring the screen does not write anything back. Beside the PEN file
 * it uses a "prefs" file for sync time and cloud login fields, and the default preferences for the
 * PDF history list. The notification sound is chosen in the system ringtone picker, and
 * onActivityResult stores the result. The other taps clear the PDF history, reset the cloud login,
 * or open SignalActivity or PDFViewActivity.
 */
package com.example.appmeno;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dropbox.core.android.Auth;
import com.draritor.app.utility.DropboxClientFactory;
import com.notes.org.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SettingsActivity extends Activity {

	/**
	 * Radio buttons grouped by the preference key they write: textsize (mLarge, mMedium, mSmall),
	 * timeinterval (five_mins to one_hour), snoozeinterval (the *_snooze intervals) and
	 * snooze_repeat (three_times_snooze, five_times_snooze, continuously_snooze).
	 */
	RadioButton thrity_mins,continuously_snooze,three_times_snooze,five_times_snooze,mLarge,mSmall,mMedium,five_mins,ten_mins,fifteen_mins,one_hour,
	five_mins_snooze,ten_mins_snooze,fifteen_mins_snooze,thrity_mins_snooze,one_hour_snooze;
    /**
     * Name of the private preferences file behind myPenPreference and editor; it is public static
     * so other classes can open the same file by name.
     */
    public static String PEN = "PenColor_Preferences";
    /**
     * Key of the string set of PDF links, kept in the default shared preferences rather than in
     * the PEN file.
     */
    public static String PDF_History = "PDF_History";
    CheckBox ch_sound,ch_vibrate;
    /**
     * One editor shared by every listener in this screen; each put is followed by commit(), which
     * writes synchronously, so a value is on disk before the handler returns.
     */
    public SharedPreferences.Editor editor;
    /**
     * Reader for the same PEN file the editor writes, so values committed through editor are
     * visible here straight away.
     */
    public SharedPreferences myPenPreference;
    ToggleButton toggleCmp, toggleCrt;
    TextView AutoCorct,AutoCmpl,lblnotifyname,lblnotify,txtSync,ChangeCloud;
    LinearLayout popup_layout,Reminder_layout,main_layout,pdfHistoryLinkContainer;
    MediaPlayer mMediaPlayer;
    String tcrt,tcmp,chosenRingtone;
    Spinner notify_sound;
    View clearPdfHistory;
    ArrayList<String> mp3, mp3folder;
    /**
     * Replaced by a fresh copy each time populatePdfHistory runs; the initial empty set only
     * matters if nothing has been loaded yet.
     */
    Set<String> pdfLinks=new HashSet<>();

    ArrayAdapter<String> dataadapter ;
    String water[] = new String[] { "Default","Eagles","Excuse_me_message","Feliznavidad","Groben","Three To One By Nightingale",
            "Yo_phone_is_ringing" };

    /**
     * Labels for the repeat dialog in reminder(); the index of each entry is the position matched
     * there to a repeat_time in milliseconds, so the order must stay in step with that chain.
     */
    String repeats[]={"5 seconds","10 seconds","15 seconds","20 seconds","30 seconds","45 seconds","1 minute","2 minute","5 minute","15 minute","30 minute","1 hour"," 1 day"};
    
    ArrayList<HashMap<String, String>> maplist = new ArrayList<HashMap<String, String>>();
	LinearLayout lblnotify_layout;
    
    /**
     * Binds every view, restores each stored setting onto its control, and only then attaches the
     * change listeners, so the setChecked calls used for restoring do not fire writes.
     */
    @SuppressLint("CommitPrefEdits")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mp3 = new ArrayList<String>();
        mp3folder = new ArrayList<String>();
        // Editor and reader are both taken from the application context on the PEN file, so they
        // refer to the same stored data.
        editor = getApplicationContext().getSharedPreferences(PEN, Context.MODE_PRIVATE).edit();
        myPenPreference = getApplicationContext().getSharedPreferences(PEN, Context.MODE_PRIVATE);
        mLarge =(RadioButton)findViewById(R.id.rLarge);
        mSmall =(RadioButton)findViewById(R.id.rSmall);
        mMedium =(RadioButton)findViewById(R.id.rMedium);
        five_mins =(RadioButton)findViewById(R.id.five_mins);
        ten_mins =(RadioButton)findViewById(R.id.ten_mins);
        fifteen_mins =(RadioButton)findViewById(R.id.fifteen_mins);
        thrity_mins =(RadioButton)findViewById(R.id.thrity_mins);
        one_hour =(RadioButton)findViewById(R.id.one_hour);
        five_mins_snooze =(RadioButton)findViewById(R.id.five_mins_snooze);
        three_times_snooze =(RadioButton)findViewById(R.id.three_times_snooze);
        five_times_snooze =(RadioButton)findViewById(R.id.five_times_snooze);
        continuously_snooze =(RadioButton)findViewById(R.id.continuously_snooze);
        ten_mins_snooze =(RadioButton)findViewById(R.id.ten_mins_snooze);
        fifteen_mins_snooze =(RadioButton)findViewById(R.id.fifteen_mins_snooze);
        thrity_mins_snooze =(RadioButton)findViewById(R.id.thrity_mins_snooze);
        one_hour_snooze =(RadioButton)findViewById(R.id.one_hour_snooze);
        toggleCrt = (ToggleButton) findViewById(R.id.toggleCrt);
        toggleCmp = (ToggleButton) findViewById(R.id.toggleCmp);
        AutoCorct = (TextView) findViewById(R.id.AutoCorct);
        AutoCmpl = (TextView) findViewById(R.id.AutoCmpl);
        lblnotifyname=(TextView)findViewById(R.id.lblnotifyname);
        lblnotify_layout=(LinearLayout)findViewById(R.id.lblnotify_layout);
        notify_sound=(Spinner)findViewById(R.id.notify_sound);
    	ch_sound=(CheckBox)findViewById(R.id.ch_sound);
    	ch_vibrate=(CheckBox)findViewById(R.id.ch_vibrate);
        lblnotify=(TextView)findViewById(R.id.lblnotify);
        txtSync=(TextView)findViewById(R.id.txtSync);
        ChangeCloud=(TextView)findViewById(R.id.ChangeCloud);
        Reminder_layout=(LinearLayout)findViewById(R.id.Reminder_layout);
        main_layout=(LinearLayout)findViewById(R.id.main_layout);
        pdfHistoryLinkContainer = (LinearLayout) findViewById(R.id.pdf_link_container);
        clearPdfHistory =findViewById(R.id.pdf_clr);
        // Clearing the history puts a null set, which Android treats as removing the key, then
        // replaces the list with a single "no history" label so the section is never left blank.
        clearPdfHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pdfLinkPreference=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor pdfLinkEditor=pdfLinkPreference.edit();
                pdfLinkEditor.putStringSet(PDF_History,null);
                pdfLinkEditor.commit();
                pdfHistoryLinkContainer.removeAllViews();
                TextView pdfLinkTv=new TextView(SettingsActivity.this);
                pdfLinkTv.setText(R.string.no_history);
                pdfLinkTv.setTextColor(Color.BLACK);
                pdfHistoryLinkContainer.addView(pdfLinkTv);
            }
        });
        // Runs after the views are bound because it fills pdfHistoryLinkContainer; with no stored
        // links it leaves the container as the layout defines it.
        populatePdfHistory();

        // Separate "prefs" file holding the last sync time and the cloud login fields, apart from
        // the PEN settings.
        final SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        // A SyncTime of 0, either missing or reset by the cloud change below, means no sync has
        // been recorded; any other value is formatted with the "dd MMM hh:mm a" pattern.
        if (sharedPreferences.getLong("SyncTime", 0) != 0) {
            txtSync.setText("Last Sync: "
                    + FolderActivity.getDate(sharedPreferences.getLong("SyncTime", 0),
                    "dd MMM hh:mm a"));
        }else{
            txtSync.setText("Last Sync: Not Sync");
        }

        // Changing the cloud account blanks the stored name and secret, sets loginType to 0 and
        // SyncTime to 0 (so the label reads "Not Sync" on the next open), then drops the cached
        // Dropbox client before starting a new OAuth2 login.
        ChangeCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.putString("OUNCLOUD_NAME", "");
                edit.putString("OUNCLOUD_SECRET", "");
                edit.putInt("loginType", 0);
                edit.putLong("SyncTime", 0);
                // apply() writes in the background, unlike the commit() calls used on the PEN
                // editor.
                edit.apply();
                try {
                    // Nulling the shared client means the next caller cannot reuse a session tied
                    // to the old account; any exception from starting authentication is caught, so
                    // the screen stays open.
                    DropboxClientFactory.sDbxClient = null;
                    Auth.startOAuth2Authentication(SettingsActivity.this, null);
                } catch (Exception e) {
                }
            }
        });
        
        // The chosen sound is kept in notify_path; the device ringtone is left as it is.
        // Without the write-settings permission the handler returns early, so the picker is not
        // shown until the user grants it and taps again.
        lblnotify_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the permission check throws, a toast is shown and control still falls through
				// to the picker; only the false result returns early.
				try {
					if(checkSystemWritePermission()){
						// Nothing is written to the system settings: the picker below opens.
					}else{
						Toast.makeText(SettingsActivity.this, "Allow modify system settings ==> ON ",
								Toast.LENGTH_LONG).show();

						return;
					}

				} catch (Exception e) {
					Log.i("ringtoon",e.toString());
					Toast.makeText(SettingsActivity.this, "unable to set as Ringtone ",
							Toast.LENGTH_SHORT).show();
				}
				// Request code 0 is not checked in onActivityResult, which treats every result as
				// coming from this picker. The picker lists notification sounds, offers a default
				// entry and hides the silent one.
				Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				startActivityForResult(intent,0);
			}
		});

        // Tapping the reminder row opens SignalActivity; nothing is stored here.
        Reminder_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(SettingsActivity.this,SignalActivity.class);
				startActivity(i);
			}

		});

    	// "ringtone" holds the title saved from the picker. With no key saved, the first read
    	// returns "" (no "Unknown"), and the second read returns its fallback, so the label shows
    	// "Default Notification".
    	if(myPenPreference.getString("ringtone","").contains("Unknown")){
    		lblnotifyname.setText("Default Notification");

    	}else{
    		lblnotifyname.setText(myPenPreference.getString("ringtone","Default Notification"));
    	}

        // Only the three exact strings are matched; a missing or other value leaves every
        // text-size button unchecked.
        if(myPenPreference.getString("textsize","").equals("large") ) {
        	mLarge.setChecked(true);
        }else if(myPenPreference.getString("textsize","").equals("medium") ){
        	mMedium.setChecked(true);
        }else if(myPenPreference.getString("textsize","").equals("small") ){
        	mSmall.setChecked(true);
        }
        // No fallback here either: with no timeinterval stored, none of the five buttons is
        // checked.
        if(myPenPreference.getString("timeinterval","").equals("5mins") ) {
        	five_mins.setChecked(true);
        }else if(myPenPreference.getString("timeinterval","").equals("10mins") ){
        	ten_mins.setChecked(true);
        }else if(myPenPreference.getString("timeinterval","").equals("15mins") ){
        	fifteen_mins.setChecked(true);
        }else if(myPenPreference.getString("timeinterval","").equals("30mins") ){
        	thrity_mins.setChecked(true);
        }else if(myPenPreference.getString("timeinterval","").equals("1hour") ){
        	one_hour.setChecked(true);
        }
        
        // The fallback "5mins" makes five_mins_snooze the checked choice when no value is stored;
        // the later branches run only for a stored value other than "5mins".
        if(myPenPreference.getString("snoozeinterval","5mins").equals("5mins") ) {
        	five_mins_snooze.setChecked(true);
        }else if(myPenPreference.getString("snoozeinterval","").equals("10mins") ){
        	ten_mins_snooze.setChecked(true);
        }else if(myPenPreference.getString("snoozeinterval","").equals("15mins") ){
        	fifteen_mins_snooze.setChecked(true);
        }else if(myPenPreference.getString("snoozeinterval","").equals("30mins") ){
        	thrity_mins_snooze.setChecked(true);
        }else if(myPenPreference.getString("snoozeinterval","").equals("1hour") ){
        	one_hour_snooze.setChecked(true);
        }
        
        // Same pattern: a missing snooze_repeat checks three_times_snooze, and an unknown stored
        // string checks nothing.
        if(myPenPreference.getString("snooze_repeat","3times").equals("3times") ) {
        	three_times_snooze.setChecked(true);
        }else if(myPenPreference.getString("snooze_repeat","").equals("5times") ){
        	five_times_snooze.setChecked(true);
        }else if(myPenPreference.getString("snooze_repeat","").equals("continuously") ){
        	continuously_snooze.setChecked(true);
        }
        
        
        
        // Only -1 means sound off; a missing key reads as 0 and, like 1, leaves the box checked.
        if (myPenPreference.getInt("notify_sound", 0) == -1) {
			ch_sound.setChecked(false);
        }else{
        	ch_sound.setChecked(true);
        }

		// Vibrate is stored as the text "true" or "false"; anything other than "true", including a
		// missing key, shows unchecked.
		if (myPenPreference.getString("vibrate", "").equals("true")) {
			ch_vibrate.setChecked(true);
		}else{
			ch_vibrate.setChecked(false);
		}	
	    
		// Writes -1 for off and 1 for on, the same values read above; onActivityResult also writes
		// 1 after any picker result.
		ch_sound.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (ch_sound.isChecked() == false) {
					 editor.putInt("notify_sound", -1);
					 editor.commit();
				} else {		
					editor.putInt("notify_sound", 1);
					 editor.commit();
				}
			}
		});
		
		ch_vibrate.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (ch_vibrate.isChecked() ) {	
					editor.putString("vibrate", "true");
					editor.commit();
				} else {
					editor.putString("vibrate", "false");
					editor.commit();
				}
			}
		});
		
		// Each radio listener writes only when its own button becomes checked; the call made when
		// a button is unchecked writes nothing, so a switch in the group leaves just the new value
		// stored.
		five_mins.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (five_mins.isChecked() ) {	
					editor.putString("timeinterval", "5mins");
					editor.commit();
				} 
			}
		});
		
		ten_mins.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (ten_mins.isChecked() ) {	
					editor.putString("timeinterval", "10mins");
					editor.commit();
				} 
			}
		});
		
		fifteen_mins.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (fifteen_mins.isChecked() ) {	
					editor.putString("timeinterval", "15mins");
					editor.commit();
				} 
			}
		});
		
		thrity_mins.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (thrity_mins.isChecked() ) {	
					editor.putString("timeinterval", "30mins");
					editor.commit();
				} 
			}
		});
		
		one_hour.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (one_hour.isChecked() ) {	
					editor.putString("timeinterval", "1hour");
					editor.commit();
				} 
			}
		});
		

		// Stored values "3times", "5times" and "continuously" must match the strings checked when
		// the screen is restored.
		three_times_snooze.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (three_times_snooze.isChecked() ) {	
					editor.putString("snooze_repeat", "3times");
					editor.commit();
				} 
			}
		});
		
		five_times_snooze.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (five_times_snooze.isChecked() ) {	
					editor.putString("snooze_repeat", "5times");
					editor.commit();
				} 
			}
		});
		
		continuously_snooze.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (continuously_snooze.isChecked() ) {	
					editor.putString("snooze_repeat", "continuously");
					editor.commit();
				} 
			}
		});
		
		// Snooze intervals reuse the same value strings as timeinterval ("5mins" to "1hour") but
		// under the snoozeinterval key.
		five_mins_snooze.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (five_mins_snooze.isChecked() ) {	
					editor.putString("snoozeinterval", "5mins");
					editor.commit();
				} 
			}
		});
		
		ten_mins_snooze.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (ten_mins_snooze.isChecked() ) {	
					editor.putString("snoozeinterval", "10mins");
					editor.commit();
				} 
			}
		});
		
		fifteen_mins_snooze.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (fifteen_mins_snooze.isChecked() ) {	
					editor.putString("snoozeinterval", "15mins");
					editor.commit();
				} 
			}
		});
		
		thrity_mins_snooze.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (thrity_mins_snooze.isChecked() ) {	
					editor.putString("snoozeinterval", "30mins");
					editor.commit();
				} 
			}
		});
		
		one_hour_snooze.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (one_hour_snooze.isChecked() ) {	
					editor.putString("snoozeinterval", "1hour");
					editor.commit();
				} 
			}
		});
		
		// Text size is stored as "large", "small" or "medium", the strings read back when
		// restoring.
		mLarge.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (mLarge.isChecked() ) {	
					editor.putString("textsize", "large");
					editor.commit();
				} 
			}
		});
		
		mSmall.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (mSmall.isChecked() ) {	
					editor.putString("textsize", "small");
					editor.commit();
				} 
			}
		});
		mMedium.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (mMedium.isChecked() ) {	
					editor.putString("textsize", "medium");
					editor.commit();
				} 
			}
		});

        // Normalises tcrt while drawing it: an empty value (first run) becomes "1" and shows on,
        // "1" is kept as on, and any other value, for example "yes", is rewritten as "0" and shows
        // off.
        if (myPenPreference.getString("tcrt", "").equals("")) {
        	toggleCrt.setBackgroundResource(R.drawable.ic_btn_toggle_on);
        	editor.putString("tcrt", "1"); 
        	editor.commit();    
        	AutoCorct.setText(R.string.on); 
        	 
                } else if (myPenPreference.getString("tcrt", "").equals("1")) {
        	toggleCrt.setBackgroundResource(R.drawable.ic_btn_toggle_on);
        	editor.putString("tcrt", "1");  
        	editor.commit();      
        	AutoCorct.setText(R.string.on);        	
                } else {
        	toggleCrt.setBackgroundResource(R.drawable.ic_btn_toggle_off);
        	editor.putString("tcrt", "0");       
        	editor.commit(); 
        	AutoCorct.setText(R.string.off); 
                }

        // Same normalisation for tcmp, which drives the AutoCmpl label.
        if (myPenPreference.getString("tcmp", "").equals("")) {
        	toggleCmp.setBackgroundResource(R.drawable.ic_btn_toggle_on);
        	editor.putString("tcmp", "1");        
        	editor.commit();  
        	AutoCmpl.setText(R.string.on);     	 
                } else if (myPenPreference.getString("tcmp", "").equals("1")) {
        	toggleCmp.setBackgroundResource(R.drawable.ic_btn_toggle_on);
        	editor.putString("tcmp", "1");        
        	editor.commit(); 
        	AutoCmpl.setText(R.string.on);      	
                } else {
        	toggleCmp.setBackgroundResource(R.drawable.ic_btn_toggle_off);
        	editor.putString("tcmp", "0");        
        	editor.commit();  
        	AutoCmpl.setText(R.string.off); 
                }
        // The toggles start unchecked in the layout: they take the stored state, so a tap flips it.
        toggleCrt.setChecked(myPenPreference.getString("tcrt", "").equals("1"));
        toggleCmp.setChecked(myPenPreference.getString("tcmp", "").equals("1"));
        
        // By the time onClick runs, the ToggleButton has already flipped its checked state, so
        // isChecked() is the new value to store and show.
        toggleCrt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toggleCrt.isChecked()) {                      
                        toggleCrt.setBackgroundResource(R.drawable.ic_btn_toggle_on);
                        editor.putString("tcrt", "1");
                        editor.commit(); 
                        AutoCorct.setText(R.string.on);  
                    } else {
                    	toggleCrt.setBackgroundResource(R.drawable.ic_btn_toggle_off);
                        editor.putString("tcrt", "0");
                        editor.commit();
                        AutoCorct.setText(R.string.off); 
                    }
                }
            });
        
        // Mirrors the tcrt handler for tcmp; the background drawable and the on/off label are
        // changed by hand rather than by the button's own state.
        toggleCmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleCmp.isChecked()) {                
                	toggleCmp.setBackgroundResource(R.drawable.ic_btn_toggle_on);
                    editor.putString("tcmp", "1");
                    editor.commit();  
                    AutoCmpl.setText(R.string.on);
                } else {
                    tcmp="0";
                    toggleCmp.setBackgroundResource(R.drawable.ic_btn_toggle_off);
                    editor.putString("tcmp", "0");
                    editor.commit();
                    AutoCmpl.setText(R.string.off);
                }
            }
        });
    }

	/**
	 * Below Android M this returns true, as there is no runtime grant to ask for. On M and above
	 * without the grant, it opens the system write-settings screen for this package and returns
	 * false, because the grant only takes effect after the user comes back.
	 */
	private boolean checkSystemWritePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (Settings.System.canWrite(this)) {
				return true;
			} else {
				openAndroidPermissionsMenu();
			}
		}
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
	}
	private void openAndroidPermissionsMenu() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// ACTION_MANAGE_WRITE_SETTINGS with a "package:" URI opens the write-settings page for
			// this app, not the general list.
			Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
		}
	}
    /**
     * Handles any returned result as the ringtone picker's. On success it saves the picked sound's
     * title under "ringtone" and its URI under "notify_path". Any other result resets notify_path
     * to "Default Notification", and every path ends by turning sound on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
    		Intent data) {

    	if (resultCode == RESULT_OK) {
            // A null URI is possible from the picker, for example when no sound is chosen; it is
            // stored as the text "Default Notification" instead of a URI.
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
					Ringtone sound = RingtoneManager.getRingtone(this, uri);
					
                    // If getRingtone returns null, the first getTitle call throws before anything
                    // is put, the exception is caught, and neither "ringtone" nor "notify_path"
                    // changes.
                    try{
                    	editor.putString("ringtone",sound.getTitle(getApplicationContext()));
                       	editor.commit();       
                    	if (uri != null) {
				    		chosenRingtone = uri.toString();
				    		
				    	}else {
				    		chosenRingtone = "Default Notification";
				    	}
				    	
                    	// Titles containing "Unknown" are shown as "Default Notification",
                    	// matching the check made in onCreate; the stored title itself is not
                    	// altered.
                    	if(sound.getTitle(getApplicationContext()).contains("Unknown")){
                    		lblnotifyname.setText("Default Notification");
                    	}else{
                    		lblnotifyname.setText(sound.getTitle(getApplicationContext()));
                    	}
				    	
    					editor.putString("notify_path",chosenRingtone);
    	               	editor.commit();    
    					}catch (NullPointerException ex) {}

                    	 
        } else {
        	editor.putString("notify_path","Default Notification");
         	editor.commit();       
        }
    	
    	// Runs after either branch, so even a cancelled picker leaves notify_sound at 1, while the
    	// ch_sound checkbox on screen is not updated here.
    	editor.putInt("notify_sound", 1);
       	editor.commit();       

    }
    
    /**
     * Shows a single-choice dialog of the repeats labels. A tap stores both the chosen index
     * (repeat_sound, used to preselect next time) and its length in milliseconds (repeat_time).
     */
    public void reminder(){
    	 LayoutInflater layoutInflater
         = LayoutInflater.from(getBaseContext());  
         View popupView = layoutInflater.inflate(R.layout.ringtone_dialog, null); 
         AlertDialog.Builder dv=new AlertDialog.Builder(this);
        ListView list_of_title=(ListView)popupView.findViewById(R.id.list_of_title);
        Button btn_ok=(Button)popupView.findViewById(R.id.btn_ok);
        Button btn_cancel=(Button)popupView.findViewById(R.id.btn_cancel);
      
        dv.setView(popupView);
        dv.setTitle("Interval of Repeats");
        final AlertDialog ad =dv.create();
        dataadapter = new ArrayAdapter<String>(this,
        android.R.layout.select_dialog_singlechoice,repeats);
        list_of_title.setAdapter(dataadapter);
        list_of_title.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Preselects the stored index, 0 ("5 seconds") when none is saved; repeat_time itself is
        // written only once an item is tapped.
        list_of_title.setItemChecked(myPenPreference.getInt("repeat_sound", 0), true);

                list_of_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                
                
				public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
					String repeats[]={"5 seconds","10 seconds","15 seconds","20 seconds","30 seconds","45 seconds","1 minute","2 minute","5 minute","15 minute","30 minute","1 hour"," 1 day"};
				
					// Each position maps to its label in milliseconds: for example position 7, "2
					// minute", gives 2 × 60 × 1000 = 120000, and position 12, " 1 day", gives 24 ×
					// 3600 × 1000 = 86400000.
					if(position==0){
						editor.putLong("repeat_time", 5000);
						editor.commit();
					}else if(position==1){
						editor.putLong("repeat_time", 10000);
						editor.commit();
					}
					else if(position==2){
						editor.putLong("repeat_time", 15000);
						editor.commit();
					}
					else if(position==3){
						editor.putLong("repeat_time", 20000);
						editor.commit();
					}
					else if(position==4){
						editor.putLong("repeat_time", 30000);
						editor.commit();
					}
					else if(position==5){
						editor.putLong("repeat_time", 45000);
						editor.commit();
					}
					else if(position==6){
						editor.putLong("repeat_time", 60000);
						editor.commit();
					}
					else if(position==7){
						editor.putLong("repeat_time", 120000);
						editor.commit();
					}
					else if(position==8){
						editor.putLong("repeat_time", 300000);
						editor.commit();
					}
					else if(position==9){
						editor.putLong("repeat_time", 900000);
						editor.commit();
					}
					else if(position==10){
						editor.putLong("repeat_time", 1800000);
						editor.commit();
					}
					else if(position==11){
						editor.putLong("repeat_time", 3600000);
						editor.commit();
					}else if(position==13){
						editor.putLong("repeat_time", 3600000);
						editor.commit();
					}else if(position==12){
						editor.putLong("repeat_time", 86400000);
						editor.commit();
					}
					
				  // The index is stored for every tap, including positions with no matching
				  // branch, so repeat_sound can change while repeat_time keeps its old value.
				  editor.putInt("repeat_sound",position);
                  editor.commit();
                 
                }
            });
            
            // OK and Cancel both only dismiss: the choice is already committed on item click, so
            // Cancel does not undo it.
            btn_ok.setOnClickListener(new View.OnClickListener() {
            	@Override
                public void onClick(View arg0) {
            		ad.dismiss();
               }
            });
            
            btn_cancel.setOnClickListener(new View.OnClickListener() {
            	@Override
                public void onClick(View arg0) {
            		ad.dismiss();           
               }
            });
            
            ad.show();          
    }

    /**
     * Rebuilds the PDF history list from the default preferences, with one single-line TextView
     * per stored link that opens PDFViewActivity with the link in the "PdfLink" extra.
     */
    private void populatePdfHistory(){
        final SharedPreferences pdfLinkPreference=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored set is copied into a new HashSet rather than kept as returned; its iteration
        // order, and so the order shown, is not fixed.
        pdfLinks=new HashSet<>(pdfLinkPreference.getStringSet(PDF_History,new HashSet<String>()));
        Log.e("PDF LInk Size","Size:"+pdfLinks.size());
        // Existing children are removed only when there are links to show; an empty set leaves
        // whatever the container already holds.
        if(!pdfLinks.isEmpty()){
            pdfHistoryLinkContainer.removeAllViews();
            for(final String link:pdfLinks){
                TextView pdfLinkTv=new TextView(this);
                // Ellipsizing at the start keeps the end of a long link, usually the file name,
                // visible on its one line.
                pdfLinkTv.setEllipsize(TextUtils.TruncateAt.START);
                pdfLinkTv.setMaxLines(1);
                pdfLinkTv.setText(link);
                // The padding dimension is converted to whole pixels and applied above and below
                // each link.
                int padding=(int) getResources().getDimension(R.dimen.pdf_history_padding);
                pdfLinkTv.setPadding(0,padding,0,padding);
                pdfLinkTv.setTextColor(Color.BLACK);
                pdfHistoryLinkContainer.addView(pdfLinkTv);
                pdfLinkTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener keeps its own final copy of link, so a tap opens the entry
                        // that was tapped, not the last one in the loop.
                        Intent pdfIntent=new Intent(SettingsActivity.this,PDFViewActivity.class);
                        pdfIntent.putExtra("PdfLink",link);
                        startActivity(pdfIntent);
                    }
                });
            }
        }
    }
}
