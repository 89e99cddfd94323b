package com.example.appmeno;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.example.appmeno.application.MyView;
import com.notes.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleDrawingActivityTest {

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Draws the window as the screen would, which renders the drawing panel. */
    static void show(Activity activity) {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static int alphaAt(Bitmap bitmap, int x, int y) {
        return bitmap.getPixel(x, y) >>> 24;
    }

    static ActivityController<SingleDrawingActivity> open(Intent intent) {
        assertEquals(SingleDrawingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SingleDrawingActivity.class, intent).setup();
    }

    @Test
    public void drawingNoteSavesItsImageAndOpensAgain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PenColor_Preferences", 0).edit()
                .putFloat("penWidth", 20).commit();
        ActivityController<FolderActivity> folder = Robolectric.buildActivity(FolderActivity.class).setup();
        ActivityController<SingleDrawingActivity> first = open(SingleNoteActivityTest.newNote(folder, 2));
        MyView panel = first.get().findViewById(R.id.drawingPanelView);
        show(first.get());
        touch(panel, MotionEvent.ACTION_DOWN, 50, 200);
        touch(panel, MotionEvent.ACTION_MOVE, 150, 200);
        touch(panel, MotionEvent.ACTION_UP, 150, 200);
        show(first.get());
        first.pause().stop().destroy();

        LocalStorageHandler db = new LocalStorageHandler(RuntimeEnvironment.getApplication());
        List<Note_Details> notes = db.getAllByType("", 1, "ADVANCE_DRAWING_ONLY");
        assertEquals(1, notes.size());
        Bitmap saved = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(),
                "Notes/" + notes.get(0).getname()).getPath());
        assertTrue(alphaAt(saved, 100, 200) > 0);
        assertEquals(0, alphaAt(saved, 100, 300));
        notes.get(0).setattachment("a.jpg - b.jpg");
        db.update(notes.get(0));

        SingleDrawingActivity again = open(SingleNoteActivityTest.tapFirstRow(folder)).get();
        MyView reopened = again.findViewById(R.id.drawingPanelView);
        show(again);
        assertTrue(alphaAt(reopened.getBitmap(), 100, 200) > 0);
        assertEquals(0, alphaAt(reopened.getBitmap(), 100, 300));
        assertEquals(2, ((ListView) again.findViewById(R.id.mList)).getAdapter().getCount());
    }
}
