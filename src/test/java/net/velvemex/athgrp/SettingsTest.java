/*
 * Checks the Settings screen reached from the bottom bar. Delete all empties the app's external
 * Download folder and toasts success, a folder with nothing in it gets a different toast, and the
 * Up button finishes the screen.
 */
package net.velvemex.athgrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    private Settings openSettings() {
        MainActivity main = launch();
        main.bottomNav.setSelectedItemId(R.id.navSettings);
        return follow(main, Settings.class);
    }

    @Test
    public void deleteAllRemovesEveryDownloadedExam() throws Exception {
        File dir = app().getExternalFilesDir("Download");
        // createNewFile returns false when the file already exists, and the assert catches that.
        assertTrue(new File(dir, "a.pdf").createNewFile());
        assertTrue(new File(dir, "b.pdf").createNewFile());
        Settings settings = openSettings();
        assertEquals("الإعدادات", title(settings));

        settings.findViewById(R.id.DeleAllBTN).performClick();

        assertEquals(0, dir.list().length);
        assertEquals("تم حذف جميع الإمتحانات بنجاح", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAllWithNothingDownloadedSaysSoAndUpCloses() {
        Settings settings = openSettings();

        settings.findViewById(R.id.DeleAllBTN).performClick();

        assertEquals("لا يوجد ملفات لحذفها", ShadowToast.getTextOfLatestToast());
        // android.R.id.home is the Up arrow. Clicking it must finish Settings.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
