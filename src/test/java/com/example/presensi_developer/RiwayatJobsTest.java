/*
 * Robolectric tests of RiwayatActivity for employee 7, against a fresh PresensiApiStub in each
 * test. They cover the month's rows and how each is shown, recycled row views, an empty month, the
 * month picker, two loads racing, and saving a note from a row's plus icon. Loads run off the main
 * thread, so tests wait until text_month shows the month. Each click is followed by idling the
 * main looper so that dialogs and toasts appear. The expected rows follow the records in
 * stubs/presensi.json.
 */
package com.example.presensi_developer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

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
public class RiwayatJobsTest {
    private PresensiApiStub api;

    @Before
    public void setUp() throws Exception {
        // Every test gets a new server that reads the records from the file again, so a note saved
        // in one test never reaches the next.
        api = Jobs.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static RiwayatActivity open(String filterBulan) throws Exception {
        RiwayatActivity a = start(filterBulan);
        // The tests take text_month showing the month as the sign that the load has landed, so
        // assertions never see a half-loaded list.
        awaitMonth(a, filterBulan);
        return a;
    }

    /** Opens employee 7's history for the month without waiting for its load. */
    private static RiwayatActivity start(String filterBulan) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RiwayatActivity.class)
                .putExtra("SESSION_ID_PEGAWAI", "7").putExtra("filterBulan", filterBulan);
        return Robolectric.buildActivity(RiwayatActivity.class, intent).setup().get();
    }

    private static void awaitMonth(RiwayatActivity a, String month) throws Exception {
        Jobs.await(() -> month.equals(text(a, R.id.text_month)));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(RiwayatActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The shown row whose id_textview holds idPresensi. */
    private static View row(RiwayatActivity a, String idPresensi) {
        ListView list = a.findViewById(R.id.presence_listview);
        // populateItems lays out the list's rows under Robolectric, so getChildAt can find them.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (idPresensi.equals(text(list.getChildAt(i), R.id.id_textview))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + idPresensi);
    }

    private static void click(View v) {
        v.performClick();
        // Idling after the click runs what the listener posted, such as showing a dialog or a
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyShowsTheMonthsRows() throws Exception {
        RiwayatActivity a = open("Maret");
        // Employee 7 has five records in March: 101 is on time, 102 late in and early out, 103
        // without a check-out, 104 leave and 105 overtime.
        assertEquals(5, ((ListView) a.findViewById(R.id.presence_listview)).getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());

        View onTime = row(a, "101");
        assertEquals("Senin, 02 Maret 2026", text(onTime, R.id.day_textview));
        assertEquals("Jam Masuk: 07:55:00", text(onTime, R.id.in_time_textview));
        assertEquals(" - OK", text(onTime, R.id.in_status_textview));
        assertEquals("Jam Keluar: 16:05:00", text(onTime, R.id.out_time_textview));
        assertEquals(" - OK", text(onTime, R.id.out_status_textview));
        assertEquals("Presensi Masuk", text(onTime, R.id.notif));
        assertEquals(View.VISIBLE, onTime.findViewById(R.id.plus_icon).getVisibility());

        View late = row(a, "102");
        assertEquals(" - TL 2", text(late, R.id.in_status_textview));
        assertEquals(" - PL 1", text(late, R.id.out_status_textview));

        View noCheckout = row(a, "103");
        assertEquals("Jam Keluar: -", text(noCheckout, R.id.out_time_textview));
        assertEquals(" - -", text(noCheckout, R.id.out_status_textview));
        assertEquals(View.GONE, noCheckout.findViewById(R.id.plus_icon).getVisibility());

        View cuti = row(a, "104");
        assertEquals("Cuti", text(cuti, R.id.notif));
        // A leave row keeps a trailing space after the dash, unlike the plain dash shown for 103's
        // check-out and 106's check-in.
        assertEquals("Jam Masuk: - ", text(cuti, R.id.in_time_textview));
        assertEquals(View.GONE, cuti.findViewById(R.id.plus_icon).getVisibility());

        View lembur = row(a, "105");
        assertEquals("Lembur", text(lembur, R.id.notif));
        assertEquals("Jam Masuk: - 18:00:00", text(lembur, R.id.in_time_textview));

        // Record 106 has no check-in, so the server files it under its check-out month, May.
        View noCheckin = row(open("Mei"), "106");
        assertEquals("Jam Masuk: -", text(noCheckin, R.id.in_time_textview));
        assertEquals(" - -", text(noCheckin, R.id.in_status_textview));
        assertEquals(" - OK", text(noCheckin, R.id.out_status_textview));
    }

    @Test
    public void recycledRowsShowTheirOwnStatuses() throws Exception {
        RiwayatActivity a = open("Maret");
        ListView list = a.findViewById(R.id.presence_listview);
        // The adapter is built by hand, so a view can be passed back as convertView in a chosen
        // order without a server load.
        PresenceAdapter adapter = new PresenceAdapter(a, Arrays.asList(
                new PresenceData("1", "", "-", "OK", "-", "-", "none", "2"),
                new PresenceData("2", "", "08:40:00", "TL 2", "16:00:00", "OK", "none", "1"),
                new PresenceData("3", "", "-", "OK", "-", "-", "Demam", "3")), a);

        // The view made for position 0 is handed back as convertView for position 1. Nothing it
        // was given for position 0 may carry over: both status fields must be visible again.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.in_status_textview).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.out_status_textview).getVisibility());

        // Reusing the same view for position 2 checks that its status texts are rewritten and not
        // left over from position 1.
        row = adapter.getView(2, row, list);
        assertEquals(" - OK", text(row, R.id.in_status_textview));
        assertEquals(" - -", text(row, R.id.out_status_textview));
    }

    @Test
    public void monthWithoutRecordsShowsTheEmptyView() throws Exception {
        RiwayatActivity a = open("Juni");
        // The server has no June record for employee 7, so the activity must show both the toast
        // and the empty view.
        assertEquals("Data presensi belum ada", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void pickingAnotherMonthReloadsAndCancelChangesNothing() throws Exception {
        RiwayatActivity a = open("Maret");
        click(a.findViewById(R.id.calendar_button));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner year = dialog.findViewById(R.id.year_spinner);
        // The year spinner starts on the current year.
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)), year.getSelectedItem());
        ((Spinner) dialog.findViewById(R.id.month_spinner)).setSelection(3);
        // Month spinner position 3 is April, as the toast and the reload then confirm.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("Selected Bulan : April", ShadowToast.getTextOfLatestToast());
        awaitMonth(a, "April");
        // text_month can change before the April rows replace the March ones, so the row count is
        // awaited on its own.
        Jobs.await(() -> ((ListView) a.findViewById(R.id.presence_listview)).getAdapter().getCount() == 4);
        assertEquals(" - TL 1", text(row(a, "201"), R.id.in_status_textview));
        assertEquals("Sakit", text(row(a, "202"), R.id.notif));
        assertEquals("On Call", text(row(a, "203"), R.id.notif));
        assertEquals("Dinas Luar", text(row(a, "204"), R.id.notif));

        click(a.findViewById(R.id.calendar_button));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.month_spinner)).setSelection(5);
        // Cancel after selecting position 5 must neither reload nor change the month. The pump
        // gives any unwanted load time to land before the check.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        Jobs.pump(200);
        assertEquals("April", text(a, R.id.text_month));
        assertEquals(4, ((ListView) a.findViewById(R.id.presence_listview)).getAdapter().getCount());
    }

    @Test
    public void aMonthPickedWhileTheFirstLoadIsOpenShowsOneMonthsRows() throws Exception {
        RiwayatActivity a;
        // The stand-in answers nothing while it is held, so both loads are asked before either lands.
        synchronized (api) {
            // PresensiApiStub answers each request inside synchronized(this), so holding its
            // monitor here stalls both requests until this block ends.
            a = start("Maret");
            click(a.findViewById(R.id.calendar_button));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((Spinner) dialog.findViewById(R.id.month_spinner)).setSelection(3);
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        Jobs.await(() -> !text(a, R.id.text_month).isEmpty());
        Jobs.pump(500);
        int rows = ((ListView) a.findViewById(R.id.presence_listview)).getAdapter().getCount();
        // Either load may land last, but the list must then match the shown month: 5 rows for
        // March or 4 for April, never a mix.
        assertEquals(text(a, R.id.text_month).equals("Maret") ? 5 : 4, rows);
    }

    @Test
    public void noteIsSavedFromThePlusIcon() throws Exception {
        RiwayatActivity a = open("Maret");

        // Row 101 has no note yet, so its plus icon is shown, and the dialog must carry that row's
        // id.
        click(row(a, "101").findViewById(R.id.plus_icon));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("101", text(dialog.getWindow().getDecorView(), R.id.idPresensi));
        // buttonNantiSaja only closes the dialog; the history stays open.
        click(dialog.findViewById(R.id.buttonNantiSaja));
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        click(row(a, "101").findViewById(R.id.plus_icon));
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.buttonSimpan));
        Jobs.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Catatan tidak boleh kosong.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // A 204 without a body gives the app no message to read. The save must end in the generic
        // error toast, with the history still open.
        HttpServer noBody = Jobs.answerWithoutBody(204);
        try {
            click(row(a, "101").findViewById(R.id.plus_icon));
            dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.textCatatan)).setText("Rapat");
            click(dialog.findViewById(R.id.buttonSimpan));
            Jobs.await(() -> "Terjadi kesalahan saat menyimpan catatan. Silakan coba lagi.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            noBody.stop(0);
            // answerWithoutBody overwrote presensi.api, so it is pointed back at the test's server
            // before the next save.
            System.setProperty("presensi.api", api.url());
        }
        assertFalse(a.isFinishing());

        click(row(a, "101").findViewById(R.id.plus_icon));
        Dialog noteDialog = ShadowDialog.getLatestDialog();
        ((TextView) noteDialog.findViewById(R.id.textCatatan)).setText("Rapat di luar kantor");
        click(noteDialog.findViewById(R.id.buttonSimpan));
        // A saved note finishes the history activity, so isFinishing marks the end of the save.
        Jobs.await(a::isFinishing);
        assertEquals("Catatan berhasil disimpan.", ShadowToast.getTextOfLatestToast());
        assertFalse(noteDialog.isShowing());

        // The server stored the note on record 101, so a fresh March load must hide that row's
        // plus icon.
        RiwayatActivity again = open("Maret");
        assertEquals(View.GONE, row(again, "101").findViewById(R.id.plus_icon).getVisibility());
    }
}
