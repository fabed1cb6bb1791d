/*
 * Builds one lesson section from a database row: it loads the lesson for the given id, shows its
 * image, title and description, and plays its audio from external storage. If the audio file is
 * missing, the constructor starts DownloadFileFromURL, which writes into a tmp folder and then
 * copies the file into the listen folder. With no network it instead polls once a second through
 * kiemtra_internet. flag_connect and flag_play gate the play button. A second polling thread,
 * check_audio, releases the MediaPlayer once co_audio drops to 0.
 */
package cysanex.com.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import cysanex.com.englishlisteningtow.R;
import cysanex.com.model.DatabaseHandler_Mix;
import cysanex.com.model.Mix_Main;
import cysanex.com.thuongdung.Thuong_Dung;

public class Base_Main extends LinearLayout {

	TextView desc;
	ImageView img_main;
	TextView title;
	/**
	 * Created without a Looper argument, so it binds to the constructing thread; check_audio's
	 * posts therefore run dung_mp3 on that thread, not on the background thread.
	 */
	private Handler check_co_audio = new Handler();
	/**
	 * Read by the check_audio thread on every pass; dung_mp3 sets it false once, which both ends
	 * that loop and keeps the release from running twice.
	 */
	private volatile boolean flag_audio = true;
	private Handler check_internet = new Handler();
	/**
	 * Keeps the kiemtra_internet loop alive; displayData clears it once a connection lets the
	 * download start.
	 */
	volatile boolean isRunning = false;
	private AlertDialog download_dialog;
	/**
	 * True once the file exists locally or a network was seen; while false, the play button only
	 * shows the no-internet dialog.
	 */
	private boolean flag_connect = false;
	private SeekBar songProgressBar;
	/**
	 * Skip step in milliseconds for the next and pre buttons, 3000 ms being 3 s.
	 */
	private int seekForwardTime = 3000;
	private int seekBackwardTime = 3000;
	private Utilities utils;
	private Handler mHandler = new Handler();
	private MediaPlayer mp = new MediaPlayer();
	/**
	 * Playback state: 0 means no file yet, 1 means the file is on disk but not loaded into mp, and
	 * 2 means mp is prepared and can start or pause.
	 */
	private int flag_play = 0;
	/**
	 * Set to 1 when the audio file is in place and to 0 when a download is cancelled.
	 */
	private int co_file = 0;
	/**
	 * Polled by the download loop on every chunk; setting it true stops the transfer at the next
	 * read.
	 */
	Boolean is_cancel = false;
	Context mContext;
	Thuong_Dung thuong_dung = new Thuong_Dung();
	LinearLayout layout_click_to_listen;
	Button btn_click_to_listen;
	private Button play;
	private Button pre;
	private Button next;

	public int getCo_audio() {
		return co_audio;
	}

	public void setCo_audio(int co_audio) {
		this.co_audio = co_audio;
	}

	public Boolean getIs_cancel() {
		return is_cancel;
	}

	public void setIs_cancel(Boolean is_cancel) {
		this.is_cancel = is_cancel;
	}

	/**
	 * Updates the seek bar while the audio plays
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {
		// Converts position and duration through utils into the 0-100 scale the seek bar uses,
		// then reposts itself every 100 ms until onCompletion or dung_mp3 removes it.
		public void run() {
			long totalDuration = mp.getDuration();
			long currentDuration = mp.getCurrentPosition();
			int progress = utils.getProgressPercentage(currentDuration,
					totalDuration);
			songProgressBar.setProgress(progress);
			// Running this again after 100 milliseconds
			mHandler.postDelayed(this, 100);
		}
	};

	/**
	 * id selects the lesson row and also appears in the report mail subject.
	 */
	public Base_Main(Context context, String id) {

		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.base_main,
				this, true);
		mContext = context;
		btn_click_to_listen = (Button) view
				.findViewById(R.id.btn_click_to_listen);
		layout_click_to_listen = (LinearLayout) view
				.findViewById(R.id.layout_click_to_listen);
		// The player panel starts hidden; the button toggles it with Thuong_Dung's animated expand
		// and collapse.
		layout_click_to_listen.setVisibility(View.GONE);
		btn_click_to_listen
				.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View arg0) {
						// show or hide the player panel
						if (layout_click_to_listen.getVisibility() == View.VISIBLE) {

							Thuong_Dung.collapse_view(layout_click_to_listen);

						}

						else {
							Thuong_Dung.expand_view(layout_click_to_listen);

						}

					}
				});

		// These locals, not the fields of the same name, receive the title and description text
		// further down.
		TextView title = (TextView) view.findViewById(R.id.title);

		TextView desc = (TextView) view.findViewById(R.id.desc);

		// findViewById works on this view directly because the layout was inflated with
		// attachToRoot true.
		play = (Button) findViewById(R.id.btn_play);
		pre = (Button) findViewById(R.id.btn_pre);
		next = (Button) findViewById(R.id.btn_next);
		next.setBackgroundResource(R.drawable.btn_next);
		pre.setBackgroundResource(R.drawable.btn_pre);
		play.setBackgroundResource(R.drawable.btn_play);

		// Final so the report listener can capture it; it tags the mail subject with the lesson
		// id.
		final String text_id = getResources().getString(R.string.app_name)
				+ " : ID = " + id;
		ImageView report = (ImageView) view.findViewById(R.id.report);
		report.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				/* Create the Intent */
				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);

				/* Fill it with Data */
				emailIntent.setType("plain/text");
				emailIntent
						.putExtra(android.content.Intent.EXTRA_EMAIL,
								new String[] { "feedback@mail.example" });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"About this lession : " + text_id);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						"Send your idea :  ");

				/* Send it off to the Activity-Chooser */
				mContext.startActivity(Intent
						.createChooser(emailIntent, "Send mail..."));

			}
		});

		// Example: at 58000 ms of a 60000 ms track, 58000 + 3000 exceeds 60000, so playback jumps
		// back to 0 instead of past the end.
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// get current song position
				int currentPosition = mp.getCurrentPosition();
				// check if seekForward time is lesser than song duration
				if (currentPosition + seekForwardTime <= mp.getDuration()) {
					// forward song
					mp.seekTo(currentPosition + seekBackwardTime);
				} else {
					// wrap around to the start
					mp.seekTo(0);
				}
			}
		});
		// Example: at 2000 ms, 2000 - 3000 is below 0, so playback jumps to the end of the track
		// instead of to a negative position.
		pre.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// get current song position
				int currentPosition = mp.getCurrentPosition();
				// check if seekBackward time is greater than 0 sec
				if (currentPosition - seekBackwardTime >= 0) {
					// rewind song
					mp.seekTo(currentPosition - seekForwardTime);
				} else {
					// wrap around to the end
					mp.seekTo(mp.getDuration());
				}
			}
		});
		play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// With flag_play at 1, mp is loaded and moved to 2 before toggling. If prepare
				// throws, flag_play stays 1 and the downloading dialog is shown instead. At 0, the
				// download is still running, so the dialog is shown as well.
				if (flag_connect == true) {

					if (flag_play == 1) {
						try {
							// MediaPlayer accepts setDataSource only in its idle state, so reset
							// comes first, whatever mp held before.
							mp.reset();
							mp.setDataSource(filename);
							mp.prepare();
							flag_play = 2;
						} catch (IOException e) {

						}
					}
					// Play Mp3
					if (flag_play == 2) {
						PlayAudio();
						updateProgressBar();

					} else {
						show_downloading();
					}
				} else {
					show_internet_connect();
				}

			}
		});

		// kiem tra loi khoi tao db

		DatabaseHandler_Mix db = new DatabaseHandler_Mix(context);
		// A database copy failure becomes an Error, so the view cannot be constructed without its
		// lesson data.
		try {
			db.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			db.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		Mix_Main mix_main = db.get_main_mix(id);

		String link_image = mix_main.getLink_image();
		// Rewrites a path segment of the stored image URL before fetching it in the background.
		link_image = link_image
				.replace("intermedicate_listen", "listenenglishpractice");

		new DownloadImageTask((ImageView) findViewById(R.id.img_main))
				.execute(link_image);

		String title_text = mix_main.getMain_title();

		// The prefix variants are removed longest first, so "Mixer #" is gone before "Mixer " can
		// leave a stray "#". Example: "Mixer 0012 Food*Cooking*Home" becomes "0012
		// Food*Cooking*Home", then " Food*Cooking*Home" after substring(4), then "
		// Food/Cooking/Home". A remainder shorter than four characters makes substring throw.
		title_text = title_text.replace("Mxer #", "");
		title_text = title_text.replace("Mixer #", "");
		title_text = title_text.replace("Mixer ", "");
		title_text = title_text.replace("MX", "");
		title_text = title_text.substring(4);
		title_text = title_text.replace("*", "/");

		String[] parts = title_text.split("/");

		// With one part, only the title is set. With two, the second part becomes the description.
		// With three, the first two join on a newline as the title and the third is the
		// description. Parts beyond the third are ignored.
		title.setText(parts[0]);
		if (parts.length > 1) {
			desc.setText(thuong_dung.clear(parts[1]));
			title.setText(parts[0]);
		}
		if (parts.length > 2) {
			desc.setText(thuong_dung.clear(parts[2]));
			title.setText(thuong_dung.clear(parts[0] + "\n" + parts[1]));
		}

		url_audio = mix_main.getLink_audio();

		// The download uses this rewritten URL; url_audio keeps the value as stored.
		url_audio2 = url_audio.replace("intermedicate_listen/",
				"listenenglishpractice/");
		name_audio = mix_main.getName_audio().trim();
		// The prefixed string is longer than 1 whenever name_audio has at least one character, so
		// only then is ".mp3" stripped. For example, "lesson.mp3" becomes "lesson".
		String check_length_name_audio = "b" + name_audio;
		if (check_length_name_audio.length() > 1)
			name_audio = name_audio.replace(".mp3", "");

		// Closed here because all lesson fields have been read into locals and fields.
		db.close();

		// Nonzero keeps the audio alive; once a caller sets it to 0 the check_audio loop pauses
		// playback, releases the player and ends.
		co_audio = 1;

		// Both the listen and tmp folders live under a folder named after the app on external
		// storage.
		String path = Environment.getExternalStorageDirectory() + "/"
				+ getResources().getString(R.string.app_name);

		// folder that holds the downloaded audio
		base_filename = new File(path + "/listen/");
		if (!base_filename.exists()) {
			base_filename.mkdirs();
		}
		// Final local copy; whether it exists decides between playing at once and downloading.
		filename = path + "/listen/" + name_audio;

		// create tam folder
		folder_tmp = new File(path + "/tmp/");
		if (!folder_tmp.exists()) {
			folder_tmp.mkdirs();
		}

		thuong_dung.deleteDir(folder_tmp);
		// The download writes here first, and onPostExecute copies it to filename.
		filename_tmp = path + "/tmp/" + name_audio;

		// Scaled 0-100 so onProgressUpdate can pass the download percentage straight in.
		progress_download = (ProgressBar) findViewById(R.id.progress_load_audio);
		progress_download.setVisibility(View.VISIBLE);
		progress_download.setProgress(0);
		progress_download.setMax(100);
		
		AlertDialog.Builder alert_dialog = new AlertDialog.Builder(context);
		alert_dialog.create();
		alert_dialog.setMessage("Please Wait").setTitle("Loading Audio...");
		
		alert_dialog.setPositiveButton("ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					
					}
				});

		songProgressBar = (SeekBar) findViewById(R.id.seekBar1);

		songProgressBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Seeking applies only while playing, mapping 0-100 to milliseconds. For
						// example, progress 25 of a 200000 ms track seeks to 50000. tmp_seek *
						// total is int arithmetic, so it overflows only for tracks above about
						// 21.4 million ms.
						if (mp.isPlaying()) {
							int tmp_seek = songProgressBar.getProgress();
							int total = mp.getDuration();

							int current = tmp_seek * total / 100;

							mp.seekTo(current);
						}

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
					}
				});

		// At the end of the track, the seek-bar updates stop and the button shows the play icon
		// again.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mHandler.removeCallbacks(mUpdateTimeTask);
				play.setBackgroundResource(R.drawable.btn_play);
			}
		});
		utils = new Utilities();

		// An existing file skips the network entirely, and the bar shows full. Otherwise either
		// the download starts or the offline dialog appears while kiemtra_internet polls.
		if ((new File(filename)).exists()) {

			flag_play = 1;
			flag_connect = true;
			co_file = 1;
			progress_download.setProgress(100);
		} else {
			if (haveInternet(context)) {
				flag_connect = true;
				new DownloadFileFromURL().execute(url_audio2);
			} else {
				isRunning = true;
				show_internet_connect();
				kiemtra_internet();
			}

		}

		// Started in every branch, so the player is released after detach even if nothing was
		// played.
		check_audio();
	}

	/**
	 * Background loop that hops to the UI thread each second; it stops only after co_audio becomes
	 * 0, which leaving the screen or discarding this view sets.
	 */
	private void check_audio() {

		new Thread(new Runnable() {

			public void run() {
				while (flag_audio) {
					try {
						Thread.sleep(1000);
						check_co_audio.post(new Runnable() {
							public void run() {
								dung_mp3();
							}
						});
					} catch (Exception e) {
					}
				}

			}
		}).start();
	}

	/**
	 * Runs on the UI thread once per poll. When connected, it starts the download and clears
	 * isRunning so the polling thread ends; otherwise it only records that there is no connection.
	 */
	private void displayData() {
		ConnectivityManager cn = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo nf = cn.getActiveNetworkInfo();
		if (nf != null && nf.isConnected() == true) {
			flag_connect = true;
			new DownloadFileFromURL().execute(url_audio2);
			isRunning = false;
		} else {
			flag_connect = false;
		}
	}

	/**
	 * Sleeps one second per pass and posts displayData through check_internet, so the connectivity
	 * check and any dialog work happen on the constructing thread.
	 */
	private void kiemtra_internet() {

		new Thread(new Runnable() {

			public void run() {
				while (isRunning) {
					try {
						Thread.sleep(1000);
						check_internet.post(new Runnable() {
							public void run() {
								displayData();
							}
						});
					} catch (Exception e) {
					}
				}
			}
		}).start();
	}

	/**
	 * One-shot shutdown: it runs only the first time co_audio is seen as 0 while flag_audio is
	 * still true.
	 */
	private void dung_mp3() {
		if (co_audio == 0 && flag_audio) {
			flag_audio = false;
			if (mp.isPlaying())
				mp.pause();
			mHandler.removeCallbacks(mUpdateTimeTask);
			// After release, mp cannot be used again, so playback for this view ends here.
			mp.release();
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// check_audio notices this on its next pass, within about a second.
		co_audio = 0;
	}

	// loads an image from a URL into an ImageView
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		/**
		 * On any failure the result is null, and onPostExecute passes null to setImageBitmap,
		 * leaving the image empty.
		 */
		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap bitmap = null;
			try (InputStream in = new java.net.URL(urldisplay).openStream()) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			bmImage.setImageBitmap(result);
		}
	}

	public void show_internet_connect() {

		new AlertDialog.Builder(getContext())
				.setTitle("Not Connect To Internet !")
				.setMessage("Please connect to Internet to listen...")
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}

						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Static so it can be called with just a Context.
	 */
	public static boolean haveInternet(Context theContext) {
		ConnectivityManager manager = (ConnectivityManager) theContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// A network that exists but is not connected counts as none, as in displayData.
		return (networkInfo != null && networkInfo.isConnected());
	}

	/**
	 * Stored in a field so onPostExecute can dismiss it when the download finishes; it stays null
	 * if play was never pressed during a download.
	 */
	public void show_downloading() {

		download_dialog = new AlertDialog.Builder(mContext)

				.setTitle("Downloading").setMessage("Please wait...")
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}

						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Toggles on mp's own playing state and swaps the button icon to match.
	 */
	public void PlayAudio() {

		if (mp.isPlaying()) {
			mp.pause();
			play.setBackgroundResource(R.drawable.btn_play);

		} else {

			mp.start();
			play.setBackgroundResource(R.drawable.btn_pause);
		}
	}

	public void updateProgressBar() {
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * "50" is replaced before "0", so "a-50.jpg" becomes "anammuoi" rather than "a5zero". Digits 5
	 * to 9 outside "50" are left as they are.
	 */
	public static String re_name(String name) {
		return name.toLowerCase().replace("-", "").replace(".jpg", "")
				.replace("50", "nammuoi").replace("0", "zero")
				.replace("1", "one").replace("2", "tow").replace("3", "three")
				.replace("4", "four");
	}

	// animates the view open from zero to its measured height
	public static void expand_view(final View v) {
		// Measuring first gives the full height to animate towards.
		v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Duration is the height in dp as milliseconds; for example, 300 px at density 2 animates
		// for 150 ms.
		final int targtetHeight = v.getMeasuredHeight();
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// The last frame switches to WRAP_CONTENT, so the view can still resize after
				// opening.
				v.getLayoutParams().height = interpolatedTime == 1.0F ? LayoutParams.WRAP_CONTENT
						: (int) (targtetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		a.setDuration((int) (targtetHeight / v.getContext().getResources()
				.getDisplayMetrics().density));
		v.startAnimation(a);
	}

	// animates the view closed and hides it at the end
	public static void collapse_view(final View v) {
		// Starts from the last measured height, and the last frame hides the view instead of
		// setting its height.
		final int initialHeight = v.getMeasuredHeight();
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				if (interpolatedTime == 1.0F) {
					v.setVisibility(View.GONE);
				} else {
					v.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		a.setDuration((int) (initialHeight / v.getContext().getResources()
				.getDisplayMetrics().density));
		v.startAnimation(a);
	}

	/**
	 * url_audio holds the link as stored in the database; url_audio2 is the rewritten link used
	 * for the download.
	 */
	String url_audio;
	String url_audio2;
	public String name_audio;
	public int co_audio;
	public File base_filename;
	private String filename;
	public File folder_tmp;
	public String filename_tmp;

	/**
	 * Temporary and final File objects, set in doInBackground and read by onPostExecute for the
	 * copy.
	 */
	public File file_tam;
	public File file_that;
	ProgressBar progress_download;

	// class xu ly download file audio
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Downloading file in background thread *
		 */
		@Override
		protected String doInBackground(String... f_url) {
			// The result is always an empty string; the real outcome is carried in file_tam,
			// file_that and the shared flags.
			int count;
			String result = new String();

			String get = f_url[0];

			file_that = new File(filename);
			// Rechecks the final file because it may have appeared since the constructor; if it is
			// there, nothing is downloaded.
			if (file_that.exists()) {
				// check and set it to play
				publishProgress("" + 100);

				flag_play = 1;

				co_file = 1;
			} else if (get != null && !get.equals("")) {
				try {

					URL url = new URL(get);

					System.out.println(url.toString());
					URLConnection conection = url.openConnection();
					conection.connect();
					// this will be useful so that you can show a
					// typical 0-100% progress bar
					int lenghtOfFile = conection.getContentLength();

					// download the file
					InputStream input = new BufferedInputStream(
							url.openStream(), 8192);

					// Output stream
					file_tam = new File(filename_tmp);

					OutputStream output = new FileOutputStream(file_tam);

					System.out.println(file_tam);
					byte data[] = new byte[1024];

					long total = 0;

					while ((count = input.read(data)) != -1) {
						if (is_cancel) {
							thuong_dung.deleteDir(folder_tmp);
							co_file = 0;
							Log.e("Chinh : ", "canceled ");
							break;

						} else {
							// Example: after 2621440 of 5242880 bytes, (total * 100) /
							// lenghtOfFile gives 50; the long arithmetic avoids int overflow on
							// large files.
							total += count;
							// publishing the progress....
							// after this onProgressUpdate will be
							// call
							publishProgress("" + (int) ((total * 100) / lenghtOfFile));

							// writing data to file
							output.write(data, 0, count);
						}
					}

					// flushing output
					output.flush();
					// closing streams
					output.close();
					input.close();

				} catch (Exception e) {
					// A broken download leaves no partial file for onPostExecute to copy.
					thuong_dung.deleteDir(folder_tmp);
					Log.e("Error: ", e.getMessage());
				}
			}

			return result;
		}

		/**
		 * Updating progress bar *
		 */
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			progress_download.setProgress(Integer.parseInt(progress[0]));

		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **
		 */

		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after the file was downloaded

			progress_download.setProgress(100);

			// Runs on the UI thread after every download, including cancelled or failed ones, and
			// marks the file ready for prepare either way.
			flag_play = 1;
			try {
				// Wrapped because download_dialog is null unless the downloading dialog was ever
				// shown.
				download_dialog.dismiss();
			} catch (Exception e) {

			}

			try {

				// When the file already existed, file_tam is null and the copy fails silently,
				// leaving co_file as set in doInBackground.
				thuong_dung.copy(file_tam, file_that);
				co_file = 1;
			} catch (Exception e) {
			}

		}

	}
}
