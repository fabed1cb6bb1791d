package cysanex.com.englishlisteningtow;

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

/**
 * Opens a prebuilt SQLite file shipped in the assets folder; onCreate and onUpgrade are empty, so
 * the schema comes only from that copied file.
 */
public class DatabaseHandler_Speaking_Basic_MaHoa extends
		SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "study_english_data_tow.sqlite";

	// table name
	private static final String TABLE_SPEAKING_BASIC = "speaking_basic";

	// Table Columns names
	private static final String KEY_ROW_ID = "row_id";
	private static final String KEY_ID = "id";
	private static final String KEY_ID_MENU = "id_menu";
	private static final String KEY_ID_CONTENT = "id_content";
	private static final String KEY_TITLE = "title";
	private static final String KEY_CONTENT = "content";
	private static final String KEY_LINK_AUDIO = "link_audio";

	private static final String TABLE__LISTENING_BASIC = "listening_basic";

	// --------------------------------------

	private static String DB_PATH = "/data/data/cysanex.com.easyenglishconversation/databases/";

	private SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DatabaseHandler_Speaking_Basic_MaHoa(Context context) {

		// The name passed here must match the asset name, because getReadableDatabase creates a
		// file of this name that copyDataBase then overwrites.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// Any file at the path that SQLite can open read-only counts as present, so a stale or
		// partly copied database is never replaced.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();
			// The helper's connection to the empty file is closed, so the queries open the copy.
			this.close();

			// Runs only after getReadableDatabase has created the directory and an empty file, so
			// the FileOutputStream has a place to write.
			copyDataBase();
		}

	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering ByteStream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DATABASE_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream; the loop also stops on 0, which does not happen for a
		// blocking stream with a non-empty buffer.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		// Streams are closed only on success; an IOException during the copy leaves both open and
		// the file partly written.
		myOutput.close();
		myInput.close();

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DATABASE_NAME;
			// An SQLiteException here means the file is missing or unreadable; either way the
			// method reports false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		if (checkDB != null) {

			checkDB.close();

		}
		// The handle is closed before returning, so only its null-ness is used.
		return checkDB != null;
	

	}

	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DATABASE_NAME;
		// CREATE_IF_NECESSARY makes this succeed even without the copy, giving an empty database
		// whose table queries then fail.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY
						| SQLiteDatabase.NO_LOCALIZED_COLLATORS);

	}

	@Override
	public synchronized void close() {

		// myDataBase is set only by openDataBase; the query methods use the helper's own
		// connection, which super.close() closes.
		if (myDataBase != null)
			myDataBase.close();
		super.close();

	}
	
	private final MCrypt giai_ma = new MCrypt();
	private  String somot="";
	public ArrayList<Integer> getid(int id_menu) throws Exception
	{
		ArrayList<Integer> mang_id = new ArrayList<Integer>();
	
		SQLiteDatabase db = this.getWritableDatabase();
		 // id_menu is an int, so the concatenation cannot inject SQL; the quotes make SQLite
		 // compare it as text against the column.
		 String truy_van="select id from "+TABLE_SPEAKING_BASIC+" where id_menu = '" + id_menu + "' and id_content = '1'";
		 
		
	
		System.out.println(truy_van);
		
		Cursor cursor = db.rawQuery(truy_van, null);
		
		 if (cursor.moveToFirst()) {
			 
	            do {
	            	String get_duoc = cursor.getString(0);
	            	 // Throws NumberFormatException if a stored id is null or not numeric, which
	            	 // reaches the caller through throws Exception.
	            	 mang_id.add(Integer.parseInt(get_duoc));
	              
		             System.out.println(cursor.getString(0));
	            } while (cursor.moveToNext());
	        }
		cursor.close();
				      
				return mang_id;
	}

	public ArrayList<String> gettitle(int id_menu) throws Exception
	{
		ArrayList<String> mang_title = new ArrayList<String>();
		
		SQLiteDatabase db = this.getWritableDatabase();
		 // Only rows with id_content 1 are returned, one title per lesson under the menu; titles
		 // are stored encoded and decoded by giai_ma.
		 String truy_van="select title from speaking_basic where id_menu = '" + id_menu + "' and id_content = '1'";
		 
		Cursor cursor = db.rawQuery(truy_van, null);
		
		 if (cursor.moveToFirst()) {
			 
	            do {
	               
	            	String get_duoc = giai_ma.giai_ma(cursor.getString(0));
	            	 
	              mang_title.add(get_duoc);
	            } while (cursor.moveToNext());
	        }
		cursor.close();
		 
		
		return mang_title;
	}
	
	public ArrayList<Speaking_Basic> get_speaking_basic( int id ) throws Exception
	{
		ArrayList<Speaking_Basic> speaking_basic_list = new ArrayList<Speaking_Basic>();

		Doi_Link_Google google = new Doi_Link_Google();
		
		SQLiteDatabase db = this.getWritableDatabase();
		 // Returns every row sharing this id, one per id_content, with title, content and audio
		 // link decoded per row.
		 String truy_van="select title,id_content,content,link_audio from "+TABLE_SPEAKING_BASIC+" where id= '" + id + "'";
		
		Cursor cursor = db.rawQuery(truy_van, null);
		
		 if (cursor.moveToFirst()) {
			 
	            do {
	               
	            	Speaking_Basic speaking_basic = new Speaking_Basic();
	            	
	            	speaking_basic.setTitle(giai_ma.giai_ma(cursor.getString(0)));
	            	
	            	speaking_basic.setId_content(Integer.parseInt(cursor.getString(1)));
	            	
	            	speaking_basic.setContent(giai_ma.giai_ma(cursor.getString(2)));
	            	// Rows with a null or empty link leave link_audio unset on the Speaking_Basic
	            	// object.
	            	if(cursor.getString(3)!= null && ! cursor.getString(3).isEmpty())
	            	{
	            		speaking_basic.setLink_audio( giai_ma.giai_ma(cursor.getString(3)));
		            
	            	}
	              
	               
	            	speaking_basic_list.add(speaking_basic);
	            } while (cursor.moveToNext());
	        }
		cursor.close();
		 
		
		return speaking_basic_list;
	}
	
	public String get_title_speaking_basic( int id)
	{
		String title="";
		SQLiteDatabase db = this.getWritableDatabase();
		 // Unlike gettitle, the title is returned as stored, without giai_ma; with several matches
		 // the last row wins, and none gives "".
		 String truy_van="select title from "+TABLE_SPEAKING_BASIC+" where id= " + id + " and id_content = 1";
		
		Cursor cursor = db.rawQuery(truy_van, null);
		
		 if (cursor.moveToFirst()) {
			 
	            do {
	               
	            	
		            
	             	title=  cursor.getString(0);
	              
	               
	            	
	            } while (cursor.moveToNext());
	        }
		cursor.close();
		 
		
		return title;
	}
	
	public int count()
	{
		int dem=0;
		SQLiteDatabase db = this.getWritableDatabase();
		// max(id) yields one row, null when the table is empty, so parseInt then throws instead of
		// returning 0.
		String truy_van = "select max(id) from speaking_basic";
		Cursor cursor = db.rawQuery(truy_van, null);
    	
    	if (cursor.moveToFirst()) {
			 
	            do {
	            String get_duoc=cursor.getString(0);
	            dem = Integer.parseInt(get_duoc);
	            } while (cursor.moveToNext());
	        }
		cursor.close();
		return dem;	
		
	}
}
