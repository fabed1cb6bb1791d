/*
 * Builds a single conversation row by inflating base_conversation_tow into this LinearLayout and
 * filling its image, title and text from the constructor arguments, keeping no state afterwards.
 */
package cysanex.com.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cysanex.com.englishlisteningtow.R;

public class Base_Conversation_Tow extends LinearLayout {

	public Base_Conversation_Tow(Context context, int resid_img,
			String title_text, String conver_text) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.base_conversation_tow, this, true);
		ImageView img_main = (ImageView) view.findViewById(R.id.anh_nho);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView text = (TextView) view.findViewById(R.id.text_show_conver);

		// resid_img is used as given, so the caller decides which drawable is shown.
		img_main.setImageResource(resid_img);
		title.setText(title_text);
		text.setText(conver_text);
	}
}
