/*
 * Binds ulink items to rows that show only their title, and opens a row's URL through an
 * ACTION_VIEW intent when its layout is tapped, letting the system pick an app that handles the
 * Uri. The adapter keeps the list it is given by reference and does not copy it.
 */
package net.velvemex.athgrp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ulink_Adapter extends RecyclerView.Adapter<ulink_Adapter.ViewHolder> {


    private List<ulink> list;
    private Context con;

    public ulink_Adapter( Context con ,List<ulink> list)
    {
        this.con = con;
        this.list = list;
    }

    @NonNull
    @Override
    public ulink_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(con).inflate(R.layout.fragment_ulink, parent, false);
        return new ulink_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ulink_Adapter.ViewHolder holder, final int position)
    {
        final ulink u = list.get(position);

        holder.titleText.setText(u.getUTitle());

        holder.LLOnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks the item up again by the position captured at bind time instead of using u
                // above; both give the same item as long as the list is unchanged.
                ulink u = list.get(position);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u.getURL()));
                // The fragment passes its host activity's context, so the intent starts without
                // needing a new-task flag.
                con.startActivity(intent);
            }
        });
    }
        @Override
        public int getItemCount() {
            return list.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            TextView titleText;
            public LinearLayout LLOnClick;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.LTitle);

                // The tap target is this LinearLayout, not the whole item view.
                LLOnClick = itemView.findViewById(R.id.LLid);
            }
        }
}
