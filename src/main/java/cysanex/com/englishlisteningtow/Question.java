/*
 * Compound view that inflates question_layout and fills a title and four radio buttons from an
 * Object_Question_Ob. It records the chosen option in two fields, which are overwritten on each
 * change: answer holds a letter prefix A to D plus the option text, and answer_text holds the bare
 * text. Callers read both through the getters.
 */
package cysanex.com.englishlisteningtow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cysanex.com.base.Object_Question_Ob;

public class Question extends LinearLayout {

	public String getAnswer_text() {
		return answer_text;
	}
	public void setAnswer_text(String answer_text) {
		this.answer_text = answer_text;
	}
	String answer,answer_text;
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public Question(Context context,AttributeSet attrs, final Object_Question_Ob ques){
		   super(context, attrs);
		   
		
		   final View view= LayoutInflater.from(context).inflate(R.layout.question_layout, this,true);
		   // Before any choice both fields hold "0\n", so an unanswered question still gives a
		   // non-null, newline-ended value.
		   answer="0\n";
		   answer_text="0\n";
		   TextView tx =(TextView) view.findViewById(R.id.title);
		  
		   
		  tx.setText(ques.getTieude());
		  RadioButton rd1, rd2, rd3, rd4;
		 rd1= (RadioButton) findViewById(R.id.radio0);
		 rd2= (RadioButton) findViewById(R.id.radio1);
		 rd3= (RadioButton) findViewById(R.id.radio2);
		 rd4= (RadioButton) findViewById(R.id.radio3);
		 
		 rd1.setText(ques.getNum1());
		 rd2.setText(ques.getNum2());
		 rd3.setText(ques.getNum3());
		 rd4.setText(ques.getNum4());
		 
		 
		 
		 RadioGroup radiogroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
		 radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			 @Override
		     public void onCheckedChanged(RadioGroup group, int checkedId) {
					 RadioButton btn = (RadioButton) view.findViewById(checkedId);
					 // Example: if the third button reads "cat", answer_text becomes "cat" and
					 // answer becomes "C. cat\n". A checked id outside the four cases updates
					 // answer_text but leaves answer as it was.
					 answer_text = "" + btn.getText();
		            switch (checkedId) {
		            case R.id.radio0: answer = "A. "+btn.getText()+"\n";
		                break;
		            case R.id.radio1: answer = "B. "+btn.getText()+"\n";
		                break; 
		            case R.id.radio2: answer = "C. "+btn.getText()+"\n";
		                break; 
		            case R.id.radio3: answer = "D. "+btn.getText()+"\n";
		                break;
		                
		            }
		 
		        }
		    });
		 
		 
		 
	}
}
