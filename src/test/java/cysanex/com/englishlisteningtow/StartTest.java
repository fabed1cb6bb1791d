/*
 * Robolectric tests that launch the entry activity, follow the intent it fires to the lesson list
 * and check the list's heading, row count, titles and row images. A second test checks the about
 * screen's label. start() is shared setup: it builds the entry activity, takes the intent it
 * recorded and builds Story_Detail from it. row() sizes the list before asking its adapter for a
 * row, and drawable() reads back the resource id a shown image was loaded from.
 */
package cysanex.com.englishlisteningtow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the app as the host does and returns the lesson list it lands on. */
	static Story_Detail start() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The entry activity finishes itself during setup, handing straight off to the lesson
		// list.
		assertTrue(main.get().isFinishing());
		// Takes the intent the shadow application recorded; if nothing was started this is null
		// and the next line fails.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Story_Detail.class.getName(), next.getComponent().getClassName());
		// Built with that intent so the list sees whatever extras the entry activity attached.
		return Robolectric.buildActivity(Story_Detail.class, next).setup().get();
	}

	static View row(Story_Detail list, int position) {
		ListView listView = list.findViewById(R.id.story_detail_lisview);
		// Gives the list a fixed 480 by 2000 pixel frame so rows are built against a sized parent.
		listView.measure(0, 0);
		listView.layout(0, 0, 480, 2000);
		// A null convertView makes the adapter inflate a fresh row instead of reusing one.
		return listView.getAdapter().getView(position, null, listView);
	}

	static int drawable(ImageView view) {
		// Comparing resource ids lets the assertions name R.drawable constants instead of
		// comparing bitmaps.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsTheLessonsOfTheBundledDatabase() {
		Story_Detail list = start();
		assertEquals("English Listening 02", ((TextView) list.findViewById(R.id.tieu_de)).getText().toString());
		ListView listView = list.findViewById(R.id.story_detail_lisview);
		// Three rows, one per lesson in the bundled database.
		assertEquals(3, listView.getAdapter().getCount());

		View first = row(list, 0);
		assertEquals("68. Ordering Coffee. Anna orders a drink at a small cafe.",
				((TextView) first.findViewById(R.id.title)).getText().toString());
		assertEquals(R.drawable.picone, drawable(first.findViewById(R.id.icon)));
		assertEquals(R.drawable.mot_sao, drawable(first.findViewById(R.id.rate_bar)));
		assertEquals(R.drawable.like_xanh, drawable(first.findViewById(R.id.like)));

		// Row 1 differs from row 0 in all three images, so each image is chosen per row, not fixed
		// by the layout.
		View second = row(list, 1);
		// Only the title's start is pinned; the rest of it is not checked.
		assertTrue(((TextView) second.findViewById(R.id.title)).getText().toString().startsWith("69. At the Train Station"));
		assertEquals(R.drawable.pictow, drawable(second.findViewById(R.id.icon)));
		assertEquals(R.drawable.ba_sao, drawable(second.findViewById(R.id.rate_bar)));
		assertEquals(R.drawable.liked, drawable(second.findViewById(R.id.like)));

		assertEquals(R.drawable.nam_sao, drawable(row(list, 2).findViewById(R.id.rate_bar)));
	}

	@Test
	public void aboutScreenShowsTheAppName() {
		HelloJni about = Robolectric.buildActivity(HelloJni.class).setup().get();
		assertEquals("English Listening 02", ((TextView) about.findViewById(R.id.text_about)).getText().toString());
	}
}
