/*
 * Screen that lists the voter entries passed to it through the launching Intent. onCreate sets the
 * toolbar as the action bar with an up arrow and a title. It then hands the "votersList" string
 * list to a PollInfoAdapter that fills a ListView.
 */
package com.callevik.android.ui;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.callevik.android.R;

import java.util.ArrayList;

public class ShowResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.all_votes);
        // getStringArrayListExtra returns null when the extra is absent. That result goes straight
        // into the adapter.
        ArrayList<String> votersList = getIntent().getStringArrayListExtra("votersList");
        ListView listView = (ListView) findViewById(R.id.recycler_view);
        PollInfoAdapter pollInfoAdapter = new PollInfoAdapter(votersList, ShowResultActivity.this);
        listView.setAdapter(pollInfoAdapter);

    }
}
