package com.mireria.knotsandroid.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads text and images from the app's assets.
 */
public class Loader {
	/**
	 * Returns the asset's text, read as UTF-8, or null where it cannot be read.
	 */
	public static String loadFile(AssetManager assets, String path) {
		try(InputStream in = assets.open(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for(int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch(IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns the asset decoded as a bitmap, or null where it cannot be read.
	 */
	public static Bitmap loadImage(AssetManager assets, String path) {
		try(InputStream in = assets.open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch(IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
