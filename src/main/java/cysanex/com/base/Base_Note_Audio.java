/*
 * Shows one listening note as a LinearLayout: a title, cleaned conversation text, an optional
 * image fetched over the network, and a player for an MP3 kept under external storage. The
 * constructor either finds the audio file already on disk, downloads it with DownloadFileFromURL
 * when a network is up, or starts kiemtra_internet, which runs displayData each second until a
 * connection appears and the download starts. The play button follows flag_play: it loads and
 * prepares the local file once, then toggles playback through PlayAudio and starts
 * mUpdateTimeTask, which moves the seek bar every 100 ms. A second polling thread from check_audio
 * pauses and releases the MediaPlayer once co_audio becomes 0, which onDetachedFromWindow sets.
 */
package cysanex.com.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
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
import cysanex.com.thuongdung.Thuong_Dung;

public class Base_Note_Audio extends LinearLayout {
    Context mContext;
    /**
     * Built on the thread that constructs the view, so runnables posted here from the check_audio
     * thread run dung_mp3 on that thread and can touch the player and views.
     */
    private Handler check_co_audio = new Handler();
    /**
     * 1 while the view is in use; 0 makes the next check_audio poll release the player. The
     * constructor sets 1 and onDetachedFromWindow sets 0.
     */
    public int co_audio;
    TextView title, desc;
    ImageView img_main;
    String url_audio2, url_audio;
    /**
     * Read by the download loop before each chunk; true stops the copy and leaves co_file at 0, so
     * the partial file is deleted.
     */
    Boolean is_cancel = false;
    /**
     * 1 once the file already existed or at least one chunk was written; 0 makes onPostExecute
     * delete the file at filename.
     */
    private int co_file = 0;
    public String name_audio;
    private String filename;
    public String base_filename;
    /**
     * The play button ignores presses while this is false; it turns true when the file exists or a
     * download is started.
     */
    private boolean flag_connect = false;
    /**
     * Loop flag of the kiemtra_internet thread; volatile because displayData clears it on the UI
     * thread while that thread reads it.
     */
    volatile boolean isRunning = false;
    private AlertDialog download_dialog;
    private int seekForwardTime = 3000;
    // i need this for show progress load mp3
    ProgressBar progress_download;
    /**
     * Loop flag of the check_audio thread; dung_mp3 clears it before releasing, so the release
     * happens at most once even if one more poll is already queued.
     */
    private volatile boolean flag_audio = true;
    private Handler check_internet = new Handler();
    private Button pre, play, next;
    private SeekBar songProgressBar;
    private Handler mHandler = new Handler();
    private Utilities utils;
    // Media Player
    private MediaPlayer mp = new MediaPlayer();
    private int seekBackwardTime = 3000;
    /**
     * 0 means the file is not ready, 1 means it is on disk but not loaded into mp, and 2 means mp
     * has been prepared with it.
     */
    private int flag_play = 0;
    // i need this for some function in my thuong_dung
    Thuong_Dung thuong_dung = new Thuong_Dung();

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

    public Base_Note_Audio(Context context, String title_text, String conver_text, String url_au, String url_au2, String name_au, String link_anh) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.base_note_audio, this, true);
        mContext = context;
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView text = (TextView) view.findViewById(R.id.text_show_conver);
        ImageView anh_note = (ImageView) view.findViewById(R.id.anh_note);
        RelativeLayout audio_layout = (RelativeLayout) view.findViewById(R.id.audio_layout);
        // show the note image only when a link is given
        if (("a" + link_anh).length() > 1) {
            String name = thuong_dung.get_name(link_anh);
            String link_anh_note = "http://media.example/listenenglishpractice/intermedicate_image/anh_note/" + name;
            // The image is fetched off the UI thread and set on the ImageView when the task
            // finishes.
            new DownloadImageTask(anh_note).execute(link_anh_note);
        } else {
            anh_note.setVisibility(GONE);
        }
        // establish view
        title.setText(title_text);
        String tmp_text = conver_text;
        // collapse runs of spaces and turn '*' into line breaks
        tmp_text = tmp_text.replace("       ", " ");
        tmp_text = tmp_text.replace("      ", " ");
        tmp_text = tmp_text.replace("     ", " ");
        tmp_text = tmp_text.replace("    ", " ");
        tmp_text = tmp_text.replace("   ", " ");
        tmp_text = tmp_text.replace("  ", " ");
        tmp_text = tmp_text.replace("*", "\n   ");
        tmp_text = thuong_dung.clear(tmp_text);
        text.setText(tmp_text);
        // url_audio2 is the URL actually handed to DownloadFileFromURL; when url_au2 is non-empty
        // its "intermedicate_listen/" folder segment is swapped for "listenenglishpractice/".
        url_audio2 = url_au;
        String check_url = "a" + url_au2;
        if (check_url.length() > 1) {
            url_audio2 = url_audio2.replace("intermedicate_listen/", "listenenglishpractice/");
            url_audio = url_au2;
        } else {
            audio_layout.setVisibility(GONE);
        }
        name_audio = name_au;
        String check_name = "b" + name_audio;
        if (check_name.length() > 1) {
            // The stored file therefore has no extension: a name such as "lesson1.mp3" is saved
            // and looked up as ".../listen/lesson1".
            name_audio = name_audio.replace(".mp3", "");
        }
        /****************************************************************************/
        // play audio
        play = (Button) view.findViewById(R.id.btn_play);
        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (flag_connect) {
                    // First press after the file is ready: reset, point the player at the local
                    // file and prepare synchronously; an IOException leaves flag_play at 1, so the
                    // press falls through to show_downloading.
                    if (flag_play == 1) {
                        try {
                            mp.reset();
                            mp.setDataSource(filename);
                            mp.prepare();
                            flag_play = 2;
                        } catch (IOException e) {
                        }
                    }
                    // From the second state on, each press toggles play and pause and reschedules
                    // the seek-bar updater.
                    if (flag_play == 2) {
                        PlayAudio();
                        updateProgressBar();
                    } else {
                        show_downloading();
                    }
                }
            }
        });
        // i need this variable for use check_audio
        co_audio = 1;
        // call base_filename
        base_filename = (Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/listen/");
        filename = base_filename + name_audio;
        /********************************************************************************************/
        // load progress
        progress_download = (ProgressBar) findViewById(R.id.progress_load_audio);
        progress_download.setVisibility(View.VISIBLE);
        progress_download.setProgress(0);
        progress_download.setMax(100);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.create();
        builder.setMessage("Please Wait").setTitle("Loading Audio...");
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        // song progress bar
        songProgressBar = (SeekBar) findViewById(R.id.seekBar1);
        songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking works only during playback; the bar is read as a percentage, so progress
                // 25 of a 200000 ms track seeks to 200000 * 25 / 100 = 50000 ms.
                if (mp.isPlaying()) {
                    int tmp_seek = songProgressBar.getProgress();
                    int total = mp.getDuration();
                    int current = total * tmp_seek / 100;
                    mp.seekTo(current);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        // Stops the seek-bar updates and restores the play icon; flag_play stays 2, so the next
        // press calls start again on the finished player.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {
                mHandler.removeCallbacks(mUpdateTimeTask);

                play.setBackgroundResource(R.drawable.btn_play);

            }
        });
        utils = new Utilities();
        // check file is exists
        File file = new File(filename);
        // A file already on disk skips the download and network checks entirely and shows a full
        // progress bar.
        if (file.exists()) {
            flag_play = 1;
            flag_connect = true;
            progress_download.setProgress(100);
        } else {
            // check internet if connect download for another connect not connect
            if (haveInternet(context)) {
                flag_connect = true;
                new DownloadFileFromURL().execute(url_audio2);
            } else {
                // isRunning is set before the thread starts so its loop runs at least once.
                isRunning = true;
                kiemtra_internet();
            }
        }
        // Started in every case so the player is released once the view is detached.
        check_audio();
    }

    /********************************************************************************************************************/
    // poll co_audio every second and pause and release the player once it is cleared, which
    // leaving the screen or discarding this view does
    private void check_audio() {
        // Sleeps one second, then posts dung_mp3 to the UI thread, until dung_mp3 clears
        // flag_audio.
        new Thread(new Runnable() {
            public void run() {
                while (flag_audio) {
                    try {
                        Thread.sleep(1000);
                        check_co_audio.post(new Runnable() {// link đến luồng UI
                            public void run() {
                                dung_mp3();
                            }
                        });
                    } catch (Exception ex) {
                    }
                }
            }
        }).start(); // Bắt đầu chạy luồng
    }

    /**
     * Runs on the UI thread once a second while isRunning is true; on the first connected check it
     * starts the download and stops the polling.
     */
    private void displayData() {
        ConnectivityManager cn = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * Acts only once: the updater is removed before release so mUpdateTimeTask does not query a
     * released player.
     */
    private void dung_mp3() {
        if (co_audio == 0 && flag_audio) {
            flag_audio = false;
            if (mp.isPlaying()) {
                mp.pause();
            }
            mHandler.removeCallbacks(mUpdateTimeTask);
            mp.release();
        }
    }

    /**
     * Release is not immediate; it happens at the next check_audio poll, up to about a second
     * later.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        co_audio = 0;
    }

    /********************************************************************************************************************/
    /*
	 * Notify user when there is no internet
	 */
    public void show_internet_connect() {
        // The OK button has no action beyond closing the dialog.
        new AlertDialog.Builder(getContext()).setTitle("Not Connect To Internet !").setMessage("Please connect to Internet to listen...").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * @param context
     * @return boolean
     */
    public static boolean haveInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none, as in displayData.
        if (ni == null) {
            return false;
        }
        return ni.isConnected();
    }

    /**
     * Same one-second polling as check_audio, but gated by isRunning and calling displayData.
     */
    private void kiemtra_internet() {
        new Thread(new Runnable() {
            public void run() {
                while (isRunning) {
                    try {
                        Thread.sleep(1000);
                        check_internet.post(new Runnable() {// link đến luồng UI
                            public void run() {
                                displayData();
                            }
                        });
                    } catch (Exception ex) {
                    }
                }
            }
        }).start(); // Bắt đầu chạy luồng
    }

    // show download dialog
    public void show_downloading() {
        // Kept in a field so onPostExecute can dismiss it when the download ends.
        download_dialog = new AlertDialog.Builder(mContext).setTitle("Downloading").setMessage("Please wait...").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    // code must use for load progress bar
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = new String();
            String get = params[0];
            File file = new File(filename);
            // The file may have appeared since the constructor checked, so it is looked for again
            // before downloading.
            if (file.exists()) {
                publishProgress("100");
                flag_play = 1;
                co_file = 1;
            } else if (get != null && get != "") {
                try {
                    URL url = new URL(get);
                    System.out.println(url.toString());
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    // getting file length
                    int lenghtOfFile = conection.getContentLength();
                    // input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    File folder = new File(base_filename);
                    // Creates the listen folder and any missing parents before the output file is
                    // opened.
                    folder.mkdirs();
                    System.out.println(folder.toString());
                    // Output stream to write file
                    OutputStream output = new FileOutputStream(filename);
                    System.out.println(filename);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    // If the cancel flag is seen or the download breaks, co_file drops to 0 and
                    // the partial file is deleted in onPostExecute.
                    while ((count = input.read(data)) != -1) {
                        if (is_cancel) {
                            co_file = 0;
                            Log.e("Tester : ", "canceled ");
                            break;
                        }
                        co_file = 1;
                        total += count;
                        // publishing the progress....
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    input.close();

                } catch (Exception e) {
                    // A failure mid-copy leaves co_file at 0, so onPostExecute deletes what was
                    // written.
                    co_file = 0;
                    Log.e("Error: ", e.getMessage());
                }
            }
            return result;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // Converts the percent strings published by doInBackground back to ints.
            progress_download.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog **
         */
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            progress_download.setProgress(100);
            // onPostExecute marks the file playable even when the download threw, so the play
            // button may try to load a missing file.
            flag_play = 1;
            // download_dialog is null unless the play button showed it, and dismiss on null
            // throws; the catch covers that case.
            try {
                download_dialog.dismiss();
            } catch (Exception ex) {

            }
            if (co_file == 0) {
                File file = new File(filename);
                boolean deleted = file.delete();
                Log.e("Tester : ", "da xoa file : " + filename + ":" + deleted);
            }
        }
    }

    /***************************
     * Code use for play MP3
     ****************************/
    public void PlayAudio() {
        // The button image shows the next action: play while paused, pause while playing.
        if (mp.isPlaying()) {
            mp.pause();
            // Changing button image to play button
            play.setBackgroundResource(R.drawable.btn_play);
        } else {
            // Resume song
            mp.start();
            // Changing button image to pause button
            play.setBackgroundResource(R.drawable.btn_pause);
        }
    }

    /**
     * Background Runnable thread
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        // Reschedules itself every 100 ms until onCompletion or dung_mp3 removes it, feeding the
        // position-to-duration ratio from utils into the seek bar.
        public void run() {
            long totalDuration = mp.getDuration();
            long currentDuration = mp.getCurrentPosition();
            // Updating progress bar
            int progress = utils.getProgressPercentage(currentDuration, totalDuration);
            songProgressBar.setProgress(progress);

            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };

    public void updateProgressBar() {
        // Each call posts one more pending run; removeCallbacks in onCompletion and dung_mp3
        // clears all pending runs of this task.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /*
     * lower-case the name and drop dashes and the .jpg extension
     */

    public String re_name(String name) {
        // For example "My-Pic.JPG" becomes "my-pic.jpg" and then "mypic".
        String nam = name.toLowerCase().replace("-", "").replace(".jpg", "");
        return nam;
    }

    /********************************************************************************************************************************/
    public static void expand_view(final View v) {
        // Measures the target height, then grows the view from 0 to it, switching to WRAP_CONTENT
        // at the end so later content changes still resize it.
        v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // 1dp/ms
        animation.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }

    public static void collapse_view(final View v) {
        // Shrinks from the current measured height and ends as GONE rather than at zero height,
        // with the same one ms per dp duration.
        final int initialHeight = v.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // 1dp/ms
        animation.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }

    /**
     * Loads one bitmap from a URL in the background and puts it into the given ImageView; a failed
     * load returns null, which clears that ImageView.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            // try-with-resources closes the stream whether decoding succeeds or throws.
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
}
