/*
 * Shows the frequently asked questions carried in the launching intent as a tappable list, and
 * returns the tapped question's text to the caller. The question texts are copied once into a list
 * that backs both the adapter and the click handler.
 */
package com.syrofen.messagecenter.faq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syrofen.messagecenter.R;
import com.syrofen.messagecenter.bean.incoming.AddMessageResponse;
import com.syrofen.messagecenter.bean.incoming.QuestionFAQ;

import java.util.ArrayList;
import java.util.List;

/**
 * The frequent questions that fit the user's message (extra "faq_data", an AddMessageResponse). The
 * question the user taps goes back to the chat as the result's "type", to be asked there.
 */
public class FaQ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq);
        AddMessageResponse data = (AddMessageResponse) getIntent().getSerializableExtra("faq_data");
        final List<String> questions = new ArrayList<>();
        // A missing extra or a missing question list gives an empty screen rather than a crash.
        if (data != null && data.FAQResponse != null) {
            for (QuestionFAQ faq : data.FAQResponse) {
                questions.add(faq.question);
            }
        }
        ListView list = (ListView) findViewById(R.id.faq_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, questions));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list row position indexes straight into questions, because the adapter shows
                // that same list in the same order.
                setResult(Activity.RESULT_OK, new Intent().putExtra("type", questions.get(position)));
                finish();
            }
        });
    }
}
