package net.velvemex.athgrp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

//-------------------------------------------------------------------------------
//--Display Semester of selected course Buttons
public class PSeme extends AppCompatActivity implements View.OnClickListener {

    //Variables section
    CardView PPS1,PPS2;
    TextView TBarTitle;
    String Ppath;
    String PTitle;
    /**
     * The base URL ends in "code=", so the course code must come directly after it.
     */
    final String url="https://app-host.example/velvemex/PExams.php?code=";

    //-------------------------------------------------------------------------------
    //--OnCreate instance
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pseme);

        //Link XML items with java variables
        PPS1=findViewById(R.id.PS1);
        PPS2=findViewById(R.id.PS2);
        //Special listener for buttons
        PPS1.setOnClickListener(this);
        PPS2.setOnClickListener(this);

        //Get the previous clicked item tiltle
        String receivedL = getIntent().getStringExtra("Plevelc1");
        String receivedL1 = getIntent().getStringExtra("Plevelt1");
        // These four extras come from Pcourse.OnPCourseClick.
        String receivedCC = getIntent().getStringExtra("PcourseC");
        String receivedCT = getIntent().getStringExtra("PcourseT");

        //Set the tool Bar title for the selected item
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TBarTitle=findViewById(R.id.TBTitle);
        // The title reads "course title - level title".
        TBarTitle.setText(receivedCT + " - " + receivedL1);

        //Modify json URL with selected parameters
        Ppath = url + receivedCC + "&clevel=" + receivedL;
        PTitle=receivedCT;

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
    //--Semester button listener
    @Override
    public void onClick(View v) {
        // Two separate checks; a view can match at most one. Clicks from any other view are
        // ignored.
        if(v==PPS1) {
            Intent intent = new Intent(PSeme.this, downloadList.class);
            String path=Ppath+"&cseme=1";
            // For example, this sends ".../PExams.php?code=Pmath&clevel=X&cseme=1".
            intent.putExtra("sDtakwiyaKey", path);   //Send the fill json URL for semester 1
            intent.putExtra("sDtakwiyaKey2", PTitle+" الفصل الأول"); //Send the customized title for selected course
            startActivity(intent);
        }

        if(v==PPS2) {
            Intent intent = new Intent(PSeme.this, downloadList.class);
            String path=Ppath+"&cseme=2";
            intent.putExtra("sDtakwiyaKey", path); //Send the fill json URL for semester 2
            intent.putExtra("sDtakwiyaKey2", PTitle+" الفصل الثاني"); //Send the customized title for selected course
            startActivity(intent);
        }
    }
}
