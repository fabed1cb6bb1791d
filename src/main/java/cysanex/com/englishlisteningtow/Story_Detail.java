/*
 * Builds a list of lessons from the Mix_Main rows held by the Global application object, and opens
 * List_Story_Tow for whichever row is tapped. onCreate skips the entry at index 6 and renumbers
 * each kept title from 68 upward. It resolves each row's drawable from its image name through
 * re_name and records the lesson id in a parallel array, so a list position maps back to the id
 * passed under ID_TRUYEN.
 */
package cysanex.com.englishlisteningtow;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import cysanex.com.adapter.ListViewItems_Adapter;
import cysanex.com.model.Mix_Main;
import cysanex.com.thuongdung.Thuong_Dung;

public class Story_Detail extends BaseActivity{
	/**
	 * Extra key under which list_view_click hands the chosen lesson id to List_Story_Tow.
	 */
	public static final String ID_TRUYEN = "com.englishlisteningone.truyen";
	private Context mContext;
	private TypedArray navMenuIcons;
	private ListView listview;
	private ListViewItems_Adapter adapter;
	private ArrayList<ListViewItems> listViewItems = new ArrayList<ListViewItems>();
	Global global;
	private TextView tieude;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.story_detail);
		try{getActionBar().hide();}catch(Exception ex){};
	    navMenuIcons = getResources().obtainTypedArray(R.array.hinh_anh);
	    listview = (ListView) findViewById(R.id.story_detail_lisview);
	    tieude=(TextView)findViewById(R.id.tieu_de);
	    tieude.setText("English Listening 02");
   	    // Holds lesson ids in the same order as listViewItems, so adapter position n maps to
   	    // mang_row_id[n]; because index 6 is skipped, list positions and arr_mix_main indexes
   	    // differ from that point on.
   	    String[] mang_row_id=new String[500];
   	    
   	    // The cast requires the application object to be a Global, otherwise it throws
   	    // ClassCastException.
   	    global = (Global)getApplicationContext();
   	    ArrayList<Mix_Main> arr_mix_main=global.get_data();
   	    final Thuong_Dung thuongdung=new Thuong_Dung();
   	    int baihoc=arr_mix_main.size();
   	    // dem counts kept rows and indexes mang_row_id; stt is the number put on the next kept
   	    // title, so the first kept row reads 68, the next 69, and so on.
   	    int i; int dem=0; int stt=68;
	    for( i=0; i<baihoc;i++)
	    {
	    	if(i!=6)
	    	{
	    		ListViewItems lv=new ListViewItems();
		    	String row_id=arr_mix_main.get(i).getId();
		    	String tieude_get=arr_mix_main.get(i).getMain_title();
		    	tieude_get=tieude_get.replace("*", ".").trim();
		    	 dem+=1;
		    	 // the first four characters of the title are replaced by the running lesson number
		    	 tieude_get=stt+tieude_get.substring(4);
		    	 tieude_get=thuongdung.clear(tieude_get);
		    	 String ten=arr_mix_main.get(i).getName_image();
		    	 String ten2=re_name(ten).trim();
		    	 lv.setTieu_de(tieude_get);
		    	 lv.setRow_id(arr_mix_main.get(i).getRow_id());
		    	 lv.setThich(arr_mix_main.get(i).getThich());
		    	 lv.setVote(arr_mix_main.get(i).getVote());
		    	 // getIdentifier returns 0 when no drawable by that name exists, and that 0 is
		    	 // then stored as the item's image id.
		    	 int resid = getResources().getIdentifier(ten2, "drawable", getPackageName());
		    	 lv.setTen_anh(resid);
		    	 listViewItems.add(lv);
		    	 // Indexed by dem-1 right after dem was incremented, so the id lines up with the
		    	 // item just added to listViewItems.
		    	 mang_row_id[dem-1]=arr_mix_main.get(i).getId();
		    	 stt+=1;
	    	}    
	    }
	    adapter = new ListViewItems_Adapter(Story_Detail.this, listViewItems);
	    listview.setAdapter(adapter);
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    { @Override public void onItemClick(AdapterView<?> parent, View view, 
        int position, long id) {  list_view_click(position,mang_row_id);  }});
	}	
	/**
	 * Turns an image file name into a drawable name by lowercasing, dropping hyphens and ".jpg"
	 * and spelling out digits, with "50" replaced before single digits. For example,
	 * "Lesson-12.jpg" becomes "lesson12", then "lessonone2", then "lessononetow". Only the digits
	 * 0 to 4 are spelled out.
	 */
	public String re_name(String name)
	{
		String new_name=name.toLowerCase().replace("-", "").replace(".jpg", "").replace("50", "nammuoi").replace("0", "zero")
				 .replace("1", "one").replace("2", "tow").replace("3", "three").replace("4", "four");
		return new_name;
	}	
	/**
	 * Looks up the lesson id stored for the tapped position and starts List_Story_Tow with it.
	 */
	public void list_view_click(int pos, String[] mang_row)
	{
		Intent i = new Intent(Story_Detail.this, List_Story_Tow.class);
		String row_id = mang_row[pos]; 
		i.putExtra(ID_TRUYEN, row_id);
		startActivity(i);
	}		
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The back key runs the default back handling, and the key event is then also passed on to
		// the base onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
		    Intent data = new Intent(Story_Detail.this,MainActivity.class);
		    data.putExtra("myData1", "Data 1 value");
		    data.putExtra("myData2", "Data 2 value");
		    super.onBackPressed();
		 }
		return super.onKeyDown(keyCode, event);
	}	
}
