/*
 * Binds a list of ListViewItems to rows of layout_basic_one, showing each item's icon, title, a
 * vote image and a thich image. Tapping the vote image or the like image changes the item in
 * memory, writes the new value through DatabaseHandler_Mix keyed by the item's row id, swaps the
 * image and calls notifyDataSetChanged so rows are rebound. Every database write keeps the same
 * order: mo_data_base to create and open the database, the set call, then close.
 */
package cysanex.com.adapter;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import cysanex.com.englishlisteningtow.ListViewItems;
import cysanex.com.englishlisteningtow.R;
import cysanex.com.model.DatabaseHandler_Mix;

public class ListViewItems_Adapter extends BaseAdapter {

	private Context context;
	private ArrayList<ListViewItems> listViewItems;
	ImageView like;

	public ListViewItems_Adapter(Context context,
			ArrayList<ListViewItems> listViewItems) {
		this.context = context;
		this.listViewItems = listViewItems;
	}

	@Override
	public int getCount() {
		return listViewItems.size();

	}

	@Override
	public Object getItem(int position) {
		return listViewItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, not any field of the item.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A row is inflated only when no recycled view is given; a recycled row's old click
		// listeners are replaced below, so they always act on the current position.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.layout_basic_one, null);
		}

		// Every bind makes its own handler, shared by both listeners of this row; each click opens
		// it through mo_data_base and closes it at the end.
		final DatabaseHandler_Mix db = new DatabaseHandler_Mix(context);
		final ImageView like = (ImageView) convertView.findViewById(R.id.like);

		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		final ImageView rate_bar = (ImageView) convertView
				.findViewById(R.id.rate_bar);

		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		TextView txtAudio = (TextView) convertView.findViewById(R.id.audio);
		TextView txtNote = (TextView) convertView.findViewById(R.id.note);
		TextView txtQuestion = (TextView) convertView.findViewById(R.id.question);

		rate_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null vote counts as 0; a vote that is not a number makes parseInt throw.
				int j = 0;
				String vote = listViewItems.get(position).getVote();
				if (vote != null)
					j = Integer.parseInt(vote);

				// The database is opened before the switch and closed after it, even when the
				// default case writes nothing.
				mo_data_base(db);
				// Each tap raises the rating by one step, wrapping from the top back to zero
				switch (j) {
				case 0:
					rate_bar.setImageResource(R.drawable.hai_sao);
					db.set_vote(""
							+ listViewItems.get(position).getRow_id(), "1");
					listViewItems.get(position).setVote("1");
					break;
				case 1:
					rate_bar.setImageResource(R.drawable.ba_sao);
					db.set_vote(""
							+ listViewItems.get(position).getRow_id(), "2");
					listViewItems.get(position).setVote("2");
					break;
				case 2:
					db.set_vote(""
							+ listViewItems.get(position).getRow_id(), "3");
					rate_bar.setImageResource(R.drawable.bon_sao);
					listViewItems.get(position).setVote("3");
					break;
				case 3:
					db.set_vote(""
							+ listViewItems.get(position).getRow_id(), "4");
					rate_bar.setImageResource(R.drawable.nam_sao);
					listViewItems.get(position).setVote("4");
					break;
				// Example: a vote of "4" is stored as "0" and mot_sao is shown, the same image the
				// bind below uses for 0.
				case 4:
					db.set_vote(""
							+ listViewItems.get(position).getRow_id(), "0");
					rate_bar.setImageResource(R.drawable.mot_sao);
					listViewItems.get(position).setVote("0");
					break;
				default:
					break;
				}

				db.close();
				notifyDataSetChanged();

			}
		});
		like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Any value other than "1", including null, counts as not liked, so a tap on it
				// stores "1".
				if ("1".equals(listViewItems.get(position).getThich())) {
					listViewItems.get(position).setThich("0");
					mo_data_base(db);
					boolean yn = db.set_thich(""
							+ listViewItems.get(position).getRow_id(), "0");
					Log.d("return", "" + yn);
					like.setImageResource(R.drawable.like_xanh);
					db.close();
				} else {
					listViewItems.get(position).setThich("1");
					mo_data_base(db);
					db.set_thich(
							"" + listViewItems.get(position).getRow_id(), "1");
					like.setImageResource(R.drawable.liked);
					db.close();
				}
				Log.d("chinh","likeeeeeeeeeeeeee: "+position+"->"+listViewItems.get(position).getThich()+"");
				// Rebinding runs getView again, which draws both images from the item's updated
				// values.
				notifyDataSetChanged();
			}
		});

		imgIcon.setImageResource(listViewItems.get(position).getTen_anh());
		txtTitle.setText(listViewItems.get(position).getTieu_de());

		// Same mapping as the click handler: value j shows the image the handler sets when it
		// stores j, and a value outside 0 to 4 leaves whatever image the recycled row already had.
		int j = 0;
		String vote = listViewItems.get(position).getVote();
		if (vote != null)
			j = Integer.parseInt(vote);
		if (j == 0)
			rate_bar.setImageResource(R.drawable.mot_sao);
		if (j == 1)
			rate_bar.setImageResource(R.drawable.hai_sao);
		if (j == 2)
			rate_bar.setImageResource(R.drawable.ba_sao);
		if (j == 3)
			rate_bar.setImageResource(R.drawable.bon_sao);
		if (j == 4)
			rate_bar.setImageResource(R.drawable.nam_sao);

		if ("1".equals(listViewItems.get(position).getThich()))
			like.setImageResource(R.drawable.liked);
		else
			like.setImageResource(R.drawable.like_xanh);

		return convertView;
	}

	/**
	 * Calls createDataBase and then openDataBase; an IOException from creating becomes an Error,
	 * an SQLException from opening is rethrown unchanged, and the caller must close the handler
	 * afterwards.
	 */
	private void mo_data_base(DatabaseHandler_Mix db){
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
	}
}
