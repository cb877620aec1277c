/*
 * Displays a downloaded PDF whose file Uri string arrives in the path extra, offers printing
 * through the system print service, and loads a banner ad. The print button hands the same path
 * and the filename extra to PdfDocumentAdapter, and any exception from the print call is only
 * logged. The PDF view shows the file as a vertically scrolling, swipeable document.
 */
package net.velvemex.athgrp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class viewExam extends AppCompatActivity {

    PDFView PView ;
    private AdView mAdView;
    FloatingActionButton Bprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_exam);
        PView = findViewById(R.id.pdfView);
        Bprint = findViewById(R.id.printBTN);

        // Both extras are set by down_adp when it opens an existing file; Uri.parse throws on a
        // null path.
        String path = getIntent().getStringExtra("path");
        // filename is declared final and path is effectively final, so the click listener below
        // can capture both.
        final String filename = getIntent().getStringExtra("filename");

        Uri uri = Uri.parse(path);

        
        
        Bprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PrintManager printManager  = (PrintManager) getSystemService(Context.PRINT_SERVICE);

                try {
                    // "Document" is the print job name the system shows, while PdfDocumentAdapter
                    // supplies the pages from path.
                    printManager.print("Document", new PdfDocumentAdapter(viewExam.this, path, filename), new PrintAttributes.Builder().build());
                }catch(Exception e)
                {
                    Log.e("takwiyabh",""+e.getMessage());
                }
            }
        });

        // Vertical scrolling with swipe enabled, no auto spacing, no per-page fitting and night
        // mode off.
        PView.fromUri(uri)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .nightMode(false)
                .autoSpacing(false)
                .fitEachPage(false)
                .load();


        // Load the banner ad

        mAdView = findViewById(R.id.adView);
        // A default request; the ad loads asynchronously and does not hold up the PDF display.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
}
