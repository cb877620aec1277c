/*
 * Lets the user choose between two exam types for one course and opens downloadList with the
 * matching request URL. In onCreate, the course code from the intent is appended to a fixed base
 * URL; each card click then adds its own cstate parameter and a title prefix. The toolbar shows
 * the title received from the previous screen, and its Up button closes the activity.
 */
package net.velvemex.athgrp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class final_or_mid extends AppCompatActivity implements View.OnClickListener
{
    String SPath ,STitle;
    CardView cf1 , cm2;
    TextView TBarTitle;

    /**
     * Ends in "code=", so the course code is appended directly with no encoding.
     */
    final String Surl = "https://app-server.example/velvemex/SExams.php?code=";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_or_mid);
        cf1 = findViewById(R.id.CFinal);
        cm2 = findViewById(R.id.CMid);
        cf1.setOnClickListener(this);
        cm2.setOnClickListener(this);

        /// Get intent
        String Scode = getIntent().getStringExtra("DtakwiyaKey");

        String TitlToolBar = getIntent().getStringExtra("DtakwiyaKey2");
        // Custumize Action Bar

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TBarTitle = findViewById(R.id.TBTitle);
        TBarTitle.setText(TitlToolBar);

        // build url for next activity
        SPath = Surl + Scode;
        // Stored in fields because onClick runs later and needs both values.
        STitle = TitlToolBar;
    }

    @Override
    public void onClick(View v)
    {
        if (v == cm2)
        {
            Intent intent = new Intent (this,downloadList.class);
            // Example: course code C gives a URL ending "code=C&cstate=1m"; the prefixed title is
            // what downloadList shows in its toolbar and its empty-result message.
            String path = SPath+"&cstate=1m";
            intent.putExtra("sDtakwiyaKey",path);
            intent.putExtra("sDtakwiyaKey2","منتصف "+STitle);
            startActivity(intent);
        }
        else if (v == cf1) {
            Intent intent = new Intent (this,downloadList.class);
            // The other card sends cstate=2f together with its own title prefix.
            String path = SPath+ "&cstate=2f";
            intent.putExtra("sDtakwiyaKey",path);
            intent.putExtra("sDtakwiyaKey2","نهائي "+STitle);
            startActivity(intent);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case android.R.id.home:
                // The Up arrow in the custom toolbar simply finishes, returning to whichever
                // screen launched this one.
                finish();//finishing activity
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
