package cysanex.com.englishlisteningtow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: loads the lesson list into Global, opens Story_Detail and closes itself.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((Global) getApplicationContext()).set_data();
		startActivity(new Intent(this, Story_Detail.class));
		// With finish, Back from Story_Detail leaves the app instead of returning to this
		// launcher, which has no layout.
		finish();
	}
}
