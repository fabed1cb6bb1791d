/*
 * Builds a collapsible panel of conversation rows for one id: the inflated container starts
 * hidden, and the button toggles both its visibility and its own label. The constructor opens
 * DatabaseHandler_Mix, reads the rows from get_tran_mix(id), and cleans each image name, title and
 * text with Thuong_Dung. It then adds a Base_Conversation_Tow for every row whose cleaned text is
 * non-empty and closes the database.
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
import cysanex.com.model.Mix_Conversation;
import cysanex.com.thuongdung.Thuong_Dung;

public class Base_Conversation extends LinearLayout {

	LinearLayout show_hide_layout;
	Thuong_Dung thuong_dung = new Thuong_Dung();
	Button btn_show_hide,btn_click_to_show;
	LinearLayout base_conversation;
	public Base_Conversation(Context context, String id) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.base_conversation, this, true);
		// layout and base_conversation both point to the view with id base_conversation, so added
		// rows hide and show with it.
		final ViewGroup layout = (ViewGroup) view
				.findViewById(R.id.base_conversation);

		btn_click_to_show = (Button) view.findViewById(R.id.btn_click_to_show);
		base_conversation = (LinearLayout) view.findViewById(R.id.base_conversation);
		base_conversation.setVisibility(View.GONE);
		btn_click_to_show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (base_conversation.getVisibility() == View.VISIBLE) {
					base_conversation.setVisibility(View.GONE);
					btn_click_to_show.setText("Show Conversation");
				} else {
					base_conversation.setVisibility(View.VISIBLE);
					btn_click_to_show.setText("Hide Conversation");
				}
			}
		});

		final DatabaseHandler_Mix db = new DatabaseHandler_Mix(context);
		try {
			db.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			db.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		ArrayList<String> list_all_text_byid = new ArrayList<String>();
		ArrayList<Mix_Conversation> arr_mix_tran = db.get_tran_mix(id);

		for (int i = 0; i < arr_mix_tran.size(); i++) {
			String ten_anh = arr_mix_tran.get(i).getName_image_tran();
			ten_anh = thuong_dung.re_name(ten_anh);
			String title_text = thuong_dung.clear(arr_mix_tran.get(i)
					.getName_tran());
			String conver_text = thuong_dung.clear(arr_mix_tran.get(i)
					.getText_tran());
			// The check holds when conver_text is non-empty; because of the "a" prefix, a null
			// value also passes, as "anull".
			if (("a" + conver_text).length() > 1) {
				// Adding "::" first lets one replace strip a leading "::" or ":" marker; every
				// other "::::", "::" or ":::" in the text is removed too.
				conver_text = "::" + conver_text;
				conver_text = conver_text.replace("::::", "");
				conver_text = conver_text.replace(":::", "");
				conver_text = conver_text.replace("::", "");

			}

			// getIdentifier returns 0 when no drawable has that name.
			int resid = getResources().getIdentifier(ten_anh, "drawable",
					context.getPackageName());
			Base_Conversation_Tow bct = new Base_Conversation_Tow(context,
					resid, title_text, conver_text);
			// The text is cleaned again after the colons are stripped, so a row whose text was
			// only colons is built but never added.
			if (("a" + thuong_dung.clear(conver_text)).length() > 1)
				layout.addView(bct);

		}
		// Closed only after every row is built, since get_tran_mix's results are read inside the
		// loop.
		db.close();
	}

}
