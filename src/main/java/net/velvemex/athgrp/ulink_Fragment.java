/*
 * Shows a fixed list of three external links in a vertical RecyclerView with dividers between
 * rows. The list is rebuilt and a new adapter attached each time the view is created, so returning
 * to the fragment does not duplicate entries. Taps are handled by ulink_Adapter, which opens each
 * link in another app.
 */
package net.velvemex.athgrp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ulink_Fragment extends Fragment {
    private RecyclerView ULRV ;

    private ArrayList<ulink> ulist;
    private ulink_Adapter ULADB;



    public ulink_Fragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View RootView = inflater.inflate(R.layout.fragment_ulink_list, container, false);
        ULRV = RootView.findViewById(R.id.Ulist_rv);
        return  RootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // A new list each time the view is created; entries appear in the order they are added.
        ulist = new ArrayList<>();
        ulist.add(new ulink("وزارة التربية والتعليم" , "http://www.moe.gov.bh"));
        ulist.add(new ulink("البوابة التعليمية", "http://www.edunet.bh"));
        ulist.add(new ulink("الملتقى الطلابي","https://students-bh.com"));

        //ادناه تفعيل خاصية الفاصل بين العناصر فيRv

        DividerItemDecoration itemDecor = new DividerItemDecoration(ULRV.getContext(), DividerItemDecoration.VERTICAL);
        // The divider takes the RecyclerView's context so it follows that view's theme.
        ULRV.addItemDecoration(itemDecor);

        ULRV.setLayoutManager(new LinearLayoutManager(getContext()));

        // getContext() is the host activity here, which the adapter uses to inflate rows and to
        // start the view intent.
        ULADB = new ulink_Adapter(getContext() , ulist);
        ULRV.setAdapter(ULADB);


    }
}
