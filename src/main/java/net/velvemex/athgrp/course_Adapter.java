/*
 * Binds course titles into rows inflated from course_holder and reports row taps by position. Each
 * ViewHolder receives the adapter's listener when it is created and sets itself as the row's click
 * handler. It then passes getAdapterPosition to onCourseClick. The code field is never read here,
 * so the listener looks up the item itself.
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

public class course_Adapter extends RecyclerView.Adapter<course_Adapter.ViewHolder>{
    private Context con;
    private List<course> list;
    private ViewHolder.onCourListener mListener;

    public course_Adapter(Context con, List<course> list, ViewHolder.onCourListener mListener) {
        this.con = con;
        // The list is held by reference, not copied, so getItemCount and onBindViewHolder always
        // read the caller's current contents.
        this.list = list;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(con).inflate(R.layout.course_holder,parent,false);
        return new ViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(course_Adapter.ViewHolder holder, int position) {
        course currentItem = list.get(position);
        holder.titleText.setText(currentItem.getTitle());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleText;
        onCourListener CourseListener;

        public ViewHolder(@NonNull View itemView, onCourListener listener) {
            super(itemView);
            titleText = itemView.findViewById(R.id.C_Title);
            CourseListener= listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) when a row is tapped while it has no
            // current adapter position, and the listener receives that value unchanged.
            CourseListener.onCourseClick(getAdapterPosition());
        }

        public interface onCourListener{
            void onCourseClick(int position );
        }

    }
}
