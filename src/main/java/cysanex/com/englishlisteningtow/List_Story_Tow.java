/*
 * Activity that shows one story by stacking Base_Main, Base_Conversation, Base_Note and two
 * question views into one layout, each built from the id passed in the intent. It shows a banner
 * ad unless a stored preference says an ad was clicked earlier. It also preloads an interstitial,
 * which the back key shows once loading has finished. Back also resets Base_Main's flags and
 * cancels the note view before the activity finishes.
 */
package cysanex.com.englishlisteningtow;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import cysanex.com.base.Base_Conversation;
import cysanex.com.base.Base_Main;
import cysanex.com.base.Base_Note;
import cysanex.com.base.Base_Question_Ch;
import cysanex.com.base.Base_Question_Ch_Tow;

public class List_Story_Tow extends BaseActivity {

	public static final int progress_bar_type = 0;

	boolean isRunning = false;
	ProgressBar progress_download;

	public String id_get;
	ArrayList<Base_Story> arr_base_story = new ArrayList<Base_Story>();

	private LinearLayout layout_ad;
	private AdView adView;

	
	String tmp_answer, id_artical, link_audio;
	
	
	
	private InterstitialAd adInterstitial;
	Base_Main main;
	Base_Note base_note;
	
	/**
	 * Static, so it outlives this activity and is shared by every instance; the loaded-ad flag
	 * below belongs to this screen's own interstitial.
	 */
	private static int flag_quangcao=0;
	private int flag_tai_quangcao=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_story_tow);
		// Looked up before the banner is built, so the listener callbacks can add views to it.
		layout_ad = (LinearLayout) findViewById(R.id.admodLayout);
		
		try{
			// getActionBar() returns null when the theme has no action bar; the empty catch
			// absorbs the resulting exception.
			getActionBar().hide();
		
		}catch(Exception ex){}
		
		
		SharedPreferences shared = getSharedPreferences(PREF_NAME,
				MODE_PRIVATE);
		// Becomes true in onAdLeftApplication below; because it is stored in SharedPreferences,
		// the banner is skipped on every later launch of this screen.
		Boolean co_click_quang_cao = shared.getBoolean("co_click_quang_cao", false);

		if (!co_click_quang_cao) {
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(BANNER);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			adView.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					// Clearing first keeps at most one copy of adView in the container if
					// onAdLoaded fires more than once.
					layout_ad.removeAllViews();
					layout_ad.addView(adView);
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					layout_ad.removeAllViews();
					// Requests again right away with a fresh request, so each failure leads
					// straight into another load.
					adView.loadAd(new AdRequest.Builder().build());

				}

				@Override
				public void onAdLeftApplication() {
					layout_ad.removeAllViews();
					// Once a click takes the user out of the app, the banner is removed and
					// destroyed, and commit writes the flag synchronously so the next onCreate
					// reads it.
					adView.destroy();

					SharedPreferences shared = getSharedPreferences(
							PREF_NAME, MODE_PRIVATE);
					SharedPreferences.Editor editor = shared.edit();
					editor.putBoolean("co_click_quang_cao", true);
					editor.commit();
				}

			});

		}
		
		
		
		// Passed unchanged to every section below; it is null if the intent has no extra under
		// Story_Detail.ID_TRUYEN.
		id_get = getIntent().getStringExtra(Story_Detail.ID_TRUYEN);
		
		ViewGroup layout = (ViewGroup)findViewById(R.id.detail_listen_layout);
		        main = new Base_Main(this,id_get);
		        layout.addView(main);
		        
		        Base_Conversation conversation = new Base_Conversation(this, id_get);
		        layout.addView(conversation);
		        
		        
		        // The note and each question section are wrapped separately, so a failing
		        // constructor only logs and skips that section; main and conversation are not
		        // wrapped, so an exception there ends onCreate.
		        try{
		        	base_note = new Base_Note(this, id_get);
		        layout.addView(base_note);
		       
		        
		        }
		        catch(Exception ex)
		        {
		        	Log.d("Erro base note",ex.toString());
		        
		        }
		        
		        try{
		        	Base_Question_Ch question_ch = new Base_Question_Ch(this, id_get);
		        
		        layout.addView(question_ch);
		       
		        }
		        
		        catch(Exception ex)
		        {
		        	Log.d("Erro Question One",ex.toString());
		        }
		        
		        
		        try{
		        	Base_Question_Ch_Tow question_ch_tow = new Base_Question_Ch_Tow(this, id_get);
		        
			        layout.addView(question_ch_tow);
			       
			        }
			        
			        catch(Exception ex)
			        {
			        	Log.d("Erro Question tow",ex.toString());
			        }
		        
		        
		        // Started last, so the interstitial loads while the story views are already on
		        // screen.
		        initAdFullscreen();
	
		
	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
        	try{
        		// base_note is null when the note section failed to build.
        		main.setCo_audio(0);
		        main.setIs_cancel(true);
		        if (base_note != null) {
		        	base_note.set_cancel();
		        	base_note.set_dung();
		        }
		       
                // The interstitial is shown before finish(); the empty catch means finish() and
                // onBackPressed() still run if any reset step throws.
                display_quangcao();
			
			
        	}catch(Exception ex){}
         	finish();
         	super.onBackPressed();
             
         }
		// Reached for every other key, and also after the back handling above.
		return super.onKeyDown(keyCode, event);

	}
	
	public void initAdFullscreen() {
		adInterstitial = new InterstitialAd(this);
		adInterstitial.setAdUnitId(FULL);

		AdRequest adRequest = new AdRequest.Builder().build();

		adInterstitial.loadAd(adRequest);
		adInterstitial.setAdListener(new StartAdFullscreenListener());
	}
	
	class StartAdFullscreenListener extends AdListener {
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();

			if (adInterstitial != null) {
				if (adInterstitial.isLoaded()) {
					// This flag only moves from 0 to 1 and nothing resets it, so display_quangcao
					// shows the ad once a load has completed.
					flag_tai_quangcao=1;
				}
			}

		}

		@Override
		public void onAdLeftApplication() {

		}

		@Override
		public void onAdOpened() {
			
		}

	}
	
	public void display_quangcao() {

		// Guards show() so it is never called before the interstitial has loaded.
		if (flag_tai_quangcao==1) {
			adInterstitial.show();
		}

	}
}
