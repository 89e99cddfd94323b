/*
 * Runs a single-note editor screen: it loads a note from LocalStorageHandler, shows its HTML in a
 * RichEditor, and writes it back to a text file on external storage and to the database. A note's
 * stored content is the HTML, then " / ", then a background color string; getNoteContent builds
 * that string and displayNoteData splits it apart again. Left and right arrows move through
 * listForLeftAndRightButton, which holds the folder's entries of type 1 whose note type is
 * ADVANCE_NOTE_ONLY; currentPositionOfNote is the index into that list. onStart decrypts and
 * onStop and onDestroy encrypt the files of a locked note, onPause saves, and every switch to
 * another note first encrypts the current one. The "PenColor_Preferences" file holds the current
 * background color ("backColor") and the default folder ("currentGroup").
 */
package com.example.appmeno;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.appmeno.alarmsettings.AlarmDbHandler;
import com.example.appmeno.rich_notes.SoftKeyboardListener;
import com.example.appmeno.rich_notes.WriteCustomButton;
import com.example.appmeno.rich_notes.rich_editor.RichEditor;
import com.example.appmeno.rich_notes.wysiwyg_utils.Keyboard;
import com.example.appmeno.secure.EncryptDecryptUtils;
import com.example.appmeno.util.ColorPickerPopupX;
import com.example.appmeno.util.Utils;
import com.draritor.app.utility.GroupNode;
import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.notes.org.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * Editor activity for notes of type ADVANCE_NOTE_ONLY. noteData is the note on screen; groupNotes
 * and listForLeftAndRightButton are two views of the same folder, used for saving and for
 * navigation.
 */
public class SingleNoteActivity extends AppCompatActivity {

    private RichEditor content;
    private ImageView textColorButton;
    private WriteCustomButton textHighlightButton, textBoldButton, textItalicButton, textUnderlineButton,
            textStrikeButton, textBulletsButton, textNumbersButton, textJustifyLeftButton, textJustifyRightButton,
            textJustifyCenterButton, textCheckboxButton;
    /**
     * Rebuilt on every decoration-state callback. It starts with the nine formatting buttons, and
     * each button that matches an active style is removed; the buttons left over are reset to
     * black and unchecked.
     */
    private ArrayList<WriteCustomButton> Buttons;
    private boolean isCheckboxEnable = false;
    private ImageView textBgColorButton, menu_rem, menu_tool_eraser;
    private LocalStorageHandler noteDB;
    private List<Note_Details> groupNotes;
    private Note_Details noteData;
    private TextView lblDate, lblTotal;
    private ImageView lblLeft, lblRight;
    /**
     * A value of null or -1 means no particular note was asked for. It is set from saved state,
     * from the "myid" extra, from the first note of the folder, or from the row id returned by an
     * insert.
     */
    Integer currentNoteId;
    /**
     * The folder whose notes are edited and navigated. It defaults to the "currentGroup"
     * preference and is overridden by saved state and then by the "folderId" extra.
     */
    int currentFolderID;
    private RelativeLayout relFullLayout;
    private LinearLayout top_layout;
    private ImageView imgArrow;
    private HorizontalScrollView write_center_toolbar;
    /**
     * Index of the shown note in listForLeftAndRightButton. While the "last saved note" dialog is
     * open it can equal the list size, and Cancel moves it back by one.
     */
    private int currentPositionOfNote = 0, totalItemsInNotesDB = 0;
    private LayoutInflater layoutInflater;
    private View popupView;
    private PopupWindow mPopupWindow;
    /**
     * Tells gettextcolor whether the shared color popup should color the text or highlight it;
     * each toolbar button sets it before opening the popup.
     */
    enum ColorTYPE {TEXT_COLOR, HIGHLIGHT_COLOR}

    private SingleNoteActivity.ColorTYPE colorTYPE = SingleNoteActivity.ColorTYPE.TEXT_COLOR;
    private AlarmDbHandler alarmDbHandler;
    /**
     * Set by the toolbar scroll listener and read by the arrow button to pick the direction of the
     * next full scroll.
     */
    private boolean scrollLeft = false;

    /**
     * Empties only the editor view. The stored note changes only when a later save writes the
     * empty HTML plus the color suffix.
     */
    private void clearPanelView() {
        content.setHtml("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_note);
        lblDate = (TextView) findViewById(R.id.lblDate);
        lblTotal = (TextView) findViewById(R.id.lblTotal);
        top_layout = findViewById(R.id.top_layout);
        relFullLayout = findViewById(R.id.relFullLayout);
        lblLeft = (ImageView) findViewById(R.id.lblLeft);
        lblRight =findViewById(R.id.lblRight);
        imgArrow = findViewById(R.id.imgArrow);
        write_center_toolbar = findViewById(R.id.write_center_toolbar);
        // The arrow jumps the toolbar fully to the other end, and the direction depends on how far
        // it has already been scrolled.
        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(scrollLeft){
                    write_center_toolbar.fullScroll(ScrollView.FOCUS_LEFT);
                }
                else {
                    write_center_toolbar.fullScroll(ScrollView.FOCUS_RIGHT);
                }
            }
        });
        // Sets the arrow icon and scrollLeft from the horizontal offset. For example, scrollX 620
        // is above 500, so the arrow points left and the next tap scrolls back to the start;
        // scrollX 300 makes it point right.
        write_center_toolbar.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollX = write_center_toolbar.getScrollX(); //for horizontalScrollView
                int scrollY = write_center_toolbar.getScrollY(); //for verticalScrollView
                Log.e("scrollX>>",scrollX+"<<");
                Log.e("ScrollY>>",scrollY+"<<");
                if(scrollX > 500){
                    imgArrow.setImageResource(R.drawable.ic_baseline_chevron_left);
                    scrollLeft = true;
                }
                else {
                    imgArrow.setImageResource(R.drawable.ic_baseline_chevron_right);
                    scrollLeft = false;
                }
            }
        });
        menu_tool_eraser = (ImageView) findViewById(R.id.menu_tool_eraser);
        menu_rem = (ImageView) findViewById(R.id.menu_rem);

        noteDB = new LocalStorageHandler(this);
        // A long press on the eraser opens the clear-or-delete dialog for the current note. A
        // normal tap is handled in onClick and only clears the editor.
        menu_tool_eraser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                confirmDelOrClear(noteData.getId());
                return false;
            }
        });
        // A long press on the reminder icon writes "cancel" = 1 into the shared preferences and
        // removes reminders through deleteremind, while a normal tap opens the reminder screen.
        menu_rem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                SharedPreferences.Editor prefEdit = getDrawingPrefEdit();
                prefEdit.putInt("cancel", 1);
                prefEdit.commit();
                Toast.makeText(getApplicationContext(), "Notification cleared", Toast.LENGTH_LONG).show();
                noteDB.deleteremind();
                return false;
            }
        });


        content = (RichEditor) findViewById(R.id.write_content);
        content.setEditorFontSize(18);
        content.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        content.setEnterKeyListener(new SoftKeyboardListener() {
            @Override
            public void pressedEnter() {
                Log.e("TAG", "Enter key listener");
                if (isCheckboxEnable) {
                    content.insertTodo();
                }
            }
        });
        // Brings the toolbar in line with the formatting that the editor reports at the cursor.
        // For example, types [BOLD, ORDEREDLIST] light up bold, numbers and justify-left (no
        // alignment was reported), and the six other buttons in the list are reset. FONT_COLOR
        // types are skipped, bullets win over numbers, and the checkbox and highlight buttons are
        // never reset here.
        content.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {

            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                Buttons = new ArrayList<WriteCustomButton>(Arrays.asList(textBoldButton, textItalicButton, textUnderlineButton,
                        textStrikeButton, textBulletsButton, textNumbersButton, textJustifyLeftButton, textJustifyRightButton,
                        textJustifyCenterButton));
                for (RichEditor.Type type : types) {
                    Log.e("type.name()", type.name() + "<<");
                    if (type.name().contains("FONT_COLOR")) {

                    } else {
                        switch (type) {
                            case BOLD:
                                textBoldButton.setColorFilter(ContextCompat.getColor(getContext().getApplicationContext(), R.color.sky_blue));
                                if (!textBoldButton.getCheckedState()) {
                                    textBoldButton.switchCheckedState();
                                }
                                Buttons.remove(textBoldButton);
                                break;

                            case ITALIC:
                                textItalicButton.setColorFilter(ContextCompat.getColor(getContext().getApplicationContext(), R.color.sky_blue));
                                if (!textItalicButton.getCheckedState()) {
                                    textItalicButton.switchCheckedState();
                                }
                                Buttons.remove(textItalicButton);
                                break;

                            case UNDERLINE:
                                textUnderlineButton.setColorFilter(ContextCompat.getColor(getContext().getApplicationContext(), R.color.sky_blue));
                                if (!textUnderlineButton.getCheckedState()) {
                                    textUnderlineButton.switchCheckedState();
                                }
                                Buttons.remove(textUnderlineButton);
                                break;

                            case STRIKETHROUGH:
                                textStrikeButton.setColorFilter(ContextCompat.getColor(getContext().getApplicationContext(), R.color.sky_blue));
                                if (!textStrikeButton.getCheckedState()) {
                                    textStrikeButton.switchCheckedState();
                                }
                                Buttons.remove(textStrikeButton);
                                break;

                            case JUSTIFYRIGHT:
                                textJustifyRightButton.setColorFilter(ContextCompat.getColor(getContext().getApplicationContext(), R.color.sky_blue));
                                if (!textJustifyRightButton.getCheckedState()) {
                                    textJustifyRightButton.switchCheckedState();
                                }
                                Buttons.remove(textJustifyRightButton);
                                break;

                            case JUSTIFYCENTER:
                                textJustifyCenterButton.setColorFilter(ContextCompat.getColor(getContext().getApplicationContext(), R.color.sky_blue));
                                if (!textJustifyCenterButton.getCheckedState()) {
                                    textJustifyCenterButton.switchCheckedState();
                                }
                                Buttons.remove(textJustifyCenterButton);
                                break;
                        }
                    }
                }
                // Justify-left counts as active when no alignment type is present. JUSTIFYFULL has
                // no case in the switch, so when it is reported no alignment button is lit.
                if (!types.contains(RichEditor.Type.JUSTIFYCENTER) && !types.contains(RichEditor.Type.JUSTIFYRIGHT) && !types.contains(RichEditor.Type.JUSTIFYFULL) && !types.contains(RichEditor.Type.JUSTUFYLEFT)) {
                    textJustifyLeftButton.setColorFilter(ContextCompat.getColor(getContext().getApplicationContext(), R.color.sky_blue));
                    if (!textJustifyLeftButton.getCheckedState()) {
                        textJustifyLeftButton.switchCheckedState();
                    }
                    Buttons.remove(textJustifyLeftButton);
                }
                if (types.contains(RichEditor.Type.UNORDEREDLIST)) {
                    textBulletsButton.setColorFilter(ContextCompat.getColor(getContext().getApplicationContext(), R.color.sky_blue));
                    if (!textBulletsButton.getCheckedState()) {
                        textBulletsButton.switchCheckedState();
                    }
                    Buttons.remove(textBulletsButton);
                } else {
                    if (types.contains(RichEditor.Type.ORDEREDLIST)) {
                        textNumbersButton.setColorFilter(ContextCompat.getColor(getContext().getApplicationContext(), R.color.sky_blue));
                        if (!textNumbersButton.getCheckedState()) {
                            textNumbersButton.switchCheckedState();
                        }
                        Buttons.remove(textNumbersButton);
                    }
                }
                for (WriteCustomButton i : Buttons) {
                    i.setColorFilter(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
                    i.setCheckedState(false);
                }
            }
        });

        alarmDbHandler = new AlarmDbHandler(getBaseContext());
        // A single listener serves every decoration button and tells them apart by view id.
        DecorationButtonListener decorationClickListener = new DecorationButtonListener();
        textColorButton = (ImageView) findViewById(R.id.write_textColor);
        // colorTYPE must be set before the popup opens, because gettextcolor reads it later to
        // decide what the chosen color applies to.
        textColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                colorTYPE = SingleNoteActivity.ColorTYPE.TEXT_COLOR;
                showtextColorPickerPopup();
            }
        });
        textHighlightButton = (WriteCustomButton) findViewById(R.id.write_textHighlight);
        textHighlightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                colorTYPE = SingleNoteActivity.ColorTYPE.HIGHLIGHT_COLOR;
                showHighlightColorPickerPopup();
            }
        });
        textBgColorButton = (ImageView) findViewById(R.id.write_textBgColor);
        textBgColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackgroundColorPicker();
            }
        });
        textBoldButton = (WriteCustomButton) findViewById(R.id.write_textBold);
        textBoldButton.setOnClickListener(decorationClickListener);

        textItalicButton = (WriteCustomButton) findViewById(R.id.write_textItalic);
        textItalicButton.setOnClickListener(decorationClickListener);

        textUnderlineButton = (WriteCustomButton) findViewById(R.id.write_textUnderLine);
        textUnderlineButton.setOnClickListener(decorationClickListener);

        textStrikeButton = (WriteCustomButton) findViewById(R.id.write_textStrike);
        textStrikeButton.setOnClickListener(decorationClickListener);

        textBulletsButton = (WriteCustomButton) findViewById(R.id.write_textBullets);
        textBulletsButton.setOnClickListener(decorationClickListener);

        textNumbersButton = (WriteCustomButton) findViewById(R.id.write_textNumber);
        textNumbersButton.setOnClickListener(decorationClickListener);

        textJustifyLeftButton = (WriteCustomButton) findViewById(R.id.write_justifyLeft);
        textJustifyLeftButton.setOnClickListener(decorationClickListener);

        textJustifyRightButton = (WriteCustomButton) findViewById(R.id.write_justifyRight);
        textJustifyRightButton.setOnClickListener(decorationClickListener);

        textJustifyCenterButton = (WriteCustomButton) findViewById(R.id.write_justifyCenter);
        textJustifyCenterButton.setOnClickListener(decorationClickListener);

        textCheckboxButton = (WriteCustomButton) findViewById(R.id.write_textCheckbox);
        textCheckboxButton.setOnClickListener(decorationClickListener);
        currentFolderID = getDrawingPref().getInt("currentGroup", 1);
        // After a restore, the saved ids replace the preference value. A missing note id reads as
        // -1, which handleIncomingIntent treats as "no note".
        if (savedInstanceState != null) {
            currentNoteId = savedInstanceState.getInt("currentNoteId", -1);
            currentFolderID = savedInstanceState.getInt("currentFolderID");
        }

        // Links to embedded videos open through an ACTION_VIEW intent, so a player app or a
        // browser shows them outside the editor.
        content.setYoutubeLoadLinkListener(new RichEditor.YoutubeLoadLinkListener() {
            @Override
            public void onReceivedEvent(String videoId) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId));
                getContext().startActivity(intent);
            }

        });
        getSharedPreferences("PenColor_Preferences", Context.MODE_PRIVATE);
        // Fills the navigation list before handleIncomingIntent runs, because displayNoteData
        // calls into navigation code that reads this list. An entry whose note or note type is
        // missing throws inside the try, and that entry is skipped.
        List<GroupNode> folder = noteDB.getSubGroup(currentFolderID, 2);
        for (int i = 0; i < folder.size(); i++) {
            if (folder.get(i).getType() == 1) {
                Note_Details data = noteDB.getNote("" + folder.get(i).getId());
                try {
                    if (data.getNote_type().equalsIgnoreCase("ADVANCE_NOTE_ONLY")) {
                        listForLeftAndRightButton.add(folder.get(i));
                    } else if (data.getNote_type().equalsIgnoreCase("ADVANCE_DRAWING_ONLY")) {

                    }
                } catch (Exception e) {
                }
            }
        }
        // The app folders must exist before handleIncomingIntent can display a note, and any save
        // writes into them.
        setUpAppDirectory();
        handleIncomingIntent();

    }

    /***
     * Method to delete or clear page alert dialog
     */
    public void confirmDelOrClear(String id) {
        // A null id and the literal text "null" both become "", which makes Delete skip every
        // database step for a note that was never stored.
        if (id == null) {
            id = "";
        }

        if (id.equalsIgnoreCase("null")) {
            id = "";
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Clear or Delete memo");
        alert.setMessage("Do you want to clear or delete this memo?");

        // Clear only empties the view and keeps the dialog's result local; the note row stays in
        // place.
        alert.setPositiveButton("Clear", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                clearPanelView();
                dialog.cancel();
            }
        });

        final String finalId = id;
        // Delete removes the note, its reminder and its alarm. A non-numeric id fails parseInt and
        // is only logged. In every case the screen then returns to FolderActivity without a
        // transition animation.
        alert.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (!finalId.equals("")) {
                    /**Delete the notes in the database**/
                    noteDB.delete(finalId);
                    /**Delete the reminder if exists**/
                    noteDB.deleteReminder(finalId);

                    try {
                        alarmDbHandler.deleteAlarm(Integer.parseInt(finalId));
                    } catch (Exception e) {
                        Log.e("WriteNote", "delete note", e);
                    }
                }
                /**Clear the view**/
                clearPanelView();
                /**Move back to the folder activity**/
                Intent intent = new Intent(SingleNoteActivity.this, FolderActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        alert.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.create().show();

    }

    private void setNextPrevNavigation() {
        getNextAndPreviousNote();

    }

    /**
     * Finds the shown note in the navigation list by comparing numeric ids, then updates the arrow
     * visibility, the arrow click handlers and the "position/total" label.
     */
    private void getNextAndPreviousNote() {
        boolean isFound = false;
        for (int i = 0; i < listForLeftAndRightButton.size(); i++) {
            if (listForLeftAndRightButton.get(i).getId() == Integer.parseInt(noteData.getId())) {
                currentPositionOfNote = i;
                isFound = true;
                break;
            }
        }
        // If the note is not found it is a new note, so it is saved first, which inserts it and
        // gives it an id. The position becomes the old list size, on the assumption that the
        // rebuilt list ends with this note. For example, 3 listed notes give position 3 and the
        // label "4/4".
        if (!isFound) {
            saveOrUpdateNoteData(getNoteContent());
            currentPositionOfNote = listForLeftAndRightButton.size();
            listForLeftAndRightButton.clear();
            List<GroupNode> folder = noteDB.getSubGroup(currentFolderID, 2);
            for (int i = 0; i < folder.size(); i++) {
                if (folder.get(i).getType() == 1) {
                    Note_Details data = noteDB.getNote("" + folder.get(i).getId());
                    try {
                        if (data.getNote_type().equalsIgnoreCase("ADVANCE_NOTE_ONLY")) {
                            listForLeftAndRightButton.add(folder.get(i));
                        } else if (data.getNote_type().equalsIgnoreCase("ADVANCE_DRAWING_ONLY")) {

                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        // The left arrow is hidden on the first note. The right arrow always stays visible,
        // because at the end of the list it offers to create a new note.
        if (currentPositionOfNote == 0) {
            lblLeft.setVisibility(View.GONE);
        } else {
            lblLeft.setVisibility(View.VISIBLE);
        }
        lblRight.setVisibility(View.VISIBLE);
        setupLeftAndRightButton();
        lblTotal.setText((currentPositionOfNote + 1) + "/" + listForLeftAndRightButton.size());
    }

    /**
     * Re-registers both arrow handlers; each handler saves the current note before it leaves that
     * note.
     */
    private void setupLeftAndRightButton() {
        lblLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is clamped at 0, so a tap on the first note reloads that same note.
                currentPositionOfNote = currentPositionOfNote - 1;
                if (currentPositionOfNote < 0) {
                    currentPositionOfNote = 0;
                }
                int id = listForLeftAndRightButton.get(currentPositionOfNote).getId();
                /*Save data if it is new note*/
                saveOrUpdateNoteData(getNoteContent());
                askUnlockPopup("" + id, false);
            }
        });
        lblRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position moves first, and the end-of-list test below compares it with the
                // list size. Passing the last note shows the create dialog instead of loading a
                // note.
                currentPositionOfNote = currentPositionOfNote + 1;
                /*Save data if it is new note*/
                saveOrUpdateNoteData(getNoteContent());
                if (currentPositionOfNote == listForLeftAndRightButton.size()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SingleNoteActivity.this);
                    alertDialog
                            .setMessage("This is your last saved note, do you want to create new note.");

                    // CREATE saves and encrypts the current note, builds and shows a new one, and
                    // saves it again so that it is inserted. It then rebuilds the list; the
                    // position already equals the old size, which is the new note's index.
                    alertDialog.setPositiveButton("CREATE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            /*Save data if it is new note*/
                            saveOrUpdateNoteData(getNoteContent());
                            encryptFiles(noteData);
                            clearPanelView();
                            createNewNote();
                            displayNoteData(noteData);
                            /*Save data if it is new note*/
                            saveOrUpdateNoteData(getNoteContent());
                            listForLeftAndRightButton.clear();
                            List<GroupNode> folder = noteDB.getSubGroup(currentFolderID, 2);
                            for (int i = 0; i < folder.size(); i++) {
                                if (folder.get(i).getType() == 1) {
                                    Note_Details data = noteDB.getNote("" + folder.get(i).getId());
                                    try {
                                        if (data.getNote_type().equalsIgnoreCase("ADVANCE_NOTE_ONLY")) {
                                            listForLeftAndRightButton.add(folder.get(i));
                                        } else if (data.getNote_type().equalsIgnoreCase("ADVANCE_DRAWING_ONLY")) {

                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            lblTotal.setText((currentPositionOfNote + 1) + "/" + listForLeftAndRightButton.size());
                        }
                    });
                    // Cancel undoes the increment, so the position points at the last note again.
                    alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            currentPositionOfNote = currentPositionOfNote - 1;
                            dialog.cancel();
                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                    return;
                }
                int id = listForLeftAndRightButton.get(currentPositionOfNote).getId();
                askUnlockPopup("" + id, true);
            }
        });
    }

    /**
     * Switches the editor to the note with this id. An unlocked note is shown at once. For a
     * locked note a password is asked, and wasPlus tells Cancel which way to undo the position
     * change the arrow made.
     */
    public void askUnlockPopup(String noteId, boolean wasPlus) {
        final Note_Details note = noteDB.getNote("" + noteId);
        if (note.getLockPass() == null || "".equalsIgnoreCase(note.getLockPass())) {
            encryptFiles(noteData);
            clearPanelView();
            noteData = note;
            displayNoteData(noteData);
            return;
        }
        View dialogView = getLayoutInflater().inflate(R.layout.item_unlock, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final CheckBox chkShowPass = dialogView.findViewById(R.id.checkbox);
        final EditText password = dialogView.findViewById(R.id.password);
        chkShowPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("Enter password");
        // The positive button gets a null listener here and its real handler is attached after
        // show(). A wrong or empty password therefore keeps the dialog open instead of closing it.
        dialogBuilder.setPositiveButton("Ok", null).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (wasPlus) {
                    currentPositionOfNote = currentPositionOfNote - 1;
                } else {
                    currentPositionOfNote = currentPositionOfNote + 1;
                }
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(password.getText())) {
                    // The typed password is MD5-hashed and hex-encoded (lowercase), then compared
                    // case-sensitively with the stored lockPass string.
                    if (new String(Hex.encodeHex(DigestUtils.md5(password.getText().toString())))
                            .equals(note.getLockPass())) {
                        dialog.dismiss();
                        // The current note is encrypted before noteData is replaced, because after
                        // the swap this method no longer refers to it.
                        encryptFiles(noteData);
                        clearPanelView();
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
    }

    /**
     * Chooses the note to show, in this order: an explicit note id; then a new note when the
     * screen was opened from a folder with a folder id; otherwise the folder's first note, or a
     * new note if the folder is empty.
     */
    private void handleIncomingIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("myid")) {

            System.out.println("1");
            currentNoteId = intent.getIntExtra("myid", -1);
        }
        if (intent.hasExtra("folderId")) {
            currentFolderID = intent.getIntExtra("folderId", -1);
            System.out.println("2");
        }
        // A note id from the intent wins over the id restored from saved state, because the extra
        // is read after the restore.
        if (currentNoteId != null && currentNoteId != -1) {

            noteData = noteDB.getNote(currentNoteId.toString());
            groupNotes = noteDB.getAllByType("", currentFolderID, "ADVANCE_NOTE_ONLY");
            System.out.println("des"+noteData.getDesign());
            displayNoteData(noteData);
            System.out.println("3");


        } else if (intent.hasExtra("fromm") && "folder".equalsIgnoreCase(intent.getStringExtra("fromm"))
                && intent.hasExtra("folderId")) {

            System.out.println("7");

            // In this branch the new note is not passed to displayNoteData. The default yellow is
            // applied directly and stored as "backColor", so the first save records it.
            createNewNote();
            groupNotes = noteDB.getAllByType("", currentFolderID, "ADVANCE_NOTE_ONLY");
            content.setEditorBackgroundColor(Color.parseColor("#FFf8ffa0"));
            content.setBackgroundColor(Color.parseColor("#FFf8ffa0"));
            top_layout.setBackgroundColor(Color.parseColor("#FFf8ffa0"));
            relFullLayout.setBackgroundColor(Color.parseColor("#FFf8ffa0"));
            getDrawingPrefEdit().putString("backColor", "#FFf8ffa0").apply();
        } else {
            System.out.println("8");

            groupNotes = noteDB.getAllByType("", currentFolderID, "ADVANCE_NOTE_ONLY");
            if (groupNotes.isEmpty()) {
                createNewNote();
            } else {
                // The first note of the folder is shown, and its id becomes currentNoteId so that
                // it survives a restore.
                noteData = groupNotes.get(0);
                currentNoteId = Integer.parseInt(noteData.getId());
            }

            displayNoteData(noteData);
        }

    }

    /**
     * Makes sure the app folder on external storage exists and holds an empty ".nomedia" file. It
     * deletes an existing "Sync" subfolder and creates a sibling folder named after the app with
     * "Reminder" appended directly, with its own ".nomedia". Failures are only logged.
     */
    private void setUpAppDirectory() {
        // Create app directory if not exists

        File folder = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), getString(R.string.app_name));

        if (!folder.exists()) {
            folder.mkdir();
        }

        File nomediafile = new File(folder, ".nomedia");

        try {
            // Opening and closing a FileOutputStream creates the file, or truncates an existing
            // one to zero bytes.
            FileOutputStream nomediastream = new FileOutputStream(nomediafile);
            nomediastream.flush();
            nomediastream.close();
        } catch (FileNotFoundException e) {
            Log.e("Error:", e.getMessage() + "");
        } catch (IOException e) {
            Log.e("Error:", e.getMessage() + "");
        }

        File syncfolder = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), getString(R.string.app_name) + "/Sync");

        if (syncfolder.exists()) {
            Utils.deleteDirectory(syncfolder);
        }
        File folder1 = new File(Environment.getExternalStorageDirectory(),
                getString(R.string.app_name) + "Reminder");

        if (!folder1.exists()) {
            folder1.mkdir();
        }

        File nomediafile3 = new File(folder1, ".nomedia");
        try {
            FileOutputStream nomediastream3 = new FileOutputStream(nomediafile3);
            nomediastream3.flush();
            nomediastream3.close();
        } catch (FileNotFoundException e) {
            Log.e("Error:", e.getMessage() + "");
        } catch (IOException e) {
            Log.e("Error:", e.getMessage() + "");
        }
    }

    /**
     * Shared by the text-color and highlight popups so that gettextcolor can close whichever popup
     * is open.
     */
    AlertDialog textColorPickerDialog;

    private void showtextColorPickerPopup() {
        View view = getLayoutInflater().inflate(R.layout.popup_text_color_picker, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setTitle("Select Text Color");
        textColorPickerDialog = builder.create();
        textColorPickerDialog.show();
        Log.d("TAGGG", "showtextColorPickerPopup: ");
    }

    /**
     * Uses the same layout as the text-color popup; only colorTYPE, set before this call, decides
     * how the picked color is applied.
     */
    private void showHighlightColorPickerPopup() {

        View layout = getLayoutInflater().inflate(R.layout.popup_text_color_picker, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setTitle("Select Highlight Color");
        textColorPickerDialog = builder.create();
        textColorPickerDialog.show();
        Log.d("TAGGG", "showtextColorPickerPopup: ");
    }

    /**
     * The chosen color comes from the clicked view's tag, which must be a string Color.parseColor
     * accepts. It goes to the text or to the text background according to colorTYPE.
     */
    public void gettextcolor(View v) {
        textColorPickerDialog.dismiss();
        if (colorTYPE == SingleNoteActivity.ColorTYPE.TEXT_COLOR) {
            content.setTextColor(Color.parseColor(v.getTag().toString()));
        } else if (colorTYPE == SingleNoteActivity.ColorTYPE.HIGHLIGHT_COLOR) {
            content.setTextBackgroundColor(Color.parseColor(v.getTag().toString()));
        }
    }

    /**
     * Opens the background picker starting at the note's own color, or the default yellow when the
     * note has none.
     */
    public void showBackgroundColorPicker() {
        int initialColor = 0;
        if (noteData.getcolor() != null && noteData.getcolor().length() > 0) {
            initialColor = Color.parseColor(noteData.getcolor());
        } else {
            initialColor = Color.parseColor("#FFf8ffa0");
        }

        new ColorPickerPopupX.Builder(this).initialColor(initialColor) // Set initial color
                .enableBrightness(true) // Enable brightness slider or not
                .enableAlpha(true) // Enable alpha slider or not
                .okTitle("Choose").cancelTitle("Cancel").showIndicator(true).showValue(true).build()
                .show(new ColorPickerPopupX.ColorPickerObserver() {
                    @Override
                    public void onColorPicked(int color) {
                        Log.e("Color selected>>", color + "<<");
                        // The alpha byte is masked off before formatting. For example, 0x80FF0000
                        // becomes "#FF0000", so a chosen transparency is not kept.
                        String selectedcolor = String.format("#%06X", color & 0xFFFFFF);

                        Log.e("Color selected int>>", color + "<<");
                        if (noteData != null) {
                            noteData.setcolor(selectedcolor);
                        }

                        content.setEditorBackgroundColor(Color.parseColor(selectedcolor));
                        content.setBackgroundColor(Color.parseColor(selectedcolor));
                        top_layout.setBackgroundColor(Color.parseColor(selectedcolor));
                        relFullLayout.setBackgroundColor(Color.parseColor(selectedcolor));
                        // The color is written to "backColor" because getNoteContent appends that
                        // preference value when the note is saved; changing only the views would
                        // lose the color.
                        getDrawingPrefEdit().putString("backColor", selectedcolor).apply();
                    }

                    @Override
                    public void onColorPickedString(String color) {
                        Log.e("Color selected string>>", color + "<<");

                        content.setEditorBackgroundColor(Color.parseColor(color));
                        content.setBackgroundColor(Color.parseColor(color));
                        top_layout.setBackgroundColor(Color.parseColor(color));
                        relFullLayout.setBackgroundColor(Color.parseColor(color));
                        getDrawingPrefEdit().putString("backColor", color).apply();
                        if (noteData != null) {
                            noteData.setcolor(color);
                        }
                    }

                    @Override
                    public void onManuallyColor() {
                        showPopupManualColor();
                    }
                });
    }

    /**
     * Full-screen popup where the user types a color code by hand.
     */
    public void showPopupManualColor() {
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_for_manual_color, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.lin1);
        popupWindow.showAtLocation(relativeLayout, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.getContentView().setFocusableInTouchMode(true);
        final EditText edtManualColor = (EditText) popupView.findViewById(R.id.edtManualColor);
        Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);
        Button btnContinue = (Button) popupView.findViewById(R.id.btnContinue);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String selectedcolor = edtManualColor.getText().toString();
                try {
                    // parseColor is a validation step. Unknown names, bad hex and empty text all
                    // throw, the catch shows "Invalid color code", and the popup stays open for
                    // another try.
                    Color.parseColor(selectedcolor);
                    if (selectedcolor.length() > 0) {
                        content.setEditorBackgroundColor(Color.parseColor(selectedcolor));
                        content.setBackgroundColor(Color.parseColor(selectedcolor));
                        top_layout.setBackgroundColor(Color.parseColor(selectedcolor));
                        relFullLayout.setBackgroundColor(Color.parseColor(selectedcolor));
                        getDrawingPrefEdit().putString("backColor", selectedcolor).apply();
                        if (noteData != null) {
                            noteData.setcolor(selectedcolor);
                        }
                    }

                    popupWindow.dismiss();
                } catch (Exception e) {
                    Toast.makeText(SingleNoteActivity.this, "Invalid color code", Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * Setting the field to null makes repeated calls do nothing.
     */
    private void closePopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Replaces noteData with a new, unsaved note, which has no id until the first save inserts it.
     * groupNotes is reloaded first, so the old note's index is taken from fresh data.
     */
    private void createNewNote() {
        groupNotes = noteDB.getAllByType("", currentFolderID,
                "ADVANCE_NOTE_ONLY");
        int position = -1;
        if (noteData != null && noteData.getId() != null) {
            // indexOf depends on Note_Details equality and gives -1 when the note is not in the
            // list; in that case arrange is left as it is.
            position = groupNotes.indexOf(noteData);
        }
        noteData = new Note_Details();
        noteData.setBack("");

        String filename = new SimpleDateFormat("yyyy-MM-ddHHmmssSSS",
                Locale.ENGLISH).format(new Date());
        String date = new SimpleDateFormat("dd/MM/yyyy",
                Locale.ENGLISH).format(new Date());
        String time = new SimpleDateFormat("hh:mm aa",
                Locale.ENGLISH).format(new Date());

        noteData.setcontent("");
        noteData.settime(date + ", " + time);
        // The file name comes from the current time down to milliseconds plus ".txt", which gives
        // each new note its own file name.
        noteData.setname(filename + ".txt");
        try {
            lblDate.setText(date + ", " + time);
        } catch (Exception e) {

        }
        noteData.setcolor("");
        noteData.setattachment("");
        noteData.setNote_type("ADVANCE_NOTE_ONLY");
        // The sid is one more than the number of notes of this type in the folder; for example, 5
        // notes give "6".
        noteData.setsid(String.valueOf((groupNotes.size() + 1)));
        if (position >= 0) {
            // Places the new note right after the note that was open before, because
            // displayNoteData inserts it into groupNotes at getArrange().
            noteData.setArrange(position + 1);
        }
        content.focusEditor();
        // Showing the keyboard is delayed by one second, giving the editor time to take focus
        // first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Keyboard.showKeyboard(content);
            }
        }, 1000);
    }

    /**
     * Method to get current note content followed by its background color
     *
     * @return the html content and the background color, separated by " / "
     */
    private String getNoteContent() {
        // Returns the saved form of the note, for example "<b>hi</b> / #FFf8ffa0". A null, empty
        // or "null" body gives " / " plus the color, so the color part is always present.
        String html_data = content.getHtml();

        if (html_data == null || html_data.length() < 1
                || html_data.equalsIgnoreCase("null")) {
            html_data = "";
        }

        html_data = html_data + " / "
                + getDrawingPref().getString("backColor", "#FFf8ffa0");

        return html_data;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Locked notes are decrypted while the screen is visible so that their files can be read
        // and written.
        decryptFiles(noteData);
    }

    @Override
    protected void onPause() {
        // Every pause writes the current editor content to the file and the database, so leaving
        // the screen never loses edits.
        String data = getNoteContent();
        Log.e("getNoteContent->", data + "");
        saveOrUpdateNoteData(data);

        super.onPause();
    }

    @Override
    protected void onStop() {
        // Encrypts only when the note has a lock password; for other notes encryptFiles returns at
        // once.
        encryptFiles(noteData);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentFolderID", currentFolderID);
        // currentNoteId is saved only when set; onCreate then reads -1 for a missing value.
        if (currentNoteId != null) {
            outState.putInt("currentNoteId", currentNoteId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        encryptFiles(noteData);
        super.onDestroy();
    }

    /**
     * Writes the note content to its text file and saves the note in the database
     *
     * @param data note content
     */
    private void saveOrUpdateNoteData(String data) {
        // Writes the note's text file and then updates or inserts its database row. A note without
        // a file name is not saved at all.
        try {
            if (noteData != null) {
                if (noteData.getname() == null || TextUtils.isEmpty(noteData.getname())) {
                    return;
                }
                File folder = new File(Environment.getExternalStorageDirectory(),
                        getString(R.string.app_name));

                if (!folder.exists()) {
                    folder.mkdir();
                }

                File fpng = new File(folder, noteData.getname());
                // Both the stored name and its ".png"-to-".txt" variant are deleted before the
                // rewrite, so only one file per note remains.
                File ftxt = new File(folder, noteData.getname().replace(".png", ".txt"));
                if (fpng.exists()) {
                    fpng.delete();
                }
                if (ftxt.exists()) {
                    ftxt.delete();
                }
                // Create a file in the app directory
                String fn = noteData.getname().replaceAll(".txt", "").replaceAll(".png", "");
                fn += ".txt";
                File f = new File(folder, fn);

                // Update previous note content with new note content
                FileWriter fw = new FileWriter(f);
                fw.append(data);
                fw.flush();
                fw.close();
                getDrawingPref().getInt("currentGroup", 1);
                noteData.setcontent(data);
                noteData.setattachment("");
                String date = new SimpleDateFormat("dd/MM/yyyy",
                        Locale.ENGLISH).format(new Date());
                String time = new SimpleDateFormat("hh:mm aa",
                        Locale.ENGLISH).format(new Date());
                // Only the update time changes; the creation time set in createNewNote stays as it
                // is.
                noteData.setUpdated_time(date + ", " + time);


                // If new note is edited updating existing note content
                try {
                    // An existing row (getid() not null) is updated and its entry in groupNotes is
                    // replaced. If that entry cannot be found, the exception is swallowed after
                    // the database update has already happened.
                    if (noteData != null && noteData.getid() != null) {
                        noteDB.update(noteData);
                        int index = groupNotes.indexOf(noteData);
                        groupNotes.set(index, noteData);
                    } else {
                        // The row id returned by insert becomes currentNoteId, which lets the note
                        // survive a restore and makes the next save an update.
                        currentNoteId = new Long(noteDB.insert(noteData,
                                currentFolderID)).intValue();

                        groupNotes.add(noteData);
                    }
                } catch (Exception e1) {
                }

            } else {
                // With no current note the content still goes to a separate timestamped ".txt"
                // file, and no database row is written.
                String filename = new SimpleDateFormat("yyyy-MM-dd_HHmmss_SSS",
                        Locale.ENGLISH).format(new Date());
                filename += ".txt";
                File folder = new File(Environment.getExternalStorageDirectory(),
                        getString(R.string.app_name));

                if (!folder.exists()) {
                    folder.mkdir();
                }
                File f = new File(folder, filename);

                // Create a file with the content
                FileWriter fw = new FileWriter(f);
                fw.append(data);
                fw.flush();
                fw.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Display the note data to editor
     *
     * @param data data
     */
    private void displayNoteData(@NonNull Note_Details data) {
        // Shows a note in the editor and in the header and links it into navigation. Every failure
        // is logged, and the editor still gets focus afterwards.
        try {
            // Locked notes must be decrypted before their content is read.
            decryptFiles(data);
            String path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + noteData.getname();
            String content = data.getcontent();
            data.getcolor();
            String regDate = data.getattachment();
            String back = data.getBack();
            try {
                lblDate.setText(data.gettime());
            } catch (Exception ignore) {

            }
            System.out.println("content" + path + content + regDate + "" + back);
            try {
                // Splits the saved form on " / ". Content with no separator sets the HTML and then
                // fails at index 1, so the text appears while the colors and "backColor" stay as
                // they were.
                String[] separated = content.split(" / ");
                this.content.setHtml(separated[0].trim());
                this.content.setBackground(separated[1].trim());
                this.content.setBackgroundColor(Color.parseColor(separated[1].trim()));
                this.content.setEditorBackgroundColor(Color.parseColor(separated[1].trim()));
                top_layout.setBackgroundColor(Color.parseColor(separated[1].trim()));
                relFullLayout.setBackgroundColor(Color.parseColor(separated[1].trim()));
                // Storing the note's color in "backColor" makes the next save keep this note's
                // color rather than the previous note's.
                getDrawingPrefEdit().putString("backColor", separated[1].trim()).apply();

            } catch (Exception e) {
                Log.e("Error:", e.getMessage() + "");
            }

            // The check uses the field noteData; every caller sets it to the note being shown
            // before calling.
            if (groupNotes != null && groupNotes.size() > 0
                    && groupNotes.contains(noteData)) {
                System.out.println("Dis6");
                setNextPrevNavigation();
            } else {
                System.out.println("Dis7");

                try {
                    // A new note is inserted at its arrange index. An index past the end throws,
                    // the exception is printed, and the navigation update is skipped.
                    groupNotes.add(noteData.getArrange(), noteData);

                    setNextPrevNavigation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            Log.e("Error:", e.getMessage() + "");
        }

        // Focuses the editor and shows the keyboard after one second, the same way as for a new
        // note.
        content.focusEditor();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Keyboard.showKeyboard(content);
            }
        }, 1000);
    }

    /**
     * Every read and write of "backColor" and "currentGroup" in this screen goes through this
     * preferences file.
     */
    private SharedPreferences getDrawingPref() {
        SharedPreferences
                prefs = getApplicationContext()
                .getSharedPreferences(
                        "PenColor_Preferences", Context.MODE_PRIVATE);
        return prefs;
    }

    private SharedPreferences.Editor getDrawingPrefEdit() {
        SharedPreferences.Editor prefsEdit = getDrawingPref().edit();
        return prefsEdit;
    }

    public RichEditor getContent() {
        return content;
    }

    /**
     * Returns the raw editor HTML without the " / color" suffix that getNoteContent adds.
     */
    public String getHtml() {
        return content.getHtml();
    }

    /**
     * Handles menu taps by view id; these views have no listener set in this class.
     */
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.menu_home:
                finish();
                break;

            // Saves and encrypts the current note, then creates and shows a new one and saves it
            // again so that it gets a row. The list is then rebuilt, and the new note is assumed
            // to be its last entry; for example, 4 entries give position 3 and "4/4".
            case R.id.menu_new:
                /*Save data if it is new note*/
                saveOrUpdateNoteData(getNoteContent());
                encryptFiles(noteData);
                createNewNote();
                displayNoteData(noteData);
                /*Save data if it is new note*/
                saveOrUpdateNoteData(getNoteContent());
                lblLeft.setVisibility(View.VISIBLE);
                lblRight.setVisibility(View.VISIBLE);
                listForLeftAndRightButton.clear();
                List<GroupNode> folder = noteDB.getSubGroup(currentFolderID, 2);
                for (int i = 0; i < folder.size(); i++) {
                    if (folder.get(i).getType() == 1) {
                        Note_Details data = noteDB.getNote("" + folder.get(i).getId());
                        try {
                            if (data.getNote_type().equalsIgnoreCase("ADVANCE_NOTE_ONLY")) {
                                listForLeftAndRightButton.add(folder.get(i));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                currentPositionOfNote = listForLeftAndRightButton.size() - 1;
                lblTotal.setText((currentPositionOfNote + 1) + "/" + listForLeftAndRightButton.size());
                setupLeftAndRightButton();
                break;

            case R.id.menu_tool_eraser:

                clearPanelView();

                break;

            case R.id.menu_undo:
                content.undo();
                break;

            case R.id.menu_redo:
                content.redo();
                break;

            case R.id.menu_rem:
                reminder();
                break;

            default:
                // Nothing to do
                break;
        }
    }

    /**
     * Saves first so that a new note has an id. Without an id nothing opens; otherwise the alarm
     * screen gets the numeric id and the saved content, including the color suffix.
     */
    public void reminder() {
        /*Save data before adding reminder*/

        saveOrUpdateNoteData(getNoteContent());
        if (noteData != null && noteData.getId() != null) {
            Intent intent = new Intent(this, AlarmCreateActivity.class);
            intent.putExtra("extra_alarm_id", Integer.parseInt(noteData.getId()));
            intent.putExtra("extra_alarm_text", noteData.getcontent());
            startActivity(intent);
        }
    }

    /**
     * Only notes with a lock password have encrypted files. Any exception, including one from a
     * null note, is printed and ignored.
     */
    private void decryptFiles(Note_Details data) {
        try {
            if (data.getLockPass() == null || "".equalsIgnoreCase(data.getLockPass())) {
                return;
            }
            EncryptDecryptUtils encryptDecryptUtils = EncryptDecryptUtils.getInstance(this);
            encryptDecryptUtils.decryptNotesData(data.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors decryptFiles: it runs only for locked notes, and errors are printed without being
     * passed on.
     */
    private void encryptFiles(Note_Details data) {
        try {
            if (data.getLockPass() == null || "".equalsIgnoreCase(data.getLockPass())) {
                return;
            }
            EncryptDecryptUtils encryptDecryptUtils = EncryptDecryptUtils.getInstance(this);
            encryptDecryptUtils.encryptNotesData(data.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Listener for managing decoration of text in web view
     */
    class DecorationButtonListener implements View.OnClickListener {
        /**
         * Applies the button's formatting command to the editor, then flips the button's own
         * checked state and color. The color comes from the state before the flip: a checked
         * button turns black, an unchecked one turns sky blue.
         */
        @Override
        public void onClick(View v) {
            if (v instanceof WriteCustomButton) {
                WriteCustomButton button = (WriteCustomButton) v;
                closePopupWindow();
                /*
                 * Clearing any focused element
                 */
                content.clearAndFocusEditor();

                if (button.getId() == R.id.write_textBold) {
                    content.setBold();
                } else if (button.getId() == R.id.write_textItalic) {
                    content.setItalic();
                } else if (button.getId() == R.id.write_textUnderLine) {
                    content.setUnderline();
                } else if (button.getId() == R.id.write_textStrike) {
                    content.setStrikeThrough();
                } else if (button.getId() == R.id.write_textBullets) {
                    content.setBullets();
                } else if (button.getId() == R.id.write_textNumber) {
                    content.setNumbers();
                } else if (button.getId() == R.id.write_justifyLeft) {
                    content.setAlignLeft();
                } else if (button.getId() == R.id.write_justifyRight) {
                    content.setAlignRight();
                } else if (button.getId() == R.id.write_justifyCenter) {
                    content.setAlignCenter();
                } else if (button.getId() == R.id.write_textCheckbox) {
                    if (!button.getCheckedState()) {
                        content.insertTodo();
                        isCheckboxEnable = true;
                    } else {
                        isCheckboxEnable = false;
                    }
                }
                if (button.getCheckedState()) {
                    button.setColorFilter(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
                } else {
                    button.setColorFilter(ContextCompat.getColor(getContext().getApplicationContext(), R.color.sky_blue));
                }
                button.switchCheckedState();
            }

        }
    }

    /**
     * Created at declaration, because onCreate fills it before any note is shown.
     */
    List<GroupNode> listForLeftAndRightButton = new ArrayList<>();

    /**
     * Returns the activity itself; anonymous listeners use it to start activities and to read
     * colors.
     */
    Context getContext() {
        return SingleNoteActivity.this;
    }

}
