/*
 * Shows a list of SCourse items as rows inflated from pcourse_rv, each showing only its title. The
 * adapter keeps the caller's list by reference and reads it on every bind. Each ViewHolder
 * registers itself as its row's click handler and passes the row's adapter position to the
 * onCourseListener given to the adapter, which the Pcourse screen implements.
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

public class Pcourse_Adapter extends RecyclerView.Adapter<Pcourse_Adapter.ViewHolder> {
    private Context con;
    private List<SCourse> list;
    private ViewHolder.onCourseListener mListener;

    public Pcourse_Adapter(Context con, List<SCourse> list, Pcourse_Adapter.ViewHolder.onCourseListener mListener) {
        this.con = con;
        this.list = list;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still used for layout parameters.
        View view = LayoutInflater.from(con).inflate(R.layout.pcourse_rv,parent,false);
        return new ViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SCourse currentItem = list.get(position);
        holder.titleText.setText(currentItem.getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText;
        onCourseListener CourseListener;

        public ViewHolder(@NonNull View itemView, onCourseListener onCourseListener) {
            super(itemView);
            titleText = itemView.findViewById(R.id.PCT1);
            CourseListener = onCourseListener;
            // One listener per row view; it stays valid when the holder is rebound to another
            // item.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while an update is pending, and that
            // value is passed on unchecked.
            CourseListener.OnPCourseClick(getAdapterPosition());
        }

        public interface onCourseListener {
            void OnPCourseClick(int position);
        }
    }
}
