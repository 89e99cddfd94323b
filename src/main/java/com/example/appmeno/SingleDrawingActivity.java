/*
 * Hosts a full-screen, paged freehand drawing editor for the notes of one folder. The notes are
 * kept in a local note database and as PNG and text files in an app folder on external storage.
 * Startup reads the folder from preferences and builds the page list that drives the left and
 * right arrows. It then picks the note to show from the launch intent: an existing id, a shared
 * file, a batch of images, or the folder's first page. Most actions run in the same order: save
 * the current note, re-encrypt it if it is password-locked, clear the canvas, then create or load
 * the next note and display it. Pen, eraser and background settings live in one preferences file
 * and are pushed into the drawing view as they change, and reminders are stored as rows and
 * scheduled through the alarm service.
 */
package com.example.appmeno;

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
import android.graphics.Color;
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
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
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

public class SingleDrawingActivity extends Activity implements OnClickListener, View.OnLongClickListener {

    /**
     * Request code that importImageOrPdf passes to startActivityForResult and that
     * onActivityResult matches. The attachment pickers use 101, 201 and 301, so this value must
     * stay distinct from those.
     */
    private static final int IMAGE_PDF_SELECT_CODE = 0;

    /**
     * Name of the preferences file that getDrawingPref opens. It holds the pen color, pen and
     * eraser widths, the selected pen index, the current folder, the per-folder background color,
     * the custom background path and the reminder settings.
     */
    public static final String PEN = "PenColor_Preferences";
    /**
     * Scale factor in the slider-to-millimetre formula shared by the pen and eraser sliders. With
     * progress 50: 0.0039 × 50 = 0.195; divided by 0.03937 that is about 4.953; plus 0.1 is 5.053;
     * times 10 is about 50.53, which the eraser slider shows as "50 mm".
     */
    private final double PEN_WIDTH = 0.0039;
    ImageView mMenuNew, mMenuRedo, mMenuUndo, mMenuRem, mMenuSync, mMenuBold, mMenuItalics;
    ImageView mMenuUnderline, mMenuDelete, mMenuList, mMenu;
    protected int[] style = {R.style.FontStyle_Small, R.style.FontStyle_Medium, R.style.FontStyle_Large};
    String[] types = {"Bold", " Italicize", "Underline", "Import", "Export", "Attachment", "Background",
            "Share", "Settings", "About"};
    float widthDp, heightDp;
    RelativeLayout relFolderMenu;
    TextView action_attachment, action_background, action_import, action_share;
    /**
     * Device model. It is passed with the screen size in dp to Utils.decodeFile whenever a stored
     * drawing or an imported image is decoded.
     */
    String deviceName = "";
    /**
     * Hex MD5 of the folder id, as read from preferences in onCreate. Appended to "textColor2", it
     * forms a per-folder preference key for the page background color, so each folder keeps its
     * own default page color.
     */
    String CGmd5Hex = "";
    private RelativeLayout mRootNoteLayout;
    private ImageView mMenuErase, mMenuPaint, toolPenImage, toolPenSelection, toolTextSelection;
    private SeekBar mPenWeightSlider;
    /**
     * Database id of the note on screen; null or -1 means no note has been opened. It is set from
     * the "myid" intent extra, restored from saved state, or filled in after the first insert in
     * saveOrUpdateNoteData.
     */
    private Integer currentNoteId;
    private Integer currentFolderID;
    private Ringtone currentRingtone;
    private ScrollView scrollView;
    private LinearLayout horizontalLinearLayout;
    private MyView drawingPanelView;
    private Note_Details noteData;
    /**
     * True while the eraser tool is active. The erase button toggles on it, and the pen, undo,
     * redo, new and reminder actions reset it to false together with the eraser icon.
     */
    private boolean isErasing = false;
    /**
     * Drawing notes of the current folder, reloaded from the database in several places. The
     * insert-before and insert-after positions come from indexOf on this list, and
     * saveOrUpdateNoteData and displayNoteData add or replace the current note here.
     */
    private List<Note_Details> groupNotes;
    private ListView mAttachmentList;
    private RelativeLayout mAttachViewContainer;
    /**
     * Attachments of the current note. Each map holds the file path under "aname" and a kind
     * marker under "i". saveOrUpdateNoteData joins the paths with " - " into the note's attachment
     * field, and displayNoteData splits them back out.
     */
    private ArrayList<HashMap<String, String>> attachmentsList = new ArrayList<HashMap<String, String>>();
    private ImageView lblLeft, lblRight;
    private TextView lblTotal, lblDate;
    private LocalStorageHandler noteDB;
    private AlarmDbHandler alarmDbHandler;
    private LinearLayout mAttachTypeSelectLayout;
    /**
     * Index of the current note within listForLeftAndRightButton, shown as this value plus one in
     * the page counter. The arrow handlers move it first and roll it back if the move is
     * cancelled.
     */
    private int currentPositionOfNote = 0;
    private AlertDialog colorPickerDialog, textColorPickerDialog, backgroundColorPickerDialog;
    /**
     * Starts at -1 and is set to the page list size plus one the first time navigation is set up.
     * The create-page dialog of the right arrow sets it again.
     */
    private int latestPageIndex = -1;

    /**
     * Builds a title-to-URI map of the device ringtones for the reminder spinner. It is a HashMap
     * keyed by title, so two ringtones with the same title keep only the last URI read. The
     * spinner order follows the map's iteration order, not the cursor's order.
     */
    public static Map<String, String> getNotifications(Context c) {
        RingtoneManager manager = new RingtoneManager(c);
        manager.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor cursor = manager.getCursor();
        Map<String, String> list = new HashMap<String, String>();
        while (cursor.moveToNext()) {
            // The cursor position is the index passed to getRingtoneUri, so each title is paired
            // with the URI of the same row.
            int notificationIndex = cursor.getPosition();
            list.put(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX),
                    manager.getRingtoneUri(notificationIndex).toString());
        }
        return list;
    }

    /**
     * Sets up a full-screen, title-less window and records the screen size in dp. It then opens
     * the note and alarm databases, reads the current folder, fills the arrow page list and
     * finally chooses the note to show from the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_single_drawing);

        // In multi-window mode on Android N and later the real display metrics are read; otherwise
        // the usable metrics are read. Dividing by density gives dp: 1080 px at density 3.0 is 360
        // dp.
        DisplayMetrics metrics = new DisplayMetrics();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && isInMultiWindowMode()) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        } else {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        }

        int Width = metrics.widthPixels;
        int Height = metrics.heightPixels;

        widthDp = Width / metrics.density;
        heightDp = Height / metrics.density;
        deviceName = Build.MODEL;
        noteDB = new LocalStorageHandler(this);
        alarmDbHandler = new AlarmDbHandler(getBaseContext());
        // The folder comes from the "currentGroup" preference, with 1 as the default. The hash
        // below uses this value, before saved state or the intent's "folderId" extra may replace
        // currentFolderID.
        currentFolderID = getDrawingPref().getInt("currentGroup", 1);
        CGmd5Hex = new String(Hex.encodeHex(DigestUtils
                .md5(String.valueOf(currentFolderID))));
        initViews();
        setUpAppDirectory();
        showIntroScreens();
        // After a recreation the saved ids override the preference. A missing "currentNoteId" key
        // gives -1, which handleIncomingIntent treats as no note.
        if (savedInstanceState != null) {
            currentNoteId = savedInstanceState.getInt("currentNoteId", -1);
            currentFolderID = savedInstanceState.getInt("currentFolderID");
        }
        getSharedPreferences(PEN, Context.MODE_PRIVATE);
        // Builds the page list for the arrows. It keeps only entries of type 1 whose stored note
        // has type ADVANCE_DRAWING_ONLY, in the order getSubGroup returns them. A null note or a
        // null note type throws inside the try, and that entry is skipped.
        List<GroupNode> notes = noteDB.getSubGroup(currentFolderID, 2);
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getType() == 1) {
                Note_Details note = noteDB.getNote(notes.get(i).getId() + "");
                try {
                    if (!note.getNote_type().equalsIgnoreCase("ADVANCE_NOTE_ONLY")) {
                        if (note.getNote_type().equalsIgnoreCase("ADVANCE_DRAWING_ONLY")) {
                            listForLeftAndRightButton.add(notes.get(i));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        initViews();
        setUpAppDirectory();
        showIntroScreens();
        // Runs last because displaying a note needs the views bound and listForLeftAndRightButton
        // already filled.
        handleIncomingIntent();
    }


    /**
     * Binds the views and wires the drawing view's touch callbacks. It also sizes the canvas after
     * the first layout pass, registers the long-click handlers and tints the pen icon with the
     * saved pen color.
     */
    private void initViews() {
        mRootNoteLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        mAttachViewContainer = (RelativeLayout) findViewById(R.id.attach_view);
        mAttachTypeSelectLayout = (LinearLayout) findViewById(R.id.attach_layout);
        mAttachmentList = (ListView) findViewById(R.id.mList);
        mMenuPaint = (ImageView) findViewById(R.id.menu_paint);
        mMenuErase = (ImageView) findViewById(R.id.menu_erase);
        toolPenImage = (ImageView) findViewById(R.id.tool_pen_image);
        toolPenSelection = (ImageView) findViewById(R.id.tool_pen_selection);
        toolTextSelection = (ImageView) findViewById(R.id.tool_text_selection);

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

        relFolderMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                collapse(relFolderMenu);
            }
        });


        // Each touch on the drawing view tells both scrolling parents not to intercept, so a
        // stroke is not taken over as a scroll. eraseComplite puts the tools back into pen mode,
        // the same way a second press of the erase button does.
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

        // Runs once, after the first layout, when the scroll view has a measured width. The
        // listener removes itself, sizes the canvas to that width and to the screen height minus
        // 90 dp, and gives the page container the same height. A 1920 px high screen at density
        // 3.0 gives 1920 − 270 = 1650 px.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                DisplayMetrics metrics = new DisplayMetrics();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && isInMultiWindowMode()) {
                    ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
                } else {
                    ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                }
                int height = (int) (metrics.heightPixels
                        - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics()));
                int width = scrollView.getMeasuredWidth();
                drawingPanelView.getLayoutParams().width = width;
                drawingPanelView.getLayoutParams().height = height;

                horizontalLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                horizontalLinearLayout.invalidate();
            }
        });

        // Long presses go to onLongClick, which offers extra options: background color, insert
        // before or after, clear or delete, clear memo, and clearing the reminder notification.
        findViewById(R.id.menu_paint).setOnLongClickListener(this);
        findViewById(R.id.tool_pen_image).setOnLongClickListener(this);
        findViewById(R.id.menu_erase).setOnLongClickListener(this);
        findViewById(R.id.menu_delete).setOnLongClickListener(this);
        findViewById(R.id.menu_new).setOnLongClickListener(this);
        findViewById(R.id.menu_rem).setOnLongClickListener(this);

        // The pen icon is a GradientDrawable whose fill is set to the stored pen color,
        // "#ff000000" by default, so the toolbar shows the current color.
        GradientDrawable pencil = (GradientDrawable) getResources().getDrawable(R.drawable.tool_pen);
        pencil.setColor(Color.parseColor(getDrawingPref().getString("penColor", "#ff000000")));

        mMenuPaint.setImageDrawable(pencil);
        mMenuPaint.invalidate();
    }

    /**
     * Animates the view open from zero height to its measured height over 200 ms. On the last
     * frame it switches to MATCH_PARENT so the view can follow later size changes. For a measured
     * height of 400 px, halfway through the height is 200 px.
     */
    public void expand(View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final int targtetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.MATCH_PARENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            // Returning true tells the animation framework that the view's bounds change on each
            // frame, so the requestLayout calls take effect while the animation runs.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(200);
        v.startAnimation(a);
    }

    /**
     * Hides the view. On the final frame of a 200 ms animation it is set to GONE; earlier frames
     * request a layout with a height based on the height measured at the start.
     */
    public void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight + (int) (interpolatedTime);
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
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    /**
     * Uses the application context so every call opens the same "PenColor_Preferences" file,
     * whatever context is asking. The lookup happens on each call; nothing is cached in a field.
     */
    private SharedPreferences getDrawingPref() {
        SharedPreferences drawingPref = getApplicationContext().getSharedPreferences(PEN, Context.MODE_PRIVATE);
        return drawingPref;
    }

    private SharedPreferences.Editor getDrawingPrefEdit() {
        return getDrawingPref().edit();
    }

    /**
     * Prepares external storage. It creates the app folder named after app_name if absent and
     * writes an empty ".nomedia" file into it so media scanners skip the images. It deletes any
     * "Sync" subfolder and creates a sibling folder named app_name plus "Reminder" with its own
     * ".nomedia". Failures to write the marker files are only logged.
     */
    private void setUpAppDirectory() {
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                getString(R.string.app_name));
        // mkdir creates a single level, so this relies on the external storage root already
        // existing.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File nomedia = new File(appDir, ".nomedia");
        try {
            // Opening a FileOutputStream creates the file or truncates it to zero bytes, and
            // closing it at once leaves an empty marker file.
            FileOutputStream out = new FileOutputStream(nomedia);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            Log.e("Error:", "" + e.getMessage());
        } catch (IOException e) {
            Log.e("Error:", "" + e.getMessage());
        }

        File appSyncDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                getString(R.string.app_name) + "/Sync");

        if (appSyncDir.exists()) {
            Utils.deleteDirectory(appSyncDir);
        }

        // This folder sits beside the app folder, not inside it, because its name is app_name with
        // "Reminder" appended directly.
        File tempDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "Reminder");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }

        nomedia = new File(tempDir, ".nomedia");
        try {
            FileOutputStream out = new FileOutputStream(nomedia);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            Log.e("Error:", "" + e.getMessage());
        } catch (IOException e) {
            Log.e("Error:", "" + e.getMessage());
        }

    }

    /**
     * First-run tour of the toolbar, controlled by the boolean "first_time_note" in the
     * "com.myAppName" preferences file. The flag is written false right after the tour starts, so
     * the tour appears once even if the user cancels it part way.
     */
    private void showIntroScreens() {
        SharedPreferences myPrefs = getSharedPreferences("com.myAppName", MODE_PRIVATE);
        if (myPrefs.getBoolean("first_time_note", true)) {
            View v1 = findViewById(R.id.menu_home);
            View v2 = findViewById(R.id.menu_new);
            View v3 = findViewById(R.id.menu_erase);
            View v4 = findViewById(R.id.menu_rem);
            View v5 = findViewById(R.id.menu_undo);
            View v6 = findViewById(R.id.menu_redo);
            View v7 = findViewById(R.id.tool_pen_layout);
            View v9 = findViewById(R.id.tool_text_layout);
            View v10 = findViewById(R.id.menu_list);
            View v11 = findViewById(R.id.menu_delete);

            final TapTargetSequence sequence = new TapTargetSequence(this)
                    .targets(
                            TapTarget.forView(v1, "This is the Home button!", "Click to Go on Homepage!")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(1),
                            TapTarget.forView(v2, "This is the Add button!", "Click to Add note. Long Press This will show more options!")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(2),
                            TapTarget.forView(v7, "This is the Pen button!", "Click For Pen. Long Press for second options!")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(3),
                            TapTarget.forView(v3, "This is the Erase button!", "Click to Erase note. Long Press for second options!")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(4),
                            TapTarget.forView(v4, "This is the Reminder button!", "Click For Set Reminder. Long Press to second option!")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(5),
                            TapTarget.forView(v5, "This is the Undo button!", "Click to Undo an operation.")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(6),
                            TapTarget.forView(v6, "This is the Redo button!", "Click to Redo an operation.")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(7),
                            TapTarget.forView(action_attachment, "Attach Image, Audio and Video using this feature.")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(8),
                            TapTarget.forView(action_background, "Note background colour can be changed using this feature.")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(9),
                            TapTarget.forView(action_import, "Import images and 360 file using this feature.")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(10),
                            TapTarget.forView(action_share, "Share this file in Image/Text/Pdf format using this feature.")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(11),
                            TapTarget.forView(v9, "This is the Write text button!", "Select to write on note!")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(12),
                            TapTarget.forView(v10, "This is the Menu List button!", "Click for list of notes!")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(13),
                            TapTarget.forView(v11, "This is the Delete button!", "Click for delete note!")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .id(14)
                    );
            sequence.start();

            // Targets 8 to 11 point at items inside the bottom menu. The menu is therefore made
            // visible after step 7 (redo) and hidden again after step 11 (share). The ids checked
            // here must match the ids set on the targets above.
            sequence.listener(new TapTargetSequence.Listener() {
                @Override
                public void onSequenceFinish() {
                }

                @Override
                public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                    if (lastTarget.id() == 7) {
                        relFolderMenu.setVisibility(View.VISIBLE);
                    } else if (lastTarget.id() == 11) {
                        relFolderMenu.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSequenceCanceled(TapTarget lastTarget) {
                }
            });

            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putBoolean("first_time_note", false);
            editor.apply();
        }
    }

    /**
     * Saves the current note and re-encrypts it if locked, then starts a fresh page and saves it
     * at once so it gets a database id. The page list is rebuilt from the database and the
     * position set to its last entry; with three drawing pages the counter reads "3/3".
     */
    public void addnew() {

        saveOrUpdateNoteData(getNoteContent());
        encryptFiles(noteData);
        clearDrawingPanelView();
        createNewNote("");
        displayNoteData(noteData);
        saveOrUpdateNoteData(getNoteContent());

        lblLeft.setVisibility(View.VISIBLE);
        lblRight.setVisibility(View.VISIBLE);

        listForLeftAndRightButton.clear();
        List<GroupNode> notes = noteDB.getSubGroup(currentFolderID, 2);
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getType() == 1) {
                Note_Details note = noteDB.getNote(notes.get(i).getId() + "");
                try {
                    if (note.getNote_type().equalsIgnoreCase("ADVANCE_DRAWING_ONLY")) {
                        listForLeftAndRightButton.add(notes.get(i));
                    }
                } catch (Exception e) {
                }
            }
        }
        currentPositionOfNote = (listForLeftAndRightButton.size() - 1);
        lblTotal.setText("" + (currentPositionOfNote + 1) + "/" + listForLeftAndRightButton.size());
        setupLeftAndRightButton();
    }


    /**
     * Shows an eraser width slider in a popup at the top centre of the window. The slider starts
     * at the stored "penEraser" value, default 100. Each change converts the progress to
     * millimetres, keeps the digits before the decimal point, stores that as the eraser width and
     * passes it to the drawing view.
     */
    private void showEraserPickerPopup(View anchorView) {
        LayoutInflater inflater =
                getLayoutInflater();

        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.popup_eraser_picker, null);

        final PopupWindow pw = new PopupWindow(customView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        if (pw.isShowing()) {
            pw.dismiss();
        } else {
            pw.setTouchable(true);
            pw.setFocusable(false);
            pw.setOutsideTouchable(true);
            // Setting a background drawable is what lets an outside touch dismiss a PopupWindow on
            // older platform versions.
            pw.setBackgroundDrawable(new BitmapDrawable());
            pw.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

            final SeekBar mEraserWeightSlider = (SeekBar) customView.findViewById(R.id.eraser_weight_slider);
            final TextView eraser_weight_text = (TextView) customView.findViewById(R.id.eraser_weight_text);
            float currentFlot = getDrawingPref().getFloat("penEraser", 100);
            eraser_weight_text.setText(currentFlot + " mm");
            mEraserWeightSlider.setProgress((int) currentFlot);

            mEraserWeightSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress 50 gives about 50.53, so the text shows "50 mm" and 50.0 is stored.
                    // Progress 0 gives 1.0, stored as 1.
                    float weightInMiliMeter = (float) ((((PEN_WIDTH * progress) / 0.03937) + .1) * 10);
                    String penWidtStr = String.valueOf(weightInMiliMeter);
                    penWidtStr = penWidtStr.substring(0, penWidtStr.indexOf('.'));
                    eraser_weight_text.setText(penWidtStr + " mm");
                    SharedPreferences.Editor drawingPrefEdit = getDrawingPrefEdit();
                    drawingPrefEdit.putFloat("penEraser", Float.valueOf(penWidtStr));
                    drawingPrefEdit.commit();
                    drawingPanelView.setEraseStrokeWidth(Float.valueOf(penWidtStr));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    /**
     * Builds the pen dialog. It contains a width preview bar whose height is half the dp-to-px
     * value of the stored width, the stored pen choice enlarged to 80 dp, and a width slider. The
     * slider is kept in mPenWeightSlider so selectPen can move it while this dialog is open.
     */
    private void showColorPickerPopup() {
        View view = getLayoutInflater().inflate(R.layout.popup_color_picker, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setTitle("Select Pen");


        TextView txtOk = (TextView) view.findViewById(R.id.txtOk);
        TextView txtChooseColor = (TextView) view.findViewById(R.id.txtChooseColor);
        View penView = view.findViewById(R.id.penWidth);

        mPenWeightSlider = (SeekBar) view.findViewById(R.id.tool_weight_slider);
        final TextView tool_weight_text = (TextView) view.findViewById(R.id.tool_weight_text);
        float currentFlot = getDrawingPref().getFloat("penWidth", 1);
        int reverceValueCal = (int) (currentFlot);
        float reverceValueHeightCal = Utils.dp2px(this.getResources(), reverceValueCal);
        int height = (int) (0.5 * reverceValueHeightCal);
        LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) penView.getLayoutParams();
        parms.height = height;
        penView.setLayoutParams(parms);


        LinearLayout l = (LinearLayout) view.findViewById(R.id.penContainer);
        // "selectedPen" is 1-based with default 1, and picks the child at index selectedPen − 1. A
        // stored value beyond the child count makes getChildAt return null here.
        View view1 = l.getChildAt(getDrawingPref().getInt("selectedPen", 1) - 1);
        LinearLayout.LayoutParams parms2 = (LinearLayout.LayoutParams) view1.getLayoutParams();

        parms2.height = Utils.dp2px(this.getResources(), 80);
        parms2.width = Utils.dp2px(this.getResources(), 80);

        view1.setLayoutParams(parms2);

        tool_weight_text.setText(currentFlot + " mm");

        txtOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // The progress is set before the change listener is attached, so opening the dialog does
        // not rewrite the stored width.
        mPenWeightSlider.setProgress(reverceValueCal);
        mPenWeightSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The pen width text keeps only the first two characters of the millimetre value.
                // Progress 50 gives "50.53…" and stores 50. Progress 5 gives "5.95…", keeps "5."
                // and stores 5.0.
                float weightInMiliMeter = (float) ((((PEN_WIDTH * progress) / 0.03937) + .1) * 10);
                String penWidtStr = String.valueOf(weightInMiliMeter);
                penWidtStr = penWidtStr.substring(0, 2);
                tool_weight_text.setText(penWidtStr + " mm");
                SharedPreferences.Editor drawingPrefEdit = getDrawingPrefEdit();
                drawingPrefEdit.putFloat("penWidth", Float.valueOf(penWidtStr));
                drawingPrefEdit.commit();
                drawingPanelView.setDrawStrokeWidth(Float.valueOf(penWidtStr));
                // The preview bar follows the raw progress, not the millimetre value: its height
                // is half of the progress converted from dp to px.
                float reverceValueHeightCal = Utils.dp2px(SingleDrawingActivity.this.getResources(), progress);
                int height = (int) (0.5 * reverceValueHeightCal);

                LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) penView.getLayoutParams();
                parms.height = height;
                penView.setLayoutParams(parms);
            }
        });

        colorPickerDialog = alertDialogBuilder.create();
        colorPickerDialog.show();
    }

    /**
     * Opens the color wheel with the stored pen color as its starting value. Both picked-color
     * callbacks and the manual hex entry end in updatePencilColor.
     */
    public void showPencilColorPicker() {
        String colorCode = getDrawingPref().getString("penColor", "#ff000000");
        int initialColor = Color.parseColor(colorCode);
        new ColorPickerPopupX.Builder(this)
                .initialColor(initialColor) // Set initial color
                .enableBrightness(true) // Enable brightness slider or not
                .enableAlpha(true) // Enable alpha slider or not
                .okTitle("Choose")
                .cancelTitle("Cancel")
                .showIndicator(true)
                .showValue(true)
                .build()
                .show(new ColorPickerPopupX.ColorPickerObserver() {
                    @Override
                    public void onColorPicked(int color) {
                        Log.e("Color selected>>", color + "<<");
                        // Only the low 24 bits are formatted, so any alpha chosen on the slider is
                        // dropped and the stored code has six hex digits. 0x80FF0000 becomes
                        // "#FF0000".
                        String colorCode = String.format("#%06X", (0xFFFFFF & color));
                        Log.e("Color selected int>>", color + "<<");
                        updatePencilColor(colorCode);
                    }

                    @Override
                    public void onColorPickedString(String colorCode) {
                        Log.e("Color selected string>>", colorCode + "<<");
                        updatePencilColor(colorCode);
                    }

                    @Override
                    public void onManuallyColor() {
                        showPencilPopupManualColor();
                    }
                });
    }

    /**
     * Full-screen popup for typing a color code. Color.parseColor is called first purely to
     * validate. A code it rejects throws, a toast explains the problem, and the popup stays open
     * so the user can try again.
     */
    public void showPencilPopupManualColor() {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_for_manual_color, null);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.MATCH_PARENT;
        final PopupWindow popup = new PopupWindow(popupView, width, height);

        RelativeLayout mainIdRel = (RelativeLayout) popupView.findViewById(R.id.lin1);
        popup.showAtLocation(mainIdRel, Gravity.CENTER, 0, 0);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.update();
        popup.getContentView().setFocusableInTouchMode(true);

        final EditText edtManualColor = (EditText) popupView.findViewById(R.id.edtManualColor);

        Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);
        Button btnContinue = (Button) popupView.findViewById(R.id.btnContinue);

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        btnContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edtManualColor.getText().toString();

                try {
                    Color.parseColor(code);

                    if (code.length() > 0)
                        updatePencilColor(code);
                    popup.dismiss();
                } catch (Exception e) {
                    Toast.makeText(SingleDrawingActivity.this, "Invalid color code", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The one method that applies a new pen color. It tints the toolbar icon and commits the code
     * to "penColor". The drawing view then receives the value read back from preferences, so it
     * uses exactly what was stored.
     */
    private void updatePencilColor(String colorCode) {
        GradientDrawable pencil = (GradientDrawable) getResources().getDrawable(R.drawable.tool_pen);
        pencil.setColor(Color.parseColor(colorCode));
        mMenuPaint.setImageDrawable(pencil);
        mMenuPaint.invalidate();
        SharedPreferences.Editor drawingPrefEdit = getDrawingPrefEdit();
        drawingPrefEdit.putString("penColor", colorCode);
        drawingPrefEdit.commit();
        drawingPanelView.setDrawColor(getDrawingPref().getString("penColor", "#ff000000"));
    }

    /**
     * Click handler for a preset pen color swatch; the view's tag must be a color string that
     * Color.parseColor accepts. It closes the pen dialog if one is open and applies the color the
     * same way updatePencilColor does.
     */
    public void getColor(View view) {
        if (colorPickerDialog != null) {
            colorPickerDialog.dismiss();
        }

        GradientDrawable pencil = (GradientDrawable) getResources().getDrawable(R.drawable.tool_pen);
        pencil.setColor(Color.parseColor(view.getTag().toString()));
        mMenuPaint.setImageDrawable(pencil);
        mMenuPaint.invalidate();
        SharedPreferences.Editor drawingPrefEdit = getDrawingPrefEdit();
        drawingPrefEdit.putString("penColor", view.getTag().toString());
        drawingPrefEdit.commit();
        drawingPanelView.setDrawColor(getDrawingPref().getString("penColor", "#ff000000"));

    }

    /**
     * Click handler for a pen style swatch. The tag must be an integer; it becomes the width
     * slider's progress, which fires the slider listener and stores the width. mPenWeightSlider
     * must already be set by showColorPickerPopup.
     */
    public void selectPen(View view) {
        int progress = Integer.parseInt(view.getTag().toString());
        mPenWeightSlider.setProgress(progress);
        Drawable drawable = ((ImageView) view).getDrawable();
        if (drawable != null) {
            mMenuPaint.setImageDrawable(drawable);
        }
        mMenuPaint.invalidate();

        LinearLayout l = (LinearLayout) view.getParent();
        // Every sibling is reset to 60 dp, and the tapped one is enlarged to 80 dp after the loop.
        // The tapped pen's 1-based position is stored and sent to the drawing view: tapping the
        // third swatch stores selectedPen 3, which showColorPickerPopup later maps to child index
        // 2.
        for (int i = 0; i < l.getChildCount(); i++) {
            View view2 = l.getChildAt(i);
            int reverceValueCal = i + 1;
            LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) view2.getLayoutParams();

            parms.height = Utils.dp2px(this.getResources(), 60);
            parms.width = Utils.dp2px(this.getResources(), 60);
            view2.setLayoutParams(parms);

            if (view.equals(view2)) {
                drawingPanelView.setPencile(reverceValueCal);
                SharedPreferences.Editor drawingPrefEdit = getDrawingPrefEdit();
                drawingPrefEdit.putInt("selectedPen", reverceValueCal);
                drawingPrefEdit.commit();
            }
        }

        LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) view.getLayoutParams();

        parms.height = Utils.dp2px(this.getResources(), 80);
        parms.width = Utils.dp2px(this.getResources(), 80);

        view.setLayoutParams(parms);
    }


    /**
     * Shows the text color dialog and keeps it in textColorPickerDialog so gettextcolor can close
     * it. gettextcolor must not run before this dialog exists.
     */
    private void showtextColorPickerPopup() {
        View view = getLayoutInflater().inflate(R.layout.popup_text_color_picker, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setTitle("Select Text Color");

        textColorPickerDialog = alertDialogBuilder.create();
        textColorPickerDialog.show();
        Log.d("TAGGG", "showtextColorPickerPopup: ");
    }

    /**
     * Closes the text color dialog and commits the tapped swatch's tag under "textColor".
     */
    public void gettextcolor(View view) {
        textColorPickerDialog.dismiss();
        SharedPreferences.Editor drawingPrefEdit = getDrawingPrefEdit();

        drawingPrefEdit.putString("textColor", view.getTag().toString());
        drawingPrefEdit.commit();
    }

    private void importImageOrPdf() {
        String[] mimeTypes = {"application/pdf", "image/*"};
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, IMAGE_PDF_SELECT_CODE);
    }

    /**
     * Slides the bottom menu open and binds its actions again each time it opens. Every action
     * also slides the menu closed. The view argument is not read.
     */
    private void openBottomMenuPopup(View view) {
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
                Utils.showShareDialog(SingleDrawingActivity.this, mRootNoteLayout, "", attachmentsList);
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

    /**
     * Opens the color wheel for the page background, starting from the note's stored color, or
     * 0xFFf8ffa0 when the note has none. A pick repaints the scroll view and the drawing view and
     * stores the color through updateBackgroundColor, which also clears any custom background
     * image. noteData must be non-null here.
     */
    public void showBackgroundColorPicker() {
        int clr=0xFFf8ffa0;
        if (noteData.getcolor()!= null &&
                noteData.getcolor().length()>0){
            clr = Color.parseColor(noteData.getcolor());
        }

        new ColorPickerPopupX.Builder(this)
                .initialColor(clr) // Set initial color
                .enableBrightness(true) // Enable brightness slider or not
                .enableAlpha(true) // Enable alpha slider or not
                .okTitle("Choose")
                .cancelTitle("Cancel")
                .showIndicator(true)
                .showValue(true)
                .build()
                .show(new ColorPickerPopupX.ColorPickerObserver() {
                    @Override
                    public void onColorPicked(int color) {
                        Log.e("Color selected>>", color + "<<");
                        String colorCode = String.format("#%06X", (0xFFFFFF & color));
                        Log.e("Color selected int>>", color + "<<");
                        scrollView.setBackgroundColor(Color.parseColor(colorCode));
                        drawingPanelView.setBgColor(colorCode);
                        updateBackgroundColor(colorCode);
                    }

                    @Override
                    public void onColorPickedString(String colorCode) {
                        Log.e("Color selected string>>", colorCode + "<<");
                        scrollView.setBackgroundColor(Color.parseColor(colorCode));
                        drawingPanelView.setBgColor(colorCode);
                        updateBackgroundColor(colorCode);
                    }

                    @Override
                    public void onManuallyColor() {
                        showPopupManualColor();
                    }
                });
    }

    /**
     * Manual background color entry, with the same checks as the pen version. A code that parses
     * is applied to both views and stored; otherwise a toast explains the error and the popup
     * stays open.
     */
    public void showPopupManualColor() {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_for_manual_color, null);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.MATCH_PARENT;
        final PopupWindow popup = new PopupWindow(popupView, width, height);

        RelativeLayout mainIdRel = (RelativeLayout) popupView.findViewById(R.id.lin1);
        popup.showAtLocation(mainIdRel, Gravity.CENTER, 0, 0);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.update();
        popup.getContentView().setFocusableInTouchMode(true);

        final EditText edtManualColor = (EditText) popupView.findViewById(R.id.edtManualColor);

        Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);
        Button btnContinue = (Button) popupView.findViewById(R.id.btnContinue);

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        btnContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edtManualColor.getText().toString();

                try {
                    Color.parseColor(code);
                    if (code.length() > 0) {
                        scrollView.setBackgroundColor(Color.parseColor(code));
                        drawingPanelView.setBgColor(code);
                        updateBackgroundColor(code);
                    }
                    popup.dismiss();
                } catch (Exception e) {
                    Toast.makeText(SingleDrawingActivity.this, "Invalid color code", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Click handler for preset background swatches. Tags "color01" to "color16" map to fixed ARGB
     * codes, and any other tag is used directly as a color string. backgroundColorPickerDialog is
     * dismissed first, so it must exist before a swatch is tapped.
     */
    public void getcolors(View view) {
        backgroundColorPickerDialog.dismiss();
        String color = "#FFFFFFFF";
        switch (view.getTag().toString()) {
            case "color01":
                color = "#FFCECECE";
                break;
            case "color02":
                color = "#FF949494";
                break;
            case "color03":
                color = "#FFCACACA";
                break;
            case "color04":
                color = "#FFFFFFFF";
                break;
            case "color05":
                color = "#FFFED8D7";
                break;
            case "color06":
                color = "#FFFFF2F1";
                break;
            case "color07":
                color = "#FFFFF7FA";
                break;
            case "color08":
                color = "#FFFFC2C2";
                break;
            case "color09":
                color = "#FFFEE8D2";
                break;
            case "color10":
                color = "#FFEBFDEC";
                break;
            case "color11":
                color = "#FFE1E2FD";
                break;
            case "color12":
                color = "#FFF8FFA4";
                break;
            case "color13":
                color = "#FFD3D5FC";
                break;
            case "color14":
                color = "#FFDEFEFE";
                break;
            case "color15":
                color = "#FF0Affff";
                break;
            case "color16":
                color = "#FFFFFF0A";
                break;
            default:
                color = view.getTag().toString();
        }

        // The date and page counter labels turn white only for "color01" and black for every other
        // swatch, keeping them readable against the chosen page.
        if ("color01".equalsIgnoreCase(view.getTag().toString())) {
            lblDate.setTextColor(Color.WHITE);
            lblTotal.setTextColor(Color.WHITE);
        } else {
            lblDate.setTextColor(Color.BLACK);
            lblTotal.setTextColor(Color.BLACK);
        }
        scrollView.setBackgroundColor(Color.parseColor(color));
        drawingPanelView.setBgColor(color);
        updateBackgroundColor(color);
    }

    @Override
    public void onClick(View v) {

        // Central click handler for the toolbar and the attachment panel, dispatched on view id.
        switch (v.getId()) {
            // The three attachment pickers share one flow through a chooser. Request codes 201,
            // 101 and 301 tell onActivityResult which kind of file came back.
            case R.id.Audio:
                Intent audioImportIntent = new Intent();
                audioImportIntent.setType("audio/*");
                audioImportIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(audioImportIntent, "Complete action using"), 201);
                break;
            case R.id.Image:
                Intent imageImportIntent = new Intent();
                imageImportIntent.setType("image/*");
                imageImportIntent.setAction(Intent.ACTION_GET_CONTENT);
                imageImportIntent.putExtra("return-data", true);
                startActivityForResult(Intent.createChooser(imageImportIntent, "Complete action using"), 101);
                break;
            case R.id.Video:
                Intent videoImportIntent = new Intent();
                videoImportIntent.setType("video/*");
                videoImportIntent.setAction(Intent.ACTION_GET_CONTENT);
                videoImportIntent.putExtra("return-data", true);
                startActivityForResult(Intent.createChooser(videoImportIntent, "Complete action using"), 301);
                break;
            // Opens the attachment type selector. The attachment list is shown only when
            // attachments already exist; otherwise the list and the save button are hidden.
            case R.id.aImage:
                mAttachTypeSelectLayout.setVisibility(View.VISIBLE);
                if (!attachmentsList.isEmpty()) {
                    mAttachmentList.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btn_save).setVisibility(View.GONE);
                    mAttachmentList.setVisibility(View.GONE);
                }
                break;
            // Toggles between pen and eraser. Turning the eraser on swaps in the eraser icon,
            // opens the eraser width popup and puts the view in erase mode. A second press
            // restores freehand drawing, the same way eraseComplite does.
            case R.id.menu_erase:
                if (isErasing) {
                    mMenuPaint.setVisibility(View.VISIBLE);
                    toolPenImage.setVisibility(View.GONE);
                    mMenuErase.setImageResource(R.drawable.tool_eraser);


                    drawingPanelView.isDrawing(true);
                    drawingPanelView.freeHandDraw();
                    isErasing = false;
                } else {
                    mMenuPaint.setVisibility(View.GONE);
                    toolPenImage.setVisibility(View.VISIBLE);
                    mMenuErase.setImageResource(R.drawable.ic_eraser);

                    toolPenSelection.setVisibility(View.VISIBLE);
                    toolTextSelection.setVisibility(View.GONE);
                    showEraserPickerPopup(findViewById(R.id.menu_erase));
                    drawingPanelView.isDrawing(true);
                    drawingPanelView.erase();
                    isErasing = true;
                }
                break;
            case R.id.btn_save:
                mAttachTypeSelectLayout.setVisibility(View.GONE);
                break;
            case R.id.btncancel:
                mAttachTypeSelectLayout.setVisibility(View.GONE);
                break;
            // Opening the folder list finishes this activity; onPause still saves the note on the
            // way out.
            case R.id.menu_list:
                startActivity(new Intent(this, FolderActivity.class));
                finish();
                break;
            case R.id.attachmentremove:
                mAttachViewContainer.setVisibility(View.GONE);
                break;
            case R.id.tool_pen_image:
                mMenuErase.setImageResource(R.drawable.tool_eraser);
                isErasing = false;
                drawingPanelView.isDrawing(true);
                drawingPanelView.freeHandDraw();
                drawingPanelView.setDrawColor(getDrawingPref().getString("penColor", "#ff000000"));
                toolPenSelection.setVisibility(View.VISIBLE);
                toolTextSelection.setVisibility(View.GONE);
                toolPenImage.setVisibility(View.GONE);
                mMenuPaint.setVisibility(View.VISIBLE);
                break;
            // Tapping the pen returns to freehand drawing and then opens the pen dialog for color
            // and width.
            case R.id.menu_paint:
                mMenuErase.setImageResource(R.drawable.tool_eraser);
                isErasing = false;
                toolPenSelection.setVisibility(View.VISIBLE);
                toolTextSelection.setVisibility(View.GONE);
                toolPenImage.setVisibility(View.GONE);
                mMenuPaint.setVisibility(View.VISIBLE);

                drawingPanelView.isDrawing(true);
                drawingPanelView.freeHandDraw();
                showColorPickerPopup();
                break;
            case R.id.menu_home:
                confirmHomeAlert();
                break;
            case R.id.menu_new:
                mMenuErase.setImageResource(R.drawable.tool_eraser);
                isErasing = false;
                addnew();
                Log.v("Clicked", "NEW");
                break;
            case R.id.menu_rem:
                mMenuErase.setImageResource(R.drawable.tool_eraser);
                isErasing = false;
                reminder();
                break;
            case R.id.menu_sync:
                try {
                    Utils.syncNote(this, mRootNoteLayout);
                } catch (Exception e) {
                    Log.e("Error:", "" + e.getMessage());
                }
                break;
            // A note never saved has no id, so nothing is deleted and the page is reset to a new
            // blank note. A saved note goes through confirmDelete.
            case R.id.menu_delete:
                if (noteData == null || noteData.getId() == null) {
                    clearDrawingPanelView();
                    createNewNote("");
                    displayNoteData(noteData);
                } else {
                    confirmDelete(noteData.getId());
                }
                break;
            case R.id.menu_undo:
                mMenuErase.setImageResource(R.drawable.tool_eraser);
                isErasing = false;
                drawingPanelView.undoDraw();
                break;
            case R.id.menu_redo:
                mMenuErase.setImageResource(R.drawable.tool_eraser);
                isErasing = false;
                drawingPanelView.redoDraw();
                break;
            case R.id.show_menu:
                openBottomMenuPopup(v);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Every long press is consumed by returning true, so the matching short click does not
        // also fire. The erase case passes noteData's id on, so noteData must be set.
        switch (v.getId()) {
            case R.id.menu_paint:
                showBackgroundColorPicker();
                break;
            case R.id.menu_new:
                AddNewAtMiddle();
                break;
            case R.id.tool_pen_image:
                showBackgroundColorPicker();
                break;
            case R.id.menu_text:
                showBackgroundColorPicker();
                break;
            case R.id.menu_erase://Erase Long Press
                confirmDelOrClear(noteData.getId());
                break;
            case R.id.menu_delete://Delete Long Press
                confirmClear();
                break;
            case R.id.menu_rem://Reminder Long Press
                // Writes cancel = 1, which scheduleAlarm resets to 0 the next time a reminder is
                // set, and asks the database to drop the stored reminders.
                SharedPreferences.Editor drawingPrefEdit = getDrawingPrefEdit();
                drawingPrefEdit.putInt("cancel", 1);
                drawingPrefEdit.commit();
                Toast.makeText(getApplicationContext(), "Notification cleared", Toast.LENGTH_LONG).show();
                noteDB.deleteremind();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled picker goes straight to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_PDF_SELECT_CODE:
                    // An imported image or PDF becomes the note's custom background. The work is
                    // posted 800 ms later so the progress dialog can appear first; then the path
                    // is stored, the background drawn and the note saved.
                    final String finalSelectedImagePath = ImageFilePath.getPath(getApplicationContext(), data.getData());
                    if (finalSelectedImagePath != null) {
                        Utils.addToPdfHistory(this, finalSelectedImagePath);
                        final ProgressDialog progressdialog = Utils.getProgressDialog(SingleDrawingActivity.this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                saveCustomBackground(finalSelectedImagePath);
                                setImageCustomInScroll(finalSelectedImagePath);
                                saveOrUpdateNoteData(getNoteContent());
                                Toast.makeText(SingleDrawingActivity.this, "Importing Done.", Toast.LENGTH_SHORT).show();
                                progressdialog.hide();
                            }
                        }, 800);
                    }
                    break;
                // Images are tagged "1" in the attachment map's "i" field, and both audio and
                // video are tagged "2".
                case 101:
                    String imgPath = Utils.getAttachmentPath(SingleDrawingActivity.this, data.getData());
                    finishAttachmentSelection(imgPath, "1");
                    break;
                case 201:
                    String audioPath = Utils.getAttachmentPath(SingleDrawingActivity.this, data.getData());
                    finishAttachmentSelection(audioPath, "2");
                    break;
                case 301:
                    String videoPath = Utils.getAttachmentPath(SingleDrawingActivity.this, data.getData());
                    finishAttachmentSelection(videoPath, "2");
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The current note is decrypted when the activity becomes visible and re-encrypted in onStop
     * and onDestroy. On the first start noteData may still be null; decryptFiles catches the
     * resulting exception.
     */
    @Override
    protected void onStart() {
        super.onStart();
        decryptFiles(noteData);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Saving before the superclass call writes the page while the screen is being covered, so
     * onStop encrypts files that are already current.
     */
    @Override
    protected void onPause() {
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

    /**
     * The ids are stored inside a try because putInt unboxes the Integer fields. A null
     * currentNoteId throws on the first put, so neither key is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        try {
            outState.putInt("currentNoteId", currentNoteId);
            outState.putInt("currentFolderID", currentFolderID);
        } catch (Exception e) {
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        confirmExitAlert();
    }

    /**
     * Inserts a new blank page next to the current one. "Before" uses the current index and
     * "After" the index plus one: for a note at index 2, Before places the new page at 2 and
     * pushes the old one to 3. The new order is written back with reArrangeNotes.
     */
    private void AddNewAtMiddle() {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);

        alertdialog.setTitle("Insert memo ");
        alertdialog.setMessage("Do you want to insert before or after this memo?");

        alertdialog.setPositiveButton("Before", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The work runs one second after the choice, and is skipped entirely when the
                // current note is not found in groupNotes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Note_Details oldNote = noteData;
                        int oldPos = groupNotes.indexOf(oldNote);
                        if (oldPos >= 0) {
                            saveOrUpdateNoteData(getNoteContent());
                            encryptFiles(noteData);
                            clearDrawingPanelView();
                            createNewNote("");
                            saveOrUpdateNoteData(getNoteContent());
                            groupNotes.add(oldPos, noteData);
                            displayNoteData(noteData);
                            noteDB.reArrangeNotes(groupNotes);
                        }
                    }
                }, 1000L);
                dialog.cancel();
            }
        });
        alertdialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertdialog.setNeutralButton("After", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Note_Details oldNote = noteData;
                        int oldPos = groupNotes.indexOf(oldNote);
                        if (oldPos >= 0) {
                            saveOrUpdateNoteData(getNoteContent());
                            encryptFiles(noteData);
                            clearDrawingPanelView();
                            createNewNote("");
                            saveOrUpdateNoteData(getNoteContent());
                            groupNotes.add((oldPos + 1), noteData);
                            displayNoteData(noteData);
                            noteDB.reArrangeNotes(groupNotes);
                        }
                    }
                }, 1000L);
                dialog.cancel();
            }
        });
        AlertDialog alert_dialog = alertdialog.create();
        alert_dialog.show();
    }

    /**
     * Back always leaves for the folder list. CLEAR_TOP removes any activities above an existing
     * folder screen in the task.
     */
    private void confirmExitAlert() {
        Intent folderIntent = new Intent(this, FolderActivity.class);
        folderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(folderIntent);
        finish();
    }

    /**
     * Home resets "currentGroup" to 1 before returning to the folder list, so the next drawing
     * screen opens folder 1 unless an intent or saved state names another.
     */
    private void confirmHomeAlert() {
        SharedPreferences preferences = getSharedPreferences(PEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("currentGroup", 1);
        editor.apply();
        Intent folderIntent = new Intent(this, FolderActivity.class);
        folderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(folderIntent);
        finish();
    }

    /**
     * Long press on the eraser. Clear wipes the page without deleting it. Delete removes the note
     * row, its reminder and its alarm, then restarts this screen with no extras, so
     * handleIncomingIntent opens the folder's first drawing or a blank page.
     */
    public void confirmDelOrClear(final String noteId) {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);

        alertdialog.setTitle("Clear or Delete memo");
        alertdialog.setMessage("Do you want to clear or delete this memo?");

        alertdialog.setPositiveButton("Clear", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clearNote();
                dialog.cancel();
            }
        });
        alertdialog.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!noteId.equals("")) {
                    noteDB.delete(noteId);
                    noteDB.deleteReminder(noteId);
                    try {
                        // A note id that is not a number makes parseInt throw; the failure is only
                        // logged and the alarm row is left alone.
                        alarmDbHandler.deleteAlarm(Integer.parseInt(noteId));
                    } catch (Exception e) {
                        Log.e("WriteNote", "delete note", e);
                    }
                }
                drawingPanelView.clearDraw();
                startActivity(new Intent(SingleDrawingActivity.this, SingleDrawingActivity.class));
                finish();
                // Zero enter and exit animations make the restart look like an in-place refresh.
                overridePendingTransition(0, 0);
            }
        });
        alertdialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert_dialog = alertdialog.create();
        alert_dialog.show();
    }

    public void confirmClear() {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);

        alertdialog.setTitle("Clear memo");
        alertdialog.setMessage("Are you sure want to clear this memo");

        alertdialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clearNote();
                dialog.cancel();
            }
        });
        alertdialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert_dialog = alertdialog.create();
        alert_dialog.show();
    }

    /**
     * Clears the canvas and hides the attachment panel. The note gets a new file name, pattern
     * "yyyy-MM-dd_HHmmss" plus ".png", so the next save writes under new names; the note keeps its
     * database id.
     */
    private void clearNote() {
        mAttachViewContainer.setVisibility(View.GONE);
        drawingPanelView.clearDraw();
        String noteDateStr = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.ENGLISH)
                .format(new Date());
        noteData.setname(noteDateStr + ".png");
        clearDrawingPanelView();
        displayNoteData(noteData);
    }

    /**
     * The path is kept both on the note and under "custombackground". An empty path means the page
     * shows its color instead of an image.
     */
    private void saveCustomBackground(String path) {
        noteData.setBack(path);
        SharedPreferences.Editor drawingPrefEdit = getDrawingPrefEdit();
        drawingPrefEdit.putString("custombackground", path);
        drawingPrefEdit.commit();
    }

    /**
     * Stores the color under the folder's key so new pages in this folder start with it, sets it
     * on the current note, and clears the custom background so the color becomes visible.
     */
    private void updateBackgroundColor(String color) {
        SharedPreferences.Editor drawingPrefEdit = getDrawingPrefEdit();
        drawingPrefEdit.putString("textColor2" + CGmd5Hex, color);
        if (noteData!=null){
            noteData.setcolor(color);
        }
        drawingPrefEdit.commit();
        saveCustomBackground("");
    }

    /**
     * Adds a picked file to the attachment list and refreshes the list view; a null or empty path
     * is ignored. The attachment reaches the database only when saveOrUpdateNoteData next runs.
     */
    private void finishAttachmentSelection(String attachmentPath, String identifier) {
        if (attachmentPath != null && !"".equals(attachmentPath)) {
            HashMap<String, String> entryData = new HashMap<String, String>();
            entryData.put("aname", attachmentPath);
            entryData.put("i", identifier);
            attachmentsList.add(entryData);

            if (attachmentsList.isEmpty()) {
                mAttachTypeSelectLayout.setVisibility(View.GONE);
            } else {
                findViewById(R.id.btn_save).setVisibility(View.VISIBLE);
                findViewById(R.id.btncancel).setVisibility(View.VISIBLE);
                mAttachmentList.setVisibility(View.VISIBLE);
                mAttachmentList.setAdapter(new AttachmentAdapter(this, attachmentsList));
            }
        }
    }

    /**
     * Chooses the note to show at launch, in this priority order: an explicit "myid"; a shared or
     * opened file URI; a "mmArrayUri" batch of images; "fromm" set to "folder" together with
     * "folderId", which gives a new page; otherwise the folder's first drawing or a new one.
     */
    private void handleIncomingIntent() {
        Intent i = getIntent();
        // An image sent from outside comes as EXTRA_STREAM
        if (Intent.ACTION_SEND.equals(i.getAction())) {
            // Shared content arrives as EXTRA_STREAM. Copying it into the intent data lets the
            // single clipUri check below handle both sharing and opening.
            i.setData((Uri) i.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        final Uri clipUri = i.getData();

        if (i.hasExtra("myid")) {
            System.out.println("1");
            currentNoteId = i.getIntExtra("myid", -1);

        }

        if (i.hasExtra("folderId")) {
            currentFolderID = i.getIntExtra("folderId", -1);
            System.out.println("2");
        }

        // An explicit note id loads that note and the folder's drawing list. getNote must return a
        // note here, because its design value is read right away.
        if (currentNoteId != null && currentNoteId != -1) {
            noteData = noteDB.getNote(currentNoteId.toString());
            groupNotes = noteDB.getAllByType("", currentFolderID, "ADVANCE_DRAWING_ONLY");
            System.out.println("des" + noteData.getDesign());
            displayNoteData(noteData);
            System.out.println("3");
        } else {
            //create notes from outside intent
            if (clipUri != null) {
                System.out.println("4");
                final String imagePath = Utils.getAttachmentPath(this, clipUri);
                final ProgressDialog progressdialog = Utils.getProgressDialog(SingleDrawingActivity.this);
                System.out.println("Image Path" + imagePath);
                // A shared file becomes a new note after 700 ms, giving the progress dialog time
                // to show. A ".txt" file's lines are read into the note's text with a newline
                // after each line; any other file is decoded as a bitmap and drawn.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("5");
                        createNewNote(imagePath);
                        clearDrawingPanelView();
                        // The extension is taken from the last dot, so "/x/a.note.txt" gives
                        // ".txt". A path without a dot gives no extension and is treated as an
                        // image.
                        String exten = imagePath != null && imagePath.contains(".") ? imagePath.substring(imagePath.lastIndexOf(".")) : "";
                        System.out.println("extention" + exten);
                        if (exten.equalsIgnoreCase(".txt")) {
                            File importFile = new File(imagePath);
                            StringBuilder text = new StringBuilder();
                            try {
                                BufferedReader br = new BufferedReader(new FileReader(importFile));
                                String line;
                                while ((line = br.readLine()) != null) {
                                    text.append(line);
                                    text.append('\n');
                                }
                                br.close();
                            } catch (IOException e) {
                            }

                            System.out.println("orig: " + getNoteContent());
                            System.out.println("file: " + text.toString());
                            saveOrUpdateNoteData(text.toString());
                        } else {
                            Bitmap bitmap = Utils.decodeFile(imagePath, 400, 400, deviceName, widthDp, heightDp);
                            if (bitmap != null) {
                                drawingPanelView.setBitmap(bitmap);
                            }
                            saveOrUpdateNoteData(getNoteContent());
                        }
                        groupNotes = noteDB.getAllByType("", currentFolderID, "ADVANCE_DRAWING_ONLY");
                        System.out.println(noteData.getcontent());
                        displayNoteData(noteData);

                        progressdialog.dismiss();
                    }
                }, 700);
            } else if (i.hasExtra("mmArrayUri")) {
                drawingPanelView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        System.out.println("6");
                        final Intent i = getIntent();
                        // The extra holds a list in its text form. Brackets and spaces are
                        // removed, so "[a, b]" becomes "a,b" before it is passed to the import
                        // task.
                        String imagePaths = i.getStringExtra("mmArrayUri").replaceAll("\\[", "")
                                .replaceAll("\\]", "").replaceAll(" ", "");

                        // Display a progress dialog while importing is in
                        // progress.
                        final ProgressDialog progressdialog = Utils.getProgressDialog(SingleDrawingActivity.this);

                        // The import task runs through execute. It calls back for the folder id,
                        // for path resolution and for a blank bitmap, and onComplete switches this
                        // screen to the note it built.
                        MultiImageImportTask importTask = new MultiImageImportTask(getString(R.string.app_name), noteDB, new MultiImageImportTask.ImportCompleteListener() {

                            // After the import is complete, display the
                            // imported note.
                            @Override
                            public void onComplete(Note_Details noteData) {
                                SingleDrawingActivity.this.noteData = noteData;
                                groupNotes = noteDB.getAllByType("", currentFolderID, "ADVANCE_DRAWING_ONLY");
                                displayNoteData(noteData);
                                progressdialog.dismiss();
                            }

                            @Override
                            public int getCurrentFolderId() {
                                return currentFolderID;
                            }

                            @Override
                            public String getAttachmentPath(Uri contentUri) {
                                return Utils.getAttachmentPath(SingleDrawingActivity.this, contentUri);
                            }

                            // Supplies an empty bitmap for the imported image.
                            @Override
                            public Bitmap getEmptyBitmap() {
                                drawingPanelView.createNotNullBitmap();
                                return drawingPanelView.getBitmap();
                            }
                        });

                        importTask.execute(imagePaths);
                    }
                }, 500);
            } else if (i.hasExtra("fromm") && "folder".equalsIgnoreCase(i.getStringExtra("fromm")) && i.hasExtra("folderId")) {
                System.out.println("7");
                createNewNote("");
                groupNotes = noteDB.getAllByType("", currentFolderID, "ADVANCE_DRAWING_ONLY");
                displayNoteData(noteData);
            } else {
                System.out.println("8");
                // Default branch: open the folder's first drawing note, or create and show a blank
                // page when the folder has none.
                groupNotes = noteDB.getAllByType("", currentFolderID, "ADVANCE_DRAWING_ONLY");
                if (groupNotes.isEmpty()) {
                    createNewNote("");
                    clearDrawingPanelView();
                } else {
                    noteData = groupNotes.get(0);
                    this.currentNoteId = Integer.parseInt(noteData.getId());
                }
                displayNoteData(noteData);
            }
        }
    }


    /**
     * Builds an unsaved note in memory and makes it current; it gets a database id only when
     * saveOrUpdateNoteData inserts it. Its file name is a millisecond timestamp plus ".png" and
     * its time text follows "dd/MM/yyyy, hh:mm aa". Its color is the folder's stored background,
     * and its sid is the list size plus one.
     */
    private void createNewNote(String imagePath) {
        groupNotes = noteDB.getAllByType("", currentFolderID, "ADVANCE_DRAWING_ONLY");

        Note_Details oldNote = null;
        int oldPos = -1;
        if (noteData != null && noteData.getId() != null) {
            oldNote = noteData;
            oldPos = groupNotes.indexOf(oldNote);
        }
        noteData = new Note_Details();
        noteData.setBack(imagePath);
        String imgName = new SimpleDateFormat("yyyy-MM-ddHHmmssSSS",
                Locale.ENGLISH).format(new Date());
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                .format(new Date());
        String time = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
                .format(new Date());

        String colorCode = getDrawingPref().getString("textColor2" + CGmd5Hex, "#FFf8ffa0");
        noteData.setcontent(getNoteContent());
        noteData.settime(date + ", " + time);
        noteData.setname(imgName + ".png");
        noteData.setcolor(colorCode);
        noteData.setattachment("");
        noteData.setNote_type("ADVANCE_DRAWING_ONLY");
        noteData.setsid(String.valueOf(groupNotes.size() + 1));

        // When a saved note was current, the new note is placed right after it: a current note at
        // index 2 gives arrange 3. displayNoteData uses that value as the insert index in
        // groupNotes.
        if (oldPos >= 0) {
            noteData.setArrange(oldPos + 1);
        }
    }

    /**
     * Loads a note into the screen. It decrypts locked files, draws the PNG stored under the
     * current note's name, and sets the background to the custom image or the color. It rebuilds
     * the attachment list and then makes sure the note is in groupNotes before updating the
     * arrows. The file path comes from the field this.noteData, so callers pass that field itself.
     */
    private void displayNoteData(@NonNull Note_Details noteData) {
        try {
            decryptFiles(noteData);
            String path = Environment.getExternalStorageDirectory() + "/"
                    + getResources().getString(R.string.app_name) + "/" + this.noteData.getname();
            String content = noteData.getcontent();
            String color = noteData.getcolor();
            String attachmentStr = noteData.getattachment();
            String customBg = noteData.getBack();
            System.out.println("content" +path+ content + attachmentStr + customBg);
            try {
                Bitmap bitmap = Utils.decodeFile(path, 400, 400, deviceName, widthDp, heightDp);
                lblDate.setText(noteData.gettime());
                if (bitmap != null) {
                    System.out.println("Dis1");
                    drawingPanelView.setBitmap(bitmap);
                }

                // A stored custom background wins over the color. It is re-saved to preferences so
                // "custombackground" matches the note on screen.
                if (customBg == null || customBg.equalsIgnoreCase("")) {
                    System.out.println("Dis3");
                    scrollView.setBackgroundColor(Color.parseColor(color));
                } else {
                    System.out.println("Dis2");
                    saveCustomBackground(customBg);
                    setImageCustomInScroll(customBg);

                }
                horizontalLinearLayout.invalidate();
                if (!attachmentStr.equals("")) {
                    System.out.println("Dis4");
                    attachmentsList.clear();
                    mAttachViewContainer.setVisibility(View.VISIBLE);
                    // Attachment paths are stored joined by " - ", the separator
                    // saveOrUpdateNoteData writes. "a.jpg - b.mp3" yields two entries, each with
                    // an empty kind marker; blank pieces are skipped.
                    String[] attachment = attachmentStr.split(" - ");
                    for (int i = 0; i < attachment.length; i++) {
                        HashMap<String, String> entryData = new HashMap<String, String>();
                        if (!attachment[i].trim().equals("")) {
                            entryData.put("aname", attachment[i].trim());
                            entryData.put("i", "");
                            attachmentsList.add(entryData);
                        }
                    }
                    mAttachmentList.setAdapter(new AttachmentAdapter(this, attachmentsList));

                } else {
                    System.out.println("Dis5");
                    attachmentsList.clear();
                    mAttachViewContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("Error:", "" + e.getMessage());
        }
        // Drawing mode is switched on after loading whether or not loading succeeded, since
        // failures above are only printed or logged.
        drawingPanelView.isDrawing(true);
        drawingPanelView.freeHandDraw();
        // A note missing from groupNotes is inserted at its arrange index. An index out of range
        // throws and is printed, and navigation is then not refreshed on that call.
        if ((this.groupNotes == null) || this.groupNotes.size() <= 0 || !this.groupNotes.contains(this.noteData)) {
            System.out.println("Dis7");
            try {
                this.groupNotes.add(this.noteData.getArrange(), this.noteData);
                setNextPrevNavigation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("Dis6");
            setNextPrevNavigation();
        }
    }

    /**
     * If the file at the given path exists, it becomes the scroll view's background, decoded at
     * full size: default options when the path contains "360", otherwise inSampleSize 1. Otherwise
     * the folder's stored background color is painted.
     */
    private void setImageCustomInScroll(String customBg) {
        File imgFile = new File("" + customBg);
        if (imgFile.exists()) {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            if (customBg.contains("360")) {
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
                scrollView.setBackgroundDrawable(background);
            } else {
                bmOptions.inSampleSize = 1;
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), bmOptions);
                BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
                scrollView.setBackgroundDrawable(background);
            }
        }else{
            String colorCode = getDrawingPref().getString("textColor2" + CGmd5Hex, "#FFf8ffa0");
            scrollView.setBackgroundColor(Color.parseColor(colorCode));
        }
    }

    /**
     * Resets the page container so it holds only the drawing view, cleared and sized as in the
     * first layout pass, and gives the drawing view the folder's stored background color.
     */
    private void clearDrawingPanelView() {
        horizontalLinearLayout.removeAllViews();
        horizontalLinearLayout.invalidate();
        drawingPanelView.clearDraw();
        DisplayMetrics metrics = new DisplayMetrics();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && isInMultiWindowMode()) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        } else {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        }
        int height = (int) (metrics.heightPixels
                - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
                getResources().getDisplayMetrics()));
        // The width is the scroll view's last measurement, so this must run after the first
        // layout.
        int width = scrollView.getMeasuredWidth();

        drawingPanelView.getLayoutParams().width = width;
        drawingPanelView.getLayoutParams().height = height;

        horizontalLinearLayout.addView(drawingPanelView);
        horizontalLinearLayout.invalidate();
        String colorCode = getDrawingPref().getString("textColor2" + CGmd5Hex, "#FFf8ffa0");
        drawingPanelView.setBgColor(colorCode);
        setImageCustomInScroll("");
    }

    /**
     * Saves the note first so a new page has a database id. The reminder screen opens only when
     * that id exists, and receives the id and the note's text.
     */
    public void reminder() {
        saveOrUpdateNoteData(getNoteContent());
        if (noteData != null && noteData.getId() != null) {
            Intent intent = new Intent(this, AlarmCreateActivity.class);
            intent.putExtra("extra_alarm_id", Integer.parseInt(noteData.getId()));
            intent.putExtra("extra_alarm_text", noteData.getcontent());
            startActivity(intent);

        }
    }


    /**
     * Reminder dialog with date and time pickers set to now and a ringtone spinner whose first
     * entry, "--Select--", is not a key in the map. A NullPointerException while building the
     * dialog is logged, and no dialog appears.
     */
    public void alarm() {
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
            final Dialog dialog = new Dialog(this, R.style.custom_dialog_theme);
            dialog.setContentView(view);
            dialog.setTitle("Set Reminder");
            final DatePicker pickerDate = (DatePicker) view.findViewById(R.id.pickerdate);
            final Spinner ringTonepiker = (Spinner) view.findViewById(R.id.spinnerRing);
            final TimePicker pickerTime = (TimePicker) view.findViewById(R.id.pickertime);

            final Map<String, String> alarms = getNotifications(this);

            List<String> list = new ArrayList(alarms.keySet());
            list.add(0, "--Select--");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList(list));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ringTonepiker.setAdapter(dataAdapter);
            // Choosing an item stops any tone still previewing and plays the new one. The dismiss
            // listener below stops the preview when the dialog closes.
            ringTonepiker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedRing = (String) parent.getItemAtPosition(position);
                    String res = alarms.containsKey(selectedRing) ? alarms.get(selectedRing) : "";
                    Uri notif = Uri.parse(res);
                    if (currentRingtone != null && currentRingtone.isPlaying()) {
                        currentRingtone.stop();
                    }
                    currentRingtone = RingtoneManager.getRingtone(SingleDrawingActivity.this, notif);
                    currentRingtone.play();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            Calendar now = Calendar.getInstance();
            pickerDate.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), null);
            pickerTime.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
            pickerTime.setCurrentMinute(now.get(Calendar.MINUTE));
            Button set = (Button) view.findViewById(R.id.setalarm);
            set.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tone = null;

                    Calendar Cal = Calendar.getInstance();
                    Calendar current = Calendar.getInstance();
                    // Seconds are set to 0, and the time must be strictly later than now. At
                    // 10:30:15, choosing 10:30 gives 10:30:00, which is not later, so it is
                    // rejected. The dialog closes either way.
                    Cal.set(pickerDate.getYear(), pickerDate.getMonth(), pickerDate.getDayOfMonth(), pickerTime.getCurrentHour(), pickerTime.getCurrentMinute(), 0);

                    if (Cal.compareTo(current) <= 0) {
                        Toast.makeText(getApplicationContext(), "Invalid Date/Time", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), Cal.getTime().toLocaleString(), Toast.LENGTH_LONG).show();
                        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String selectedTone = (String) ringTonepiker.getSelectedItem();

                        // "--Select--" has no entry in the map, so tone is null when no ringtone
                        // was chosen.
                        tone = alarms.get(selectedTone);
                        scheduleAlarm(Cal.getTimeInMillis(), formater.format(Cal.getTime()), tone);

                    }
                    dialog.dismiss();
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (currentRingtone != null && currentRingtone.isPlaying()) {
                        currentRingtone.stop();
                    }
                }
            });
            dialog.show();

        } catch (NullPointerException e) {
            Log.e("Error:", "" + e.getMessage());
        }
    }


    /**
     * Saves the note so it has an id, then stores the reminder row and schedules one RTC_WAKEUP
     * broadcast to AlarmReciever at the given time. Repeat interval and count come from
     * preferences, defaulting to 5000 ms and 1.
     */
    public void scheduleAlarm(long timeInMills, String date, String tone) {
        saveOrUpdateNoteData(getNoteContent());
        if (noteData != null && noteData.getId() != null) {
            SharedPreferences.Editor drawingPrefEdit = getDrawingPrefEdit();
            drawingPrefEdit.putInt("cancel", 0);
            drawingPrefEdit.commit();
            long repeatTime = getDrawingPref().getLong("repeat_time", 5000);
            int repeatCount = getDrawingPref().getInt("repeat_sound_interval", 1);
            ReminderDTO reminder = new ReminderDTO(Integer.parseInt(noteData.getId()), repeatCount, repeatTime, date, "Reminder", tone);
            noteDB.insertReminder(reminder);
            Intent intent = new Intent(this, AlarmReciever.class);
            intent.putExtra("ids", Integer.parseInt(noteData.getId()));
            // The note id is the PendingIntent request code, so a newer reminder for the same note
            // replaces the older one, and FLAG_UPDATE_CURRENT refreshes its extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Integer.parseInt(noteData.getId()), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, timeInMills, pendingIntent);
        } else {
            Toast.makeText(this, "Reminder not saved", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Writes the note to disk and to the database. The old PNG and TXT named after the note are
     * removed; the canvas bitmap is written as PNG and the content as text under the same base
     * name; the attachment paths are joined with " - "; and the update time is refreshed. Database
     * errors are swallowed, and IO errors are printed.
     */
    private void saveOrUpdateNoteData(String content) {
        try {
            if (noteData != null) {
                if (noteData.getname() != null && !TextUtils.isEmpty(noteData.getname())) {
                    File topDir = new File(Environment.getExternalStorageDirectory(),
                            getString(R.string.app_name));
                    if (!topDir.exists()) {
                        topDir.mkdir();
                    }

                    // Remove the previously saved image and text of this note
                    File oldBackup = new File(topDir, noteData.getname());
                    File oldFile = new File(topDir, noteData.getname().replace(".png", ".txt"));
                    if (oldBackup.exists()) {
                        oldBackup.delete();
                    }
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }

                    String noteName = noteData.getname();
                    // Both names share one base: "x.png" yields "x.txt" for the text and "x.png"
                    // for the image, and the image name is written back to the note.
                    String fileName = noteName.replaceAll(".txt", "").replaceAll(".png", "") + ".txt";
                    String fileNameBackup = noteName.replaceAll(".png", "").replaceAll(".txt", "") + ".png";

                    // createNotNullBitmap runs before getBitmap so there is a bitmap to compress
                    // even for an untouched page.
                    drawingPanelView.createNotNullBitmap();
                    Bitmap bitmap = drawingPanelView.getBitmap();

                    File file = new File(topDir, fileName);
                    File backup = new File(topDir, fileNameBackup);
                    try {
                        FileOutputStream out = new FileOutputStream(backup);
                        // PNG is lossless, so the quality argument 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }

                    FileWriter filer = new FileWriter(file);
                    filer.append(content);
                    filer.flush();
                    filer.close();

                    getDrawingPref().getInt("currentGroup", 1);
                    StringBuilder attachmentStr = new StringBuilder();
                    for (HashMap<String, String> entry : attachmentsList) {
                        if (entry.containsKey("aname")) {
                            attachmentStr.append(
                                    attachmentStr.length() > 0 ? " - " : "")
                                    .append(entry.get("aname"));
                        }
                    }

                    noteData.setcontent(content);
                    noteData.setname(fileNameBackup);
                    noteData.setattachment(attachmentStr.toString());
                    String date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                            .format(new Date());
                    String time = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
                            .format(new Date());
                    noteData.setUpdated_time(date + ", " + time);

                    try {
                        // A note with an id is updated and replaced at its index in groupNotes. A
                        // note without one is inserted, its new id is kept in currentNoteId, and
                        // it is appended to groupNotes.
                        if (noteData != null && noteData.getid() != null) {
                            noteDB.update(noteData);
                            int pos = groupNotes.indexOf(noteData);
                            groupNotes.set(pos, noteData);
                        } else {
                            Long idfrominsert = noteDB.insert(noteData, currentFolderID);
                            currentNoteId = idfrominsert.intValue();
                            groupNotes.add(noteData);
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                // With no current note, the drawing and an empty text file are still written,
                // under a fresh name with pattern "yyyy-MM-dd_HHmmss_SSS"; no database row is
                // made.
                String fileDateStr = new SimpleDateFormat("yyyy-MM-dd_HHmmss_SSS",
                        Locale.ENGLISH).format(new Date());
                String fileName = fileDateStr + ".txt";
                String fileNameBackup = fileDateStr + ".png";

                File topDir = new File(Environment.getExternalStorageDirectory(),
                        getString(R.string.app_name));
                if (!topDir.exists()) {
                    topDir.mkdir();
                }

                drawingPanelView.createNotNullBitmap();
                Bitmap bitmap = drawingPanelView.getBitmap();

                File file = new File(topDir, fileName);
                File backup = new File(topDir, fileNameBackup);
                try {
                    FileOutputStream out = new FileOutputStream(backup);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }

                FileWriter filer = new FileWriter(file);
                filer.append(content);
                filer.flush();
                filer.close();

                getDrawingPref().getInt("currentGroup", 1);
                StringBuilder attachmentStr = new StringBuilder();
                for (HashMap<String, String> entry : attachmentsList) {
                    if (entry.containsKey("aname")) {
                        attachmentStr.append(
                                attachmentStr.length() > 0 ? " - " : "")
                                .append(entry.get("aname"));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setNextPrevNavigation() {
        getNextAndPreviousNote();
    }


    /**
     * Finds the current note in the arrow list by id; noteData's id must be numeric, which means
     * the note was saved. Ids [4, 7, 9] with current id 7 give position 1 and the counter "2/3".
     */
    private void getNextAndPreviousNote() {
        boolean containTrue = false;
        for (int i = 0; i < listForLeftAndRightButton.size(); i++) {
            if (listForLeftAndRightButton.get(i).getId() == Integer.parseInt(this.noteData.getId())) {
                currentPositionOfNote = i;
                containTrue = true;
                break;
            }
        }

        // If the note is absent, as for a page just inserted, it is saved, the position is set to
        // the old list size and the list is reloaded. A fourth page added after three shows "4/4"
        // when it comes back last.
        if (!containTrue) {
            saveOrUpdateNoteData(getNoteContent());
            currentPositionOfNote = listForLeftAndRightButton.size();
            listForLeftAndRightButton.clear();
            List<GroupNode> notes = noteDB.getSubGroup(currentFolderID, 2);
            for (int i = 0; i < notes.size(); i++) {
                if (notes.get(i).getType() == 1) {
                    Note_Details note = noteDB.getNote(notes.get(i).getId() + "");
                    try {
                        if (note.getNote_type().equalsIgnoreCase("ADVANCE_DRAWING_ONLY")) {
                            listForLeftAndRightButton.add(notes.get(i));
                        }
                    } catch (Exception e) {
                    }
                }
            }

        }
        // The left arrow hides on the first page, while the right arrow always shows, because
        // stepping past the end offers to create a page.
        if (currentPositionOfNote == 0) {
            lblLeft.setVisibility(View.GONE);
        } else {
            lblLeft.setVisibility(View.VISIBLE);
        }
        lblRight.setVisibility(View.VISIBLE);
        setupLeftAndRightButton();
        lblTotal.setText("" + (currentPositionOfNote + 1) + "/" + listForLeftAndRightButton.size());

        if (latestPageIndex < 0) {
            latestPageIndex = listForLeftAndRightButton.size() + 1;
        }
    }

    /**
     * Page order behind the arrows: folder entries of type 1 whose note type is
     * ADVANCE_DRAWING_ONLY, in getSubGroup order.
     */
    List<GroupNode> listForLeftAndRightButton = new ArrayList<>();

    /**
     * Rebinds both arrows. Left clamps the position at 0, saves the page and opens the previous
     * one through askUnlockPopup.
     */
    private void setupLeftAndRightButton() {
        lblLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPositionOfNote = (currentPositionOfNote - 1);
                if (currentPositionOfNote < 0) {
                    currentPositionOfNote = 0;
                }
                int id = listForLeftAndRightButton.get(currentPositionOfNote).getId();
                saveOrUpdateNoteData(getNoteContent());
                askUnlockPopup(id + "", false);
            }
        });
        lblRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three pages at position 2, a tap makes the position 3, equal to the size,
                // so the create dialog appears; CANCEL moves it back to 2. Otherwise the next page
                // opens through askUnlockPopup.
                currentPositionOfNote = (currentPositionOfNote + 1);
                saveOrUpdateNoteData(getNoteContent());
                if (currentPositionOfNote == listForLeftAndRightButton.size()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SingleDrawingActivity.this);
                    alertDialogBuilder.setMessage("This is your last saved note, do you want to create new note.");
                    alertDialogBuilder.setPositiveButton("CREATE", new DialogInterface.OnClickListener() {
                        @Override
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
                            List<GroupNode> notes = noteDB.getSubGroup(currentFolderID, 2);
                            for (int i = 0; i < notes.size(); i++) {
                                if (notes.get(i).getType() == 1) {
                                    Note_Details note = noteDB.getNote(notes.get(i).getId() + "");
                                    try {
                                        if (note.getNote_type().equalsIgnoreCase("ADVANCE_DRAWING_ONLY")) {
                                            listForLeftAndRightButton.add(notes.get(i));
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            lblTotal.setText("" + (currentPositionOfNote + 1) + "/" + listForLeftAndRightButton.size());
                        }
                    });

                    // on negative button click
                    alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            currentPositionOfNote = (currentPositionOfNote - 1);
                            dialog.cancel();
                        }
                    });

                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();
                } else {
                    int id = listForLeftAndRightButton.get(currentPositionOfNote).getId();
                    askUnlockPopup(id + "", true);
                }
            }
        });
    }


    /**
     * Opens another note, asking for its password first when it has one. The entered text is
     * hashed with MD5 into lowercase hex and compared with the stored lock value. Cancel undoes
     * the position change the arrow made, using isPlus to tell the direction.
     */
    public void askUnlockPopup(String noteId, final boolean isPlus) {
        final Note_Details nd = noteDB.getNote(noteId + "");
        if (nd.getLockPass() == null || "".equalsIgnoreCase(nd.getLockPass())) {
            // The page being left is re-encrypted before the canvas is cleared and the new note is
            // loaded.
            encryptFiles(noteData);
            clearDrawingPanelView();
            noteData = nd;
            displayNoteData(noteData);
        } else {
            View view = getLayoutInflater().inflate(R.layout.item_unlock, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SingleDrawingActivity.this);
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            final EditText password = (EditText) view.findViewById(R.id.password);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        password.setTransformationMethod(android.text.method.HideReturnsTransformationMethod.getInstance());
                    }
                }
            });
            alertDialogBuilder.setView(view);
            alertDialogBuilder.setTitle("Enter password");
            alertDialogBuilder
                    .setPositiveButton("Ok", null)
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    if (isPlus) {
                                        currentPositionOfNote = (currentPositionOfNote - 1);
                                    } else {
                                        currentPositionOfNote = (currentPositionOfNote + 1);
                                    }
                                    dialog.dismiss();
                                }
                            });
            final AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();
            // The OK button's listener is replaced after show, because a listener given to the
            // builder always closes the dialog. This way a wrong or empty password shows an error
            // and the dialog stays open.
            Button theButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            theButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(password.getText())) {
                        String md5Hex = new String(Hex.encodeHex(DigestUtils.md5(password.getText().toString())));
                        if (md5Hex.equals(nd.getLockPass())) {
                            dialog.dismiss();
                            encryptFiles(noteData);
                            clearDrawingPanelView();
                            noteData = nd;
                            displayNoteData(noteData);
                        } else {
                            password.setError("Incorrect password!");
                        }
                    } else {
                        password.setError("Enter password!");
                    }
                }
            });
        }
    }


    /**
     * Decrypts the note's data only when it has a lock password. Any failure, including a null
     * note, is printed and ignored.
     */
    private void decryptFiles(Note_Details note) {
        try {
            if (note.getLockPass() != null && !"".equalsIgnoreCase(note.getLockPass())) {
                EncryptDecryptUtils.getInstance(this).decryptNotesData(note.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-encrypts a locked note's data before the screen leaves it. Unlocked notes are left
     * untouched, and failures are printed.
     */
    private void encryptFiles(Note_Details oldNote) {
        try {
            if (oldNote.getLockPass() != null && !"".equalsIgnoreCase(oldNote.getLockPass())) {
                EncryptDecryptUtils.getInstance(this).encryptNotesData(oldNote.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete confirmation for a saved note. It removes the note row, its reminder and its alarm,
     * then restarts this screen without extras, the same way the Delete choice in
     * confirmDelOrClear does.
     */
    public void confirmDelete(final String noteId) {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);

        alertdialog.setTitle("Delete memo");
        alertdialog.setMessage("Are you sure want to delete this memo?");

        alertdialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!noteId.equals("")) {
                    noteDB.delete(noteId);
                    deleteReminder(noteId);
                }
                drawingPanelView.clearDraw();
                startActivity(new Intent(SingleDrawingActivity.this, SingleDrawingActivity.class));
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

        alertdialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert_dialog = alertdialog.create();
        alert_dialog.show();
    }

    /**
     * Source of the text passed to each save and stored in new notes.
     */
    private String getNoteContent() {
        return "";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
