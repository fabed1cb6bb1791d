package cysanex.com.englishlisteningtow;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app under Robolectric and prints the screen it lands on.
 * Kept out of the plain test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Story_Detail list = StartTest.start();
		System.out.println("== " + ((TextView) list.findViewById(R.id.tieu_de)).getText());
		ListView listView = list.findViewById(R.id.story_detail_lisview);
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			View row = StartTest.row(list, i);
			System.out.println(((TextView) row.findViewById(R.id.title)).getText() + "  [icon "
					+ name(list, row, R.id.icon) + ", " + name(list, row, R.id.rate_bar) + ", "
					+ name(list, row, R.id.like) + "]");
		}
	}

	private static String name(Story_Detail list, View row, int id) {
		return list.getResources().getResourceEntryName(StartTest.drawable((ImageView) row.findViewById(id)));
	}
}
