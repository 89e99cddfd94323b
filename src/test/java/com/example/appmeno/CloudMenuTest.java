/*
 * Robolectric tests of the folder screen's backup and restore menu items, which choose their
 * target screen from the loginType stored in the "prefs" preferences. choose stores a login type,
 * selects the item on the FolderActivity the test holds, and returns the intent that started the
 * next screen. Backup must also write the archive and pass its path to each cloud upload screen.
 */
package com.example.appmeno;

import android.content.Intent;

import com.draritor.app.utility.DBRoulette;
import com.example.appmeno.util.Utils;
import com.notes.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The folder screen's backup and restore go to the screens of the cloud signed in (loginType). */
@RunWith(RobolectricTestRunner.class)
public class CloudMenuTest {
    private final FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();

    private Intent choose(int loginType, int item) {
        folder.getSharedPreferences("prefs", 0).edit().putInt("loginType", loginType).commit();
        folder.onOptionsItemSelected(new RoboMenuItem(item));
        return shadowOf(folder).getNextStartedActivity();
    }

    @Test
    public void backupHandsTheArchiveToTheSignedInCloudsUploadScreen() {
        // The array is indexed by loginType; type 0, with no cloud signed in, leads to the login
        // screen and carries no archive path, so the path is checked only for types 1 to 4.
        Class<?>[] screens = {LoginActivity.class, UploadBackupToLoveWorldCloudActivity.class,
                UploadBackupToGDriveActivity.class, UploadBackupToDropboxActivity.class, UploadBackupToKingsCloudActivity.class};
        for (int loginType = 0; loginType < screens.length; loginType++) {
            Intent upload = choose(loginType, R.id.action_backup);
            assertEquals(screens[loginType].getName(), upload.getComponent().getClassName());
            if (loginType > 0) {
                assertEquals(Utils.getBackupFile().getAbsolutePath(), upload.getStringExtra("path"));
            }
        }
        // After the loop, the backup archive must exist and be non-empty.
        assertTrue(Utils.getBackupFile().length() > 0);
    }

    @Test
    public void restoreOpensTheSignedInCloudsRestoreScreen() {
        assertEquals(RestoreFromDropBoxActivity.class.getName(),
                choose(LoginActivity.LOGIN_DROPBOX, R.id.action_restore).getComponent().getClassName());
        assertEquals(RestoreFromKingsCloudActivity.class.getName(),
                choose(LoginActivity.LOGIN_KINGSCHAT, R.id.action_restore).getComponent().getClassName());
        assertEquals(DBRoulette.class.getName(),
                choose(LoginActivity.LOGIN_OWNCLOUD, R.id.action_restore).getComponent().getClassName());
    }
}
