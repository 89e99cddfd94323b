/*
 * Four distinct integer codes, named for picking from the gallery, audio, video and all files.
 */
package com.example.appmeno.util;

public interface Constants {
	int PICK_FROM_GALLERY = 101;
	int PICK_FROM_AUDIO = 201;
	int PICK_FROM_VIDEO = 301;
	int PICK_FROM_ALL_FILES = 401;
}
