package cysanex.com.thuongdung;

import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cysanex.com.base.Base_Main;

/**
 * Shared helpers for the lesson views: text clean-up, file names, the download folders and the
 * panel animations, which stand in Base_Main.
 */
public class Thuong_Dung {

	/**
	 * Turns the HTML entities of scraped web text into their characters and drops the backslash
	 * before an escaped quote; null stays null.
	 */
	public String clear(String text) {
		if (text == null)
			return null;
		// &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<"; the backslash
		// steps run after all the entities.
		return text.replace("&nbsp;", "\u00a0").replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
				.replace("\\\"", "\"").replace("\\'", "'");
	}

	public String re_name(String name) {
		return Base_Main.re_name(name);
	}

	// the file name after the link's last '/'
	public String get_name(String link) {
		// With no '/', lastIndexOf gives -1 and the whole link comes back; a trailing '/' gives an
		// empty name.
		return link.substring(link.lastIndexOf('/') + 1);
	}

	// deletes everything inside dir and leaves dir itself in place
	public void deleteDir(File dir) {
		File[] children = dir.listFiles();
		// listFiles returns null when dir is missing or is not a directory, and the call then does
		// nothing.
		if (children == null)
			return;
		for (File child : children) {
			// A child directory is emptied first because File.delete fails on a directory that
			// still has entries.
			if (child.isDirectory())
				deleteDir(child);
			child.delete();
		}
	}

	public void copy(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	public static void expand_view(View v) {
		Base_Main.expand_view(v);
	}

	public static void collapse_view(View v) {
		Base_Main.collapse_view(v);
	}
}
