/*
 * Checks the launcher screen with no server involved: the exam tabs and subject list, the links
 * tab, the Settings item, the INTERNET permission gate on a subject row, and the preparatory path
 * whose taps build the exam query handed to downloadList. Views are found by id and rows by
 * position, so a change to list order, counts or layout ids shows up here.
 */
package net.velvemex.athgrp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheExamTabsAndReachesLinksAndSettings() {
        MainActivity main = launch();
        TabLayout tabs = main.findViewById(R.id.tabsExams);
        assertEquals("المرحلة الثانوية", tabs.getTabAt(0).getText());
        assertEquals("المرحلة الإعدادية", tabs.getTabAt(1).getText());
        // The first tab is selected by default and lists 15 subjects. Position 14, the last, is
        // checked by title.
        assertEquals(15, rows(main, R.id.SClist_rv));
        assertEquals("الفنون", text(row(main, R.id.SClist_rv, 14), R.id.SC_Title));

        main.bottomNav.setSelectedItemId(R.id.navLinks);
        // A fragment commit runs later on the main looper, so the links list exists only after
        // idle.
        idle();
        assertEquals(3, rows(main, R.id.Ulist_rv));

        main.bottomNav.setSelectedItemId(R.id.navSettings);
        // follow also asserts that the started intent names Settings.
        follow(main, Settings.class);
    }

    @Test
    public void linkRowOpensItsUrl() {
        MainActivity main = launch();
        main.bottomNav.setSelectedItemId(R.id.navLinks);
        idle();

        row(main, R.id.Ulist_rv, 1).performClick();

        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.edunet.bh", view.getDataString());
    }

    @Test
    public void secondarySubjectOpensCoursesOnlyWithInternet() {
        MainActivity main = launch();

        row(main, R.id.SClist_rv, 2).performClick();
        // Without INTERNET, the tap only asks for the permission. The sole started intent is the
        // permission request, and no Courses start follows it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertArrayEquals(new String[] {Manifest.permission.INTERNET},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);

        grant(Manifest.permission.INTERNET);
        // Once the permission is granted, the same row starts Courses with the subject code and
        // name in the velvemexKey extras.
        row(main, R.id.SClist_rv, 2).performClick();
        Intent courses = shadowOf(main).getNextStartedActivity();
        assertEquals(Courses.class.getName(), courses.getComponent().getClassName());
        assertEquals("phys", courses.getStringExtra("velvemexKey"));
        assertEquals("الفيزياء", courses.getStringExtra("velvemexKey2"));
    }

    @Test
    public void preparatoryLevelSubjectAndSemesterBuildTheExamQuery() {
        MainActivity main = launch();
        ((TabLayout) main.findViewById(R.id.tabsExams)).getTabAt(1).select();
        idle();

        main.findViewById(R.id.P2).performClick();
        Pcourse subjects = follow(main, Pcourse.class);
        assertEquals("مواد الثاني الإعدادي", title(subjects));
        assertEquals(6, rows(subjects, R.id.PClist_rv));

        row(subjects, R.id.PClist_rv, 1).performClick();
        PSeme semesters = follow(subjects, PSeme.class);
        assertEquals("العلوم - الثاني الإعدادي", title(semesters));

        semesters.findViewById(R.id.PS2).performClick();
        Intent list = shadowOf(semesters).getNextStartedActivity();
        assertEquals(downloadList.class.getName(), list.getComponent().getClassName());
        // Each tap adds one parameter: the subject row gives code=Polom, the P2 card clevel=2 and
        // the PS2 card cseme=2.
        assertEquals("https://app-host.example/velvemex/PExams.php?code=Polom&clevel=2&cseme=2",
                list.getStringExtra("sDtakwiyaKey"));
        assertEquals("العلوم الفصل الثاني", list.getStringExtra("sDtakwiyaKey2"));
    }
}
