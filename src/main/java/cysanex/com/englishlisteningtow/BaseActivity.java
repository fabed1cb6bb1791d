package cysanex.com.englishlisteningtow;

import android.app.Activity;

/**
 * Base of the app's screens: the preferences file name and the ad unit ids.
 */
public class BaseActivity extends Activity {
	/**
	 * Renaming this file points the app at a new, empty preferences file, so the saved settings
	 * are lost.
	 */
	public static final String PREF_NAME = "english_listening_tow";
	public static final String BANNER = "ca-app-pub-3940256099942544/6300978111";
	public static final String FULL = "ca-app-pub-3940256099942544/1033173712";
}
