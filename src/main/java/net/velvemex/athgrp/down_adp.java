/*
 * Binds a list of downloadable exam records to RecyclerView rows, each showing a title, a year and
 * a semester label, with one button that either fetches the PDF or opens it. The file name is
 * built from title, semester and year under the app's external Download directory, so whether that
 * file exists decides the button's label at bind time and its action at click time. A click checks
 * three runtime permissions, then queues a request on a shared download manager whose listener
 * drives the row's progress bar and button. The row's tag holds the bound record, and each
 * listener compares it before touching the row, so a recycled row is not changed by another item's
 * download.
 */
package net.velvemex.athgrp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class down_adp extends RecyclerView.Adapter<down_adp.ViewHolder>
{
    /**
     * Passed to ActivityCompat.requestPermissions when a click finds a permission missing;
     * downloadList's onRequestPermissionsResult matches on this value.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * directly.
     */
    private List<down> list;
    /**
     * Used to inflate rows, resolve the download directory, show toasts and start activities; a
     * click that lacks permissions casts it to Activity, so it must be an Activity.
     */
    private Context con;

    /**
     * Static initializers run in text order, so this is set before the download manager below
     * reads it.
     */
    static int availableProcessors  = Runtime.getRuntime().availableProcessors();
    /**
     * One download manager for every adapter, with its thread pool sized to the CPU core count, so
     * downloads started from every row and every list share the same pool.
     */
    private static ThinDownloadManager downloadManager = new ThinDownloadManager(availableProcessors);

    // constructor

    public down_adp( Context con ,List<down> list)
    {
        this.con = con;
        this.list = list;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View view = LayoutInflater.from(con).inflate(R.layout.download, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {

        // Final so the click and download callbacks can capture it and compare the row's tag
        // against this exact object.
        final down download = list.get(position);
        holder.titleText.setText(download.getdTitle());
        holder.yearText.setText(download.getdYear());

       String semester = "";
        // Integer.valueOf throws NumberFormatException for a non-numeric semester, so the field
        // must be a decimal integer string; codes 1 to 4 each get their own label and any other
        // number leaves the label empty.
        if (Integer.valueOf(download.getdSemester()) == 1)
        {
            semester = "الأول";
        }
        else if (Integer.valueOf(download.getdSemester()) == 2)
        {
            semester = "الثاني";
        }
        else if (Integer.valueOf(download.getdSemester()) == 3)
        {
            semester = "الإعادة";
        }
        else if (Integer.valueOf(download.getdSemester()) == 4)
        {
            semester = "الذاتي";
        }

        holder.semesterText.setText(semester);

        // Example: title T, semester 2 and year Y give "T الفصل 2 للعام الدراسي Y"; the click
        // handler rebuilds the same string, so both places must change together.
        final String fileName = download.getdTitle()+" الفصل " + download.getdSemester() + " للعام الدراسي " + download.getdYear();

        // The path is built by string concatenation, so a title containing a separator or ".."
        // could resolve outside this directory, which isInsideDir checks.
        File downloadDir = con.getExternalFilesDir("Download");
        File outfile = new File(downloadDir.toString()+"/"+fileName+ ".pdf");

        // A recycled row may still show another item's label, progress or hidden button.
        holder.itemView.setTag(download);
        holder.actionButton.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        // The label set here for an existing file is the same one onDownloadComplete sets; a name
        // that resolves outside the directory always gets the other label.
        if (isInsideDir(downloadDir, outfile) && outfile.exists())   { holder.actionButton.setText("عرض"); }
        else { holder.actionButton.setText("تحميل"); }

        holder.actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                String fileName = download.getdTitle()+" الفصل " + download.getdSemester() + " للعام الدراسي " + download.getdYear();
                String u = download.getdUrl().trim();

                // Recomputed at click time instead of reusing the bind-time values, so the
                // existence check reflects the disk as it is when tapped.
                File downloadDir = con.getExternalFilesDir("Download");
                File outfile = new File(downloadDir.toString()+"/"+fileName+ ".pdf");

                // A name whose canonical path leaves the directory makes the click do nothing at
                // all: no download, no viewer and no permission prompt.
                if (!isInsideDir(downloadDir, outfile))
                {
                    return;
                }

                // All three must be granted; if any one is missing, the whole set is requested and
                // nothing else happens, so the user taps again after granting.
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};

                if (ContextCompat.checkSelfPermission(con.getApplicationContext(), permissions[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(con.getApplicationContext(), permissions[1]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(con.getApplicationContext(), permissions[2]) == PackageManager.PERMISSION_GRANTED)
                {

                    // Reached only when the file is absent; the button stays visible until the
                    // first progress callback swaps it for the progress bar.
                    if(!outfile.exists()) {
                        holder.actionButton.setVisibility(View.VISIBLE);
                        Uri downloadUri = Uri.parse(u);

                        Uri destinationUri = Uri.fromFile(outfile);

                        // The listener methods run later, possibly after this holder has been
                        // rebound to another record, which is why each one checks the tag first.
                        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                                .setRetryPolicy(new DefaultRetryPolicy())
                                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                                .setDownloadListener(new DownloadStatusListener()
                                {
                                    @Override
                                    public void onDownloadComplete(int id)
                                    {
                                        // The row shows another item once it is recycled.
                                        if (holder.itemView.getTag() != download) return;
                                        holder.actionButton.setText("عرض");
                                        holder.progressBar.setVisibility(View.GONE);
                                        holder.actionButton.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onDownloadFailed(int id, int errorCode, String errorMessage)
                                    {
                                        // The toast is shown before the tag check, so a failure is
                                        // reported even when the row now displays another item.
                                        Toast.makeText(con, "فشل التحميل تأكد من إتصالك بالإنترنت", Toast.LENGTH_SHORT).show();
                                        if (holder.itemView.getTag() != download) return;
                                        holder.progressBar.setProgress(0);
                                        holder.progressBar.setVisibility(View.GONE);
                                        holder.actionButton.setVisibility(View.VISIBLE);

                                    }

                                    @Override
                                    public void onProgress(int id, long totalBytes, long downloadedBytes, int progress)
                                    {
                                        if (holder.itemView.getTag() != download) return;

                                        // Every progress callback hides the button and shows the
                                        // bar; onDownloadComplete and onDownloadFailed swap them
                                        // back.
                                        holder.actionButton.setVisibility(View.GONE);

                                        holder.progressBar.setVisibility(View.VISIBLE);
                                        holder.progressBar.setProgress(0);

                                        // The library reports progress as a percentage, so a max
                                        // of 100 lets it be passed straight through.
                                        holder.progressBar.setMax(100);
                                        holder.progressBar.setProgress(progress);

                                    }
                                });

                        // Queued on the static manager rather than tied to the row, so the
                        // download keeps running when the row scrolls away or the adapter is
                        // replaced.
                        downloadManager.add(downloadRequest);
                    }

                    else if(outfile.exists())
                    {
                        // The file exists: open it in viewExam, passing its file Uri string as
                        // path and the built name as filename, the two extras that activity reads.
                        holder.actionButton.setText("عرض");
                        Uri path = Uri.fromFile(outfile);
                        Intent objIntent = new Intent (con, viewExam.class);
                        objIntent.putExtra("path", path.toString());
                        objIntent.putExtra("filename", fileName);
                        con.startActivity(objIntent);

                    }

                }
                else
                {
                    // Requires con to be an Activity; the result comes back to that activity's
                    // onRequestPermissionsResult under REQUEST_CODE.
                    ActivityCompat.requestPermissions((Activity) con,permissions, REQUEST_CODE);
                }
            }
        });

    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The appended separator
     * stops a sibling from matching: "/x/Download2/a.pdf" does not start with "/x/Download/". Any
     * I/O error while resolving counts as outside.
     */
    private static boolean isInsideDir(File dir, File file)
    {
        try
        {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size live from the shared list, so items added to it appear only after a
        // notify call.
        return list.size();
    }

    /**
     * Looks up the five row views once per inflated row, so binding never calls findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView titleText , yearText , semesterText ;
        Button actionButton;
        ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super (itemView);
            titleText = itemView.findViewById(R.id.DT);
            yearText = itemView.findViewById(R.id.DY);
            semesterText = itemView.findViewById(R.id.DS);
            actionButton = itemView.findViewById(R.id.DB);
            progressBar = itemView.findViewById(R.id.Dbr1);
        }
    }
}
