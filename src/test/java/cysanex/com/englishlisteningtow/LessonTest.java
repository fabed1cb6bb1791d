/*
 * Robolectric tests of the lesson screen, List_Story_Tow, reached the way a user reaches it. open
 * starts the app through StartTest, taps a row of the Story_Detail list and builds the activity
 * from the intent that tap produced. The screen's detail_listen_layout holds five parts in a fixed
 * order: main panel, conversation, notes, question one and question two. part fetches a part by
 * that index. Panels that slide open or shut need idle to move the main looper's clock on before
 * their visibility is checked. MediaTest and Start reuse open, part and text.
 */
package cysanex.com.englishlisteningtow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cysanex.com.base.Base_Conversation;
import cysanex.com.base.Base_Main;
import cysanex.com.base.Base_Note;
import cysanex.com.base.Base_Note_Audio;
import cysanex.com.base.Base_Question_Ch;
import cysanex.com.base.Base_Question_Ch_Tow;
import cysanex.com.model.DatabaseHandler_Mix;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {

	/** Taps the lesson's row in the list and opens the screen it starts. */
	static List_Story_Tow open(int position) {
		// The list screen comes from StartTest, so every lesson test begins from a full app start
		// rather than from a hand-made intent.
		Story_Detail list = StartTest.start();
		ListView listView = list.findViewById(R.id.story_detail_lisview);
		// shownRow idles the looper first, so the ListView has laid out the row that gets clicked.
		View row = ListTest.shownRow(list, position);
		listView.performItemClick(row, position, position);
		// The started intent is taken off the shadow instead of being run. Its class is checked,
		// so a tap that opens another screen fails here rather than later.
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(List_Story_Tow.class.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, which is when the lesson adds its parts. The intent
		// keeps the extras the list put on it, among them the lesson id.
		return Robolectric.buildActivity(List_Story_Tow.class, intent).setup().get();
	}

	/**
	 * A wrong id or a view that is not a TextView fails the test with an exception rather than an
	 * assertion message.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Moves the main looper's clock two seconds and runs what falls due, so the toggles below have
	 * finished before their state is read.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void openingALessonShowsItsPartsAndTheListenButtonTogglesThePlayer() {
		List_Story_Tow lesson = open(0);
		// Row 0 of the list opens the lesson whose id is "1".
		assertEquals("1", lesson.id_get);
		ViewGroup layout = lesson.findViewById(R.id.detail_listen_layout);
		// Every other test relies on this count and order when it calls part with an index.
		assertEquals(5, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof Base_Main);
		assertTrue(layout.getChildAt(1) instanceof Base_Conversation);
		assertTrue(layout.getChildAt(2) instanceof Base_Note);
		assertTrue(layout.getChildAt(3) instanceof Base_Question_Ch);
		assertTrue(layout.getChildAt(4) instanceof Base_Question_Ch_Tow);

		View main = layout.getChildAt(0);
		assertEquals("Ordering Coffee", text(main, R.id.title));
		// The description is trimmed because the title split can leave a leading space;
		// theTitleIsCutIntoTitleAndDescription shows this with " How to get there.".
		assertEquals("Anna orders a drink at a small cafe.", text(main, R.id.desc).trim());
		View player = main.findViewById(R.id.layout_click_to_listen);
		// The player area starts hidden. Each tap on btn_click_to_listen flips it, and idle lets
		// the slide finish before each check.
		assertEquals(View.GONE, player.getVisibility());
		main.findViewById(R.id.btn_click_to_listen).performClick();
		idle();
		assertEquals(View.VISIBLE, player.getVisibility());
		main.findViewById(R.id.btn_click_to_listen).performClick();
		idle();
		assertEquals(View.GONE, player.getVisibility());
	}

	static ViewGroup part(List_Story_Tow lesson, int index) {
		return (ViewGroup) ((ViewGroup) lesson.findViewById(R.id.detail_listen_layout)).getChildAt(index);
	}

	@Test
	public void conversationShowsAndHidesItsLines() {
		// Index 1 is the conversation part of lesson one.
		ViewGroup conversation = part(open(0), 1);
		Button button = conversation.findViewById(R.id.btn_click_to_show);
		ViewGroup lines = conversation.findViewById(R.id.base_conversation);
		assertEquals(View.GONE, lines.getVisibility());
		// No idle is needed here: the lines become visible at once, and the button text changes
		// with them.
		button.performClick();
		assertEquals(View.VISIBLE, lines.getVisibility());
		assertEquals("Hide Conversation", button.getText().toString());
		// Five lines are built, and each carries its speaker's picture: Ben on the first line,
		// Anna on the second.
		assertEquals(5, lines.getChildCount());
		View second = lines.getChildAt(1);
		assertEquals(R.drawable.anna, StartTest.drawable(second.findViewById(R.id.anh_nho)));
		assertEquals("Anna", text(second, R.id.title));
		assertEquals("Hi. I'd like a cup of coffee, please.", text(second, R.id.text_show_conver).trim());
		assertEquals(R.drawable.ben, StartTest.drawable(lines.getChildAt(0).findViewById(R.id.anh_nho)));
		button.performClick();
		assertEquals(View.GONE, lines.getVisibility());
		assertEquals("Show Conversation", button.getText().toString());
	}

	@Test
	public void notesShowAndHideWithTheirBreaksAndPictures() {
		ViewGroup note = part(open(0), 2);
		Button button = note.findViewById(R.id.btn_show_conver);
		ViewGroup notes = note.findViewById(R.id.base_note);
		assertEquals("Show Note", button.getText().toString());
		button.performClick();
		idle();
		assertEquals(View.VISIBLE, notes.getVisibility());
		assertEquals("Hide Note", button.getText().toString());
		// There are two notes. The first has a picture and audio, so both areas show. The second
		// has neither, so both are GONE.
		assertEquals(2, notes.getChildCount());
		View first = notes.getChildAt(0);
		assertEquals("Polite requests", text(first, R.id.title));
		// The expected text keeps its line breaks and three-space indents, so any trim or join of
		// the note body fails this check.
		assertEquals("Ask politely with:\n   I'd like ..., please.\n   Could I have ...?\n   Can I pay by card?",
				text(first, R.id.text_show_conver));
		assertEquals(View.VISIBLE, first.findViewById(R.id.anh_note).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.audio_layout).getVisibility());
		View second = notes.getChildAt(1);
		assertEquals(View.GONE, second.findViewById(R.id.anh_note).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.audio_layout).getVisibility());
		button.performClick();
		idle();
		assertEquals(View.GONE, notes.getVisibility());
		assertEquals("Show Note", button.getText().toString());
	}

	/** Types into a blank as a user does: focus the field, then type. */
	private static void type(ViewGroup blanks, int index, String answer) {
		EditText field = blanks.getChildAt(index).findViewById(R.id.editText1);
		field.requestFocus();
		field.setText(answer);
	}

	@Test
	public void questionOneScoresTheTypedAnswersAndShowsThem() {
		// Index 3 is question one: typed blanks with a word list above them.
		ViewGroup question = part(open(0), 3);
		Button button = question.findViewById(R.id.btn_ch);
		assertEquals("Show Question One", button.getText().toString());
		button.performClick();
		idle();
		assertEquals(View.VISIBLE, question.findViewById(R.id.show_hide).getVisibility());
		assertEquals("Hide Question One", button.getText().toString());
		// The word list reads card, cup, three while the blanks want cup, card, three, so the list
		// does not give the answers away by order.
		assertEquals("card, cup, three", text(question, R.id.list_ques));
		ViewGroup blanks = question.findViewById(R.id.base_ch);
		assertEquals(3, blanks.getChildCount());
		// Blanks are numbered from 1, and the number label ends in a space.
		assertEquals("1. ", text(blanks.getChildAt(0), R.id.number));
		assertEquals("I'd like a ________ of coffee, please.", text(blanks.getChildAt(0), R.id.text1));

		type(blanks, 0, "cup");
		type(blanks, 1, "card");
		type(blanks, 2, "three");
		question.findViewById(R.id.check).performClick();
		assertEquals("Your Scrore: 3/3", text(question, R.id.your_an));
		question.findViewById(R.id.show_ans).performClick();
		// Show Answer lists each key as "n. word" on its own line, with a newline after the last
		// key too.
		assertEquals("1. cup\n2. card\n3. three\n", text(question, R.id.answer));
	}

	@Test
	public void questionOneScoring() {
		// Lesson two, row 1, has three blanks, and the first is keyed ticket.
		ViewGroup question = part(open(1), 3);
		question.findViewById(R.id.btn_ch).performClick();
		ViewGroup blanks = question.findViewById(R.id.base_ch);
		// case and outer spaces aside; a wrong word; a blank left empty
		type(blanks, 0, "  TICKET ");
		type(blanks, 1, "single");
		question.findViewById(R.id.check).performClick();
		// Trace: "  TICKET " matches after trimming and ignoring case, "single" does not, and the
		// empty third blank does not, giving 1 of 3.
		assertEquals("Your Scrore: 1/3", text(question, R.id.your_an));
		// the last typed answer counts once Check is tapped
		type(blanks, 2, "four");
		question.findViewById(R.id.check).performClick();
		// The score is counted again from all three fields on each Check, not added to the
		// previous one: 2/3, not 1 + 2.
		assertEquals("Your Scrore: 2/3", text(question, R.id.your_an));
	}

	/**
	 * performClick on a RadioButton checks it, as a tap would.
	 */
	private static void choose(ViewGroup questions, int index, int radio) {
		((RadioButton) questions.getChildAt(index).findViewById(radio)).performClick();
	}

	@Test
	public void questionTwoShowsTheChoicesAndScoresTheChosenKeys() {
		// Index 4 is question two: multiple-choice items with up to four radio buttons.
		ViewGroup question = part(open(0), 4);
		Button button = question.findViewById(R.id.btn_ch);
		assertEquals("Show Question Tow", button.getText().toString());
		button.performClick();
		idle();
		assertEquals(View.VISIBLE, question.findViewById(R.id.show_hide).getVisibility());
		ViewGroup questions = question.findViewById(R.id.question);
		assertEquals(3, questions.getChildCount());
		View first = questions.getChildAt(0);
		assertEquals("1. Where is Anna?", text(first, R.id.title));
		assertEquals("At a cafe", text(first, R.id.radio0));
		assertEquals("At a bank", text(first, R.id.radio1));
		// The first item has two choices. The unused third button is INVISIBLE and the fourth is
		// GONE, so a missing choice is hidden differently depending on its slot.
		assertEquals(View.INVISIBLE, first.findViewById(R.id.radio2).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.radio3).getVisibility());
		View second = questions.getChildAt(1);
		// The second item has three choices and the third item has all four.
		assertEquals("Juice", text(second, R.id.radio2));
		assertEquals(View.GONE, second.findViewById(R.id.radio3).getVisibility());
		assertEquals("By phone", text(questions.getChildAt(2), R.id.radio3));

		choose(questions, 0, R.id.radio0);
		choose(questions, 1, R.id.radio1);
		choose(questions, 2, R.id.radio3);
		question.findViewById(R.id.check).performClick();
		// Choosing a for the first item, b for the second and d, one of two keys, for the third
		// makes 3/3.
		assertEquals("Your Scrore: 3/3", text(question, R.id.your_an));
		question.findViewById(R.id.show_ans).performClick();
		// Keys show as the letters a to d for radio0 to radio3, and the third item accepts either
		// b or d.
		assertEquals("1. a\n2. b\n3. b,d\n", text(question, R.id.answer));
	}

	@Test
	public void questionTwoScoring() {
		ViewGroup question = part(open(0), 4);
		question.findViewById(R.id.btn_ch).performClick();
		ViewGroup questions = question.findViewById(R.id.question);
		// a wrong single key, an unanswered question, the other key of "[1,3]"
		choose(questions, 0, R.id.radio1);
		choose(questions, 2, R.id.radio1);
		question.findViewById(R.id.check).performClick();
		assertEquals("Your Scrore: 1/3", text(question, R.id.your_an));
		// Switching the third item to c, index 2, drops the score to 0/3, so each Check reads the
		// current choice.
		choose(questions, 2, R.id.radio2);
		question.findViewById(R.id.check).performClick();
		assertEquals("Your Scrore: 0/3", text(question, R.id.your_an));
	}

	@Test
	public void questionTwoShowsAllChoicesOfTheFirstQuestion() {
		// Lesson two's first item has four choices, so, unlike lesson one, its third and fourth
		// buttons carry text and are both VISIBLE.
		View first = ((ViewGroup) part(open(1), 4).findViewById(R.id.question)).getChildAt(0);
		assertEquals("1. Where is Ben going?", text(first, R.id.title));
		assertEquals("To the airport", text(first, R.id.radio2));
		assertEquals(View.VISIBLE, first.findViewById(R.id.radio2).getVisibility());
		assertEquals("To the park", text(first, R.id.radio3));
		assertEquals(View.VISIBLE, first.findViewById(R.id.radio3).getVisibility());
	}

	@Test
	public void reportOpensAChooserForAMailAboutTheLesson() {
		List_Story_Tow lesson = open(0);
		// The report button sits on the main part, index 0.
		part(lesson, 0).findViewById(R.id.report).performClick();
		Intent chooser = shadowOf(lesson).getNextStartedActivity();
		// The mail is wrapped in a chooser. The SEND intent inside it carries a subject that ends
		// with the lesson id, here 1.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("About this lession : English Listening 02 : ID = 1", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void backStopsTheAudioCancelsTheNotesAndCloses() {
		List_Story_Tow lesson = open(0);
		// Only ACTION_DOWN is sent and the lesson finishes on it, while ListTest sends the list
		// screen both down and up.
		lesson.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(lesson.isFinishing());
		Base_Main main = (Base_Main) part(lesson, 0);
		// After back, getCo_audio is 0 and getIs_cancel is true on the main panel and, checked one
		// by one below, on every note panel.
		assertEquals(0, main.getCo_audio());
		assertTrue(main.getIs_cancel());
		ViewGroup notes = part(lesson, 2).findViewById(R.id.base_note);
		for (int i = 0; i < notes.getChildCount(); i++) {
			Base_Note_Audio note = (Base_Note_Audio) notes.getChildAt(i);
			assertEquals(0, note.getCo_audio());
			assertTrue(note.getIs_cancel());
		}
	}

	@Test
	public void theTitleIsCutIntoTitleAndDescription() throws Exception {
		// createDataBase puts the database file in place, so it can then be opened directly by
		// path.
		new DatabaseHandler_Mix(RuntimeEnvironment.getApplication()).createDataBase();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("english_listening_ma_hoa.sqlite").getPath(), null, 0);
		// Each case is the stored title, the expected title and the expected description. With
		// four '*' pieces, the first is dropped and the middle two become a two-line title, the
		// second keeping its leading space. The last piece, leading space kept, becomes the
		// description. With two pieces, the second is the title and the description is empty.
		String[][] titles = {
				{ "Mixer #03* Asking the Way* Part two* How to get there.", "Asking the Way\n Part two", " How to get there." },
				{ "MX03* Asking the Way", "Asking the Way", "" } };
		for (String[] title : titles) {
			// Only the main row of lesson 3 is rewritten. A fresh Base_Main is built after each
			// update, so the panel reads the title when it is constructed.
			db.execSQL("update mix set main_title = ? where id = 3 and loai = 'main'", new Object[] { title[0] });
			View main = new Base_Main(RuntimeEnvironment.getApplication(), "3");
			assertEquals(title[1], text(main, R.id.title));
			assertEquals(title[2], text(main, R.id.desc));
		}
		db.close();
	}
}
