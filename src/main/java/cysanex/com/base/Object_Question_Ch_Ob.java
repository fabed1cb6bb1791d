/*
 * Shows one numbered fill-in line with two text pieces and an input box. The typed text is copied
 * into ans only when the box gains or loses focus. ans stays null until the first focus change and
 * can lag behind typing that has not yet been followed by a focus change.
 */
package cysanex.com.base;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cysanex.com.englishlisteningtow.R;

public class Object_Question_Ch_Ob extends LinearLayout {
	
	TextView txt_number;
	TextView txt_text1;
	TextView txt_text2;
	EditText ans_text;
	public String ans;

	public String getAns() {
		return ans;
	}
	public void setAns(String key) {
		this.ans = key;
	}
	public Object_Question_Ch_Ob(Context context, int number, String text1, String text2) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.object_question_ch_ob, this, true);
		txt_number = (TextView) view.findViewById(R.id.number);
		txt_text1 = (TextView) view.findViewById(R.id.text1);
		txt_text2 = (TextView) view.findViewById(R.id.text2);
		ans_text = (EditText) view.findViewById(R.id.editText1);
		ans_text.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on both focus gain and focus loss, copying the box's text each time.
				ans = ans_text.getText().toString();
				Log.d("text", ans + " key_bam");
			}
		});
		// For example, number 3 is shown as "3. ".
		txt_number.setText(number +". ");
		txt_text1.setText(text1);
		txt_text2.setText(text2);
	}
	
}
