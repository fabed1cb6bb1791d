/*
 * Builds a collapsible notes section for one lesson by reading every note row for the id and
 * adding each as a Base_Note_Audio view to the inner layout. Those views are also kept in
 * arr_base_note, so set_cancel and set_dung can reach every note's audio at once. The section
 * starts hidden, and its button toggles it with Thuong_Dung's animated expand and collapse.
 */
package cysanex.com.base;

import android.content.Context;
import android.database.SQLException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;

import cysanex.com.englishlisteningtow.R;
import cysanex.com.model.DatabaseHandler_Mix;
import cysanex.com.model.Mix_Note;
import cysanex.com.thuongdung.Thuong_Dung;

public class Base_Note extends LinearLayout {

	LinearLayout show_hide_layout;
	Button btn_show_hide;
	/**
	 * Holds the note views in the same order as the database rows and layout children.
	 */
	ArrayList<Base_Note_Audio> arr_base_note = new ArrayList<Base_Note_Audio>();
	Thuong_Dung thuongdung = new Thuong_Dung();

	public Base_Note(Context context, String id) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.base_note,
				this, true);
		// load id

		ViewGroup layout = (ViewGroup) view.findViewById(R.id.base_note);

		btn_show_hide = (Button) view.findViewById(R.id.btn_show_conver);
		// The same id as layout, so the note views are added inside the container that the button
		// shows and hides.
		show_hide_layout = (LinearLayout) view.findViewById(R.id.base_note);
		show_hide_layout.setVisibility(GONE);
		btn_show_hide.setText("Show Note");
		btn_show_hide.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {

				// show or hide the notes
				if (show_hide_layout.getVisibility() == View.VISIBLE) {
					Thuong_Dung.collapse_view(show_hide_layout);
					btn_show_hide.setText("Show Note");

				} else {
					Thuong_Dung.expand_view(show_hide_layout);
					btn_show_hide.setText("Hide Note");
				}

			}
		});

		DatabaseHandler_Mix db = new DatabaseHandler_Mix(context);
		// A database copy failure becomes an Error, so the section cannot be built without its
		// note rows.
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

		ArrayList<Mix_Note> arr_mix_note = db.get_note_mix(id);

		String title_text;
		String conver_text;
		String url_au;
		String url_au2;
		String name_au;
		String link_anh_note;
		// Title and text go through clear before display; the two audio links, the audio name and
		// the image link are passed on unchanged.
		for (int i = 0; i < arr_mix_note.size(); i++) {
			title_text = arr_mix_note.get(i).getTitle_note();
			title_text = thuongdung.clear(title_text);

			conver_text = arr_mix_note.get(i).getText_note();
			conver_text = thuongdung.clear(conver_text);

			url_au = arr_mix_note.get(i).getLink_audio_note();

			url_au2 = arr_mix_note.get(i).getLink_audio_note2();
			name_au = arr_mix_note.get(i).getName_audio_note();

			link_anh_note = arr_mix_note.get(i).getLink_anh_note();

			Base_Note_Audio note_audio = new Base_Note_Audio(context, title_text,
					conver_text, url_au,url_au2, name_au, link_anh_note);
			arr_base_note.add(note_audio);
			layout.addView(note_audio);

		}
		// Closed only after every row has been turned into a view.
		db.close();

	}

	// cancel the audio downloads of all notes
	public void set_cancel() {
		// With no notes this does nothing; otherwise every note gets is_cancel set to true.
		for (int i = 0; i < arr_base_note.size(); i++) {
			arr_base_note.get(i).setIs_cancel(true);
		}

	}

	// stop all note audio
	public void set_dung() {
		// Passes 0 to every note's setCo_audio, the same value Base_Main uses to stop and release
		// its player.
		for (int i = 0; i < arr_base_note.size(); i++) {
			arr_base_note.get(i).setCo_audio(0);
			
		}

	}

}
