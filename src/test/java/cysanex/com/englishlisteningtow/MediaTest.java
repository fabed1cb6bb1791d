/*
 * Robolectric tests of the lesson's downloads and players. Before each test, the lesson's mp3 and
 * jpg files are written to a temporary folder served by MediaHost. The JVM's HTTP proxy settings
 * send the app's requests there, so host.requests records the URLs asked for. Downloads land in
 * the listen folder on external storage, where ShadowMediaPlayer is told each file lasts 10000 ms.
 * Created players are collected in order. holdDownloads parks the download tasks so a test can act
 * while they are pending, and waitFor polls the looper while real threads finish.
 */
package cysanex.com.englishlisteningtow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import cysanex.com.base.Utilities;
import mediahost.MediaHost;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
	@Rule
	public TemporaryFolder served = new TemporaryFolder();

	private MediaHost host;
	private File listen;
	/**
	 * Filled in creation order: in the tests below, index 0 is the main panel's player and index 1
	 * the first note's.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	/**
	 * The download tasks caught by holdDownloads; only runHeld runs them.
	 */
	private final List<Runnable> held = new ArrayList<>();

	@Before
	public void serveTheLessonMedia() throws Exception {
		// The byte counts, 50000 and 20000, are what the tests wait for: a listen file of that
		// length is a finished download.
		Files.write(served.newFile("lesson1.mp3").toPath(), new byte[50000]);
		Files.write(served.newFile("note1.mp3").toPath(), new byte[20000]);
		// A real PNG, so the app's decode yields a bitmap the picture test can find.
		byte[] picture = Files.readAllBytes(Paths.get("src/main/res/drawable/picone.png"));
		Files.write(served.newFile("lesson1.jpg").toPath(), picture);
		Files.write(served.newFile("note1.jpg").toPath(), picture);
		host = new MediaHost(served.getRoot(), 0);
		// With these JVM-wide settings, the app's HTTP connections go to the local host whatever
		// host their URL names, and the full URL arrives in the request line.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(host.port()));

		// Downloads are saved here under the link's name without its extension, as lesson1 and
		// note1.
		listen = new File(Environment.getExternalStorageDirectory(), "English Listening 02/listen");
		// MediaInfo(10000, 0) gives each file a 10000 ms duration and no preparation delay. That
		// sets the numbers below: 3000 ms played is 30 on the seek bar.
		for (String name : new String[] { "lesson1", "note1" })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(listen, name).getPath()),
					new ShadowMediaPlayer.MediaInfo(10000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@After
	public void stopTheHost() {
		// The proxy settings are cleared so a later test does not send requests to a stopped host.
		host.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 20 ms, about ten seconds of real time. Each round runs the main
		// looper first, since background work posts its results there.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Holds the downloads until runHeld, so a step can come while they are pending. */
	private void holdDownloads() {
		// Every task the AsyncTask shadow would run is added to held instead.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
	}

	private void runHeld() {
		// A copy is walked, so a task that queues another does not disturb the loop. The idle
		// afterwards delivers what the tasks posted.
		for (Runnable task : new ArrayList<>(held))
			task.run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void onDisk(String name) throws Exception {
		// Copying the served file in place makes the lesson find its audio already downloaded.
		listen.mkdirs();
		Files.copy(new File(served.getRoot(), name + ".mp3").toPath(), new File(listen, name).toPath());
	}

	private static int background(View button) {
		// Play and pause show as the button's background, so the resource it was made from tells
		// the state.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	private static void later(long millis) {
		// Moving the looper clock also moves a playing shadow player's position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static View main(List_Story_Tow lesson) {
		return LessonTest.part(lesson, 0);
	}

	private static View note(List_Story_Tow lesson, int index) {
		return ((ViewGroup) LessonTest.part(lesson, 2).findViewById(R.id.base_note)).getChildAt(index);
	}

	@Test
	public void lessonAudioIsDownloadedOnceIntoListen() throws Exception {
		File audio = new File(listen, "lesson1");
		ProgressBar progress = main(LessonTest.open(0)).findViewById(R.id.progress_load_audio);
		// The first open downloads the file, and a length of 50000 means every served byte
		// arrived.
		waitFor(() -> audio.length() == 50000);
		assertEquals(100, progress.getProgress());
		assertTrue(host.requests.contains("http://media.example/listenenglishpractice/audio/lesson1.mp3"));

		// On the second open the file exists, so progress is full at once and the audio must not
		// be requested again.
		host.requests.clear();
		progress = main(LessonTest.open(0)).findViewById(R.id.progress_load_audio);
		assertEquals(100, progress.getProgress());
		// Waiting for some other request, then 300 ms more, gives a repeated audio request time to
		// appear before its absence is checked.
		waitFor(() -> host.requests.size() > 0);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(host.requests.toString().contains("lesson1.mp3"));
	}

	@Test
	public void playPausesAndEnds() throws Exception {
		// Downloads are held, so the audio is not on disk at the first tap.
		holdDownloads();
		View main = main(LessonTest.open(0));
		Button play = main.findViewById(R.id.btn_play);
		play.performClick();
		// Pressing play before the file exists shows a Downloading dialog instead of playing.
		assertEquals("Downloading", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		runHeld();
		// After runHeld the file is present, and this tap plays.
		play.performClick();
		assertEquals(R.drawable.btn_pause, background(play));
		later(3000);
		// 3000 ms of a 10000 ms file is 30 on the seek bar.
		assertEquals(30, ((SeekBar) main.findViewById(R.id.seekBar1)).getProgress());
		play.performClick();
		assertEquals(R.drawable.btn_play, background(play));
		later(3000);
		// While paused, the position stays at 30 even though the clock moved 3000 ms.
		assertEquals(30, ((SeekBar) main.findViewById(R.id.seekBar1)).getProgress());
		play.performClick();
		assertEquals(R.drawable.btn_pause, background(play));
		// 3000 + 8000 ms passes the 10000 ms end, so the button returns to btn_play.
		later(8000);
		assertEquals(R.drawable.btn_play, background(play));
	}

	private static void tap(View main, int id) {
		main.findViewById(id).performClick();
		// Idling after the click runs what the click posted before the position is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void seek(MediaPlayer player, int position) {
		// The idle runs whatever the seek posts before the position is read.
		player.seekTo(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rewindForwardAndSeekMoveThePosition() throws Exception {
		// The audio is placed on disk first, so the first tap plays at once.
		onDisk("lesson1");
		View main = main(LessonTest.open(0));
		tap(main, R.id.btn_play);
		MediaPlayer player = players.get(0);
		seek(player, 3000);
		// Forward adds 3000 ms, taking 3000 to 6000, and rewind takes it off again.
		tap(main, R.id.btn_next);
		assertEquals(6000, player.getCurrentPosition());
		tap(main, R.id.btn_pre);
		assertEquals(3000, player.getCurrentPosition());

		SeekBar seekBar = main.findViewById(R.id.seekBar1);
		// Progress 50 of a 10000 ms file maps to 5000 ms, applied when the touch ends.
		seekBar.setProgress(50);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5000, player.getCurrentPosition());

		// forward past the end wraps to the start, rewind before the start to the end
		seek(player, 8000);
		// 8000 + 3000 passes the end, so forward goes to 0. 0 - 3000 is before the start, so
		// rewind goes to 10000.
		tap(main, R.id.btn_next);
		assertEquals(0, player.getCurrentPosition());
		tap(main, R.id.btn_pre);
		assertEquals(10000, player.getCurrentPosition());
	}

	@Test
	public void offlineShowsANoticeAndDownloadsOnceANetworkAppears() throws Exception {
		ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// A null active network makes the lesson show its no-connection notice.
		shadowOf(manager).setActiveNetworkInfo(null);
		LessonTest.open(0);
		assertEquals("Not Connect To Internet !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// After 1.5 s nothing has been fetched.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(listen, "lesson1").exists());

		// Nothing reopens the lesson: restoring the network alone lets the download run.
		shadowOf(manager).setActiveNetworkInfo(network);
		waitFor(() -> new File(listen, "lesson1").length() == 50000);
	}

	@Test
	public void noteAudioIsDownloadedAndPlayed() throws Exception {
		List_Story_Tow lesson = LessonTest.open(0);
		// Both the note's and the lesson's audio are fetched without any tap.
		waitFor(() -> new File(listen, "note1").length() == 20000 && new File(listen, "lesson1").length() == 50000);
		assertTrue(host.requests.contains("http://media.example/listenenglishpractice/note/note1.mp3"));
		Button play = note(lesson, 0).findViewById(R.id.btn_play);
		// The note has its own play button, whose background toggles between pause and play.
		play.performClick();
		assertEquals(R.drawable.btn_pause, background(play));
		play.performClick();
		assertEquals(R.drawable.btn_play, background(play));
		// the note without audio hides its player
		assertEquals(View.GONE, note(lesson, 1).findViewById(R.id.audio_layout).getVisibility());
	}

	@Test
	public void picturesAreFetchedFromTheirLinks() throws Exception {
		List_Story_Tow lesson = LessonTest.open(0);
		ImageView picture = main(lesson).findViewById(R.id.img_main);
		ImageView notePicture = note(lesson, 0).findViewById(R.id.anh_note);
		// Both pictures count as shown once their drawables are bitmaps decoded from the served
		// PNG.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && notePicture.getDrawable() instanceof BitmapDrawable);
		assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
		assertNotNull(((BitmapDrawable) notePicture.getDrawable()).getBitmap());
		assertTrue(host.requests.contains("http://media.example/listenenglishpractice/image/lesson1.jpg"));
		assertTrue(host.requests.contains("http://media.example/listenenglishpractice/intermedicate_image/anh_note/note1.jpg"));
	}

	private void back(List_Story_Tow lesson) {
		// Only the down event is sent, as in LessonTest.
		lesson.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backDuringADownloadCancelsItAndPausesTheAudio() throws Exception {
		// The note's audio is on disk while the lesson's download is held, so the note plays at
		// once and the lesson audio stays pending.
		onDisk("note1");
		holdDownloads();
		List_Story_Tow lesson = LessonTest.open(0);
		note(lesson, 0).findViewById(R.id.btn_play).performClick();
		MediaPlayer notePlayer = players.get(1);
		assertTrue(notePlayer.isPlaying());
		back(lesson);
		// The held download runs only after back, and lesson1 is never written.
		runHeld();
		assertFalse(new File(listen, "lesson1").exists());
		// The wait gives the lesson time to pause the note's player before it is checked.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(notePlayer.isPlaying());
	}

	@Test
	public void aCancelledNoteDownloadLeavesNoFile() throws Exception {
		// With the lesson audio present, only the note download is pending when back comes. It
		// leaves no note1 and does not touch lesson1.
		onDisk("lesson1");
		holdDownloads();
		back(LessonTest.open(0));
		runHeld();
		assertFalse(new File(listen, "note1").exists());
		assertTrue(new File(listen, "lesson1").exists());
	}

	/** Answers every request with 20000 of 50000 bytes, then resets the connection. */
	private static ServerSocket dropEveryDownload() throws Exception {
		// Bound to loopback on a free port, with a backlog of 50.
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try {
				while (true) {
					Socket socket = server.accept();
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					while (!request.readLine().isEmpty());
					OutputStream out = socket.getOutputStream();
					// The header promises 50000 bytes, but only 20000 follow.
					out.write("HTTP/1.1 200 OK\r\nContent-Length: 50000\r\n\r\n".getBytes());
					out.write(new byte[20000]);
					out.flush();
					Thread.sleep(300);
					// Linger 0 makes close reset the connection rather than end it normally.
					socket.setSoLinger(true, 0);
					socket.close();
				}
			} catch (Exception e) {
			}
		}).start();
		// Requests now go to this server rather than to MediaHost; the After method clears the
		// property.
		System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
		return server;
	}

	@Test
	public void aDroppedDownloadLeavesNoFileToPlay() throws Exception {
		ServerSocket server = dropEveryDownload();
		List_Story_Tow lesson = LessonTest.open(0);
		ProgressBar progress = main(lesson).findViewById(R.id.progress_load_audio);
		ProgressBar noteProgress = note(lesson, 0).findViewById(R.id.progress_load_audio);
		// Both bars reaching 100 marks both downloads as over, though each got only 20000 of 50000
		// bytes.
		waitFor(() -> progress.getProgress() == 100 && noteProgress.getProgress() == 100);
		server.close();
		// Neither partial file is left in listen to be played.
		assertFalse(new File(listen, "lesson1").exists());
		assertFalse(new File(listen, "note1").exists());
	}

	@Test
	public void leavingTheLessonReleasesItsPlayers() throws Exception {
		onDisk("lesson1");
		// The first lesson is opened and left with back. The second is built straight from an
		// intent carrying the lesson id extra, then destroyed.
		back(LessonTest.open(0));
		Intent intent = new Intent().putExtra(Story_Detail.ID_TRUYEN, "1");
		Robolectric.buildActivity(List_Story_Tow.class, intent).setup().destroy();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		// Six players were made across both lessons, and every one is released, in state END.
		assertEquals(6, players.size());
		for (MediaPlayer player : players)
			assertEquals(State.END, shadowOf(player).getState());
	}

	@Test
	public void progressIsCountedInWholeSeconds() {
		Utilities utilities = new Utilities();
		// Progress is counted in whole seconds: 30500 ms is 30 s of 120, which is 25%, and 999 ms
		// is 0 s, which is 0%.
		assertEquals(25, utilities.getProgressPercentage(30500, 120000));
		assertEquals(0, utilities.getProgressPercentage(999, 120000));
		// Half of 125 whole seconds is 62.5, cut to 62 s, which is 62000 ms.
		assertEquals(62000, utilities.progressToTimer(50, 125500));
		// 3725 s is 1 h 2 min 5 s. Minutes are not padded, seconds are.
		assertEquals("1:2:05", utilities.milliSecondsToTimer(3725000));
	}
}
