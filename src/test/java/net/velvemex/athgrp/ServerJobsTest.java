package net.velvemex.athgrp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The jobs that need the app's server, run against the stand-in in stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintManagerCapture.class)
public class ServerJobsTest extends AppTest {

    /**
     * The toast Courses must show when its request fails. It is compared exactly.
     */
    static final String LOAD_ERROR = "خطأ في تحميل البيانات تأكد من اتصالك بالإنترنت";
    /**
     * The file name that the first final row of math101 is saved under. It is compared with the
     * file in Download, with the viewer's filename extra plus .pdf, and with the print document
     * name minus .pdf.
     */
    static final String FINAL_PDF = "الرياضيات 1 نهائي الفصل 2 للعام الدراسي 2019-2020.pdf";

    @Before
    public void server() throws Exception {
        // Runs before every test. A server that already listens, from an earlier test or a
        // separate run, is reused.
        StandInServer.ensureRunning();
    }

    /**
     * Opens final_or_mid directly with the DtakwiyaKey extras that a course row sends, skipping
     * the subject and course lists.
     */
    private static final_or_mid choose(String code, String title) {
        return start(final_or_mid.class, new Intent(app(), final_or_mid.class)
                .putExtra("DtakwiyaKey", code).putExtra("DtakwiyaKey2", title));
    }

    private static downloadList listed(final_or_mid choice, int card, int count) throws Exception {
        // The card starts downloadList, which loads rows in the background. Waiting for the exact
        // count also makes sure the adapter exists before rows are read.
        choice.findViewById(card).performClick();
        downloadList list = follow(choice, downloadList.class);
        waitFor(() -> rows(list, R.id.downlist_rv) == count);
        return list;
    }

    private static String semester(downloadList list, int position) {
        return text(row(list, R.id.downlist_rv, position), R.id.DS);
    }

    @Test
    public void subjectListsItsCoursesAndACourseOpensItsExamChoice() throws Exception {
        grant(Manifest.permission.INTERNET);
        MainActivity main = launch();
        row(main, R.id.SClist_rv, 0).performClick();
        Courses courses = follow(main, Courses.class);
        assertEquals("الرياضيات", title(courses));

        // The list fills from the server. Once both courses are there, the progress bar progc must
        // be gone.
        waitFor(() -> rows(courses, R.id.Clist_rv) == 2);
        assertEquals(View.GONE, courses.findViewById(R.id.progc).getVisibility());
        assertEquals("الرياضيات 2", text(row(courses, R.id.Clist_rv, 1), R.id.C_Title));

        row(courses, R.id.Clist_rv, 0).performClick();
        final_or_mid choice = follow(courses, final_or_mid.class);
        // The course code travels in DtakwiyaKey, and the course name becomes the next screen's
        // title.
        assertEquals("math101", choice.getIntent().getStringExtra("DtakwiyaKey"));
        assertEquals("الرياضيات 1", title(choice));
    }

    @Test
    public void courseRequestTheServerRefusesToastsAndCloses() throws Exception {
        // An empty subject code makes ExamServer answer 400, because it refuses an empty required
        // parameter. The screen must then toast LOAD_ERROR and finish, which isFinishing shows.
        Courses courses = start(Courses.class, new Intent(app(), Courses.class)
                .putExtra("velvemexKey", "").putExtra("velvemexKey2", "الرياضيات"));

        waitFor(courses::isFinishing);
        assertEquals(LOAD_ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void midTermAndFinalCardsListThatCoursesExams() throws Exception {
        final_or_mid choice = choose("math101", "الرياضيات 1");

        // Two mid-term rows, whose semester labels are checked in the order the server returns
        // them.
        downloadList mid = listed(choice, R.id.CMid, 2);
        assertEquals("منتصف الرياضيات 1", title(mid));
        assertEquals("الأول", semester(mid, 0));
        assertEquals("الإعادة", semester(mid, 1));

        // Back on the choice, the final card sends its own cstate alone.
        downloadList fin = listed(choice, R.id.CFinal, 2);
        // final_or_mid builds the whole list URL and hands it over in sDtakwiyaKey.
        assertEquals("https://app-server.example/velvemex/SExams.php?code=math101&cstate=2f",
                fin.getIntent().getStringExtra("sDtakwiyaKey"));
        assertEquals("نهائي الرياضيات 1", title(fin));
        assertEquals("الثاني", semester(fin, 0));
        assertEquals("الذاتي", semester(fin, 1));
    }

    @Test
    public void courseWithoutExamsSaysSo() throws Exception {
        final_or_mid choice = choose("math102", "الرياضيات 2");
        choice.findViewById(R.id.CMid).performClick();
        downloadList list = follow(choice, downloadList.class);

        // An empty answer must hide the progress bar and show noExams, whose message includes the
        // course name, in place of rows.
        waitFor(() -> list.findViewById(R.id.noExams).getVisibility() == View.VISIBLE);
        assertEquals("لا توجد امتحانات منتصف الرياضيات 2", text(list.getWindow().getDecorView(), R.id.noExams));
        assertEquals(View.GONE, list.findViewById(R.id.progd).getVisibility());
    }

    @Test
    public void semesterCardListsThePreparatorySubjectsExams() throws Exception {
        // Plevelc1 and PcourseC become clevel and code in the PExams query. The two title extras
        // only feed text, and PS1 adds cseme=1.
        PSeme semesters = start(PSeme.class, new Intent(app(), PSeme.class).putExtra("Plevelc1", "2")
                .putExtra("Plevelt1", "الثاني الإعدادي").putExtra("PcourseC", "Polom").putExtra("PcourseT", "العلوم"));
        semesters.findViewById(R.id.PS1).performClick();
        downloadList list = follow(semesters, downloadList.class);

        waitFor(() -> rows(list, R.id.downlist_rv) == 1);
        View exam = row(list, R.id.downlist_rv, 0);
        // DT, DY and DS are the row's title, year and semester views.
        assertEquals("علوم الثاني الإعدادي", text(exam, R.id.DT));
        assertEquals("2020-2021", text(exam, R.id.DY));
        assertEquals("الأول", text(exam, R.id.DS));
    }

    @Test
    public void downloadAsksForPermissionsThenSavesThePdfAndOffersToView() throws Exception {
        downloadList list = listed(choose("math101", "الرياضيات 1"), R.id.CFinal, 2);
        Button button = row(list, R.id.downlist_rv, 0).findViewById(R.id.DB);

        // The first tap without permissions only requests storage and internet, in exactly this
        // order.
        button.performClick();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET},
                shadowOf(list).getLastRequestedPermission().requestedPermissions);

        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET);
        // The second tap downloads. The button switching to its view label marks completion, and
        // the saved file must equal the served PDF byte for byte.
        button.performClick();
        waitFor(() -> "عرض".contentEquals(button.getText()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/pdf/final.pdf")),
                Files.readAllBytes(new File(list.getExternalFilesDir("Download"), FINAL_PDF).toPath()));
    }

    @Test
    public void recycledRowShowsItsOwnExamAndNotAnotherRowsDownload() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET);
        downloadList list = listed(choose("math101", "الرياضيات 1"), R.id.CFinal, 2);
        RecyclerView rows = list.findViewById(R.id.downlist_rv);
        // The holder is created and bound by hand so that one holder can be rebound to other
        // positions, as scrolling would do.
        down_adp adapter = (down_adp) rows.getAdapter();
        down_adp.ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
        adapter.onBindViewHolder(holder, 0);

        // The row is scrolled to the second exam while the first one downloads.
        holder.actionButton.performClick();
        adapter.onBindViewHolder(holder, 1);
        // The wait is on the file, not the button, since the holder now shows row 1. The file
        // appears when the download is renamed into place, just before completion is posted to the
        // main thread, so the sleep and idle let that late callback run.
        waitFor(new File(list.getExternalFilesDir("Download"), FINAL_PDF)::exists);
        Thread.sleep(200);
        idle();
        // The late completion of row 0 must leave the holder alone. It still shows row 1's
        // download label, visible.
        assertEquals("تحميل", holder.actionButton.getText().toString());
        assertEquals(View.VISIBLE, holder.actionButton.getVisibility());

        // Rebinding sets the label from whether the file is on disk: row 0 now shows view, and row
        // 1 still shows download.
        adapter.onBindViewHolder(holder, 0);
        assertEquals("عرض", holder.actionButton.getText().toString());
        adapter.onBindViewHolder(holder, 1);
        assertEquals("تحميل", holder.actionButton.getText().toString());
    }

    @Test
    public void downloadOfAFileTheServerLacksToasts() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET);
        downloadList list = listed(choose("math101", "الرياضيات 1"), R.id.CFinal, 2);

        // Row 1's file is not on the server, which answers 404 for it. The failure toasts, and no
        // file may be left in Download.
        row(list, R.id.downlist_rv, 1).findViewById(R.id.DB).performClick();

        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("فشل التحميل تأكد من إتصالك بالإنترنت", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getExternalFilesDir("Download").list().length);
    }

    @Test
    public void downloadedExamOpensInTheViewerAndPrints() throws Exception {
        // The file is in place before the list opens, so row 0 binds with the view label, and a
        // tap opens the viewer instead of downloading.
        File pdf = new File(app().getExternalFilesDir("Download"), FINAL_PDF);
        Files.copy(Paths.get("stubs/server/pdf/final.pdf"), pdf.toPath());
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET);
        downloadList list = listed(choose("math101", "الرياضيات 1"), R.id.CFinal, 2);
        Button button = row(list, R.id.downlist_rv, 0).findViewById(R.id.DB);
        assertEquals("عرض", button.getText().toString());

        button.performClick();
        viewExam viewer = follow(list, viewExam.class);
        // The viewer gets the file's URI in path and its name without .pdf in filename.
        assertEquals(Uri.fromFile(pdf).toString(), viewer.getIntent().getStringExtra("path"));
        assertEquals(FINAL_PDF, viewer.getIntent().getStringExtra("filename") + ".pdf");

        viewer.findViewById(R.id.printBTN).performClick();
        // The print button must hand PrintManager a job named Document. The captured adapter is
        // then driven by hand.
        assertEquals("Document", PrintManagerCapture.jobName);
        PrintDocumentAdapter adapter = PrintManagerCapture.adapter;
        List<Object> said = new ArrayList<>();
        PrintDocumentAdapter.LayoutResultCallback layout = new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                said.add(info.getName());
            }

            @Override
            public void onLayoutCancelled() {
                said.add("layout cancelled");
            }
        };
        PrintDocumentAdapter.WriteResultCallback write = new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
                said.add(pages[0]);
            }

            @Override
            public void onWriteCancelled() {
                said.add("write cancelled");
            }
        };
        // This signal is cancelled up front to drive the adapter's cancel path in the second pass.
        CancellationSignal cancelled = new CancellationSignal();
        cancelled.cancel();
        File printed = new File(app().getCacheDir(), "printed.pdf");
        // The adapter closes the stream that it writes, and with it the descriptor.
        int mode = ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE;
        // First pass, with fresh signals: layout must report the file name and write must report
        // ALL_PAGES, though only page 0 was asked, and copy the file whole.
        adapter.onLayout(null, new PrintAttributes.Builder().build(), new CancellationSignal(), layout, null);
        adapter.onWrite(new PageRange[] {new PageRange(0, 0)}, ParcelFileDescriptor.open(printed, mode),
                new CancellationSignal(), write);
        // Second pass, with the cancelled signal: only the cancelled callbacks may run, each
        // adding its string.
        adapter.onLayout(null, new PrintAttributes.Builder().build(), cancelled, layout, null);
        adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, ParcelFileDescriptor.open(
                new File(app().getCacheDir(), "cancelled.pdf"), mode), cancelled, write);
        // The exact list also fails if any callback runs more than once or out of order.
        assertEquals(List.of(FINAL_PDF.replace(".pdf", ""), PageRange.ALL_PAGES, "layout cancelled", "write cancelled"), said);
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(printed.toPath()));
    }
}
