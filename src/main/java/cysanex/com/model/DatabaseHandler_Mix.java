/*
 * Copies a prebuilt SQLite file from the app's assets into the database folder on first use and
 * reads lesson content from its single mix table. Rows share an id and are told apart by the loai
 * column ('main', 'trans', 'note', 'ch', 'ch_tow'). Each get_ method selects one kind of row for
 * an id and fills the matching model object, running most text columns through MCrypt's giai_ma.
 * createDataBase has to run before any query, because the helper's onCreate makes no tables, and
 * set_thich and set_vote change one row by row_id.
 */
package cysanex.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import cysanex.com.englishlisteningtow.MCrypt;

public class DatabaseHandler_Mix extends SQLiteOpenHelper 
{
	/**
	 * The app's own database folder, taken from the context so the copy lands where the helper
	 * opens its file.
	 */
	private static String DB_PATH = "/data/data/cysanex.com.englishlisteningtow/databases/";
	/**
	 * The same name is used both for the asset that is read and for the file that is written and
	 * opened, so the two must match.
	 */
	private static final String DATABASE_NAME = "english_listening_ma_hoa.sqlite";
	/**
	 * The version stays 1 and onUpgrade is empty, and checkDataBase only tests that a file opens,
	 * so a changed asset is never copied over an existing file.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_MIX = "mix";
	private SQLiteDatabase myDataBase; 
	/**
	 * One shared decoder instance, applied to text columns on every read.
	 */
	private final MCrypt giai_ma=new MCrypt();
	private final Context myContext;
	public DatabaseHandler_Mix(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
		// Takes the folder from the context's database path, so the copied file and the one
		// getWritableDatabase opens are the same.
		DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
	}
	/**
	 * Copies only when checkDataBase finds no openable file, so an existing copy is kept,
	 * including any thich or vote changes written to it.
	 */
	public void createDataBase() throws IOException
	{
		boolean dbExist = checkDataBase();
		if(!dbExist)
		{
			// Opening through the helper first creates the databases folder and an empty file,
			// which the copy then overwrites; that connection is closed first, so the queries
			// open the copy.
			this.getReadableDatabase();
			this.close();
    		copyDataBase();
		}
	}
	/**
	 * Streams the asset in 1024-byte chunks into DB_PATH + DATABASE_NAME, replacing whatever file
	 * is there; read returns -1 at the end of the asset, which ends the loop.
	 */
	private void copyDataBase() throws IOException{
		InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
	
	    String outFileName = DB_PATH + DATABASE_NAME;
	
	    OutputStream myOutput = new FileOutputStream(outFileName);
	
	    byte[] buffer = new byte[1024];
	    int length;
	    while ((length = myInput.read(buffer))>0){
	    	myOutput.write(buffer, 0, length);
	    }
	
	    myOutput.flush();
	    myOutput.close();
	    myInput.close();
	}
	/**
	 * Returns true only if the file opens read-only as an SQLite database; a missing or unreadable
	 * file raises SQLiteException, which leaves checkDB null.
	 */
	private boolean checkDataBase()
	{
		SQLiteDatabase checkDB = null;
	
    	try{
    		String myPath = DB_PATH + DATABASE_NAME;
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	
    	}catch(SQLiteException e){
    		//database does't exist yet.
    	}
		if(checkDB != null){checkDB.close();}
		return checkDB != null;
	}
	/**
	 * Opens a separate handle into myDataBase. The get_ and set_ methods do not use it and go
	 * through getWritableDatabase instead, while close() shuts both.
	 */
	public void openDataBase() throws SQLException{
    	//Open the database
        String myPath = DB_PATH + DATABASE_NAME;
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}
	/**
	 * Left empty because the schema and data come from the copied asset, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}
	/**
	 * Closes the openDataBase handle, if there is one, and then the helper's own connection;
	 * createDataBase relies on this before overwriting the file.
	 */
	@Override
	public synchronized void close() 
	{
		if(myDataBase != null)
		myDataBase.close();
		super.close();
	}
	/**
	 * Every matching row overwrites the same object, so with several matches the last row wins,
	 * and with none every field stays null. String.valueOf on a null id yields "null", which is
	 * then matched literally.
	 */
	public Mix_Main get_main_mix(String id)
	{
		Mix_Main mix_main=new Mix_Main();
		SQLiteDatabase db = this.getWritableDatabase();
		String sql="select row_id,                id,        main_title,              loai,        link_image,       link_image2,        name_image,        link_audio,       link_audio2,        name_audio,             thich,               vote from mix where id = ? and loai = 'main'";
		Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(id)});
		if(cursor.moveToFirst())
		{
			do
			{
				mix_main.setRow_id(cursor.getString(0));
				mix_main.setId(cursor.getString(1));
				// row_id, id, loai, thich and vote are stored as read; the other text columns go
				// through giai_ma.
				mix_main.setMain_title(giai_ma.giai_ma(cursor.getString(2)));
				mix_main.setLoai(cursor.getString(3));
				mix_main.setLink_image(giai_ma.giai_ma(cursor.getString(4)));
				mix_main.setLink_image2(giai_ma.giai_ma(cursor.getString(5)));
				mix_main.setName_image(giai_ma.giai_ma(cursor.getString(6)));
				mix_main.setLink_audio(giai_ma.giai_ma(cursor.getString(7)));
				mix_main.setLink_audio2(giai_ma.giai_ma(cursor.getString(8)));
				mix_main.setName_audio(giai_ma.giai_ma(cursor.getString(9)));
				mix_main.setThich(cursor.getString(10));
				mix_main.setVote(cursor.getString(11));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return mix_main;
	}		
	/**
	 * Returns one Mix_Conversation per 'trans' row for the id, in cursor order, or an empty list
	 * when none match. row_id is kept as read and every other column goes through giai_ma.
	 */
	public ArrayList<Mix_Conversation> get_tran_mix(String id)
	{
		ArrayList<Mix_Conversation> arr_mix_tran=new ArrayList<Mix_Conversation>();
		SQLiteDatabase db =this.getWritableDatabase();
		String sql="select row_id,name_tran,link_image_tran,link_image_tran2,name_image_tran,text_tran from mix where id = ? and loai = 'trans'";
		Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(id)});
		if(cursor.moveToFirst())
		{
			do
			{
				Mix_Conversation mix_tran= new Mix_Conversation();
				mix_tran.setRow_id(cursor.getString(0));
				mix_tran.setName_tran(giai_ma.giai_ma(cursor.getString(1)));
				mix_tran.setLink_image_tran(giai_ma.giai_ma(cursor.getString(2)));
				mix_tran.setLink_image_tran2(giai_ma.giai_ma(cursor.getString(3)));
				mix_tran.setName_image_tran(giai_ma.giai_ma(cursor.getString(4)));
				mix_tran.setText_tran(giai_ma.giai_ma(cursor.getString(5)));
				arr_mix_tran.add(mix_tran);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return arr_mix_tran;
	}
	/**
	 * Works like get_tran_mix for 'note' rows, except that title_note is also stored as read.
	 */
	public ArrayList<Mix_Note> get_note_mix(String id)
	{
		ArrayList<Mix_Note> arr_mix_note=new ArrayList<Mix_Note>();
		SQLiteDatabase db = this.getWritableDatabase();
		String sql="select row_id,title_note,link_audio_note,link_audio_note_2,name_audio_note,text_note,link_anh_note,link_anh_note2 from mix where id = ? and loai = 'note'";
		Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(id)});
		if(cursor.moveToFirst())
		{
			do
			{
				Mix_Note mix_note= new Mix_Note();
				mix_note.setRow_id(cursor.getString(0));
				mix_note.setTitle_note(cursor.getString(1));
				mix_note.setLink_audio_note(giai_ma.giai_ma(cursor.getString(2)));
				mix_note.setLink_audio_note2(giai_ma.giai_ma(cursor.getString(3)));
				mix_note.setName_audio_note(giai_ma.giai_ma(cursor.getString(4)));
				mix_note.setText_note(giai_ma.giai_ma(cursor.getString(5)));
				mix_note.setLink_anh_note(giai_ma.giai_ma(cursor.getString(6)));
				mix_note.setLink_anh_note2(giai_ma.giai_ma(cursor.getString(7)));
				arr_mix_note.add(mix_note);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return arr_mix_note;
	}
	/**
	 * A single-object read like get_main_mix, so the last 'ch' row wins and all fields are null
	 * when none match. Only cau_hoi_ch goes through giai_ma; list_ch and tra_loi_ch are kept as
	 * read.
	 */
	public Mix_Ch get_ch_mix(String id)
	{
		Mix_Ch mix_ch=new Mix_Ch();
		SQLiteDatabase db = this.getWritableDatabase();
		String sql="select row_id,cau_hoi_ch,list_ch,tra_loi_ch from mix where id = ? and loai = 'ch'";
		Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(id)});
		if(cursor.moveToFirst())
		{
			do
			{
				mix_ch.setRow_id(cursor.getString(0));
				mix_ch.setCau_hoi_ch(giai_ma.giai_ma(cursor.getString(1)));
				mix_ch.setList_ch(cursor.getString(2));
				mix_ch.setTra_loi_ch(cursor.getString(3));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return mix_ch;
	}
	/**
	 * Follows the same single-object pattern for 'ch_tow' rows, and only cau_hoi_trac_nghiem goes
	 * through giai_ma.
	 */
	public Mix_Ch_Tow get_ch_tow_mix(String id)
	{
		Mix_Ch_Tow mix_ch_tow=new Mix_Ch_Tow();
		SQLiteDatabase db = this.getWritableDatabase();
		String sql="select            row_id,tieu_de_trac_nghiem,cau_hoi_trac_nghiem,tra_loi_trac_nghiem from mix where id = ? and loai = 'ch_tow'";
		Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(id)});
		if(cursor.moveToFirst())
		{
			do
			{
				mix_ch_tow.setRow_id(cursor.getString(0));
				mix_ch_tow.setTieu_de_trac_nghiem(cursor.getString(1));
				mix_ch_tow.setCau_hoi_trac_nghiem(giai_ma.giai_ma(cursor.getString(2)));
				mix_ch_tow.setTra_loi_trac_nghiem(cursor.getString(3));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return mix_ch_tow;
	}		
	/**
	 * Returns every 'main' row across all ids, ordered by id, decoded the same way as in
	 * get_main_mix. distinct drops only rows that are identical in all twelve columns.
	 */
	public ArrayList<Mix_Main> select_list_view()
	{
		ArrayList<Mix_Main> array_mix_main=new ArrayList<Mix_Main>();
		SQLiteDatabase db = this.getWritableDatabase();
		String sql="select distinct row_id,                id,        main_title,              loai,        link_image,       link_image2,        name_image,        link_audio,       link_audio2,        name_audio,             thich,               vote from mix where  loai = 'main' order by id";
		Cursor cursor = db.rawQuery(sql,null);
		if(cursor.moveToFirst())
		{
			do
			{
				Mix_Main mix_main=new Mix_Main();
				mix_main.setRow_id(cursor.getString(0));
				mix_main.setId(cursor.getString(1));
				mix_main.setMain_title(giai_ma.giai_ma(cursor.getString(2)));
				mix_main.setLoai(cursor.getString(3));
				mix_main.setLink_image(giai_ma.giai_ma(cursor.getString(4)));
				mix_main.setLink_image2(giai_ma.giai_ma(cursor.getString(5)));
				mix_main.setName_image(giai_ma.giai_ma(cursor.getString(6)));
				mix_main.setLink_audio(giai_ma.giai_ma(cursor.getString(7)));
				mix_main.setLink_audio2(giai_ma.giai_ma(cursor.getString(8)));
				mix_main.setName_audio(giai_ma.giai_ma(cursor.getString(9)));
				mix_main.setThich(cursor.getString(10));
				mix_main.setVote(cursor.getString(11));
				array_mix_main.add(mix_main);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return array_mix_main;
	}	
	/**
	 * Returns true whenever update does not throw, even when no row has that row_id; any exception
	 * is swallowed and gives false.
	 */
	public boolean set_thich(String row_id, String value)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		boolean kt=false;
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("thich" , value);
			db.update(TABLE_MIX, cv, "row_id" + " = ?", new String[]{String.valueOf(row_id)});
			kt=true;
		}
		catch(Exception e)
		{}	
		 return kt;
	}
	/**
	 * Behaves like set_thich, but writes the vote column.
	 */
	public boolean set_vote(String row_id, String value)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		boolean kt=false;
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("vote" , value);
			db.update(TABLE_MIX, cv, "row_id" + " = ?", new String[]{String.valueOf(row_id)});
			kt=true;
		}
		catch(Exception e)
		{}
		return kt;
	}	
}
