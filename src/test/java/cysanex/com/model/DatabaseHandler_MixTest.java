/*
 * Checks that the bundled lesson database is copied into the app's database folder on first use
 * and that a later open reuses that copy, so a vote written in one session is read back in the
 * next. open() calls createDataBase and then openDataBase.
 */
package cysanex.com.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandler_MixTest {

	private DatabaseHandler_Mix open() throws Exception {
		DatabaseHandler_Mix db = new DatabaseHandler_Mix(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.openDataBase();
		return db;
	}

	@Test
	public void bundledDatabaseIsCopiedOnFirstUseOnly() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Precondition: no copy exists yet in Robolectric's fresh application.
		assertTrue(!app.getDatabasePath("english_listening_ma_hoa.sqlite").exists());
		DatabaseHandler_Mix db = open();
		assertEquals(3, db.select_list_view().size());
		// The vote is written by row_id but read back by the key "2".
		String row_id = db.get_main_mix("2").getRow_id();
		db.set_vote(row_id, "3");
		db.close();

		// a second use keeps the copy and what was written to it
		db = open();
		assertEquals("3", db.get_main_mix("2").getVote());
		db.close();
	}
}
