/*
 * Loads the courses of one level from a web service and lists them so the user can open the exam
 * screen for a chosen course. onCreate reads the level code and title from the launching intent,
 * sets the title bar and a divider list, then sends one Volley request whose query carries the
 * level code. The success callback turns each JSON element into a course, hides the progress bar
 * and attaches the adapter. The error callback shows a toast and closes the screen. A tap on a row
 * comes back through onCourseClick, which passes that course's code and title on to final_or_mid.
 */
package net.velvemex.athgrp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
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

//-------------------------------------------------------------------------------
//--List of courses from the database for the selected level
public class Courses extends AppCompatActivity implements course_Adapter.ViewHolder.onCourListener {

    //CLASS VARIABLES
    TextView TBarTitle;
    /**
     * The course list, its layout manager and its adapter; the adapter is only created once the
     * server response has been parsed.
     */
    private RecyclerView CourseRV;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<course> Courselist;
    private course_Adapter CourseADB;
    ProgressBar progbar;


    //-------------------------------------------------------------------------------
    //--OnCreate instance
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses);

        //Get the selected data for level and course tiltle
        String Received = getIntent().getStringExtra("velvemexKey");
        // getStringExtra returns null for a missing key, and concatenating null puts the text null
        // into the query below.
        String ReceivedTitle = getIntent().getStringExtra("velvemexKey2");

        // The level code is appended as the pcode query value exactly as received; for a code L3
        // the query ends in pcode=L3.
        String url="https://app-host.example/velvemex/course.php?pcode="+ Received;

        //Set the tool Bar title for the selected level
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        // The title shown is the TBTitle view of the custom tool_bar layout, not the default
        // action bar title.
        getSupportActionBar().setCustomView(R.layout.tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TBarTitle=findViewById(R.id.TBTitle);
        TBarTitle.setText(ReceivedTitle);

        //Display importing progress bar
        progbar=findViewById(R.id.progc);

        //Fill the listview with the courses with the selected level
        CourseRV=findViewById(R.id.Clist_rv);
        CourseRV.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        CourseRV.setLayoutManager(layoutManager);
        // Starts empty; only the response callback fills it, and onCourseClick reads the same list
        // by position.
        Courselist = new ArrayList<>();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(CourseRV.getContext(), DividerItemDecoration.VERTICAL);
        CourseRV.addItemDecoration(itemDecoration);


        // POST with a null body, so the only parameter sent is the one in the URL; the reply must
        // be a JSON array.
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            //Fill the required fields with values
                            for (int i = 0; i < response.length(); i++) {
                                // Each element needs a Title and a code field; if one is missing,
                                // getString throws, the catch runs, and the progress bar stays
                                // visible with no adapter attached.
                                JSONObject jsonObject = response.getJSONObject(i);
                                String ctitle = jsonObject.getString("Title");
                                String ccode = jsonObject.getString("code");

                                //Add the resulted Array of courses into a list
                                Courselist.add(new course( ctitle, ccode));

                            }
                             // Built after the whole loop, with this activity passed as the row
                             // click listener.
                             CourseADB = new course_Adapter(Courses.this,Courselist,Courses.this);

                            // Hiding the bar only on success means a parse failure leaves it
                            // showing.
                            progbar.setVisibility(View.GONE);
                            CourseRV.setAdapter(CourseADB);




                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any network or server error the screen closes right after the toast.
                        Toast.makeText(Courses.this, "خطأ في تحميل البيانات تأكد من اتصالك بالإنترنت", Toast.LENGTH_SHORT).show();
                        finish();
                        error.printStackTrace();

                    }
                }
        );

        // A new queue is made on each onCreate; adding the request starts it, and Volley delivers
        // both callbacks on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(Courses.this);
        requestQueue.add(req);
    }

    //-------------------------------------------------------------------------------
    //--Open the exam type screen for the clicked course
    @Override
    public void onCourseClick(int position) {
        //Get the clicked listview item
        course selectedItem = Courselist.get(position);

        //Send data to be used from storing in variables
        Intent intent = new Intent(this,final_or_mid.class);
        // The course code and title are passed under the two keys that the next screen reads.
        intent.putExtra("DtakwiyaKey", selectedItem.getCode());  //send course code
        intent.putExtra("DtakwiyaKey2", selectedItem.getTitle()); //send course title
        startActivity(intent);
    }


    //-------------------------------------------------------------------------------
    //--Tool Bar Return and finish the current activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes this
            // screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
