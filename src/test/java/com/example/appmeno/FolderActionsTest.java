/*
 * Robolectric tests of the folder screen's actions: create, rename, recolour, move, lock, delete,
 * search and sort. Folders and notes are written straight to LocalStorageHandler before start()
 * builds the screen, so the list shows them on its first load. longPress opens a row's action
 * dialog through the long-click listener and picks an action by index. type fills the latest
 * dialog's text field and presses OK, then returns the dialog so that its error or showing state
 * can be checked. names() joins every row's name with commas for the asserts.
 */
package com.example.appmeno;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.notes.org.R;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FolderActionsTest {
    private final LocalStorageHandler db = new LocalStorageHandler(RuntimeEnvironment.getApplication());
    private FolderActivity activity;
    private ListView list;

    private void start() {
        activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        list = activity.findViewById(R.id.folderList);
    }

    private String names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(FolderActivityTest.rowName(list, i));
        }
        return String.join(",", names);
    }

    private void longPress(int position, int action) {
        // The listener is invoked directly with no row view, so it knows the row only by its
        // position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
    }

    static AlertDialog type(String text) {
        // Takes the latest dialog, so a dialog that stays open after an error is filled again by
        // the next call.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private int folder(int pid, String name) {
        db.createGroup(pid, name, "#054E92");
        // The new folder's id is read back by its parent and name.
        return db.getSubGroup(pid, name).get(0).getId();
    }

    private int note(int pid, String name) {
        Note_Details note = new Note_Details();
        note.setname(name);
        return (int) db.insert(note, pid);
    }

    @Test
    public void createRefusesAnEmptyOrDuplicateName() {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_new_folder);
        // An empty name keeps the dialog open with an error, so the next type call fills the same
        // dialog.
        assertEquals("Enter name!", ((EditText) shadowOf(type("")).getView()).getError().toString());
        type("Work");
        assertEquals("Work", names());
        shadowOf(activity).clickMenuItem(R.id.action_new_folder);
        // A name that differs from Work only in case is refused as a duplicate, and the dialog
        // stays open.
        AlertDialog dialog = type("work");
        assertEquals(activity.getString(R.string.folder_exists), ((EditText) shadowOf(dialog).getView()).getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals("Work", names());
    }

    @Test
    public void renameRecolourAndMoveShowOnTheList() {
        folder(1, "A");
        int b = folder(1, "B");
        note(1, "N");
        start();
        // Action 0 is expected to rename, action 1 to recolour and action 3 to move; row 2 is the
        // note N, listed after the two folders.
        longPress(0, 0);
        type("Alpha");
        assertEquals("Alpha,B,N", names());
        longPress(0, 1);
        // Recolouring opens a popup, not a dialog; its manual-entry view opens the dialog that the
        // next type call fills.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txtAddColorManually).performClick();
        type("#00FF00");
        // The text #00FF00 must reach the row's colour swatch as Color.GREEN.
        assertEquals(Color.GREEN, ((ColorDrawable) list.getAdapter().getView(0, null, list).findViewById(R.id.itemColor).getBackground()).getColor());
        longPress(2, 3);
        // Item 1 of the move dialog is expected to be folder B: the note leaves the root list and
        // its parent becomes b.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Alpha,B", names());
        assertEquals(b, db.getGroupParent(Integer.parseInt(db.getAll("", b).get(0).getId()), 1));
    }

    @Test
    public void lockedFolderAndNoteOpenOnlyWithTheirPassword() {
        int f = folder(1, "F");
        note(f, "inside");
        Note_Details memo = new Note_Details();
        memo.setname("memo");
        memo.setNote_type("BOTH_TYPES_NOTE");
        int n = (int) db.insert(memo, 1);
        start();
        // Action 2 locks: folder F at row 0 gets the password secret, then the note memo at row 1
        // gets pin.
        longPress(0, 2);
        type("secret");
        longPress(1, 2);
        type("pin");
        // The note's password is stored as the MD5 hex digest of the typed text.
        assertEquals(DigestUtils.md5Hex("pin"), db.getNote("" + n).getLockPass());

        list.performItemClick(null, 1, 0);
        type("secret");
        // The folder's password does not open the note; the dialog is still the latest one, so the
        // next type call retries in it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        type("pin");
        // The right password opens the note and passes its id as myid.
        assertEquals(n, shadowOf(activity).getNextStartedActivity().getIntExtra("myid", -1));

        list.performItemClick(null, 0, 0);
        AlertDialog dialog = type("wrong");
        assertEquals("Incorrect password!", ((EditText) shadowOf(dialog).getView()).getError().toString());
        // A wrong password leaves the dialog showing an error and the list still at the root.
        assertEquals("F,memo", names());
        type("secret");
        // With the folder's password the list moves into F and shows only the note inside it.
        assertEquals("inside", names());
    }

    @Test
    public void deleteTakesTheFolderNotesAndSubfolders() {
        int f = folder(1, "F");
        int n = note(f, "n");
        int g = folder(f, "G");
        int m = note(g, "m");
        start();
        longPress(0, 4);
        // The main looper is idled so that anything the delete posted has run before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", names());
        assertNull(db.getNote("" + n));
        assertNull(db.getNote("" + m));
        // Deleting F must reach two levels down: n, the subfolder G and G's note m are all gone.
        assertNull(db.getGroupNode(g, 2));
    }

    @Test
    public void searchFindsFoldersByTheStartOfTheirName() {
        folder(1, "Apple");
        folder(1, "Banana");
        folder(1, "Apricot");
        start();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        type("ap");
        // Search matches the start of a name regardless of case: ap finds Apple and Apricot but
        // not Banana.
        assertEquals("Apple,Apricot", names());
        // Back leaves search and brings back the full list.
        activity.onBackPressed();
        assertEquals("Apple,Apricot,Banana", names());
    }

    @Test
    public void eachSortOrder() {
        String[] made = {"B", "C", "A"};
        for (int i = 0; i < made.length; i++) {
            // Each folder's created_at year comes from the loop index, so B gets 2020, C 2021 and
            // A 2022.
            db.executeQuery("UPDATE tbl_group_map SET created_at='202" + i + "-01-01 00:00:00' WHERE sub_group_id="
                    + folder(1, made[i]) + " AND sub_group_type=2");
        }
        start();
        String[] expected = {"A,B,C", "A,C,B", "B,C,A"};
        // Sort 1 is expected to order by name (A,B,C), sort 2 newest first (A,C,B) and sort 0
        // oldest first (B,C,A); expected is indexed by the sort number.
        for (int sort : new int[]{1, 2, 0}) {
            shadowOf(activity).clickMenuItem(R.id.action_sort);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(sort);
            assertEquals(expected[sort], names());
        }
    }
}
