/*
 * Robolectric test of browsing folders on the folder screen, with a folder Work and a note
 * Shopping at the root and a note Plan inside Work. rowName, which FolderActionsTest also uses,
 * lays the list out and builds a row's view to read its name. The test checks both root rows
 * without relying on their order. It then opens Work, where it expects only Plan and the title
 * Work, and goes back to find the two root rows again.
 */
package com.example.appmeno;

import android.widget.ListView;
import android.widget.TextView;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.notes.org.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

    static String rowName(ListView list, int position) {
        list.measure(0, 0);
        // Gives the list a size of 1080 by 1920 before any row is built from it.
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.itemName)).getText().toString();
    }

    @Test
    public void listsFolderAndNoteAndWalksIntoTheFolderAndBack() {
        LocalStorageHandler db = new LocalStorageHandler(RuntimeEnvironment.getApplication());
        // Parent id 1 is the level the screen lists when it opens.
        db.createGroup(1, "Work", "#FF0000");
        Note_Details note = new Note_Details();
        note.setname("Shopping");
        note.settime("1 Jan");
        db.insert(note, 1);
        int folderId = db.getSubGroup(1, "Work").get(0).getId();
        Note_Details inner = new Note_Details();
        inner.setname("Plan");
        db.insert(inner, folderId);

        ActivityController<FolderActivity> controller = Robolectric.buildActivity(FolderActivity.class).setup();
        FolderActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.folderList);
        assertEquals(2, list.getAdapter().getCount());
        String first = rowName(list, 0), second = rowName(list, 1);
        // The two names are put in sorted order first, so the check does not depend on how the
        // screen orders folders and notes.
        assertEquals("Shopping Work", first.compareTo(second) < 0 ? first + " " + second : second + " " + first);

        // Finds which row holds Work, again without assuming an order.
        int position = rowName(list, 0).equals("Work") ? 0 : 1;
        list.performItemClick(null, position, 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Plan", rowName(list, 0));
        assertEquals("Work", activity.getTitle().toString());

        activity.onBackPressed();
        // Idles the main looper so the list has reloaded for the root before the rows are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getCount());
    }
}
