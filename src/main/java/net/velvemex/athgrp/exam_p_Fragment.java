/*
 * Shows three cards and opens the course list for the tapped one, each card passing its own level
 * code, "1" to "3", as Plevelc and a matching title as Plevelt for Pcourse to read. The fragment
 * itself is the click listener for all three cards, so onClick tells them apart by reference.
 */
package net.velvemex.athgrp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

public class exam_p_Fragment extends Fragment implements View.OnClickListener {

    CardView PP1 , PP2 , PP3;
    public exam_p_Fragment() {
        // Required empty public constructor
    }


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View RootView = inflater.inflate(R.layout.fragment_exam_p, container, false);

        PP1 = RootView.findViewById(R.id.P1);
        PP2 = RootView.findViewById( R.id.P2);
        PP3 = RootView.findViewById(R.id.P3);

        PP1.setOnClickListener(this);
        PP2.setOnClickListener(this);
        PP3.setOnClickListener(this);

        return RootView;
    }

    @Override
    public void onClick(View v)
    {
        // Views are compared by identity; a click from any other view falls through and is
        // ignored.
        if(v == PP1)
        {
            Intent objectIntentC  = new Intent(getContext() , Pcourse.class);
            objectIntentC.putExtra("Plevelc","1");
            objectIntentC.putExtra("Plevelt","الأول الإعدادي");
            startActivity(objectIntentC);
        }

        else if (v == PP2)
        {
            Intent objectIntentC  = new Intent(getContext() , Pcourse.class);
            objectIntentC.putExtra("Plevelc","2");
            objectIntentC.putExtra("Plevelt","الثاني الإعدادي");
            startActivity(objectIntentC);
        }
        else if (v == PP3)
        {
            Intent objectIntentC  = new Intent(getContext() , Pcourse.class);
            objectIntentC.putExtra("Plevelc","3");
            objectIntentC.putExtra("Plevelt","الثالث الإعدادي");
            startActivity(objectIntentC);
        }
    }
}
