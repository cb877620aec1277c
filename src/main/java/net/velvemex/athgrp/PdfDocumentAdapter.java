/*
 * Feeds an existing PDF file to the Android print framework by copying its bytes unchanged into
 * the destination the print system supplies. onLayout describes a document with an unknown page
 * count, named after filename. onWrite resolves path as a Uri, opens the local file at its path
 * component and streams it across in 16 KB chunks. Both callbacks report cancellation instead of a
 * result once the signal is set.
 */
package net.velvemex.athgrp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfDocumentAdapter extends PrintDocumentAdapter {
    Context context;
    String path ,filename;
    public PdfDocumentAdapter(Context con, String path,String filename){
        this.context = con;
        this.path = path;
        this.filename = filename;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if(cancellationSignal.isCanceled()){
            callback.onLayoutCancelled();
        }else {
            PrintDocumentInfo pdi = new PrintDocumentInfo
                    .Builder(filename)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).
                            setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
            // The second argument reports a changed layout whenever the new print attributes
            // differ from the old ones, which prompts the framework to ask for a fresh write.
            callback.onLayoutFinished(pdi, !newAttributes.equals(oldAttributes));
        }
    }


    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;

        try{
            // Only the path component of the parsed Uri is opened, so path must name a local file;
            // any failure to open it lands in the catch block and is reported through
            // onWriteFailed.
            Uri u = Uri.parse(path);
            File file = new File(u.getPath());
            in = new FileInputStream(file);
            out = new FileOutputStream(destination.getFileDescriptor());

            byte[] buf = new byte[16384];
            int size;

            // A read of -1 ends the copy normally; the cancel check runs between chunks, so a
            // cancelled job may leave partial output behind before onWriteCancelled is reported.
            while((size=in.read(buf))>=0 && !cancellationSignal.isCanceled()){
                out.write(buf,0,size);
            }

            if(cancellationSignal.isCanceled()){
                callback.onWriteCancelled();
            }else {
                // All pages are reported as written whatever pageRanges asked for, because the
                // file is passed through whole.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        }catch(Exception e){
            callback.onWriteFailed(e.getMessage());
            Log.e("takwiyabh", e.getMessage());
            e.printStackTrace();
        }finally{
                try {
                    if(in!=null) in.close();
                    if(out!=null) out.close();
                }catch(IOException e){
                    Log.e("takwiyabh",""+e.getMessage());
                }
        }
    }
}
