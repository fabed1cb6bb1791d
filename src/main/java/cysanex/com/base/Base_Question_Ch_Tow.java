/*
 * Builds a collapsible multiple-choice quiz panel. It loads one record by id from the database and
 * splits its question string into chunks of a title plus options. Each chunk becomes an
 * Object_Question row. The Check and Show Answer buttons compare each row's chosen key with the
 * answer list parsed from the same record. Rows and answers are paired by index, so the answer
 * string must yield at least one entry per question chunk.
 */
package cysanex.com.base;

import android.content.Context;
import android.database.SQLException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import cysanex.com.englishlisteningtow.R;
import cysanex.com.model.DatabaseHandler_Mix;
import cysanex.com.model.Mix_Ch_Tow;
import cysanex.com.thuongdung.Thuong_Dung;

public class Base_Question_Ch_Tow extends LinearLayout{
	
	Button btn_check;
	Button btn_show_an;
	TextView txt_show_an;
	TextView txt_check;
	Button show_hide_button;
	RelativeLayout show_hide_layout;
	/**
	 * Rows in display order; row i is scored against an_dung[i].
	 */
	ArrayList <Object_Question> arr_question = new ArrayList<Object_Question>();
	/**
	 * Stays null when the record's answer string is empty.
	 */
	String[] mang_traloi;
	Thuong_Dung thuongdung = new Thuong_Dung();

	public Base_Question_Ch_Tow(Context context, String id) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.base_ch_tow, this, true);
		ViewGroup layout = (ViewGroup) view.findViewById(R.id.question);
		btn_check = (Button) view.findViewById(R.id.check);
		btn_show_an = (Button) view.findViewById(R.id.show_ans);
		txt_show_an = (TextView) view.findViewById(R.id.answer);
		txt_check = (TextView) view.findViewById(R.id.your_an);

		show_hide_button = (Button) view.findViewById(R.id.btn_ch);
		show_hide_layout = (RelativeLayout) view.findViewById(R.id.show_hide);
		// The panel starts hidden, and the toggle button below expands it.
		show_hide_layout.setVisibility(View.GONE);
		show_hide_button.setText("Show Question Tow");
		show_hide_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The current visibility decides both the animation direction and the next label.
				if (show_hide_layout.getVisibility() == View.VISIBLE){
					Thuong_Dung.collapse_view(show_hide_layout);
					show_hide_button.setText("Show Question Tow");
				}else{
					Thuong_Dung.expand_view(show_hide_layout);
					show_hide_button.setText("Hide Question Tow");
				}
			}
		});

		/* ------- Database -------*/
		DatabaseHandler_Mix db = new DatabaseHandler_Mix(context);
		try {
			// createDataBase must run before openDataBase; an IOException here becomes an
			// unchecked Error.
			db.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			db.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		Mix_Ch_Tow mix = db.get_ch_tow_mix(id);
		db.close();
		String cau_hoi = mix.getCau_hoi_trac_nghiem();
		cau_hoi = cau_hoi.replace("\"", "");
		
		/*---- tach cau hoi----*/		
		String tra_loi= mix.getTra_loi_trac_nghiem();
		// Appending "a" makes an empty answer give length 1, so parsing is skipped. For example,
		// "" + "a" = "a".
		if((tra_loi + "a").length() > 1){
			// A '*' also separates answers and brackets are dropped. For example, "[0]*1" becomes
			// "0/1" and then {"0","1"}.
			tra_loi = tra_loi.replace("*", "/");
			tra_loi = tra_loi.replace("[", "");
			tra_loi = tra_loi.replace("]", "");
			mang_traloi = tra_loi.split("/");
		}
		
		// "**" is replaced before the single '*' inside each chunk. For example, "Q1*a*b**Q2*c*d"
		// splits into "Q1*a*b" and "Q2*c*d", and each then splits into title and options.
		cau_hoi = cau_hoi.replace("**", "/");
		String[] mang_cauhoi = cau_hoi.split("/");
		// The option check below keeps a field only when "a" plus its cleared text, trimmed, is
		// longer than two characters, so the cleared text must keep at least two characters.
		String tmp = "a";
		/*------Tao Fram----*/
		for (int i=0;i<mang_cauhoi.length;i++){
			String each_ques = mang_cauhoi[i].replace("*", "/");
			String[] items_tmp = each_ques.split("/");
			String[] items = items_tmp;
			Object_Question_Ob question_ob = new Object_Question_Ob();
			// The first chunk starts with a leading field before its title, which is dropped so its
			// fields are read like those of the other chunks.
			if (i==0){
				items = java.util.Arrays.copyOfRange(items_tmp, 1, items_tmp.length);
			}
			// Each chunk needs at least a title and two options, or indexing here throws.
			question_ob.setTieude(items[0]);
			question_ob.setNum1(items[1]);
			question_ob.setNum2(items[2]);
			// Four fields give an optional third option. Five fields always set the third option
			// and set the fourth only if it passes the length check. Options left null are hidden
			// by Object_Question.
			if(items.length == 4){
				if((tmp + thuongdung.clear(items[3])).trim().length() > 2){
					question_ob.setNum3(items[3]);
				}
			}
			if(items.length == 5){
				question_ob.setNum3(items[3]);
				if((tmp + thuongdung.clear(items[4])).trim().length() > 2){
					question_ob.setNum4(items[4]);
				}
			}
			
			Object_Question question = new Object_Question(context, question_ob);
			layout.addView(question);
			arr_question.add(question);
		}
		// The fixed size caps the panel at 100 questions.
		final String[] an_dung = new String[100];
		for(int j=0;j<arr_question.size();j++){
			an_dung[j] = mang_traloi[j];
		}
		btn_check.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				int scro = 0;
				String[] your_an = new String[100];
				for(int i=0;i<arr_question.size();i++){
					your_an[i] = arr_question.get(i).getKey_an();
					// An exact key match scores. Otherwise, an answer holding a comma accepts
					// either of its first two parts, so "1,2" accepts "1" or "2".
					if (an_dung[i].equals(your_an[i])){
						scro++;
					}else{
						String[] text_tmp = an_dung[i].split(",");
						if(text_tmp.length > 1){
							String tx1 = text_tmp[0].replace("[", "");
							String tx2 = text_tmp[1].replace("]", "");
							if(tx1.equals(your_an[i]) || tx2.equals(your_an[i])){
								scro++;
							}
						}
					}
				}
				// For example, 3 correct out of 5 rows shows "Your Scrore: 3/5".
				String text = "Your Scrore: " + scro + "/" + arr_question.size();
				txt_check.setText(text);
			}
		});
		btn_show_an.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = "";
				for(int i=0;i<arr_question.size();i++){
					int k= i+1;
					// Digit keys become option letters, so "1,2" is shown as "b,c".
					String letters =an_dung[i].replace("0", "a").replace("1", "b").replace("2", "c").replace("3", "d").replace("4", "e");
					text += k + ". " + letters + "\n";
				}
				txt_show_an.setText(text);
			}
		});
	}
}
