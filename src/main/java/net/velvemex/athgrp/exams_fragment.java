/*
 * Hosts a two-tab pager of exam stages: the tab titles come from pagerT and the page count from
 * its length, both handed to adPager. Views are found in onCreateView and wired in onViewCreated,
 * so the pager and tabs exist before showPager runs.
 */
package net.velvemex.athgrp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class exams_fragment extends Fragment {

    ViewPager examsP;
    TabLayout examsS;
    adPager adp;
    CharSequence []  pagerT = { "المرحلة الثانوية" , "المرحلة الإعدادية" };
    /**
     * Taken from pagerT's length when the fragment is constructed, so adding a title also adds a
     * page.
     */
    int numP = pagerT.length;


    public exams_fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View RootView = inflater.inflate(R.layout.fragment_exams, container, false);
        examsP = RootView.findViewById(R.id.pagerExams);
        examsS = RootView.findViewById(R.id.tabsExams);

        return  RootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        showPager();
    }

    private void showPager ()
    {
        // The child fragment manager is used because the pages are nested in this fragment and
        // must follow its lifecycle.
        adp = new adPager(getChildFragmentManager(), pagerT, numP);
        examsP.setAdapter(adp);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must run after
        // setAdapter.
        examsS.setupWithViewPager(examsP);
        examsS.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        examsP.setScrollBarSize(5);
    }

}
