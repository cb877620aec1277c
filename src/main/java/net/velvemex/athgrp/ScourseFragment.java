/*
 * Shows a fixed list of subjects in a vertical RecyclerView and opens the Courses activity for the
 * one tapped. onCreateView only inflates the layout and finds the list view. onViewCreated then
 * builds the fifteen-entry list and attaches a divider, a linear layout manager and a
 * Scourse_Adapter that calls back into this fragment. OnCourseClick sends the subject's code and
 * title as extras, but only when the INTERNET permission checks as granted; otherwise it asks for
 * the permission.
 */
package net.velvemex.athgrp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ScourseFragment extends Fragment implements Scourse_Adapter.ViewHolder.onCourseListener{

        private ArrayList<SCourse> SClist;
        private RecyclerView SCRV;
        private RecyclerView.LayoutManager layoutManager;
        private Scourse_Adapter SCADB;
        /**
         * Request code handed to requestPermissions when INTERNET is not yet granted.
         */
        public static final int REQUEST_CODE =1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_scourse_list, container, false);

            SCRV = view.findViewById(R.id.SClist_rv);
            return view;
        }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is rebuilt each time the view is created, so the adapter starts from these
        // fifteen entries in this order, and the positions that clicks report index straight into
        // it.
        SClist = new ArrayList<>();
        SClist.add(new SCourse("الرياضيات","maths"));
        SClist.add(new SCourse("الأحياء","hyaa"));
        SClist.add(new SCourse("الفيزياء","phys"));
        SClist.add(new SCourse("الكيمياء","chemy"));
        SClist.add(new SCourse("الجيولوجيا","geol"));
        SClist.add(new SCourse("علوم البيئة والطاقة","alam"));
        SClist.add(new SCourse("المواد التجارية","tej"));
        SClist.add(new SCourse("الدين","islm"));
        SClist.add(new SCourse("الإجتماعيات والمواطنة","ajaa"));
        SClist.add(new SCourse("الإنجليزي","engl"));
        SClist.add(new SCourse("العربي","arabic"));
        SClist.add(new SCourse("العلوم الإنسانية","anas"));
        SClist.add(new SCourse("الرياضة","badan"));
        SClist.add(new SCourse("الاسرية","asar"));
        SClist.add(new SCourse("الفنون","fnon"));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(SCRV.getContext(), DividerItemDecoration.VERTICAL);
        SCRV.addItemDecoration(itemDecoration);
        SCRV.setLayoutManager(new LinearLayoutManager(getContext()));

        // Passing this fragment as the listener routes every row tap to OnCourseClick with that
        // row's adapter position.
        SCADB = new Scourse_Adapter(getContext(), SClist, this);

        SCRV.setAdapter(SCADB);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void OnCourseClick(int position) {

        String[] permission_array = {Manifest.permission.INTERNET};

        if(ContextCompat.checkSelfPermission(getContext(),permission_array[0]) == PackageManager.PERMISSION_GRANTED){
            // position comes from getAdapterPosition; for example, tapping the third row gives 2
            // and opens Courses with the code phys.
            SCourse selectedItem = SClist.get(position);
            Intent i = new Intent(getContext(), Courses.class);
            // Courses reads the code under "velvemexKey" and the title under "velvemexKey2".
            i.putExtra("velvemexKey", selectedItem.getCode());
            i.putExtra("velvemexKey2",selectedItem.getTitle());
            startActivity(i);
        }else{
            // The cast needs the fragment's context to be an Activity; on this branch nothing is
            // opened, and the tap only triggers the permission request.
            ActivityCompat.requestPermissions(((Activity)getContext()), permission_array, REQUEST_CODE);
        }

    }
}
