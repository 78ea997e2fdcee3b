/*
 * Robolectric tests of InputstrActivity and StrActivity, run for employee 7 against a fresh
 * PresensiApiStub. They cover saving an STR through the date picker, refused saves, the back
 * button and the edit button. Each screen must pass the employee id on as SESSION_ID_PEGAWAI. In
 * the back test the session says 9 while the intent says 7, which shows where the back button
 * takes its id from.
 */
package com.example.presensi_developer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import presensiapi.PresensiApiStub;

@RunWith(RobolectricTestRunner.class)
public class StrJobsTest {
    private PresensiApiStub api;

    @Before
    public void setUp() throws Exception {
        api = Jobs.startApi();
        Jobs.signIn("7");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static InputstrActivity openInput() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputstrActivity.class).putExtra("SESSION_ID_PEGAWAI", "7");
        return Robolectric.buildActivity(InputstrActivity.class, intent).setup().get();
    }

    private static void assertStarted(Class<?> activity, String idPegawai) {
        // Robolectric records the activities started from any context of the application, so this
        // takes the next one the test caused.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        assertEquals(idPegawai, next.getStringExtra("SESSION_ID_PEGAWAI"));
    }

    @Test
    public void saveStoresTheStrAndReturnsToTheStrScreen() throws Exception {
        InputstrActivity a = openInput();
        assertEquals("7", ((TextView) a.findViewById(R.id.textId)).getText().toString());

        EditText date = a.findViewById(R.id.editTextDate);
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: month 2 is March, which the field writes as 2027-3-5,
        // without leading zeros.
        picker.updateDate(2027, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button click is delivered through the main looper, so idling lets it reach
        // the date listener before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2027-3-5", date.getText().toString());

        ((EditText) a.findViewById(R.id.editTextSTR)).setText("STR-0042");
        a.findViewById(R.id.btnSimpan).performClick();
        Jobs.await(a::isFinishing);

        // The server keys the STR by idPegawai, so finding it under "7" also shows that the
        // request carried the right employee.
        assertEquals("STR-0042", api.str("7").getString("noSTR"));
        assertEquals("2027-3-5", api.str("7").getString("masa"));
        assertEquals("Nomor STR berhasil disimpan.", ShadowToast.getTextOfLatestToast());
        assertStarted(StrActivity.class, "7");
    }

    @Test
    public void refusedSaveShowsAMessageAndStays() throws Exception {
        InputstrActivity a = openInput();
        // Nothing is filled in, so the number is empty and the save must be refused with nothing
        // stored.
        a.findViewById(R.id.btnSimpan).performClick();
        Jobs.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Nomor STR tidak boleh kosong.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(api.str("7"));

        HttpServer noBody = Jobs.answerWithoutBody(204);
        try {
            a.findViewById(R.id.btnSimpan).performClick();
            Jobs.await(() -> "Terjadi kesalahan saat menyimpan Nomor STR. Silakan coba lagi.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // presensi.api is left pointing at the closed server; the next test's setUp sets it to
            // a new server.
            noBody.stop(0);
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void backOpensTheStrScreenWithTheSessionsId() {
        // The session holds 9 while the intent holds 7, so a started StrActivity with 9 shows that
        // the back button reads the preferences.
        Jobs.signIn("9");
        InputstrActivity a = openInput();
        a.findViewById(R.id.btnBack).performClick();

        assertStarted(StrActivity.class, "9");
        // Back must also finish the input screen, not only start the STR screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void strScreenOpensTheInputWithItsId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrActivity.class).putExtra("SESSION_ID_PEGAWAI", "7");
        StrActivity a = Robolectric.buildActivity(StrActivity.class, intent).setup().get();
        a.findViewById(R.id.btnEdit).performClick();

        assertStarted(InputstrActivity.class, "7");
    }
}
