/*
 * Imports a notes archive handed to the activity as an intent data URI. After a 500 ms delay,
 * OpenNotes unzips the URI into a temp360 folder on external storage on a background thread. Its
 * completion starts RestoreNotes, which walks that folder: data.sql files are split into INSERT
 * statements run through LocalStorageHandler, backgroundImage files are copied into
 * 360Backgrounds, and other files are copied into the app folder held in root. When restoring
 * ends, with or without failure, temp360 is deleted, the database is backed up and FolderActivity
 * replaces this screen. zip packs a list of files into one flat archive.
 */
package com.example.appmeno;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.draritor.app.utility.FileFolderArchive;
import com.draritor.app.utility.LocalStorageHandler;
import com.notes.org.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class OpenNotesActivity extends Activity {

	/**
	 * App folder on external storage named after app_name; set in onCreate and used as the copy
	 * target for every restored file that is neither SQL data nor a background image.
	 */
	private File root;
	/**
	 * Chunk size in bytes for both the read buffer and the BufferedInputStream in zip.
	 */
	private static final int BUFFER = 80000;
	private LocalStorageHandler db;

	/**
	 * Deletes depth-first, children before their directory, because File.delete fails on a
	 * directory that still has entries. A path that does not exist is a no-op.
	 */
	public static void recursiveDelete(File fileOrDirectory) {
		if (!fileOrDirectory.exists()) {
			return;
		}
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				recursiveDelete(child);
			}
		}
		fileOrDirectory.delete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_notes);

		root = new File(Environment.getExternalStorageDirectory(),
				getString(R.string.app_name));
		if (!root.exists()) {

			try {
				// createDir retries mkdir and throws if the folder is still missing; the exception
				// is only printed, so later copies into root can then fail.
				createDir(Environment.getExternalStorageDirectory(),
						getString(R.string.app_name));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		db = new LocalStorageHandler(OpenNotesActivity.this);
		// Only an intent carrying a data URI starts an import; otherwise the activity just shows
		// its layout.
		final Uri viewDataBack = getIntent().getData();

		if (viewDataBack != null) {
			Toast.makeText(this, "Importing. . .\nPlease wait.",
					Toast.LENGTH_SHORT).show();

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					new OpenNotes().execute(viewDataBack);

				}
			}, 500);
		}
	}

	/**
	 * Extracts every entry of the zip behind the content URI into targetDirectory, keeping each
	 * entry's relative path. An entry's canonical path must start with the target's canonical path
	 * plus a separator, so an entry named ../x resolves outside the target and is skipped. Any
	 * exception stops extraction of the remaining entries and is only logged, so callers get no
	 * error signal.
	 */
	public void unzip(Uri zipfile, String targetDirectory) {
		dirChecker(targetDirectory);

		try {

			InputStream targetFile = getContentResolver().openInputStream(
					zipfile);
			ZipInputStream zin = new ZipInputStream(targetFile);
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {
				if (ze.isDirectory()) {
					// only directories that stay inside the target directory
					if (new File(targetDirectory + "/" + ze.getName()).getCanonicalPath().startsWith(
							new File(targetDirectory).getCanonicalPath() + File.separator)) {
						dirChecker(targetDirectory + "/" + ze.getName());
					}
				} else {

					File entryFile = new File(targetDirectory + "/" + ze.getName());
					// skip entries that would land outside the target directory
					if (!entryFile.getCanonicalPath().startsWith(
							new File(targetDirectory).getCanonicalPath() + File.separator)) {
						zin.closeEntry();
						continue;
					}
					// A file entry can come before any directory entry for its folder, so parent
					// folders are created on demand.
					if (!entryFile.exists()) {

						dirChecker(entryFile.getParent());
					}

					FileOutputStream fout = new FileOutputStream(
							targetDirectory + "/" + ze.getName());
					int read = 0;
					// Copies one byte at a time; zin.read returns -1 at the end of the current
					// entry, not of the whole archive.
					while ((read = zin.read()) != -1) {
						fout.write(read);
					}
					zin.closeEntry();
					fout.close();

				}

			}
			zin.close();
		} catch (Exception e) {
			Log.e("error_in_unzip", "" + e.toString(), e);
			System.out.println(e);
			e.printStackTrace();
		}

	}

	/**
	 * Writes each path in _files as a top-level entry named by the text after its last '/', so
	 * folder structure is dropped. Two inputs with the same base name give a duplicate entry name,
	 * which ZipOutputStream rejects with an exception that the catch only prints.
	 */
	public void zip(String[] _files, String zipFileName) {
		try {
			BufferedInputStream origin = null;
			FileOutputStream dest = new FileOutputStream(zipFileName);
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
					dest));
			byte data[] = new byte[BUFFER];

			for (int i = 0; i < _files.length; i++) {
				Log.v("Compress", "Adding: " + _files[i]);
				FileInputStream fi = new FileInputStream(_files[i]);
				origin = new BufferedInputStream(fi, BUFFER);

				ZipEntry entry = new ZipEntry(_files[i].substring(_files[i]
						.lastIndexOf("/") + 1));
				out.putNextEntry(entry);
				int count;

				while ((count = origin.read(data, 0, BUFFER)) != -1) {
					out.write(data, 0, count);
				}
				origin.close();
			}

			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Creates dir and any missing parents when it is not already a directory; the mkdirs result is
	 * ignored.
	 */
	private void dirChecker(String dir) {
		File f = new File(dir);

		if (!f.isDirectory()) {
			f.mkdirs();
		}
	}

	private class RestoreNotes extends AsyncTask<Void, Void, Void> {
		/**
		 * Set only by an exception from restoreNotes; onPostExecute then shows a toast but still
		 * cleans up and navigates.
		 */
		private boolean failed;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				restoreNotes();
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (failed) {
				Toast.makeText(OpenNotesActivity.this, "Import failed.", Toast.LENGTH_LONG).show();
			}

			// Runs on the main thread after restoring, so temp360 is removed even after a failed
			// import.
			recursiveDelete(new File(Environment.getExternalStorageDirectory(),
					"temp360"));
			db.backUpDatabase();
			Intent intent = new Intent(OpenNotesActivity.this, FolderActivity.class);
			startActivity(intent);
			finish();

		}

	}

	private class OpenNotes extends AsyncTask<Uri, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Chained here so restoring starts only after unzip has written temp360, since
			// restoreNotes reads those files.
			new RestoreNotes().execute();
		}

		@Override
		protected Void doInBackground(Uri... params) {
			File tempDir = new File(Environment.getExternalStorageDirectory(),
					"temp360");
			unzip(params[0], tempDir.getAbsolutePath());
			return null;
		}

	}

	/**
	 * Dispatches each top-level entry of temp360. A top-level data.sql goes to restoreDataMain,
	 * while a data.sql inside a subfolder goes through restoreNotesDir to restoreData, so the two
	 * formats are told apart by location. A failing subfolder is printed and skipped, but an
	 * exception thrown while handling a top-level file propagates to RestoreNotes and marks the
	 * import failed.
	 */
	private void restoreNotes() throws Exception {

		File temp = new File(Environment.getExternalStorageDirectory(),
				"temp360");
		for (String s : temp.list()) {

			File entryFile = new File(temp, s);

			if (entryFile.isDirectory()) {

				try {
					restoreNotesDir(entryFile);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (entryFile.getName().endsWith("data.sql")) {
					restoreDataMain(entryFile);
				} else if (entryFile.getName().startsWith("backgroundImage")) {
					addBackground(entryFile);
				} else if (entryFile.isDirectory()) {

					restoreNotesDir(entryFile);

				} else {
					FileFolderArchive.copyFileUsingStream(entryFile, new File(root, entryFile
							.getName()));
				}
			}
		}
		// after every data.sql, whatever order the archive's files came in
		db.executeQuery("update MemoNote set background = '"
				+ Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/' || background where background Like '360Backgrounds/backgroundImage%' ");
	}

	/**
	 * Recurses through a note folder at any depth, restoring each data.sql with restoreData. Other
	 * files are flattened into root or 360Backgrounds by name alone, so same-named files from
	 * different folders land on the same target path.
	 */
	private void restoreNotesDir(File f) throws Exception {
		for (String s : f.list()) {
			File entryFile = new File(f, s);
			if (entryFile.getName().endsWith("data.sql")) {
				restoreData(entryFile);
			} else if (entryFile.getName().startsWith("backgroundImage")) {

				addBackground(entryFile);

			} else if (entryFile.isDirectory()) {
				restoreNotesDir(entryFile);
				continue;
			} else {
				FileFolderArchive.copyFileUsingStream(entryFile, new File(root, entryFile
						.getName()));
			}
		}
	}

	/**
	 * Copies one background image into 360Backgrounds under its own name; errors are printed and
	 * the import continues.
	 */
	private void addBackground(File background) {

		File backgroundDir = new File(
				Environment.getExternalStorageDirectory(), "360Backgrounds");
		try {
			if (!backgroundDir.exists()) {
				createDir(Environment.getExternalStorageDirectory(),
						"360Backgrounds");
			}

			FileFolderArchive.copyFileUsingStream(background, new File(
					backgroundDir, background.getName()));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Calls mkdir until the folder exists, at most five times: i counts attempts, and once i
	 * reaches 5 with the folder still missing a RuntimeException is thrown. An existing folder
	 * returns at once.
	 */
	private void createDir(File dir, String name) throws Exception {
		File newFile = new File(dir, name);
		int i = 0;

		do {
			if (newFile.exists()) {
				break;
			} else if (i == 5) {
				throw new RuntimeException("Archive not create.");
			}

			newFile.mkdir();
			i++;

		} while (true);
	}

	/**
	 * readFromFile joins lines without separators; splitting on the text '); and re-appending ')
	 * rebuilds each INSERT without its semicolon. For example "insert into T values('a');insert
	 * into T values('b');" gives two statements ending in ('a') and ('b'). The id returned for the
	 * first statement becomes groupId and is mapped with insertGroupMap(1, groupId, 2); each later
	 * nonzero id is mapped under groupId with 1 as the last argument.
	 */
	private void restoreData(File file) {

		String myData = readFromFile(file);
		if (myData.length() > 0) {
			String insert[] = myData.split("'\\);");
			int groupId = 0;
			if (insert.length > 0) {
				groupId = db.executeInsert(insert[0] + "')");
				db.insertGroupMap(1, groupId, 2);
			}

			for (int i = 1; i < insert.length; i++) {
				String sql = insert[i] + "')";

				int id = db.executeInsert(sql);
				if (groupId != 0 && id != 0) {
					db.insertGroupMap(groupId, id, 1);
				}
			}
		}
	}

	/**
	 * Rebuilds statements the same way as restoreData, but only odd indexes run: for pieces 0, 1,
	 * 2, 3 only 1 and 3 are inserted, and each nonzero id is mapped with insertGroupMap(1, id, 1).
	 */
	private void restoreDataMain(File file) {

		String myData = readFromFile(file);
		if (myData.length() > 0) {
			String insert[] = myData.split("'\\);");

			for (int i = 0; i < insert.length; i++) {
				if (i % 2 != 0) {
					String sql = insert[i] + "')";
					int id = db.executeInsert(sql);
					if (id != 0) {
						db.insertGroupMap(1, id, 1);
					}
				}
			}
		}
	}

	/**
	 * Returns the file's lines concatenated with line breaks removed, read in the platform default
	 * charset. A missing or unreadable file gives an empty string, which both callers treat as
	 * nothing to insert.
	 */
	private String readFromFile(File file) {

		String ret = "";

		try {
			FileInputStream inputStream = new FileInputStream(file);

			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);
			String receiveString = "";
			StringBuilder stringBuilder = new StringBuilder();

			while ((receiveString = bufferedReader.readLine()) != null) {
				stringBuilder.append(receiveString);
			}

			inputStream.close();
			ret = stringBuilder.toString();
		} catch (FileNotFoundException e) {
			Log.e("OpenNotesActivity", "File not found: " + e.toString());
		} catch (IOException e) {
			Log.e("OpenNotesActivity", "Can not read file: " + e.toString());
		}

		return ret;
	}
}
