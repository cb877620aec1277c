/*
 * Shows the exam files for one course and exam type: it reads a request URL and a title from the
 * launching intent, POSTs to that URL with Volley and expects a JSON array of records. Each array
 * element becomes a down record built from six string fields, and the finished list goes to a
 * down_adp adapter only after the whole array parses; an empty array shows a message instead. A
 * network error shows a toast and closes the screen. This activity is also the Activity the
 * adapter casts its context to when it requests storage permissions.
 */
package net.velvemex.athgrp;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class downloadList extends AppCompatActivity {

    private RecyclerView DownRV; private RecyclerView.LayoutManager layoutManager;
    private ArrayList<down> Downlist;
    private down_adp DownADB;

    ProgressBar progbar;
    TextView TBarTitle , noE;
    String noEText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);

        // The full URL built by final_or_mid, already carrying the course code and exam-type query
        // parameters.
        String Durl = getIntent().getStringExtra("sDtakwiyaKey");

        // Used both as the toolbar title and inside the empty-result message.
        noEText = getIntent().getStringExtra("sDtakwiyaKey2");


        // Custumize Action Bar

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TBarTitle = findViewById(R.id.TBTitle);
        TBarTitle.setText(noEText);

        progbar = findViewById(R.id.progd);
        noE = findViewById(R.id.noExams);

        DownRV = findViewById(R.id.downlist_rv);
        DownRV.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        DownRV.setLayoutManager(layoutManager);

        // Filled only inside the response callback; the RecyclerView has no adapter until parsing
        // finishes.
        Downlist = new ArrayList<>();

        // POST with a null body, so the parameters travel only in the URL's query string; Volley
        // delivers both listeners on the main thread, so they can touch views directly.
        JsonArrayRequest downRequest = new JsonArrayRequest(Request.Method.POST, Durl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response)
                    {

                       if (response.length() == 0)
                       {
                           progbar.setVisibility(View.GONE);
                           noE.setText("لا توجد امتحانات "+noEText);
                           noE.setVisibility(View.VISIBLE);

                       }
                       else
                            {
                           try
                           {

                               for (int i = 0; i < response.length(); i++)
                               {
                                   // getString throws JSONException when any of the six keys is
                                   // absent, which leaves the loop: the adapter is then never set
                                   // and the progress bar stays visible.
                                   JSONObject document = response.getJSONObject(i);

                                   String Title = document.getString("title");
                                   String Url = document.getString("url");
                                   String Code = document.getString("code");
                                   String Year = document.getString("year");
                                   String Semester = document.getString("seme");
                                   String State = document.getString("state");

                                   Downlist.add(new down(Title, Url, Code, Year, Semester, State));

                               }

                               // The adapter receives this activity as its context, so permission
                               // requests made from rows come back to onRequestPermissionsResult
                               // here.
                               DownADB = new down_adp(downloadList.this, Downlist);
                               progbar.setVisibility(View.GONE);
                               DownRV.setAdapter(DownADB);

                           } catch (JSONException e)
                           {
                               e.printStackTrace();
                           }
                           }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Toast.makeText(downloadList.this, "خطأ في تحميل البيانات تأكد من اتصالك بالإنترنت", Toast.LENGTH_SHORT).show();
                // Any network or HTTP error closes this screen and returns to the previous one.
                finish();
                error.printStackTrace();
            }
        });

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(downRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // REQUEST_CODE is matched but triggers nothing, so after granting, the user taps the row's
        // button again to start the download.
        switch (requestCode)
        {
            case down_adp.REQUEST_CODE:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();//finishing activity
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
