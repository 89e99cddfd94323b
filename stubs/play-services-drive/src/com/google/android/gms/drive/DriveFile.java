// Stand-in for the Drive part of Google Play services: a file on the Drive folder (only the type
// is used by the app).
package com.google.android.gms.drive;

/**
 * An empty class here; in Play services DriveFile is an interface with methods of its own.
 */
public class DriveFile {
}
