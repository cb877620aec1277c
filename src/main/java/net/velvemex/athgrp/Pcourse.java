package net.velvemex.athgrp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

//-------------------------------------------------------------------------------
//--List past courses for the selected level
public class Pcourse extends AppCompatActivity implements Pcourse_Adapter.ViewHolder.onCourseListener {
    //Variables section
    public static final int REQUEST_CODE=1;
    TextView TBarTitle;
    private RecyclerView PCRV;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<SCourse> PClist;
    private Pcourse_Adapter PCADB;
    private String PLC,PLT;


    //-------------------------------------------------------------------------------
    //--Oncreate instant
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcourse);

        //Get the previous Selected Level Data
        PLC=getIntent().getStringExtra("Plevelc");  //Store level code
        PLT=getIntent().getStringExtra("Plevelt"); //Store level title

        //Set the tool Bar title for the selected level
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TBarTitle=findViewById(R.id.TBTitle);
        // The title is the "subjects of" prefix followed by the level title.
        TBarTitle.setText("مواد "+ PLT);


        //Display the listview of selected level Courses
        PCRV=findViewById(R.id.PClist_rv);
        PClist = new ArrayList<>();

        //Manually add selected items into listview
        PClist.add(new SCourse("الرياضيات","Pmath"));
        PClist.add(new SCourse("العلوم","Polom"));
        PClist.add(new SCourse("الدين","Pislm"));
        PClist.add(new SCourse("الإجتماعيات والمواطنة","Paja"));
        PClist.add(new SCourse("الإنجليزي","Peng"));
        PClist.add(new SCourse("العربي","Parb"));

        // The adapter holds this same list, so a clicked position indexes PClist directly.
        PCADB = new Pcourse_Adapter(this,PClist,this);
        PCRV.setAdapter(PCADB);
        // The layout manager is set after the adapter; RecyclerView lays items out only once both
        // exist.
        PCRV.setLayoutManager(new LinearLayoutManager(this));
    }

    //-------------------------------------------------------------------------------
    //--Tool Bar Return and finish the current activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //-------------------------------------------------------------------------------
    //--Send Selected Items to next activity
    @Override
    public void OnPCourseClick(int position) {
        //Get selected Item position
        SCourse selectedItem = PClist.get(position);

        Intent intent = new Intent(this,PSeme.class);
        // The level code and title are forwarded unchanged so PSeme can build both its URL and its
        // title.
        intent.putExtra("Plevelc1",PLC);
        intent.putExtra("Plevelt1",PLT);
        intent.putExtra("PcourseC",selectedItem.getCode());
        intent.putExtra("PcourseT",selectedItem.getTitle());
        startActivity(intent);
    }
}
