/*
 * Sets up a custom toolbar title and a bottom navigation bar whose listener is this activity
 * itself. Tab items replace the fragment in mainContainer through showFragment, while the settings
 * item starts another activity. The first fragment is added only on a fresh start, so a recreated
 * activity keeps whatever was showing.
 */
package net.velvemex.athgrp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Launcher screen: shows exams_fragment first; the bottom bar switches to the useful links and
 * opens Settings.
 */
public class MainActivity extends AppCompatActivity implements NavigationBarView.OnItemSelectedListener {

    BottomNavigationView bottomNav;
    TextView TBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // DISPLAY_SHOW_CUSTOM alone hides the built-in title, so the activity title is copied into
        // the custom view's TBTitle instead.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.tool_bar);
        TBarTitle = findViewById(R.id.TBTitle);
        TBarTitle.setText(getTitle());

        bottomNav = findViewById(R.id.bottomNav);
        bottomNav.setOnItemSelectedListener(this);
        if (savedInstanceState == null) {
            showFragment(new exams_fragment());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navExams:
                showFragment(new exams_fragment());
                return true;
            case R.id.navLinks:
                showFragment(new ulink_Fragment());
                return true;
            case R.id.navSettings:
                // Settings is a screen of its own, so the selected tab stays as it was.
                startActivity(new Intent(this, Settings.class));
                return false;
            default:
                return false;
        }
    }

    /**
     * Each tap builds a new fragment, so coming back to a tab starts it afresh. replace without
     * addToBackStack means Back leaves the activity rather than stepping back through tabs.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, fragment).commit();
    }
}
