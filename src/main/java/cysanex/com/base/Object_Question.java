/*
 * Shows one question as a title above up to four radio options. It records the current choice in
 * three forms. key_an is a digit "0"–"3" that Base_Question_Ch_Tow compares with its answer list.
 * answer is a letter-prefixed line, and answer_text is the chosen option's raw text.
 */
package cysanex.com.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cysanex.com.englishlisteningtow.R;

public class Object_Question extends LinearLayout{
	
	String answer;
	String answer_text;
	/**
	 * Null until the user checks a radio button.
	 */
	String key_an;

	public String getKey_an(){
		return key_an;
	}
	public void setKey_an(String key_an){
		this.key_an = key_an;
	}
	public String getAnswer_text() {
		return answer_text;
	}
	public void setAnswer_text(String answer_text) {
		this.answer_text = answer_text;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	
	public Object_Question(Context context, Object_Question_Ob ques) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.object_question, this, true);
		// Placeholders used until an option is picked.
		answer = "0" + "\n";
		answer_text = "0" + "\n";
		TextView tx= (TextView) view.findViewById(R.id.title);
		tx.setText(ques.getTieude());
		RadioButton rd1 = (RadioButton) findViewById(R.id.radio0);
		RadioButton rd2 = (RadioButton) findViewById(R.id.radio1);
		RadioButton rd3 = (RadioButton) findViewById(R.id.radio2);
		RadioButton rd4 = (RadioButton) findViewById(R.id.radio3);
		rd1.setText(ques.getNum1());
		rd2.setText(ques.getNum2());
		rd3.setText(ques.getNum3());
		rd4.setText(ques.getNum4());
		// A missing third option stays INVISIBLE and keeps its space, while a missing fourth
		// option is GONE and takes no space.
		if (ques.getNum3() == null){
			rd3.setVisibility(RadioButton.INVISIBLE);
		}
		if(ques.getNum4() == null){
			rd4.setVisibility(RadioButton.GONE);
		}
		// get selected radio button from radioGroup
		RadioGroup radiogroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button is looked up so its text can be copied into answer and
				// answer_text.
				RadioButton radioButton = (RadioButton) view.findViewById(checkedId);
				answer_text = radioButton.getText() + "";
				// For example, checking radio1 with text "cat" sets answer to "B. cat\n" and
				// key_an to "1".
				switch (checkedId) {
				case R.id.radio0:
					answer = "A. " + radioButton.getText() + "\n";
					key_an = "0";
					break;
				case R.id.radio1:
					answer = "B. " + radioButton.getText() + "\n";
					key_an = "1";
					break;
				case R.id.radio2:
					answer = "C. " + radioButton.getText() + "\n";
					key_an = "2";
					break;
				case R.id.radio3:
					answer = "D. " + radioButton.getText() + "\n";
					key_an = "3";
					break;
				// Any other id leaves answer and key_an as they were.
				default:
					break;
				}
			}
		});
	}
}
