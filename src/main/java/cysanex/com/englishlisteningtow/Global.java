/*
 * Application subclass that loads the Mix_Main list once through DatabaseHandler_Mix and keeps it
 * for later reads; get_data returns null until set_data has run.
 */
package cysanex.com.englishlisteningtow;

import android.app.Application;
import android.database.SQLException;

import java.io.IOException;
import java.util.ArrayList;

import cysanex.com.model.DatabaseHandler_Mix;
import cysanex.com.model.Mix_Main;

public class Global extends Application {
	ArrayList<Mix_Main> mang_arr_mix_main;

	public ArrayList<Mix_Main> set_data() {

		DatabaseHandler_Mix db = new DatabaseHandler_Mix(this);

		try {
			db.createDataBase();

		} catch (IOException ioe) {
			// A failed copy is turned into an Error, so callers of set_data do not have to catch a
			// checked exception.
			throw new Error("Unable to create database");
		}

		try {
			db.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		ArrayList<Mix_Main> arr_mix_main = db.select_list_view();
		db.close();
		mang_arr_mix_main = arr_mix_main;

		return arr_mix_main;
	}
	
	public ArrayList<Mix_Main> get_data(){
		return mang_arr_mix_main;
	}
}
