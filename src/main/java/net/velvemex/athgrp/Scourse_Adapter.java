/*
 * Binds SCourse titles into rows inflated from fragment_scourse and forwards row taps as
 * positions. The adapter keeps the caller's list and listener. Each ViewHolder gets the listener
 * when it is created, registers itself as the row's click handler and reports getAdapterPosition
 * to OnCourseClick, so the listener looks up the tapped item itself.
 */
package net.velvemex.athgrp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Scourse_Adapter extends RecyclerView.Adapter<Scourse_Adapter.ViewHolder>{
    private Context con;
    private List<SCourse> list;
    private ViewHolder.onCourseListener mListener;

    public Scourse_Adapter(Context con, List<SCourse> list, ViewHolder.onCourseListener mListener) {
        this.con = con;
        // The list is held by reference, not copied; getItemCount and onBindViewHolder read the
        // caller's list directly.
        this.list = list;
        this.mListener = mListener;
    }

    @Override
    public Scourse_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(con).inflate(R.layout.fragment_scourse, parent, false);
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(Scourse_Adapter.ViewHolder holder, int position) {
        SCourse currentItem = list.get(position);
        holder.titleText.setText(currentItem.getTitle());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleText;
        onCourseListener CourseListener;

        public ViewHolder(@NonNull View itemView, onCourseListener listener) {
            super(itemView);
            titleText = itemView.findViewById(R.id.SC_Title);
            CourseListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no current
            // adapter position, for example while it is being removed, and that value is passed on
            // to the listener as is.
            CourseListener.OnCourseClick(getAdapterPosition());
        }

        public interface onCourseListener{
            void OnCourseClick(int position );
        }
    }
}
