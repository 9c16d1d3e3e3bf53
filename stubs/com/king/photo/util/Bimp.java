/*
 * Stand-in for the photo picker library, which no registry serves: the images chosen for sharing.
 */
package com.king.photo.util;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Bimp {
	public static ArrayList<Bitmap> tempSelectBitmap = new ArrayList<Bitmap>();
}
