/*
 * Builds a fill-in-the-blank exercise from one database row: it opens DatabaseHandler_Mix, reads
 * the Mix_Ch for the given id, shows its list text and adds one Object_Question_Ch_Ob per question
 * segment. Correct answers are split into mang_ans_dung in the same order, so question i is graded
 * against answer i. The check button counts matches that ignore case and surrounding spaces, and
 * the show-answer button lists the stored answers numbered from 1.
 */
package cysanex.com.base;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import cysanex.com.englishlisteningtow.R;
import cysanex.com.model.DatabaseHandler_Mix;
import cysanex.com.model.Mix_Ch;
import cysanex.com.thuongdung.Thuong_Dung;

public class Base_Question_Ch extends LinearLayout {
    Context mContext;
    Button check;
    TextView txt_your_an;
    /**
     * Number of question views; both button loops use it as their bound, so mang_ans_dung needs at
     * least this many entries or get(i) throws.
     */
    private int do_dai_mang = 0;
    ArrayList<String> mang_ans_dung = new ArrayList<>();
    ArrayList<Object_Question_Ch_Ob> array_question = new ArrayList<>();
    Button btn_show_an;
    TextView txt_answer;
    Button show_hide_button;
    RelativeLayout show_hide_layout;
    EditText on_focus;

    public Base_Question_Ch(Context context, String id) {
        super(context);
        // construct base
        View view = LayoutInflater.from(context).inflate(R.layout.base_ch, this, true);
        mContext = context;
        ViewGroup layout = (ViewGroup) view.findViewById(R.id.base_ch);
        // data label in layout
        TextView question_list = (TextView) view.findViewById(R.id.list_ques);

        // show answer
        check = (Button) view.findViewById(R.id.check);
        txt_your_an = (TextView) view.findViewById(R.id.your_an);
        btn_show_an = (Button) view.findViewById(R.id.show_ans);
        txt_answer = (TextView) view.findViewById(R.id.answer);
        // show or hide question one
        show_hide_button = (Button) view.findViewById(R.id.btn_ch);
        show_hide_layout = (RelativeLayout) view.findViewById(R.id.show_hide);
        // The section starts hidden, and the button text tracks which action the next press
        // performs.
        show_hide_layout.setVisibility(GONE);
        show_hide_button.setText("Show Question One");

        on_focus = (EditText) view.findViewById(R.id.to_focus);
        show_hide_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (show_hide_layout.getVisibility() == View.VISIBLE) {
                    Thuong_Dung.collapse_view(show_hide_layout);
                    show_hide_button.setText("Show Question One");
                } else {
                    Thuong_Dung.expand_view(show_hide_layout);
                    show_hide_button.setText("Hide Question One");
                }
            }
        });


        DatabaseHandler_Mix db = new DatabaseHandler_Mix(context);
        try {
            // The database is created before it is opened; an IOException becomes an Error, so the
            // view cannot be built without it.
            db.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            db.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        Mix_Ch mix_ch = db.get_ch_mix(id);

        // cut string from database
        Thuong_Dung thuongdung = new Thuong_Dung();
        String text_list_ch = thuongdung.clear(mix_ch.getList_ch());

        String text_cau_hoi = thuongdung.clear(mix_ch.getCau_hoi_ch());
        String text_tra_loi = thuongdung.clear(mix_ch.getTra_loi_ch());
        // '*' and '/' both separate answers, so "went*go/ate" yields "went", "go" and "ate", each
        // with inner space runs collapsed and trimmed.
        text_tra_loi = text_tra_loi.replace("*", "/");

        String lay_tra_loi[] = text_tra_loi.split("/");
        for (int i = 0; i < lay_tra_loi.length; i++) {
            String tx_tmp = lay_tra_loi[i];
            tx_tmp = tx_tmp.replace("     ", " ");
            tx_tmp = tx_tmp.replace("    ", " ");
            tx_tmp = tx_tmp.replace("   ", " ");
            tx_tmp = tx_tmp.replace("  ", " ").trim();
            mang_ans_dung.add(tx_tmp);
        }
        // end set ans
        db.close();
        question_list.setText(text_list_ch);
        text_cau_hoi = text_cau_hoi.replace("   ", " ");
        text_cau_hoi = text_cau_hoi.replace("<br", "");
        String tmp = text_cau_hoi.replace("*", "/");
        String tmp2[] = tmp.split("/");
        int k = 0;
        // Starting at 1 skips the text before the first separator, so "intro*A _iii_/B _iii_"
        // gives two questions numbered 1 and 2, each "_iii_" shown as a row of underscores.
        for (int i = 1; i < tmp2.length; i++) {
            if (tmp2[i] != null) {
                k++;
                String tx1 = tmp2[i].replace("_iii_", "________");
                tx1 = thuongdung.clear(tx1);
                String tx2 = "";
                Object_Question_Ch_Ob question = new Object_Question_Ch_Ob(context, k, tx1, tx2);
                layout.addView(question);
                array_question.add(question);
                do_dai_mang = array_question.size();

            }
        }

        check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int scro = 0;
                ArrayList<String> array_ans = new ArrayList<String>();
                // Focus moves to the to_focus field before the typed answers are read.
                on_focus.requestFocus();
                for (int i = 0; i < do_dai_mang; i++) {

                    String tmp = array_question.get(i).getAns();
                    Log.d("your an : ", tmp + "");
                    tmp = mang_ans_dung.get(i);
                    Log.d("An dung :", tmp + "");
                    array_ans.add(array_question.get(i).getAns());
                    // Trim and lowercase run only for non-null strings. A null typed answer would
                    // make the equals call below throw.
                    if (tmp != null) {
                        tmp = tmp.trim();
                        tmp = tmp.toLowerCase();
                    }
                    String tmp2 = array_question.get(i).getAns();
                    if (tmp2 != null) {
                        tmp2 = tmp2.trim();
                        tmp2 = tmp2.toLowerCase();
                    }
                    // A stored " Went " and a typed "went" both become "went" and score a point;
                    // the result reads, for example, "Your Scrore: 3/5".
                    if (tmp.equals(tmp2)) scro++;
                }
                String txt = "Your Scrore: " + scro + "/" + do_dai_mang;
                txt_your_an.setText(txt);
            }
        });


        btn_show_an.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String txt2 = "";
                // Produces one numbered line per question, such as "1. went" then "2. go".
                for (int i = 0; i < do_dai_mang; i++) {
                    int k = i + 1;
                    txt2 += k + ". " + mang_ans_dung.get(i) + "\n";
                }

                txt_answer.setText(txt2);

            }
        });
    }

}
