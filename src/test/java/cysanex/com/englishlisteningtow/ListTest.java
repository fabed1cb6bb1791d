/*
 * Robolectric tests of the lesson list, Story_Detail. The star and like icons on a row change on
 * each tap, and the new value is written to the mix table. Each value is checked by reading it
 * back through a fresh DatabaseHandler_Mix. Back closes the screen. shownRow is shared with
 * LessonTest.
 */
package cysanex.com.englishlisteningtow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cysanex.com.model.DatabaseHandler_Mix;

@RunWith(RobolectricTestRunner.class)
public class ListTest {

	/** The row as the list shows it, laid out. */
	static View shownRow(Story_Detail list, int position) {
		ListView listView = list.findViewById(R.id.story_detail_lisview);
		// Idling first lets the ListView lay out its rows. getChildAt counts only visible
		// children, hence the offset by the first visible position.
		shadowOf(Looper.getMainLooper()).idle();
		return listView.getChildAt(position - listView.getFirstVisiblePosition());
	}

	/**
	 * A new handler on each call reads the value from the database file, not from anything the
	 * screen keeps in memory. createDataBase comes before openDataBase.
	 */
	private static String stored(String column, String id) throws Exception {
		DatabaseHandler_Mix db = new DatabaseHandler_Mix(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.openDataBase();
		String value = "vote".equals(column) ? db.get_main_mix(id).getVote() : db.get_main_mix(id).getThich();
		db.close();
		return value;
	}

	@Test
	public void eachTapOnTheStarsRaisesTheVoteAndFourWrapsToZero() throws Exception {
		Story_Detail list = StartTest.start();
		int[] stars = { R.drawable.hai_sao, R.drawable.ba_sao, R.drawable.bon_sao, R.drawable.nam_sao, R.drawable.mot_sao };
		for (int tap = 0; tap < 5; tap++) {
			shownRow(list, 0).findViewById(R.id.rate_bar).performClick();
			assertEquals(stars[tap], StartTest.drawable(shownRow(list, 0).findViewById(R.id.rate_bar)));
			assertEquals(String.valueOf((tap + 1) % 5), stored("vote", "1"));
		}
		// A sixth tap stores 1 again, so a new start must show hai_sao, the icon for vote 1.
		shownRow(list, 0).findViewById(R.id.rate_bar).performClick();
		// a new start reads the saved vote
		assertEquals(R.drawable.hai_sao, StartTest.drawable(StartTest.row(StartTest.start(), 0).findViewById(R.id.rate_bar)));
	}

	@Test
	public void aTapOnTheLikeFlipsItAndSavesIt() throws Exception {
		Story_Detail list = StartTest.start();
		// The like is a 0/1 flag in the thich column: liked shows with 1 and like_xanh with 0.
		shownRow(list, 0).findViewById(R.id.like).performClick();
		assertEquals(R.drawable.liked, StartTest.drawable(shownRow(list, 0).findViewById(R.id.like)));
		assertEquals("1", stored("thich", "1"));
		shownRow(list, 0).findViewById(R.id.like).performClick();
		assertEquals(R.drawable.like_xanh, StartTest.drawable(shownRow(list, 0).findViewById(R.id.like)));
		assertEquals("0", stored("thich", "1"));
	}

	@Test
	public void backClosesTheList() {
		Story_Detail list = StartTest.start();
		// Back is sent here as a full down and up pair.
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
	}
}
