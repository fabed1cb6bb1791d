package cysanex.com.englishlisteningtow;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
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
	/**
	 * Prints the list's heading, then each row's title with the resource names of its icon, vote
	 * and like images.
	 */
	@Test
	public void start() throws Exception {
		Story_Detail list = StartTest.start();
		System.out.println("== " + ((TextView) list.findViewById(R.id.tieu_de)).getText());
		ListView listView = list.findViewById(R.id.story_detail_lisview);
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			View row = StartTest.row(list, i);
			System.out.println(((TextView) row.findViewById(R.id.title)).getText() + "  [icon "
					+ name(list, row, R.id.icon) + ", " + name(list, row, R.id.rate_bar) + ", "
					+ name(list, row, R.id.like) + "]");
		}
		// -Dlesson=N taps the N-th row and prints the lesson screen after a few seconds
		String lesson = System.getProperty("lesson");
		if (lesson != null) {
			// -Dlesson counts rows from 1, while open takes a position from 0.
			View main = LessonTest.part(LessonTest.open(Integer.parseInt(lesson) - 1), 0);
			// About five seconds of real time with the main looper idled, so the picture and audio
			// downloads can finish before printing.
			for (int i = 0; i < 50; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
			}
			Drawable picture = ((ImageView) main.findViewById(R.id.img_main)).getDrawable();
			System.out.println("== " + LessonTest.text(main, R.id.title) + " /" + LessonTest.text(main, R.id.desc));
			// "shown" only when the picture decoded into a bitmap.
			System.out.println("picture: " + (picture instanceof BitmapDrawable && ((BitmapDrawable) picture).getBitmap() != null
					? "shown" : "none") + ", audio progress: "
					+ ((ProgressBar) main.findViewById(R.id.progress_load_audio)).getProgress() + "%");
		}
	}

	private static String name(Story_Detail list, View row, int id) {
		// Turns the image's resource id into its entry name, such as hai_sao.
		return list.getResources().getResourceEntryName(StartTest.drawable((ImageView) row.findViewById(id)));
	}
}
