/*
 * One scenario test for the note widget. Two notes are stored with solid-colour PNG images;
 * placing a widget through the shadow AppWidgetManager leads to a picking activity carrying the
 * widget id, and tapping a grid cell there must set the widget's title and image and make a tap on
 * the widget open the editor on that note. The same widget is then given the other note after its
 * image file has been deleted. Native graphics mode lets bitmaps be encoded, decoded and read
 * pixel by pixel.
 */
package com.example.appmeno;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.UnreadWidgetProvider;
import com.notes.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetActivityTest {

    /**
     * Writes an 80x80 bitmap filled with the colour as a PNG in the external Notes folder, then
     * inserts a note row naming that file with the given content.
     */
    static void saveNote(LocalStorageHandler db, String file, int colour, String content) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Notes");
        // The mkdirs result is ignored because the folder already exists on the second call.
        dir.mkdirs();
        Bitmap image = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        image.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
            // PNG is lossless and ignores the quality value, so every pixel reads back as the
            // exact fill colour.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        db.insert("1 Jan", file, content, "#FFFFFF", "", 0, "", 1);
    }

    @Test
    public void placedWidgetListsTheNotesShowsThePickedOneAndOpensItOnATap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalStorageHandler db = new LocalStorageHandler(app);
        // Milk is inserted first and Bread second; the later checks expect ids 1 and 2 in that
        // order.
        saveNote(db, "milk.png", Color.RED, "Milk / #0000FF / -1");
        saveNote(db, "bread.png", Color.GREEN, "Bread / #FF0000 / 3");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(UnreadWidgetProvider.class, R.layout.widget);
        // Two seconds of looper time let delayed work posted during the widget's update run, after
        // which the picking activity must have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent pick = shadowOf(app).getNextStartedActivity();
        // The widget id defaults to 0 here, so a missing extra fails unless the widget's id were
        // 0.
        assertEquals(widgetId, pick.getIntExtra("currentWidgetId", 0));
        // AsyncTasks then run at once on the calling thread, so the grid's data is loaded by the
        // time setup and idle return.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WidgetActivity activity = Robolectric.buildActivity(WidgetActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Grid order is not assumed: the loop finds which of the two cells is titled Bread and
        // keeps its position.
        int bread = -1;
        for (int i = 0; i < 2; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            bread = ((TextView) cell.findViewById(R.id.title)).getText().toString().equals("Bread") ? i : bread;
        }
        // performItemClick with a null view, and position and id both set to Bread's index.
        grid.performItemClick(null, bread, bread);
        assertTrue(activity.isFinishing());

        View widget = widgets.getViewFor(widgetId);
        CharSequence title = ((TextView) widget.findViewById(R.id.memoText)).getText();
        assertEquals("Bread", title.toString());
        // Exactly one underline span must cover the five characters of "Bread".
        assertEquals(1, new SpannableString(title).getSpans(0, 5, UnderlineSpan.class).length);
        Bitmap shown = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.memoImage)).getDrawable()).getBitmap();
        // Pixel (5, 5) must be the green that Bread's image was filled with.
        assertEquals(Color.GREEN, shown.getPixel(5, 5));
        widget.findViewById(R.id.widget_layout).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(WriteNotesActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the widget opens the editor with myid 2, Bread's row id.
        assertEquals(2, open.getIntExtra("myid", -1));
        WriteNotesActivity note = Robolectric.buildActivity(WriteNotesActivity.class, open).setup().get();
        assertEquals("Bread", ((TextView) note.findViewById(R.id.content)).getText().toString());

        // The same widget given another note, whose image is gone: it shows the note and opens it
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Notes/milk.png").delete());
        // The same pick intent targets the same widget id again.
        activity = Robolectric.buildActivity(WidgetActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        grid = activity.findViewById(R.id.grid);
        // 1 - bread swaps 0 and 1, selecting Milk's cell; its view is built before the click.
        grid.getAdapter().getView(1 - bread, null, grid);
        grid.performItemClick(null, 1 - bread, 1 - bread);
        widget = widgets.getViewFor(widgetId);
        assertEquals("Milk", ((TextView) widget.findViewById(R.id.memoText)).getText().toString());
        widget.findViewById(R.id.widget_layout).performClick();
        // The tap now opens note 1, Milk.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("myid", -1));
    }
}
