/*
 * Runs the note editor screen, where one note of the current folder is shown as a freehand drawing
 * under editable text, with a background colour or image, attachments and reminders.
 * handleIncomingIntent chooses which note to load and displayNoteData shows it.
 * saveOrUpdateNoteData writes it back as a PNG and a text file on external storage and updates the
 * LocalStorageHandler database. Most methods share three fields: noteData is the note on screen,
 * groupNotes is the folder's notes in order, and listForLeftAndRightButton is what the left and
 * right arrows page through. Pen, eraser, text colour and background choices are kept in the PEN
 * shared preferences and pushed into MyView. The note is saved on pause, password-locked notes are
 * re-encrypted on stop and destroy, and they are decrypted again on start.
 */
package com.example.appmeno;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.example.appmeno.alarmsettings.AlarmDbHandler;
import com.example.appmeno.application.MyView;
import com.example.appmeno.secure.EncryptDecryptUtils;
import com.example.appmeno.util.ColorPickerPopupX;
import com.example.appmeno.util.ImageFilePath;
import com.example.appmeno.util.Utils;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.draritor.app.utility.AttachmentAdapter;
import com.draritor.app.utility.GroupNode;
import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.draritor.app.utility.ReminderDTO;
import com.notes.org.R;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

@SuppressLint({"InflateParams"})
public class WriteNotesActivity extends Activity implements OnClickListener, View.OnLongClickListener {
	// Request code for the image or PDF picker in importImageOrPdf; onActivityResult uses 101, 201
	// and 301 for attachment images, audio and video.
	private static final int IMAGE_PDF_SELECT_CODE = 0;
	// Hex MD5 of the folder id read in onCreate, appended to the "textColor2" preference key so
	// each folder keeps its own default background colour.
	String CGmd5Hex;
	// Screen size in density-independent pixels, passed to Utils.decodeFile when drawings are
	// loaded.
	float widthDp;
	float heightDp;
	String deviceName;
	String[] types;
	protected int style[];
	RelativeLayout relFolderMenu;
	private ImageView lblLeft, lblRight;
	private TextView lblTotal, lblDate;
	// Zero-based index of the shown note inside listForLeftAndRightButton; the arrow handlers move
	// it and lblTotal shows it plus one.
	private int currentPositionOfNote;
	private int totalItemsInNotesDB;

	/**
	 * The colour picker dialog used in this activity
	 */
	private AlertDialog colorPickerDialog;
	private AlertDialog backgroundColorPickerDialog;
	ImageView mMenu, mMenuUndo, mMenuRedo, mMenuNew, mMenuList, mMenuItalics, mMenuBold, mMenuUnderline, mMenuDelete,
			mMenuRem, mMenuSync;
	private ImageView mMenuPaint, mMenuErase, mMenuText;
	// Created by showtextColorPickerPopup and dismissed by gettextcolor, so a text colour swatch
	// click needs this dialog to exist first.
	private AlertDialog textColorPickerDialog;

	TextView action_attachment, action_background, action_import, action_share;

	private Bitmap preBitmap;

	private Canvas preCanvas;
	// Notes of the current folder of type BOTH_TYPES_NOTE, reloaded from the database by
	// createNewNote and handleIncomingIntent; saveOrUpdateNoteData replaces or appends the current
	// note here and AddNewAtMiddle moves it into place.
	private List<Note_Details> groupNotes;

	// Attachments of the shown note, each a map with "aname" holding the path and "i" holding a
	// type code ("1" image, "2" audio or video, empty when reloaded); saveOrUpdateNoteData joins
	// the names with " - " and displayNoteData splits them back.
	private ArrayList<HashMap<String, String>> attachmentsList = new ArrayList<HashMap<String, String>>();
	private EditText mTextContent;
	// Name of the shared preferences file that holds pen colour, pen width, eraser size, selected
	// pen, text colour, per-folder background colours, reminder settings and the current folder
	// id.
	public static final String PEN = "PenColor_Preferences";
	private MyView drawingPanelView;
	private RelativeLayout mAttachViewContainer;
	private LinearLayout mAttachTypeSelectLayout;
	private ListView mAttachmentList;
	/**
	 * Integers indicating current folder id, and note id.
	 */
	private Integer currentFolderID;
	private Integer currentNoteId;
	private Note_Details noteData;
	private LocalStorageHandler noteDB;
	private AlarmDbHandler alarmDbHandler;
	private ScrollView scrollView;
	private LinearLayout horizontalLinearLayout;
	private Ringtone currentRingtone;
	private ImageView toolPenImage, toolPenSelection, toolTextSelection;
	private TextView toolTextText;
	private SeekBar mPenWeightSlider;
	private RelativeLayout mRootNoteLayout;
	// Paint variables
	private final double PEN_WIDTH = .0039;
	private Paint mPaint, mErasePaint;

	private int latestPageIndex = -1;

	public WriteNotesActivity() {
		style = new int[] { R.style.FontStyle_Small, R.style.FontStyle_Medium, R.style.FontStyle_Large };
		types = new String[] { "Bold", " Italicize", "Underline", "Import", "Export", "Attachment", "Background",
				"Share", "Settings", "About" };

	}

	// True while the eraser tool is active; the menu_erase click toggles on it, and most other
	// tool clicks and the eraseComplite callback reset it to false together with the eraser icon.
	private boolean isErasing = false;

	// Lists the device ringtones as a map from title to ringtone URI string, read through the
	// RingtoneManager cursor; a title that appears twice keeps only its last URI, and the map
	// order is HashMap order, not cursor order. alarm uses this map to fill the ringtone spinner.
	public static Map<String, String> getNotifications(Context context) {

		RingtoneManager manager = new RingtoneManager(context);
		manager.setType(RingtoneManager.TYPE_RINGTONE);

		Cursor cursor = manager.getCursor();

		Map<String, String> list = new HashMap<String, String>();
		while (cursor.moveToNext()) {

			String notificationTitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);

			String notificationUri = manager.getRingtoneUri(cursor.getPosition()).toString();

			list.put(notificationTitle, notificationUri);
		}

		return list;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_write_notes);

		// Get display metrics of the current device
		DisplayMetrics metrics = new DisplayMetrics();
		// In multi-window mode on Android N and later the real display metrics are used, so sizes
		// follow the whole screen rather than the window; initViews and clearDrawingPanelView make
		// the same choice.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
			getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		} else {
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}

		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float scaleFactor = metrics.density;
		// Converts pixels to dp; for example a 1080 x 1920 screen at density 3 gives 360 x 640.
		widthDp = width / scaleFactor;
		heightDp = height / scaleFactor;

		deviceName = android.os.Build.MODEL;
		noteDB = new LocalStorageHandler(this);
		alarmDbHandler = new AlarmDbHandler(getBaseContext());
		currentFolderID = getDrawingPref().getInt("currentGroup", 1);
		// The hash is taken from the "currentGroup" preference before any saved state or intent
		// extra replaces currentFolderID, so the background-colour key follows the stored folder.
		CGmd5Hex = new String(Hex.encodeHex(DigestUtils.md5(String.valueOf(currentFolderID))));
		// After a recreation the saved ids replace the preference value; a missing note id becomes
		// -1, which handleIncomingIntent treats as no note.
		if (savedInstanceState != null) {
			currentNoteId = savedInstanceState.getInt("currentNoteId", -1);
			currentFolderID = savedInstanceState.getInt("currentFolderID");

		}

		getSharedPreferences(PEN, Activity.MODE_PRIVATE);
		// Builds the arrow-navigation list from the folder's children of type 1, leaving out notes
		// whose type is ADVANCE_NOTE_ONLY or ADVANCE_DRAWING_ONLY. If reading the note or its type
		// throws, the entry is kept anyway. addnew, getNextAndPreviousNote and the right-arrow
		// create path repeat this same filter and must stay in step with it.
		List<GroupNode> list = noteDB.getSubGroup(currentFolderID, 2);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getType() == 1) {
				Note_Details detail = noteDB.getNote(list.get(i).getId() + "");

				try {
					if (!detail.getNote_type().equalsIgnoreCase("ADVANCE_NOTE_ONLY")
							&& !detail.getNote_type().equalsIgnoreCase("ADVANCE_DRAWING_ONLY")) {

						listForLeftAndRightButton.add(list.get(i));
					}
				} catch (Exception e) {
					listForLeftAndRightButton.add(list.get(i));
				}
			}
		}

		// Order matters: the views must exist before handleIncomingIntent displays a note, and the
		// app directory is created before any note file is read or written.
		initViews();
		setUpAppDirectory();
		showIntroScreens();
		handleIncomingIntent();
	}

	/**
	 * Initialize views necessary for this activity.
	 */
	private void initViews() {
		mRootNoteLayout = (RelativeLayout) findViewById(R.id.rl_layout);
		mAttachViewContainer = (RelativeLayout) findViewById(R.id.attach_view);
		mAttachTypeSelectLayout = (LinearLayout) findViewById(R.id.attach_layout);
		mAttachmentList = (ListView) findViewById(R.id.mList);

		mMenuPaint = (ImageView) findViewById(R.id.menu_paint);
		mMenuErase = (ImageView) findViewById(R.id.menu_erase);
		mMenuText = (ImageView) findViewById(R.id.menu_text);
		toolPenImage = (ImageView) findViewById(R.id.tool_pen_image);
		toolTextText = (TextView) findViewById(R.id.tool_text_text);
		toolPenSelection = (ImageView) findViewById(R.id.tool_pen_selection);
		toolTextSelection = (ImageView) findViewById(R.id.tool_text_selection);
		mTextContent = (EditText) findViewById(R.id.content);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		horizontalLinearLayout = (LinearLayout) findViewById(R.id.horizontalLinearLayout);
		drawingPanelView = (MyView) findViewById(R.id.drawingPanelView);

		action_attachment = (TextView) findViewById(R.id.action_attachment);
		action_background = (TextView) findViewById(R.id.action_background);
		action_import = (TextView) findViewById(R.id.action_import);
		action_share = (TextView) findViewById(R.id.action_share);

		relFolderMenu = (RelativeLayout) findViewById(R.id.relFolderMenu);
		lblTotal = (TextView) findViewById(R.id.lblTotal);
		lblDate = (TextView) findViewById(R.id.lblDate);
		lblLeft = (ImageView) findViewById(R.id.lblLeft);
		lblRight = (ImageView) findViewById(R.id.lblRight);
		relFolderMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				collapse(relFolderMenu);
			}
		});

		// While a stroke is in progress the scroll view and the horizontal layout are told not to
		// intercept touches, so drawing does not scroll the page.
		drawingPanelView.setListener(new MyView.TouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				scrollView.requestDisallowInterceptTouchEvent(true);
				horizontalLinearLayout.requestDisallowInterceptTouchEvent(true);
			}

			@Override
			public void eraseComplite() {
				mMenuPaint.setVisibility(View.VISIBLE);
				toolPenImage.setVisibility(View.GONE);
				mMenuErase.setImageResource(R.drawable.tool_eraser);
				drawingPanelView.isDrawing(true);
				drawingPanelView.freeHandDraw();
				isErasing = false;
			}

		});

		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Wait until layout is drawn
			@Override
			public void onGlobalLayout() {
				// Removing the listener makes the sizing run only once, after the first layout,
				// when the scroll view's measured width is known.
				scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				DisplayMetrics metrics = new DisplayMetrics();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
					getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
				} else {
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
				}
				tuneDrawPanelView(metrics);
			}

			/**
			 * Check screen size/resolution and tune the scrolling view
			 * accordingly.
			 *
			 * @param metrics
			 *            display metrics of the current Android device
			 */

			void tuneDrawPanelView(DisplayMetrics metrics) {
				// The panel height is the screen height minus 90 dp, for example 1920 px at
				// density 3 gives 1920 - 270 = 1650 px; the width is the scroll view's measured
				// width.
				int h = (int) (metrics.heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
						getResources().getDisplayMetrics()));
				int w = scrollView.getMeasuredWidth();
				drawingPanelView.getLayoutParams().width = w;
				drawingPanelView.getLayoutParams().height = h;

				horizontalLinearLayout
						.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h));
				horizontalLinearLayout.invalidate();
			}

		});

		findViewById(R.id.menu_text).setOnLongClickListener(this);
		findViewById(R.id.menu_paint).setOnLongClickListener(this);
		findViewById(R.id.tool_text_text).setOnLongClickListener(this);
		findViewById(R.id.tool_pen_image).setOnLongClickListener(this);
		findViewById(R.id.menu_erase).setOnLongClickListener(this);
		findViewById(R.id.menu_delete).setOnLongClickListener(this);
		findViewById(R.id.menu_new).setOnLongClickListener(this);
		findViewById(R.id.menu_rem).setOnLongClickListener(this);

		// Plain multi-line text with sentence capitalisation for the note body.
		mTextContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE);

		// set default pencil
		GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.tool_pen);
		// The pen button is tinted with the stored pen colour, or opaque black when none has been
		// saved.
		shape.setColor(Color.parseColor(getDrawingPref().getString("penColor", "#ff000000")));

		mMenuPaint.setImageDrawable(shape);
		mMenuPaint.invalidate();
	}

	// Slides a view open over 200 ms by growing its height from 0 to the measured target, and on
	// the last frame sets MATCH_PARENT instead of the pixel value. For example with a 400 px
	// target the height is 200 px half-way through.
	public void expand(final View v) {
		v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		final int targetHeight = v.getMeasuredHeight();

		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.MATCH_PARENT
						: (int) (targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(200);
		v.startAnimation(a);
	}

	// Shrinks a view from its current measured height to 0 over 200 ms and hides it with GONE on
	// the final frame; the small height left in its layout params is reset by the next expand,
	// which starts again from 0.
	public void collapse(final View v) {
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(200);
		v.startAnimation(a);
	}

	@Override
	public void onMultiWindowModeChanged(final boolean isInMultiWindowMode, Configuration newConfig) {
		super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
	}

	// Every pen, text and background setting in this class is read through this accessor on the
	// application context.
	private SharedPreferences getDrawingPref() {
		return getApplicationContext().getSharedPreferences(PEN, MODE_PRIVATE);
	}

	@SuppressLint("CommitPrefEdits")
	private SharedPreferences.Editor getDrawingPrefEdit() {
		return getDrawingPref().edit();
	}

	/**
	 * Set up application main directory.
	 */
	private void setUpAppDirectory() {

		// Creates the app folder, and a separate folder named after the app plus "Reminder", in
		// the external storage root, each with an empty .nomedia file so the Android media scanner
		// skips them. The .nomedia files are rewritten on each start and failures are only logged.
		// An old "Sync" subfolder is deleted if it is present.
		File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
				getString(R.string.app_name));
		if (!appDir.exists()) {
			appDir.mkdir();
		}

		// handle nomedia
		File nomedia = new File(appDir, ".nomedia");
		try {
			FileOutputStream fos = new FileOutputStream(nomedia);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			Log.e("Error:", "" + e.getMessage());
		} catch (IOException e) {
			Log.e("Error:", "" + e.getMessage());
		}

		// remove old sync directory
		File oldsync = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
				getString(R.string.app_name) + "/Sync");
		if (oldsync.exists()) {
			Utils.deleteDirectory(oldsync);
		}

		// handle Reminder directory
		File reminder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "Reminder");
		if (!reminder.exists()) {
			reminder.mkdir();
		}

		// handle nomedia
		File reminderNomedia = new File(reminder, ".nomedia");
		try {
			FileOutputStream fos = new FileOutputStream(reminderNomedia);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			Log.e("Error:", "" + e.getMessage());
		} catch (IOException e) {
			Log.e("Error:", "" + e.getMessage());
		}
	}

	/**
	 * Show introduction screens.
	 */
	private void showIntroScreens() {
		// The walkthrough runs only once: the "first_time_note" flag in the "com.myAppName"
		// preferences is cleared right after the sequence starts, so cancelling it part way does
		// not bring it back.
		SharedPreferences pref = getSharedPreferences("com.myAppName", MODE_PRIVATE);
		if (pref.getBoolean("first_time_note", true)) {

			View homeView = findViewById(R.id.menu_home);
			View newView = findViewById(R.id.menu_new);
			View eraseView = findViewById(R.id.menu_erase);
			View reminderView = findViewById(R.id.menu_rem);
			View undoView = findViewById(R.id.menu_undo);
			View redoView = findViewById(R.id.menu_redo);
			View penLayoutView = findViewById(R.id.tool_pen_layout);
			View textLayoutView = findViewById(R.id.tool_text_layout);
			View listView = findViewById(R.id.menu_list);
			View deleteView = findViewById(R.id.menu_delete);

			TapTargetSequence sequence = new TapTargetSequence(this)
					.targets(
							TapTarget
									.forView(homeView, "This is the Home button!", "Click to Go on Homepage!")
									.cancelable(true).transparentTarget(true).id(1),
							TapTarget.forView(newView, "This is the Add button!",
									"Click to Add note. Long Press This will show more options!").cancelable(true)
									.transparentTarget(true).id(2),
							TapTarget.forView(penLayoutView, "This is the Pen button!",
									"Click For Pen. Long Press for second options!").cancelable(true)
									.transparentTarget(true).id(3),
							TapTarget
									.forView(eraseView, "This is the Erase button!",
											"Click to Erase note. Long Press for second options!")
									.cancelable(true).transparentTarget(true).id(4),
							TapTarget.forView(reminderView, "This is the Reminder button!",
									"Click For Set Reminder. Long Press to second option!").cancelable(true)
									.transparentTarget(true).id(5),
							TapTarget.forView(undoView, "This is the Undo button!", "Click to Undo an operation.")
									.cancelable(true).transparentTarget(true).id(6),
							TapTarget.forView(redoView, "This is the Redo button!", "Click to Redo an operation.")
									.cancelable(true).transparentTarget(true).id(7),
							TapTarget
									.forView(action_attachment, "Attach Image, Audio and Video using this feature.")
									.cancelable(true).transparentTarget(true).id(8),
							TapTarget
									.forView(action_background,
											"Note background colour can be changed using this feature.")
									.cancelable(true).transparentTarget(true).id(9),
							TapTarget
									.forView(action_import, "Import images and 360 file using this feature.")
									.cancelable(true).transparentTarget(true).id(10),
							TapTarget
									.forView(action_share,
											"Share this file in Image/Text/Pdf format using this feature.")
									.cancelable(true).transparentTarget(true).id(11),
							TapTarget
									.forView(textLayoutView, "This is the Write text button!",
											"Select to write on note!")
									.cancelable(true).transparentTarget(true).id(12),
							TapTarget.forView(listView, "This is the Menu List button!", "Click for list of notes!")
									.cancelable(true).transparentTarget(true).id(13),
							TapTarget.forView(deleteView, "This is the Delete button!", "Click for delete note!")
									.cancelable(true).transparentTarget(true).id(14));

			sequence.start();
			sequence.listener(new TapTargetSequence.Listener() {

				@Override
				public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
					// Targets 8 to 11 point at items inside the folder menu, so the menu is opened
					// after the redo step (id 7) and hidden again after the share step (id 11).
					if (lastTarget.id() == 7) {
						relFolderMenu.setVisibility(View.VISIBLE);
					} else if (lastTarget.id() == 11) {
						relFolderMenu.setVisibility(View.GONE);
					}
				}

				@Override
				public void onSequenceFinish() {
				}

				@Override
				public void onSequenceCanceled(TapTarget lastTarget) {
				}
			});

			SharedPreferences.Editor edit = pref.edit();
			edit.putBoolean("first_time_note", false);
			edit.apply();
		}
	}

	/**
	 * Save the note and add new note.
	 */
	public void addnew() {
		// Saves and re-encrypts the shown note before the panel is wiped, then creates a blank
		// note, shows it and saves it at once so it gets a database id and appears in the folder.
		saveOrUpdateNoteData(getNoteContent());
		encryptFiles(noteData);
		clearDrawingPanelView();

		createNewNote("");
		displayNoteData(noteData);
		saveOrUpdateNoteData(getNoteContent());
		lblLeft.setVisibility(View.VISIBLE);
		lblRight.setVisibility(View.VISIBLE);
		listForLeftAndRightButton.clear();
		List<GroupNode> list = noteDB.getSubGroup(currentFolderID, 2);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getType() == 1) {
				Note_Details detail = noteDB.getNote(list.get(i).getId() + "");

				try {
					if (!detail.getNote_type().equalsIgnoreCase("ADVANCE_NOTE_ONLY")
							&& !detail.getNote_type().equalsIgnoreCase("ADVANCE_DRAWING_ONLY")) {

						listForLeftAndRightButton.add(list.get(i));
					}
				} catch (Exception e) {
					listForLeftAndRightButton.add(list.get(i));
				}
			}
		}
		// The new note is taken to be the last entry of the rebuilt list, so after adding to four
		// notes the counter reads 5/5.
		currentPositionOfNote = listForLeftAndRightButton.size() - 1;
		lblTotal.setText((currentPositionOfNote + 1) + "/" + listForLeftAndRightButton.size());
		setupLeftAndRightButton();
	}

	/**
	 * Display eraser picker popup to select eraser size.
	 *
	 * @param v
	 *            view the popup is anchored to
	 */
	private void showEraserPickerPopup(View v) {
		LayoutInflater layoutInflater = getLayoutInflater();
		View popupView = layoutInflater.inflate(R.layout.popup_eraser_picker, null);
		// A new PopupWindow is built on each call; it is shown at the top centre of the screen and
		// closes on an outside touch.
		final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);

			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

			// displays value of the seek bar's value, as it's dragged
			final SeekBar slider = (SeekBar) popupView.findViewById(R.id.eraser_weight_slider);
			final TextView eraser_weight_text = (TextView) popupView.findViewById(R.id.eraser_weight_text);

			// The stored eraser size defaults to 100 and also sets the slider's starting position.
			float erase = getDrawingPref().getFloat("penEraser", 100f);
			eraser_weight_text.setText(String.valueOf(erase) + " mm");
			slider.setProgress((int) (erase));
			slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Maps progress to the stored size: progress times PEN_WIDTH, divided by
					// 0.03937, plus 0.1, times 10, truncated. Progress 50 gives 0.195 / 0.03937 =
					// 4.953, plus 0.1 is 5.053, times 10 is 50.53, stored as 50; progress 0 gives
					// 1. The value is saved as "penEraser" and passed to MyView on every change.
					String weight = String
							.valueOf((int) (float) (((((double) progress * PEN_WIDTH) / 0.03937) + 0.1) * 10f));
					eraser_weight_text.setText(weight + " mm");

					SharedPreferences.Editor e = getDrawingPrefEdit();
					e.putFloat("penEraser", Float.valueOf(weight));
					e.commit();
					drawingPanelView.setEraseStrokeWidth(Float.valueOf(weight));
				}
			});
		}
	}

	/**
	 * Display pen picker dialog to select pen size and colour.
	 */
	private void showColorPickerPopup() {
		LayoutInflater inflater = getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.popup_color_picker, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogLayout);
		builder.setTitle("Select Pen");

		final View penWidth = dialogLayout.findViewById(R.id.penWidth);
		// displays value of the seek bar's value, as it's dragged
		mPenWeightSlider = (SeekBar) dialogLayout.findViewById(R.id.tool_weight_slider);

		final TextView pen_weight_text = (TextView) dialogLayout.findViewById(R.id.tool_weight_text);
		TextView txtOk = (TextView) dialogLayout.findViewById(R.id.txtOk);
		TextView txtChooseColor = (TextView) dialogLayout.findViewById(R.id.txtChooseColor);
		// Stored pen width, default 1; the preview bar's height is half of that width converted
		// from dp to pixels.
		float pen = getDrawingPref().getFloat("penWidth", 1f);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) penWidth.getLayoutParams();
		float width = Utils.dp2px(getResources(), (int) pen);
		float height = width * 0.5f;
		lp.height = (int) height;
		penWidth.setLayoutParams(lp);

		final LinearLayout penContainer = (LinearLayout) dialogLayout.findViewById(R.id.penContainer);
		// "selectedPen" is a 1-based index into the pen row, so the default 1 marks the first
		// child; that child is drawn at 80 dp to show that it is selected.
		View sele = penContainer.getChildAt(getDrawingPref().getInt("selectedPen", 1) - 1);
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) sele.getLayoutParams();
		lp1.height = Utils.dp2px(getResources(), 80);
		lp1.width = Utils.dp2px(getResources(), 80);
		sele.setLayoutParams(lp1);
		txtOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is kept in a field so these buttons and getColor can close it.
				colorPickerDialog.dismiss();
			}
		});

		txtChooseColor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPencilColorPicker();
				colorPickerDialog.dismiss();
			}
		});

		pen_weight_text.setText(String.valueOf(pen) + " mm");
		mPenWeightSlider.setProgress((int) (pen));
		mPenWeightSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Same progress-to-width formula as the eraser slider, so progress 100 stores 100
				// (0.39 / 0.03937 = 9.906, plus 0.1, times 10 = 100.06). The value goes to
				// "penWidth" and to MyView, and the preview bar height is recomputed from the raw
				// progress.
				String weight = String
						.valueOf((int) (float) (((((double) progress * PEN_WIDTH) / 0.03937) + 0.1) * 10f));
				pen_weight_text.setText(weight + " mm");

				SharedPreferences.Editor e = getDrawingPrefEdit();
				e.putFloat("penWidth", Float.valueOf(weight));
				e.commit();
				drawingPanelView.setDrawStrokeWidth(Float.valueOf(weight));
				float width = Utils.dp2px(getResources(), progress);
				float height = width * 0.5f;
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) penWidth.getLayoutParams();
				lp.height = (int) height;
				penWidth.setLayoutParams(lp);
			}
		});

		colorPickerDialog = builder.create();
		colorPickerDialog.show();
	}

	// Opens the colour wheel popup at the stored pen colour; a picked colour and a typed code both
	// end in updatePencilColor, and manual entry opens showPencilPopupManualColor.
	public void showPencilColorPicker() {
		int initialColor = Color.parseColor(getDrawingPref().getString("penColor", "#ff000000"));
		new ColorPickerPopupX.Builder(this).initialColor(initialColor) // Initial color
				.enableBrightness(true) // Enable brightness slider or not
				.enableAlpha(true) // Enable alpha slider or not
				.okTitle("Choose").cancelTitle("Cancel").showIndicator(true).showValue(true).build()
				.show(new ColorPickerPopupX.ColorPickerObserver() {
					@Override
					public void onColorPicked(int color_int) {
						Log.e("Color selected>>", color_int + "<<");

						// Only the low 24 bits are kept, so the code has no alpha byte; for
						// example 0x80FF0000 becomes "#FF0000", which Color.parseColor reads as
						// opaque red.
						String color_code = String.format("#%06X", (0xFFFFFF & color_int));
						Log.e("Color selected int>>", color_int + "<<");
						updatePencilColor(color_code);
					}

					@Override
					public void onColorPickedString(String color_code) {
						Log.e("Color selected string>>", color_code + "<<");
						updatePencilColor(color_code);
					}

					@Override
					public void onManuallyColor() {
						showPencilPopupManualColor();
					}

				});
	}

	// Full-screen popup with a text field for a colour code. Continue first test-parses the code
	// with Color.parseColor: an invalid code shows a toast and leaves the popup open, and a valid
	// code updates the pen colour and closes it.
	public void showPencilPopupManualColor() {
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popup_for_manual_color, null);
		final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		// the layout's root must be a RelativeLayout
		RelativeLayout mainLayout = (RelativeLayout) popupView.findViewById(R.id.lin1);
		popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.getContentView().setFocusableInTouchMode(true);

		final EditText edtManualColor = (EditText) popupView.findViewById(R.id.edtManualColor);
		Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);
		Button btnContinue = (Button) popupView.findViewById(R.id.btnContinue);

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		btnContinue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edt_text = edtManualColor.getText().toString();
				boolean invalidColor = false;
				try {
					Color.parseColor(edt_text);
				} catch (Exception e) {
					invalidColor = true;
				}
				if (!invalidColor) {
					if (edt_text.length() > 0) {
						updatePencilColor(edt_text);
					}
					popupWindow.dismiss();
				} else {
					Toast.makeText(WriteNotesActivity.this, "Invalid color code", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	// Applies one colour code in three places: the pen button tint, the "penColor" preference and
	// MyView. The code must parse with Color.parseColor, or the call throws before anything is
	// saved.
	private void updatePencilColor(String color_code) {
		GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.tool_pen);
		shape.setColor(Color.parseColor(color_code));

		mMenuPaint.setImageDrawable(shape);
		mMenuPaint.invalidate();

		SharedPreferences.Editor e = getDrawingPrefEdit();
		e.putString("penColor", color_code);
		e.commit();
		drawingPanelView.setDrawColor(getDrawingPref().getString("penColor", "#ff000000"));
	}

	// Click handler for the preset pen colour swatches: the clicked view's tag holds the colour
	// code, which is applied like updatePencilColor after the pen dialog is closed.
	public void getColor(View v) {
		if (colorPickerDialog != null)
			colorPickerDialog.dismiss();
		GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.tool_pen);
		shape.setColor(Color.parseColor(v.getTag().toString()));

		mMenuPaint.setImageDrawable(shape);
		mMenuPaint.invalidate();

		SharedPreferences.Editor e = getDrawingPrefEdit();
		e.putString("penColor", v.getTag().toString());
		e.commit();
		drawingPanelView.setDrawColor(getDrawingPref().getString("penColor", "#ff000000"));
	}

	// Click handler for a pen in the pen row. The view's tag, parsed as an int, becomes the width
	// slider's progress, which runs the slider listener and so saves the width. Every pen is set
	// to 60 dp, then the clicked one to 80 dp, and its 1-based position is stored as "selectedPen"
	// and passed to MyView. The tag must be a whole number and the view an ImageView inside the
	// pen row.
	public void selectPen(View v) {
		int tag = Integer.parseInt(v.getTag().toString());
		mPenWeightSlider.setProgress(tag);

		Drawable drawable = ((ImageView) v).getDrawable();
		if (drawable != null) {
			mMenuPaint.setImageDrawable(drawable);
		}
		mMenuPaint.invalidate();

		// set all pens to 60
		LinearLayout penContainer = (LinearLayout) v.getParent();
		for (int i = 0; i < penContainer.getChildCount(); i++) {
			View newV = penContainer.getChildAt(i);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newV.getLayoutParams();
			lp.height = Utils.dp2px(getResources(), 60);
			lp.width = Utils.dp2px(getResources(), 60);
			newV.setLayoutParams(lp);
			// remember the selected pen
			if (v.equals(newV)) {
				drawingPanelView.setPencile(i + 1);
				SharedPreferences.Editor e = getDrawingPrefEdit();
				e.putInt("selectedPen", i + 1);
				e.commit();
			}
		}

		// set selected pen to 80
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
		lp.height = Utils.dp2px(getResources(), 80);
		lp.width = Utils.dp2px(getResources(), 80);
		v.setLayoutParams(lp);
	}

	/**
	 * Display the text colour picker dialog.
	 */
	private void showtextColorPickerPopup() {
		LayoutInflater inflater = getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.popup_text_color_picker, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogLayout);
		builder.setTitle("Select Text Color");

		// This dialog body sets no listeners of its own; gettextcolor closes it through the
		// textColorPickerDialog field.
		textColorPickerDialog = builder.create();
		textColorPickerDialog.show();
		Log.d("TAGGG", "showtextColorPickerPopup: ");
	}

	// Applies the tag's colour to the note text and the text tool label, and stores it as
	// "textColor", which getNoteContent writes as the second field of the saved content.
	public void gettextcolor(View v) {
		textColorPickerDialog.dismiss();
		mTextContent.setTextColor(Color.parseColor(v.getTag().toString()));
		toolTextText.setTextColor(Color.parseColor(v.getTag().toString()));
		SharedPreferences.Editor e = getDrawingPrefEdit();
		e.putString("textColor", v.getTag().toString());
		e.commit();
	}

	/**
	 * Let user choose an image or PDF from device storage and import it to
	 * current note.
	 */
	private void importImageOrPdf() {
		// The picker asks for any type but limits the choices to PDFs and images through
		// EXTRA_MIME_TYPES; the result returns under IMAGE_PDF_SELECT_CODE.
		String[] mimeTypes = { "application/pdf", "image/*" };
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
		startActivityForResult(intent, IMAGE_PDF_SELECT_CODE);
	}

	/**
	 * Button handler for notes options.
	 *
	 * @param v
	 *            current view
	 */
	private void openBottomMenuPopup(View v) {

		// The listeners are set again on every opening; each action closes the menu after starting
		// its own work.
		expand(relFolderMenu);
		action_attachment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mAttachViewContainer.setVisibility(View.VISIBLE);
				collapse(relFolderMenu);
			}
		});

		action_background.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showBackgroundColorPicker();
				collapse(relFolderMenu);
			}
		});

		action_import.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				importImageOrPdf();
				collapse(relFolderMenu);
			}
		});

		action_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.showShareDialog(WriteNotesActivity.this, mRootNoteLayout, mTextContent.getText().toString(),
						attachmentsList);
				collapse(relFolderMenu);
			}
		});

		// the date, time and ringtone reminder dialog (alarm) is reached from here
		findViewById(R.id.action_reminder).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alarm();
				collapse(relFolderMenu);
			}
		});
	}

	// Starts from a fixed light colour unless the note has a stored colour. Each result path
	// paints the scroll view, passes the code to MyView and records it through
	// updateBackgroundColor.
	public void showBackgroundColorPicker() {
		int initialColor = Color.parseColor("#FFf8ffa0");
		if (noteData.getcolor() != null && noteData.getcolor().length() > 0) {
			initialColor = Color.parseColor(noteData.getcolor());
		}

		new ColorPickerPopupX.Builder(this).initialColor(initialColor) // Initial color
				.enableBrightness(true) // Enable brightness slider or not
				.enableAlpha(true) // Enable alpha slider or not
				.okTitle("Choose").cancelTitle("Cancel").showIndicator(true).showValue(true).build()
				.show(new ColorPickerPopupX.ColorPickerObserver() {
					@Override
					public void onColorPicked(int color_int) {
						Log.e("Color selected>>", color_int + "<<");

						String color_code = String.format("#%06X", (0xFFFFFF & color_int));
						Log.e("Color selected int>>", color_int + "<<");
						scrollView.setBackgroundColor(Color.parseColor(color_code));
						drawingPanelView.setBgColor(color_code);

						updateBackgroundColor(color_code);
					}

					@Override
					public void onColorPickedString(String color_code) {
						Log.e("Color selected string>>", color_code + "<<");
						scrollView.setBackgroundColor(Color.parseColor(color_code));
						drawingPanelView.setBgColor(color_code);

						updateBackgroundColor(color_code);
					}

					@Override
					public void onManuallyColor() {
						showPopupManualColor();
					}

				});
	}

	public void showPopupManualColor() {
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popup_for_manual_color, null);
		final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		// the layout's root must be a RelativeLayout
		RelativeLayout mainLayout = (RelativeLayout) popupView.findViewById(R.id.lin1);
		popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.getContentView().setFocusableInTouchMode(true);

		final EditText edtManualColor = (EditText) popupView.findViewById(R.id.edtManualColor);
		Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);
		Button btnContinue = (Button) popupView.findViewById(R.id.btnContinue);

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		btnContinue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edt_text = edtManualColor.getText().toString();
				boolean invalidColor = false;
				try {
					Color.parseColor(edt_text);
				} catch (Exception e) {
					invalidColor = true;
				}
				if (!invalidColor) {
					if (edt_text.length() > 0) {
						scrollView.setBackgroundColor(Color.parseColor(edt_text));
						drawingPanelView.setBgColor(edt_text);

						updateBackgroundColor(edt_text);
					}
					popupWindow.dismiss();
				} else {
					Toast.makeText(WriteNotesActivity.this, "Invalid color code", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * Change background color in the related gesture was performed (on color
	 * selected).
	 *
	 * @param v
	 *            current view
	 */
	public void getcolors(View v) {
		backgroundColorPickerDialog.dismiss();
		// Tags "color01" to "color16" map to fixed ARGB codes; any other tag is used as the code
		// itself and must parse with Color.parseColor. Only "color01" turns the note text, date
		// and counter white; every other tag makes them black.
		String col = v.getTag().toString();
		switch (col) {
		case "color01":
			col = "#FFCECECE";
			break;
		case "color02":
			col = "#FF949494";
			break;
		case "color03":
			col = "#FFCACACA";
			break;
		case "color04":
			col = "#FFFFFFFF";
			break;
		case "color05":
			col = "#FFFED8D7";
			break;
		case "color06":
			col = "#FFFFF2F1";
			break;
		case "color07":
			col = "#FFFFF7FA";
			break;
		case "color08":
			col = "#FFFFC2C2";
			break;
		case "color09":
			col = "#FFFEE8D2";
			break;
		case "color10":
			col = "#FFEBFDEC";
			break;
		case "color11":
			col = "#FFE1E2FD";
			break;
		case "color12":
			col = "#FFF8FFA4";
			break;
		case "color13":
			col = "#FFD3D5FC";
			break;
		case "color14":
			col = "#FFDEFEFE";
			break;
		case "color15":
			col = "#FF0Affff";
			break;
		case "color16":
			col = "#FFFFFF0A";
			break;
		default:
			col = v.getTag().toString();
		}

		if ("color01".equalsIgnoreCase(v.getTag().toString())) {
			mTextContent.setTextColor(Color.WHITE);
			lblDate.setTextColor(Color.WHITE);
			lblTotal.setTextColor(Color.WHITE);
		} else {
			mTextContent.setTextColor(Color.BLACK);
			lblDate.setTextColor(Color.BLACK);
			lblTotal.setTextColor(Color.BLACK);
		}
		scrollView.setBackgroundColor(Color.parseColor(col));
		drawingPanelView.setBgColor(col);

		updateBackgroundColor(col);
	}

	@Override
	public void onClick(View v) {
		// One click handler for the toolbar and attachment panel, dispatched by view id. The tool
		// cases keep the toolbar consistent: the pen and text tools each show one selection
		// marker, and leaving the eraser resets isErasing and its icon.
		switch (v.getId()) {
		// The attachment pickers return under 201 for audio, 101 for images and 301 for video;
		// onActivityResult gives images type "1" and both others type "2".
		case R.id.Audio:
			Intent getaudiointent = new Intent();
			getaudiointent.setType("audio/*");
			getaudiointent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(getaudiointent, "Complete action using"), 201);
			break;
		case R.id.Image:
			Intent getimageintent = new Intent();
			getimageintent.setType("image/*");
			getimageintent.setAction(Intent.ACTION_GET_CONTENT);
			getimageintent.putExtra("return-data", true);
			startActivityForResult(Intent.createChooser(getimageintent, "Complete action using"), 101);
			break;
		case R.id.Video:
			Intent getvideointent = new Intent();
			getvideointent.setType("video/*");
			getvideointent.setAction(Intent.ACTION_GET_CONTENT);
			getvideointent.putExtra("return-data", true);
			startActivityForResult(Intent.createChooser(getvideointent, "Complete action using"), 301);
			break;
		// Opens the attachment type chooser; with no attachments yet, the save button and the list
		// are hidden.
		case R.id.aImage:
			mAttachTypeSelectLayout.setVisibility(View.VISIBLE);
			if (!attachmentsList.isEmpty()) {
				mAttachmentList.setVisibility(View.VISIBLE);
			} else {
				View save = findViewById(R.id.btn_save);
				save.setVisibility(View.GONE);
				mAttachmentList.setVisibility(View.GONE);
			}
			break;
		case R.id.btncancel:
			mAttachTypeSelectLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_save:
			mAttachTypeSelectLayout.setVisibility(View.GONE);
			break;
		case R.id.attachmentremove:
			mAttachViewContainer.setVisibility(View.GONE);
			break;

		case R.id.menu_delete:
			// A saved note is deleted only after confirmation; an unsaved one is simply replaced
			// by a fresh blank note.
			if (noteData != null && noteData.getId() != null) {
				confirmDelete(noteData.getId());
			} else {
				clearDrawingPanelView();
				createNewNote("");
				displayNoteData(noteData);
			}
			break;
		case R.id.menu_erase:
			// The text field loses focus so touches go to the drawing panel. The first click
			// switches MyView to erasing and shows the size popup, and a second click returns to
			// freehand drawing.
			mTextContent.setFocusableInTouchMode(false);
			mTextContent.setFocusable(false);

			if (isErasing) {
				mMenuPaint.setVisibility(View.VISIBLE);
				mMenuErase.setImageResource(R.drawable.tool_eraser);
				toolPenImage.setVisibility(View.GONE);
				drawingPanelView.isDrawing(true);
				drawingPanelView.freeHandDraw();
				isErasing = false;

			} else {
				mMenuPaint.setVisibility(View.GONE);
				toolPenImage.setVisibility(View.VISIBLE);
				mMenuErase.setImageResource(R.drawable.ic_eraser);
				mMenuText.setVisibility(View.VISIBLE);
				toolTextText.setVisibility(View.GONE);
				toolPenSelection.setVisibility(View.VISIBLE);
				toolTextSelection.setVisibility(View.GONE);
				showEraserPickerPopup(findViewById(R.id.menu_erase));
				drawingPanelView.isDrawing(true);
				drawingPanelView.erase();
				isErasing = true;
			}
			break;
		case R.id.menu_home:
			confirmHomeAlert();
			break;
		case R.id.menu_list:
			// Leaving for the folder list finishes this screen; onPause saves the note on the way
			// out.
			startActivity(new Intent(this, FolderActivity.class));
			finish();
			break;
		case R.id.menu_new:
			mMenuErase.setImageResource(R.drawable.tool_eraser);
			isErasing = false;
			mTextContent.setVisibility(View.VISIBLE);
			addnew();
			Log.v("Clicked", "NEW");
			break;
		case R.id.menu_paint:
			mMenuErase.setImageResource(R.drawable.tool_eraser);
			isErasing = false;
			toolPenSelection.setVisibility(View.VISIBLE);
			toolTextSelection.setVisibility(View.GONE);
			mMenuText.setVisibility(View.VISIBLE);
			toolTextText.setVisibility(View.GONE);
			toolPenImage.setVisibility(View.GONE);
			mMenuPaint.setVisibility(View.VISIBLE);
			mTextContent.setFocusableInTouchMode(false);
			mTextContent.setFocusable(false);
			drawingPanelView.isDrawing(true);
			drawingPanelView.freeHandDraw();
			showColorPickerPopup();
			break;
		case R.id.menu_redo:
			mMenuErase.setImageResource(R.drawable.tool_eraser);
			isErasing = false;
			drawingPanelView.redoDraw();
			break;
		case R.id.menu_rem:
			mMenuErase.setImageResource(R.drawable.tool_eraser);
			isErasing = false;
			mTextContent.setVisibility(View.VISIBLE);
			reminder();
			break;
		case R.id.menu_sync:
			mTextContent.setVisibility(View.VISIBLE);
			try {
				Utils.syncNote(this, mRootNoteLayout);
			} catch (Exception e) {
				Log.e("Error:", "" + e.getMessage());
			}
			break;
		case R.id.menu_text:
			// Text mode makes the field editable and shows the soft keyboard; the pen button is
			// swapped for the pen image so the user can switch back.
			mTextContent.setFocusableInTouchMode(true);
			mTextContent.setFocusable(true);
			mTextContent.setVisibility(View.VISIBLE);
			mMenuErase.setImageResource(R.drawable.tool_eraser);
			isErasing = false;
			mMenuText.setVisibility(View.GONE);
			toolTextText.setVisibility(View.VISIBLE);
			toolPenSelection.setVisibility(View.GONE);
			toolTextSelection.setVisibility(View.VISIBLE);
			mMenuPaint.setVisibility(View.GONE);
			toolPenImage.setVisibility(View.VISIBLE);
			mTextContent.setVisibility(View.VISIBLE);
			mTextContent.setCursorVisible(true);
			drawingPanelView.isDrawing(true);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mTextContent, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.menu_undo:
			mMenuErase.setImageResource(R.drawable.tool_eraser);
			isErasing = false;
			drawingPanelView.undoDraw();
			break;
		case R.id.show_menu:
			openBottomMenuPopup(v);
			break;
		// Returns to freehand drawing with the stored pen colour without opening the pen dialog,
		// unlike menu_paint.
		case R.id.tool_pen_image:
			mMenuErase.setImageResource(R.drawable.tool_eraser);
			isErasing = false;
			mTextContent.setFocusableInTouchMode(false);
			mTextContent.setFocusable(false);
			drawingPanelView.isDrawing(true);
			drawingPanelView.freeHandDraw();
			drawingPanelView.setDrawColor(getDrawingPref().getString("penColor", "#ff000000"));
			toolPenSelection.setVisibility(View.VISIBLE);
			toolTextSelection.setVisibility(View.GONE);
			mMenuText.setVisibility(View.VISIBLE);
			toolTextText.setVisibility(View.GONE);
			toolPenImage.setVisibility(View.GONE);
			mMenuPaint.setVisibility(View.VISIBLE);
			break;
		case R.id.tool_text_text:
			mTextContent.setVisibility(View.VISIBLE);
			mMenuErase.setImageResource(R.drawable.tool_eraser);
			isErasing = false;
			showtextColorPickerPopup();
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Long presses give the second actions; returning true consumes the event so the normal
		// click does not also fire.
		switch (v.getId()) {
		case R.id.menu_delete:
			confirmClear();
			break;
		case R.id.menu_erase:
			confirmDelOrClear(noteData.getId());
			break;
		case R.id.menu_rem:
			// Cancelling reminders sets the "cancel" flag to 1 and removes reminders from the
			// database; scheduleAlarm sets the flag back to 0.
			SharedPreferences.Editor e = getDrawingPrefEdit();
			e.putInt("cancel", 1);
			e.commit();
			Toast.makeText(getApplicationContext(), "Notification cleared", Toast.LENGTH_LONG).show();
			noteDB.deleteremind();
			break;
		case R.id.menu_new:
			AddNewAtMiddle();
			break;
		case R.id.menu_paint:
			showBackgroundColorPicker();
			break;
		case R.id.menu_text:
			showBackgroundColorPicker();
			break;
		case R.id.tool_pen_image:
			showBackgroundColorPicker();
			break;
		case R.id.tool_text_text:
			showBackgroundColorPicker();
			break;

		}

		return true;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled picker changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case IMAGE_PDF_SELECT_CODE:
				// The chosen file becomes the note background after an 800 ms delay behind a
				// progress dialog, then the note is saved so the background path is stored with
				// it; a path that cannot be resolved is ignored.
				final String finalSelectedImagePath = ImageFilePath.getPath(getApplicationContext(), data.getData());
				if (finalSelectedImagePath != null) {
					Utils.addToPdfHistory(this, finalSelectedImagePath);

					final ProgressDialog pd = Utils.getProgressDialog(this);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							saveCustomBackground(finalSelectedImagePath);
							setImageCustomInScroll(finalSelectedImagePath);
							saveOrUpdateNoteData(getNoteContent());
							Toast.makeText(WriteNotesActivity.this, "Importing Done.", Toast.LENGTH_SHORT).show();
							pd.hide();
						}
					}, 800);

				}
				break;
			case 101: {
				// The path from Utils is added with its type code; finishAttachmentSelection drops
				// null or empty paths.
				final String path = Utils.getAttachmentPath(WriteNotesActivity.this, data.getData());
				finishAttachmentSelection(path, "1");
				break;
			}

			case 201: {
				final String path = Utils.getAttachmentPath(WriteNotesActivity.this, data.getData());
				finishAttachmentSelection(path, "2");
				break;
			}

			case 301: {
				final String path = Utils.getAttachmentPath(WriteNotesActivity.this, data.getData());
				finishAttachmentSelection(path, "2");
				break;
			}

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Get prepared note content to save.
	 *
	 * @return String generated in following format:
	 *         ${noteContent} / ${textColor} / -1 Example:
	 *         "This is note content / #ff000000 / -1"
	 */
	private String getNoteContent() {
		return (mTextContent.getText().toString() + " / " + getDrawingPref().getString("textColor", "#ff000000")
				+ " / -1");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Decrypts the shown note's files each time the screen becomes visible, and onStop
		// encrypts them again; notes without a lock password are skipped.
		decryptFiles(noteData);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Saving happens before the superclass call and before onStop encrypts, so the plain files
		// are written first and encrypted afterwards.
		saveOrUpdateNoteData(getNoteContent());
		super.onPause();
	}

	@Override
	protected void onStop() {
		encryptFiles(noteData);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		encryptFiles(noteData);
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// If currentNoteId is null its unboxing throws; the catch keeps the folder id, which is
		// put first, and drops the note id.
		if (outState == null) {
			outState = new Bundle();
		}
		try {
			outState.putInt("currentFolderID", currentFolderID);
			outState.putInt("currentNoteId", currentNoteId);
		} catch (Exception e) {
			// move on
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		// Back always leaves for the folder list rather than just closing this screen.
		confirmExitAlert();
	}

	/*
	 * ===================================================================
	 * 
	 * Confirmation Dialogs
	 * 
	 * ===================================================================
	 */

	private void AddNewAtMiddle() {

		// Inserts a blank note just before or after the shown note. Both choices run after a
		// one-second delay and only when the shown note is in groupNotes: the current note is
		// saved and encrypted, and a blank note is created and saved, which appends it, before it
		// is moved. For example with notes A, B, C and B shown, After turns A, B, C, N into A, B,
		// N, C, and reArrangeNotes stores that order.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Insert memo ");
		builder.setMessage("Do you want to insert before or after this memo?");
		builder.setPositiveButton("Before", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						int position = groupNotes.indexOf(noteData);
						if (position >= 0) {
							saveOrUpdateNoteData(getNoteContent());
							encryptFiles(noteData);

							clearDrawingPanelView();

							createNewNote("");
							saveOrUpdateNoteData(getNoteContent());
							// saving a new note appends it: move it to its place
							groupNotes.remove(noteData);
							groupNotes.add(position, noteData);
							displayNoteData(noteData);
							noteDB.reArrangeNotes(groupNotes);
						}
					}
				}, 1000);
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setNeutralButton("After", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						int position = groupNotes.indexOf(noteData);
						if (position >= 0) {
							saveOrUpdateNoteData(getNoteContent());
							encryptFiles(noteData);

							clearDrawingPanelView();

							createNewNote("");
							saveOrUpdateNoteData(getNoteContent());
							// saving a new note appends it: move it to its place
							groupNotes.remove(noteData);
							groupNotes.add(position + 1, noteData);
							displayNoteData(noteData);
							noteDB.reArrangeNotes(groupNotes);
						}
					}
				}, 1000);
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Leave the note and return to the folder list.
	 */
	private void confirmExitAlert() {

		// CLEAR_TOP with SINGLE_TOP returns to an existing folder screen instead of stacking a new
		// one.
		Intent in = new Intent(this, FolderActivity.class);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(in);
		finish();

	}

	private void confirmHomeAlert() {
		// Resets the stored current folder to 1 before leaving, so the folder screen and the next
		// note screen start from that folder.
		SharedPreferences.Editor editor = getSharedPreferences(PEN, Context.MODE_PRIVATE).edit();
		editor.putInt("currentGroup", 1);
		editor.apply();
		Intent in = new Intent(this, FolderActivity.class);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(in);
		finish();
	}

	public void confirmDelOrClear(final String noteId) {
		// Three choices: Clear empties the note in place, Delete removes the note, its reminder
		// and its alarm, and Cancel does nothing. After a delete the activity restarts itself
		// without animation, so handleIncomingIntent picks the next note from scratch.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Clear or Delete memo");
		builder.setMessage("Do you want to clear or delete this memo?");
		builder.setPositiveButton("Clear", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				clearNote();
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

				if (!noteId.equals("")) {
					noteDB.delete(noteId);
					noteDB.deleteReminder(noteId);
					try {
						// Alarm ids are the numeric note id; a non-numeric id only logs the parse
						// error.
						alarmDbHandler.deleteAlarm(Integer.parseInt(noteId));
					} catch (Exception e) {
						Log.e("WriteNote", "delete note", e);
					}
				} else {
					mTextContent.getText().clear();
				}
				drawingPanelView.clearDraw();
				startActivity(new Intent(WriteNotesActivity.this, WriteNotesActivity.class));
				finish();
				overridePendingTransition(0, 0);

			}
		});
		builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}

	public void confirmDelete(final String noteId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete memo");
		builder.setMessage("Are you sure want to delete this memo?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Deletes the note and then its reminder row and alarm, while an empty id clears
				// only the text; either way the drawing is cleared and the activity restarts.
				if (!noteId.equals("")) {
					noteDB.delete(noteId);
					deleteReminder(noteId);
				} else {
					mTextContent.getText().clear();
				}
				drawingPanelView.clearDraw();
				startActivity(new Intent(WriteNotesActivity.this, WriteNotesActivity.class));
				finish();
				overridePendingTransition(0, 0);

			}

			private void deleteReminder(String noteId) {
				noteDB.deleteReminder(noteId + "");
				try {
					alarmDbHandler.deleteAlarm(Integer.parseInt(noteId));
				} catch (Exception e) {
					Log.e("WriteNote", "delete note", e);
				}
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.create().show();
	}

	public void confirmClear() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Clear memo");
		builder.setMessage("Are you sure want to clear this memo");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				clearNote();
				dialog.cancel();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}

	private void clearNote() {
		mAttachViewContainer.setVisibility(View.GONE);
		drawingPanelView.clearDraw();
		mTextContent.getText().clear();
		// A new timestamped file name is set so the next save writes fresh PNG and text files for
		// the emptied note, which keeps its database id.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.ENGLISH);
		String currentDateTime = sdf.format(new Date());
		noteData.setname(currentDateTime + ".png");
		clearDrawingPanelView();
		displayNoteData(noteData);
	}

	/*
	 * ===================================================================
	 * 
	 * Save/Update DB
	 * 
	 * ===================================================================
	 */

	/**
	 * Remember the selected background on the note and in preferences.
	 *
	 * @param imagePath
	 *            selected background's path
	 */
	private void saveCustomBackground(String imagePath) {
		// The path is stored on the note and as "custombackground"; an empty path marks the note
		// as using a colour.
		noteData.setBack(imagePath);
		SharedPreferences.Editor e = getDrawingPrefEdit();
		e.putString("custombackground", imagePath);
		e.commit();
	}

	/**
	 * Update background color of this note.
	 *
	 * @param backgroundColorCode
	 *            effective color code
	 */
	private void updateBackgroundColor(String backgroundColorCode) {
		// Writes the colour under the folder's key, so new notes in this folder start with it, and
		// on the shown note; the image background is then cleared so displayNoteData paints the
		// colour instead.
		SharedPreferences.Editor e = getDrawingPrefEdit();
		e.putString("textColor2" + CGmd5Hex, backgroundColorCode);
		if (noteData != null) {
			noteData.setcolor(backgroundColorCode);
		}
		e.commit();
		saveCustomBackground("");
	}

	/**
	 * Add selected and processed attachment to view.
	 *
	 * @param path
	 *            reference to the attachment
	 * @param attachmentType
	 *            attachment's type
	 */
	private void finishAttachmentSelection(String path, String attachmentType) {
		// Right after the add the list holds at least one item, so the save and cancel buttons and
		// a fresh adapter are shown.
		if (!(path == null || "".equals(path))) {
			HashMap<String, String> HashItem = new HashMap<String, String>();
			HashItem.put("aname", path);// add Attachment Name To List
			HashItem.put("i", attachmentType);
			attachmentsList.add(HashItem);
			if (attachmentsList.isEmpty()) {
				mAttachTypeSelectLayout.setVisibility(View.GONE);
			} else {
				View save = findViewById(R.id.btn_save);
				save.setVisibility(View.VISIBLE);
				View cancel = findViewById(R.id.btncancel);
				cancel.setVisibility(View.VISIBLE);
				mAttachmentList.setVisibility(View.VISIBLE);
				mAttachmentList.setAdapter(new AttachmentAdapter(this, attachmentsList));
			}
		}
	}

	private void handleIncomingIntent() {
		// Shared in: one file comes as EXTRA_STREAM, several images as a list of them
		if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
			getIntent().setData((Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction())) {
			// String.valueOf turns the URI list into text like "[u1, u2]"; the multi-image branch
			// later strips the brackets and spaces to get "u1,u2".
			getIntent().putExtra("mmArrayUri", String.valueOf(getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM)));
		}
		// Branches are tried in order: a "myid" extra opens that note, a data URI makes a note
		// from the shared file, a URI list runs MultiImageImportTask, a request from the folder
		// screen makes a blank note, and otherwise the folder's first note is shown.
		final Uri data = getIntent().getData();
		if (getIntent().hasExtra("myid")) {
			System.out.println("1");
			currentNoteId = getIntent().getIntExtra("myid", -1);
		}

		if (getIntent().hasExtra("folderId")) {
			currentFolderID = getIntent().getIntExtra("folderId", -1);

			System.out.println("2");
		}

		// -1 is the default used when the extra or saved id is missing.
		if (currentNoteId != null && currentNoteId != -1) {
			noteData = noteDB.getNote(currentNoteId.toString());
			groupNotes = noteDB.getAllByType("", currentFolderID, "BOTH_TYPES_NOTE");
			System.out.println("des" + noteData.getDesign());

			displayNoteData(noteData);
			System.out.println("3");
		} else if (data != null) {
			System.out.println("4");
			final String imagePath = Utils.getAttachmentPath(WriteNotesActivity.this, data);
			final ProgressDialog pd = Utils.getProgressDialog(this);
			System.out.println("Image Path" + imagePath);
			Handler handler_sec = new Handler();
			// After 700 ms a new note is made with the file as its background path. A .txt file's
			// lines are joined with newlines and saved as the note content; any other file goes
			// through Utils.decodeFile into the drawing, and the content is saved as usual.
			handler_sec.postDelayed(new Runnable() {
				public void run() {
					System.out.println("5");
					createNewNote(imagePath);
					clearDrawingPanelView();
					String extension = imagePath.substring(imagePath.lastIndexOf("."));
					System.out.println("extention" + extension);
					if (extension.equalsIgnoreCase(".txt")) {
						File file = new File(imagePath);
						StringBuilder text = new StringBuilder();
						BufferedReader br;
						try {
							br = new BufferedReader(new FileReader(file));

							String line;

							while ((line = br.readLine()) != null) {
								text.append(line);
								text.append('\n');
							}
							br.close();

						} catch (IOException e) {
							// move on
						}
						System.out.println("orig: " + getNoteContent());
						System.out.println("file: " + text.toString());
						saveOrUpdateNoteData(text.toString());
					} else {
						Bitmap bmp = Utils.decodeFile(imagePath, 400, 400, deviceName, widthDp, heightDp);
						drawingPanelView.setBitmap(bmp);
						saveOrUpdateNoteData(getNoteContent());
					}

					groupNotes = noteDB.getAllByType("", currentFolderID, "BOTH_TYPES_NOTE");
					System.out.println(noteData.getcontent());
					displayNoteData(noteData);
					pd.dismiss();
				}
			}, 700);

		} else if (getIntent().hasExtra("mmArrayUri")) {
			// Runs after 500 ms on the drawing panel's queue; the listener gives the task the
			// folder id, URI resolution and a blank bitmap, and on completion the imported note
			// becomes noteData and is shown.
			drawingPanelView.postDelayed(new Runnable() {

				public void run() {
					System.out.println("6");
					String mmArrayUri = getIntent().getStringExtra("mmArrayUri").replaceAll("\\[", "")
							.replaceAll("\\]", "").replaceAll(" ", "");

					final ProgressDialog pd = Utils.getProgressDialog(WriteNotesActivity.this);

					new MultiImageImportTask(getString(R.string.app_name), noteDB,
							new MultiImageImportTask.ImportCompleteListener() {
								@Override
								public void onComplete(Note_Details note) {
									noteData = note;
									groupNotes = noteDB.getAllByType("", currentFolderID, "BOTH_TYPES_NOTE");
									displayNoteData(note);
									pd.dismiss();
								}

								@Override
								public String getAttachmentPath(Uri uri) {
									return Utils.getAttachmentPath(WriteNotesActivity.this, uri);
								}

								@Override
								public int getCurrentFolderId() {
									return currentFolderID;
								}

								@Override
								public Bitmap getEmptyBitmap() {
									drawingPanelView.createNotNullBitmap();
									return drawingPanelView.getBitmap();
								}
							}).execute(new String[] { mmArrayUri });
				}
			}, 500);
		} else if (getIntent().hasExtra("fromm")
				&& "folder".equalsIgnoreCase(getIntent().getStringExtra("fromm"))
				&& getIntent().hasExtra("folderId")) {
			System.out.println("7");

			createNewNote("");
			groupNotes = noteDB.getAllByType("", currentFolderID, "BOTH_TYPES_NOTE");
			displayNoteData(noteData);

		} else {
			System.out.println("8");
			groupNotes = noteDB.getAllByType("", currentFolderID, "BOTH_TYPES_NOTE");
			// Without a note id or incoming file the first folder note is shown, or a blank one
			// when the folder is empty; currentNoteId follows the shown note.
			if (groupNotes.isEmpty()) {
				createNewNote("");
				clearDrawingPanelView();
			} else {
				noteData = groupNotes.get(0);
				currentNoteId = Integer.parseInt(noteData.getId());
			}
			displayNoteData(noteData);
		}
	}

	/**
	 * Create a new note. The new note have a new .png name, empty note content
	 * text and no attachment.
	 *
	 * @param backgroundImgPath
	 *            background image path for this note
	 */
	private void createNewNote(String backgroundImgPath) {

		groupNotes = noteDB.getAllByType("", currentFolderID, "BOTH_TYPES_NOTE");

		// The position of the current note, if it is saved, is read before noteData is replaced,
		// so the new note can be arranged right after it.
		int position = -1;
		if (noteData != null && noteData.getId() != null) {

			position = groupNotes.indexOf(noteData);
		}

		noteData = new Note_Details();
		noteData.setBack(backgroundImgPath);
		// The file name is a millisecond timestamp plus .png, which keeps names apart for notes
		// made in quick succession; the display time uses day/month/year and a 12-hour clock.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHHmmssSSS", Locale.ENGLISH);
		String currentDateTime = sdf.format(new Date());
		String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
		String currentTime = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(new Date());
		String selectedDrawingBgColor = getDrawingPref().getString("textColor2" + CGmd5Hex, "#FFf8ffa0");

		// The text field is cleared first so getNoteContent stores empty text with the current
		// text colour and the -1 flag.
		mTextContent.getText().clear();
		noteData.setcontent(getNoteContent());
		noteData.settime(currentDate + ", " + currentTime);
		noteData.setname(currentDateTime + ".png");
		noteData.setcolor(selectedDrawingBgColor);
		noteData.setattachment("");
		noteData.setNote_type("BOTH_TYPES_NOTE");
		// The sid is one more than the folder's note count and arrange is the old position plus
		// one; with no saved current note, arrange is left unset.
		noteData.setsid(String.valueOf(groupNotes.size() + 1));
		if (position >= 0) {
			noteData.setArrange(position + 1);
		}
	}

	private void decryptFiles(Note_Details note) {
		try {
			// Only notes with a non-empty lock password are decrypted, through EncryptDecryptUtils
			// by note id; a null note or any failure is caught and printed.
			if (note.getLockPass() == null || "".equalsIgnoreCase(note.getLockPass())) {
				return;
			}
			EncryptDecryptUtils.getInstance(WriteNotesActivity.this).decryptNotesData(note.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void encryptFiles(Note_Details note) {
		try {
			// Mirror of decryptFiles, run when the note is left or the screen stops.
			if (note.getLockPass() == null || "".equalsIgnoreCase(note.getLockPass())) {
				return;
			}
			EncryptDecryptUtils.getInstance(WriteNotesActivity.this).encryptNotesData(note.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Display content of the given Note_Details object in this view.
	 *
	 * @param note
	 *            current note
	 */
	private void displayNoteData(@NonNull Note_Details note) {
		try {
			decryptFiles(note);
			// The drawing file comes from the noteData field's name, not the parameter's, so
			// callers set noteData first; every call here passes the object held in noteData.
			String path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name)
					+ "/" + noteData.getname();
			String stringFromFS = note.getcontent();
			String backgroundColor = note.getcolor();
			String contentAttachment = note.getattachment();
			String backgroundPath = note.getBack();

			System.out.println("content" + path + stringFromFS + contentAttachment + backgroundPath);
			try {
				Bitmap b;
				b = Utils.decodeFile(path, 400, 400, deviceName, widthDp, heightDp);
				mTextContent.setVisibility(View.VISIBLE);
				lblDate.setText(note.gettime());

				if (b != null) {
					System.out.println("Dis1");
					drawingPanelView.setBitmap(b);
				}
				// A non-empty background path wins over the colour: it is stored again and drawn
				// as the scroll view background; otherwise the stored colour is painted.
				if (backgroundPath != null && !backgroundPath.equalsIgnoreCase("")) {
					System.out.println("Dis2");
					saveCustomBackground(backgroundPath);
					setImageCustomInScroll(backgroundPath);
				} else {
					System.out.println("Dis3");
					scrollView.setBackgroundColor(Color.parseColor(backgroundColor));
				}
				horizontalLinearLayout.invalidate();

				if (!contentAttachment.equals("")) {
					System.out.println("Dis4");
					attachmentsList.clear();
					mAttachViewContainer.setVisibility(View.VISIBLE);
					// Attachment names are stored joined by " - "; blank pieces are skipped and
					// reloaded items get an empty type code.
					String[] attachmentNames = contentAttachment.split(" - ");
					for (int i = 0; i < attachmentNames.length; i++) {
						HashMap<String, String> item = new HashMap<String, String>();
						if (!(attachmentNames[i].trim().equals(""))) {
							item.put("aname", attachmentNames[i].trim());
							item.put("i", "");
							attachmentsList.add(item);
						}
					}
					mAttachmentList.setAdapter(new AttachmentAdapter(this, attachmentsList));
				} else {
					System.out.println("Dis5");
					attachmentsList.clear();
					mAttachViewContainer.setVisibility(View.GONE);
				}

				// split the note content into indexes 0=text, 1=text colour,
				// 2=style flag
				try {
					// Content is split on " / " into text, text colour and a style flag. If there
					// are fewer parts, IndexOutOfBoundsException is thrown after the text is set
					// and is only logged; an unparsable colour falls to the outer catch.
					final String[] contentParts = stringFromFS.split(" / ");
					mTextContent.setText(contentParts[0].trim());
					mTextContent.setTextColor(Color.parseColor(contentParts[1].trim()));
					if (contentParts[2].trim().equals("-1")) {
						String str = mTextContent.getText().toString();
						SpannableString text = new SpannableString(str);
						text.setSpan(new UnderlineSpan(), 0, text.length(), 0);

					} else if (contentParts[2].trim().equals("3")) {
						String str = mTextContent.getText().toString();
						SpannableString text = new SpannableString(str);
						text.setSpan(new UnderlineSpan(), 0, text.length(), 0);

					} else if (contentParts[2].trim().equals("4")) {
						String str = mTextContent.getText().toString();
						SpannableString text = new SpannableString(str);
						text.setSpan(new UnderlineSpan(), 0, text.length(), 0);

					} else if (contentParts[2].trim().equals("1")) {
						String str = mTextContent.getText().toString();
						SpannableString text = new SpannableString(str);
						text.removeSpan(str);
					} else if (contentParts[2].trim().equals("2")) {
						String str = mTextContent.getText().toString();
						SpannableString text = new SpannableString(str);
						text.removeSpan(str);
					} else {
						String str = mTextContent.getText().toString();
						SpannableString text = new SpannableString(str);
						text.removeSpan(str);
					}
				} catch (IndexOutOfBoundsException e) {
					Log.e("Error:", "" + e.getMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.e("Error:", "" + e.getMessage());
		}
		// Whatever was loaded, the screen ends in pen mode with the text field not focusable.
		mTextContent.setFocusableInTouchMode(false);
		mTextContent.setFocusable(false);
		drawingPanelView.isDrawing(true);
		drawingPanelView.freeHandDraw();
		// A note not yet in groupNotes is inserted at its arrange index; a bad index or a missing
		// list is caught and navigation is then not refreshed.
		if (groupNotes != null && groupNotes.size() > 0 && groupNotes.contains(noteData)) {
			System.out.println("Dis6");
			setNextPrevNavigation();
		} else {
			System.out.println("Dis7");
			try {
				groupNotes.add(noteData.getArrange(), noteData);
				setNextPrevNavigation();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setImageCustomInScroll(String str) {
		File image = new File("" + str);
		// An existing file is decoded and set as the scroll view background: paths containing
		// "360" are decoded without options, and others with a sample size of 1, which keeps full
		// resolution. A missing file falls back to the folder's stored colour.
		if (image.exists()) {
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			if (str.contains("360")) {

				Bitmap bitmapsd = BitmapFactory.decodeFile(image.getAbsolutePath());
				BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapsd);
				scrollView.setBackgroundDrawable(bitmapDrawable);
			} else {
				bmOptions.inSampleSize = 1;
				Bitmap bitmapsd = BitmapFactory.decodeFile(image.getAbsolutePath(), bmOptions);

				BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapsd);
				scrollView.setBackgroundDrawable(bitmapDrawable);
			}

		} else {
			String selectedDrawingBgColor = getDrawingPref().getString("textColor2" + CGmd5Hex, "#FFf8ffa0");
			scrollView.setBackgroundColor(Color.parseColor(selectedDrawingBgColor));
		}
	}

	private void clearDrawingPanelView() {
		// Removes every child of the horizontal layout and adds the drawing panel back at full
		// width and the screen height minus 90 dp, then resets the background to the folder colour
		// and empties the text. Removing the children first means MyView has no parent when it is
		// added again.
		horizontalLinearLayout.removeAllViews();
		horizontalLinearLayout.invalidate();

		// clear bitmap drawings and background
		drawingPanelView.clearDraw();
		// Let view spread out to entire visible area
		DisplayMetrics metrics = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
			getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		} else {
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}

		int h = (int) (metrics.heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
				getResources().getDisplayMetrics()));
		drawingPanelView.getLayoutParams().width = scrollView.getMeasuredWidth();
		drawingPanelView.getLayoutParams().height = h;
		horizontalLinearLayout.addView(drawingPanelView);
		horizontalLinearLayout.invalidate();

		// clear background
		String selectedDrawingBgColor = getDrawingPref().getString("textColor2" + CGmd5Hex, "#FFf8ffa0");
		drawingPanelView.setBgColor(selectedDrawingBgColor);
		setImageCustomInScroll("");

		mTextContent.setText("");
	}

	public void reminder() {
		// The note is saved first so a new note gets an id, which AlarmCreateActivity receives as
		// the alarm id together with the saved content.
		saveOrUpdateNoteData(getNoteContent());
		if (noteData != null && noteData.getId() != null) {
			Intent intent = new Intent(this, AlarmCreateActivity.class);
			intent.putExtra("extra_alarm_id", Integer.parseInt(noteData.getId()));
			intent.putExtra("extra_alarm_text", noteData.getcontent());
			startActivity(intent);
		}
	}

	public void alarm() {
		try {
			// Builds the reminder dialog with date, time and ringtone pickers, all starting at the
			// current date and time; a NullPointerException while building it is only logged.
			final View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
			final Dialog alertDialogBuilder = new Dialog(this, R.style.custom_dialog_theme);
			alertDialogBuilder.setContentView(dialogView);
			alertDialogBuilder.setTitle("Set Reminder");
			final DatePicker pickerd = (DatePicker) dialogView.findViewById(R.id.pickerdate);
			final Spinner ringtonepiker = (Spinner) dialogView.findViewById(R.id.spinnerRing);
			final TimePicker pickert = (TimePicker) dialogView.findViewById(R.id.pickertime);

			final Map<String, String> alarms = getNotifications(this);

			// Use ArrayList to use add method
			ArrayList<String> stringArrayList = new ArrayList<>(alarms.keySet());
			// "--Select--" comes first and has no URI, so selecting it parses an empty URI.
			stringArrayList.add(0, "--Select--");

			ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
					new ArrayList<String>(stringArrayList));
			stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ringtonepiker.setAdapter(stringArrayAdapter);

			ringtonepiker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
					final String selected_item = (String) parentView.getItemAtPosition(position);
					String ringTone_URI = alarms.containsKey(selected_item) ? alarms.get(selected_item) : "";
					Uri ringtoneUri = Uri.parse(ringTone_URI);
					// Only one preview rings at a time: the previous ringtone is stopped before
					// the new selection plays, and dismissing the dialog stops it too.
					if ((currentRingtone != null) && currentRingtone.isPlaying()) {
						currentRingtone.stop();
					}
					currentRingtone = RingtoneManager.getRingtone(WriteNotesActivity.this, ringtoneUri);
					currentRingtone.play();

				}

				public void onNothingSelected(AdapterView<?> parentView) {
				}

			});

			Calendar currentDate = Calendar.getInstance();
			pickerd.init(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
					currentDate.get(Calendar.DAY_OF_MONTH), null);
			pickert.setCurrentHour(currentDate.get(Calendar.HOUR_OF_DAY));
			pickert.setCurrentMinute(currentDate.get(Calendar.MINUTE));
			Button set = (Button) dialogView.findViewById(R.id.setalarm);
			set.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Calendar now = Calendar.getInstance();
					Calendar calendar = Calendar.getInstance();
					// The picked minute starts at second 0, so choosing the current minute is
					// refused once any seconds of it have passed.
					calendar.set(pickerd.getYear(), pickerd.getMonth(), pickerd.getDayOfMonth(),
							pickert.getCurrentHour(), pickert.getCurrentMinute(), 0);

					if (calendar.compareTo(now) <= 0) {
						// selected time is not in the future
						Toast.makeText(getApplicationContext(), "Invalid Date/Time", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getApplicationContext(), "" + calendar.getTime().toLocaleString(),
								Toast.LENGTH_LONG).show();
						// The formatted time is stored with the reminder for display; the ringtone
						// URI is null when no ringtone was chosen.
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String currentDateandTime = formatter.format(calendar.getTime());
						String selectedItem = (String) ringtonepiker.getSelectedItem();
						String ringTone_URI = alarms.get(selectedItem);
						scheduleAlarm(calendar.getTimeInMillis(), currentDateandTime, ringTone_URI);
					}
					alertDialogBuilder.dismiss();
				}
			});

			alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					if ((currentRingtone != null) && currentRingtone.isPlaying()) {
						currentRingtone.stop();
					}
				}
			});
			alertDialogBuilder.show();
		} catch (NullPointerException e) {
			Log.e("Error:", "" + e.getMessage());
		}
	}

	public void scheduleAlarm(long time, String timeForDetails, String ringTone_URI) {
		// The note is saved first because the reminder and the alarm are keyed by its numeric id;
		// without an id only a toast is shown.
		saveOrUpdateNoteData(getNoteContent());
		if (noteData != null && noteData.getId() != null) {
			SharedPreferences.Editor e = getDrawingPrefEdit();
			e.putInt("cancel", 0);
			e.commit();

			String text = mTextContent.getText().toString().equals("") ? "Reminder" : mTextContent.getText().toString();
			// Repeat settings come from the preferences, 5000 ms and 1 when unset; empty note text
			// is stored as "Reminder".
			long repeatTime = getDrawingPref().getLong("repeat_time", 5000l);
			int repeat_sound_interval = getDrawingPref().getInt("repeat_sound_interval", 1);

			noteDB.insertReminder(new ReminderDTO(Integer.parseInt(noteData.getId()), repeat_sound_interval, repeatTime,
					timeForDetails, text, ringTone_URI));
			Intent intentAlarm = new Intent(this, AlarmReciever.class);
			intentAlarm.putExtra("ids", Integer.parseInt(noteData.getId()));

			// The note id is also the PendingIntent request code, so a new reminder for the same
			// note replaces the earlier alarm and FLAG_UPDATE_CURRENT refreshes its extras.
			// RTC_WAKEUP fires at wall-clock time even while the device sleeps.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Integer.parseInt(noteData.getId()),
					intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
		} else {
			Toast.makeText(this, "Reminder not saved", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Save the current note's drawing and text to files and update the
	 * database. Notes without a file name are not saved.
	 *
	 * @param stringToSave
	 *            current note's content to be saved
	 */
	private void saveOrUpdateNoteData(String stringToSave) {
		try {
			if (noteData != null) {
				// Notes with a file name overwrite their files: the old PNG and text files are
				// deleted, then the drawing is written as a PNG at quality 100 and the content as
				// text under the same base name. For example "abc.png" gives "abc.png" and
				// "abc.txt".
				if (noteData.getname() != null && !TextUtils.isEmpty(noteData.getname())) {
					File appDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
					if (!appDir.exists()) {
						appDir.mkdir();
					}
					File oldImageFile = new File(appDir, noteData.getname());
					File oldTextFile = new File(appDir, noteData.getname().replace(".png", ".txt"));

					if (oldImageFile.exists())
						oldImageFile.delete();
					if (oldTextFile.exists())
						oldTextFile.delete();
					String textFileName = noteData.getname();
					textFileName = textFileName.replaceAll(".txt", "");
					textFileName = textFileName.replaceAll(".png", "");
					textFileName += ".txt";

					String imageFileName = noteData.getname();
					imageFileName = imageFileName.replaceAll(".png", "");
					imageFileName = imageFileName.replaceAll(".txt", "");
					imageFileName += ".png";
					drawingPanelView.createNotNullBitmap();
					Bitmap b = drawingPanelView.getBitmap();
					File textFile = new File(appDir, textFileName);
					File imageFile = new File(appDir, imageFileName);

					try {
						FileOutputStream out = new FileOutputStream(imageFile);
						b.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.close();
					} catch (NullPointerException e2) {
						e2.printStackTrace();
					}

					FileWriter writer = new FileWriter(textFile);
					writer.append(stringToSave);
					writer.flush();
					writer.close();
					getDrawingPref().getInt("currentGroup", 1);
					StringBuilder sb = new StringBuilder();
					// Attachment paths are joined with " - ", the form that displayNoteData splits
					// again.
					for (HashMap<String, String> mapData : attachmentsList) {
						if (mapData.containsKey("aname")) {
							sb.append(sb.length() > 0 ? " - " : "").append(mapData.get("aname"));
						}
					}
					noteData.setcontent(stringToSave);
					noteData.setname(imageFileName);

					noteData.setattachment(sb.toString());
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
					String currentDate = sdf.format(new Date());
					String currentTime = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(new Date());
					noteData.setUpdated_time(currentDate + ", " + currentTime);
					try {
						// A note with an id is updated and its slot in groupNotes replaced.
						// Otherwise it is inserted into the current folder, currentNoteId takes
						// the new row id, and the note is appended to groupNotes. Database errors
						// are swallowed.
						if (noteData != null && noteData.getid() != null) {
							noteDB.update(noteData);
							int index = groupNotes.indexOf(noteData);
							groupNotes.set(index, noteData);
						} else {
							currentNoteId = new Long(noteDB.insert(noteData, currentFolderID)).intValue();
							groupNotes.add(noteData);
						}
					} catch (Exception e) {
					}

				}
			} else {
				// With no note loaded, the drawing and text are written only to new timestamped
				// files; no database row is made.
				String currentDateandTime = "";
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HHmmss_SSS", Locale.ENGLISH);
				currentDateandTime = sdf.format(new Date());
				String textFileName = currentDateandTime + ".txt";
				String imageFileName = currentDateandTime + ".png";

				File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
				if (!dir.exists()) {
					dir.mkdir();
				}

				// make sure we have a clean bitmap
				drawingPanelView.createNotNullBitmap();

				Bitmap b = drawingPanelView.getBitmap();
				File textFile = new File(dir, textFileName);
				File imageFile = new File(dir, imageFileName);

				try {
					FileOutputStream out = new FileOutputStream(imageFile);
					b.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (NullPointerException e2) {
					e2.printStackTrace();
				}

				FileWriter writer = new FileWriter(textFile);
				writer.append(stringToSave);
				writer.flush();
				writer.close();
				getDrawingPref().getInt("currentGroup", 1);
				StringBuilder sb = new StringBuilder();
				for (HashMap<String, String> mapData : attachmentsList) {
					if (mapData.containsKey("aname")) {
						sb.append(sb.length() > 0 ? " - " : "").append(mapData.get("aname"));
					}
				}

			}

		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	private void setNextPrevNavigation() {

		getNextAndPreviousNote();
	}

	// Folder entries that the arrows page through, in getSubGroup order; filled in onCreate and
	// rebuilt after notes are added.
	List<GroupNode> listForLeftAndRightButton = new ArrayList<GroupNode>();

	private void getNextAndPreviousNote() {
		boolean isNoteFound = false;
		// Finds the shown note's position by id in the navigation list. When it is missing, the
		// note is saved and the position is set to the old list length, which is the new note's
		// index when one note was added at the end; then the list is rebuilt.
		for (int i = 0; i < listForLeftAndRightButton.size(); i++) {
			if (listForLeftAndRightButton.get(i).getId() == Integer.parseInt(noteData.getId())) {
				isNoteFound = true;
				currentPositionOfNote = i;
				break;
			}
		}
		if (!isNoteFound) {
			saveOrUpdateNoteData(getNoteContent());
			currentPositionOfNote = listForLeftAndRightButton.size();
			listForLeftAndRightButton.clear();
			List<GroupNode> list = noteDB.getSubGroup(currentFolderID, 2);
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getType() == 1) {
					Note_Details detail = noteDB.getNote(list.get(i).getId() + "");

					try {
						if (!detail.getNote_type().equalsIgnoreCase("ADVANCE_NOTE_ONLY")
								&& !detail.getNote_type().equalsIgnoreCase("ADVANCE_DRAWING_ONLY")) {

							listForLeftAndRightButton.add(list.get(i));
						}
					} catch (Exception e) {
						listForLeftAndRightButton.add(list.get(i));
					}
				}
			}
		}

		// The left arrow hides on the first note; the right arrow always shows because it also
		// offers to create a note.
		if (currentPositionOfNote == 0) {
			lblLeft.setVisibility(View.GONE);

		} else {
			lblLeft.setVisibility(View.VISIBLE);
		}

		lblRight.setVisibility(View.VISIBLE);

		setupLeftAndRightButton();
		lblTotal.setText((currentPositionOfNote + 1) + "/" + listForLeftAndRightButton.size());
		// latestPageIndex is set here only the first time.
		if (latestPageIndex < 0) {
			latestPageIndex = listForLeftAndRightButton.size() + 1;
		}

	}

	private void setupLeftAndRightButton() {
		lblLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Moving left clamps at 0 and saves the shown note before opening the target.
				currentPositionOfNote--;
				if (currentPositionOfNote < 0) {
					currentPositionOfNote = 0;
				}

				int noteId = listForLeftAndRightButton.get(currentPositionOfNote).getId();
				saveOrUpdateNoteData(getNoteContent());
				askUnlockPopup(noteId + "", false);
			}
		});
		lblRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stepping past the last entry offers to create a note, and CANCEL moves the
				// position back; otherwise the target note is opened through askUnlockPopup.
				currentPositionOfNote++;

				saveOrUpdateNoteData(getNoteContent());
				if (currentPositionOfNote == listForLeftAndRightButton.size()) {

					final AlertDialog.Builder builder = new AlertDialog.Builder(WriteNotesActivity.this);
					builder.setMessage("This is your last saved note, do you want to create new note.");
					builder.setPositiveButton("CREATE", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();

							saveOrUpdateNoteData(getNoteContent());
							encryptFiles(noteData);
							clearDrawingPanelView();

							latestPageIndex = listForLeftAndRightButton.size() + 1;
							createNewNote("");
							displayNoteData(noteData);
							saveOrUpdateNoteData(getNoteContent());

							listForLeftAndRightButton.clear();
							List<GroupNode> list = noteDB.getSubGroup(currentFolderID, 2);
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).getType() == 1) {
									Note_Details detail = noteDB.getNote(list.get(i).getId() + "");

									try {
										if (!detail.getNote_type().equalsIgnoreCase("ADVANCE_NOTE_ONLY")
												&& !detail.getNote_type().equalsIgnoreCase("ADVANCE_DRAWING_ONLY")) {

											listForLeftAndRightButton.add(list.get(i));
										}
									} catch (Exception e) {
										listForLeftAndRightButton.add(list.get(i));
									}
								}
							}
							// The position already equals the old list length, which is the index
							// of the note just created, so after creating a fourth note the
							// counter shows 4/4.
							lblTotal.setText((currentPositionOfNote + 1) + "/" + listForLeftAndRightButton.size());
						}
					});
					builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							currentPositionOfNote--;
							dialog.cancel();

						}
					});
					builder.setCancelable(false);
					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					int noteId = listForLeftAndRightButton.get(currentPositionOfNote).getId();

					askUnlockPopup(noteId + "", true);
				}
			}
		});
	}

	public void askUnlockPopup(String noteid, final boolean plus) {
		// Opens the note with the given id, asking for its password first when it has a lock. plus
		// tells which arrow moved the position, so Cancel can undo that step.
		final Note_Details note = noteDB.getNote(noteid + "");
		if (note.getLockPass() != null && !"".equalsIgnoreCase(note.getLockPass())) {

			View view = getLayoutInflater().inflate(R.layout.item_unlock, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			final EditText password = (EditText) view.findViewById(R.id.password);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					if (!b) {
						// hide password
						password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					} else {
						// show password
						password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					}
				}
			});
			// Set up the buttons
			builder.setView(view);
			builder.setTitle("Enter password");

			builder.setPositiveButton("Ok", null).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if (plus) {
						currentPositionOfNote--;
					} else {
						currentPositionOfNote++;
					}
					dialog.dismiss();
				}
			});
			final AlertDialog dialog = builder.create();
			dialog.show();

			// The OK handler is attached after show so a wrong password does not close the dialog;
			// the entry is MD5-hashed to hex and compared with the stored lock value.
			Button theButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			theButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(password.getText())) {

						String pass = new String(Hex.encodeHex(DigestUtils.md5(password.getText().toString())));
						if (pass.equals(note.getLockPass())) {
							dialog.dismiss();
							encryptFiles(noteData);
							clearDrawingPanelView();
							noteData = note;
							displayNoteData(noteData);
						} else {
							password.setError("Incorrect password!");
						}
					} else {
						password.setError("Enter password!");
					}
				}
			});
			return;
		}
		// A note without a lock opens at once: the current note is re-encrypted, the panel cleared
		// and the new note shown.
		encryptFiles(noteData);
		clearDrawingPanelView();
		noteData = note;
		displayNoteData(noteData);

	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}

}
