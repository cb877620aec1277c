/*
 * Settings screen with a custom action-bar title and one button that empties the app's external
 * Download files directory. The click handler lists that directory and shows a message when it has
 * no entries; otherwise it deletes each entry and shows a success message. The home arrow finishes
 * the activity.
 */
package net.velvemex.athgrp;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class Settings extends AppCompatActivity {

    Button DAll;
    TextView TBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        DAll = findViewById(R.id.DeleAllBTN);
        // setDisplayOptions replaces all display flags, so showing only the custom view hides the
        // default title and also clears home-as-up, which the line after it turns back on.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // TBTitle belongs to the tool_bar layout, so it can only be found once setCustomView has
        // added that view.
        TBarTitle = findViewById(R.id.TBTitle);
        TBarTitle.setText("الإعدادات");

        DAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File dir = new File(getExternalFilesDir("Download").toString());

                if (dir.isDirectory()) {
                    String[] list = dir.list();


                    if(list.length == 0 ){
                        Toast.makeText(Settings.this, "لا يوجد ملفات لحذفها", Toast.LENGTH_SHORT).show();
                    }else{
                        for (int i = 0; i < list.length; i++) {
                            // Each entry is deleted by name, and File.delete removes only files
                            // and empty directories.
                            new File(dir, list[i]).delete();
                        }
                        Toast.makeText(Settings.this, "تم حذف جميع الإمتحانات بنجاح", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
