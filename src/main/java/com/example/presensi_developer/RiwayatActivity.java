/*
 * Shows one employee's attendance history for a month, and lets the user pick another month or
 * attach a note to a record. onCreate reads the employee id and month filter from the launching
 * Intent, wires the calendar button to showMonthPickerDialog, and calls loadData; confirming the
 * picker calls loadData again with the chosen month name. loadData posts the id and filter to the
 * getRiwayatById endpoint on a worker thread and turns each JSON row into a PresenceData with a
 * formatted date, times and status labels. It then hands the rows to the UI thread, which alone
 * changes presenceDataList and the adapter. showCustom is static and takes any Context; it shows a
 * note dialog and posts the note to the createNote endpoint on its own thread.
 */
package com.example.presensi_developer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RiwayatActivity extends AppCompatActivity {

    private Spinner monthSpinner;
    private ListView presenceListView;
    /**
     * Changed only on the UI thread; each adapter built in loadData is given this same list
     * object.
     */
    private List<PresenceData> presenceDataList;
    /**
     * Stays null until a load returns at least one row, which is why loadData checks it before
     * notifying.
     */
    private PresenceAdapter presenceAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riwayat);

        // Either extra may be null; both go unchanged into the request body built in loadData.
        String idPegawai = getIntent().getStringExtra("SESSION_ID_PEGAWAI");
        String filterBulan = getIntent().getStringExtra("filterBulan");

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_month_picker, null);
        // Inisialisasi Spinner
        monthSpinner = dialogView.findViewById(R.id.month_spinner);

        // Inisialisasi ListView
        presenceListView = findViewById(R.id.presence_listview);

        // Must exist before loadData runs, because loadData clears it straight away.
        presenceDataList = new ArrayList<>();

        // Atur listener untuk tombol kalender
        View calendarButton = findViewById(R.id.calendar_button);
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tampilkan dialog pemilih bulan saat tombol kalender diklik
                showMonthPickerDialog();
            }
        });


        // The first load uses the Intent's filter as given; later loads come from the month
        // picker.
        loadData(idPegawai, filterBulan);
    }

    /**
     * Clears the list on the calling (UI) thread, then reads the rows into a list of this load's
     * own on a worker thread. They replace the list's contents, and the adapter is rebuilt, on the
     * UI thread only after every row has been read.
     */
    private void loadData(final String idPegawai, final String filterBulan) {
        // Clear the presenceDataList before adding new data
        presenceDataList.clear();
        // Tells the adapter from a previous load that its list was just emptied, so the old rows
        // disappear while the new request is in flight.
        if (presenceAdapter != null) presenceAdapter.notifyDataSetChanged();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // The base address comes from the presensi.api system property, with the
                    // built-in default when it is unset.
                    URL url = new URL(System.getProperty("presensi.api", "https://api.clinic.example") + "/api/Presensi/getRiwayatById");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);

                    // Create JSON object for request parameters
                    JSONObject jsonParam = new JSONObject();
                    // Under org.json, putting a null value removes the key, so a missing Intent
                    // extra is left out of the body rather than sent as null.
                    jsonParam.put("pegawaiId", idPegawai);
                    jsonParam.put("filterBulan", filterBulan);

                    // Send JSON data to the server
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(jsonParam.toString().getBytes("UTF-8"));
                    outputStream.flush();
                    outputStream.close();

                    // Read response from the server
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // The added newlines are only whitespace to the JSON parser and do not
                        // change the result.
                        stringBuilder.append(line).append("\n");
                    }
                    bufferedReader.close();
                    String responseData = stringBuilder.toString();

                    // The body must be a top-level JSON array; anything else throws JSONException
                    // and ends in the empty-state branch of the catch below.
                    JSONArray jsonArray = new JSONArray(responseData);
                    // Rows are collected in a list owned by this worker, so the shared
                    // presenceDataList is never touched off the UI thread.
                    List<PresenceData> rows = new ArrayList<>();
                    // Add new data to the list
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // getString throws if the key is absent, which aborts the whole load,
                            // not just this row; the same holds for every getString below.
                            String tglCheckinString = jsonObject.getString("tgl_checkin");
                            // Parsed in the default locale and time zone; a value that does not
                            // fit the pattern is only logged and leaves the date null.
                            SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date tglCheckinDate = null;
                            try {
                                if (tglCheckinString != null && !tglCheckinString.isEmpty()) {
                                    tglCheckinDate = sdfIn.parse(tglCheckinString);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            String tglCheckoutString = jsonObject.getString("tgl_checkout");
                            SimpleDateFormat sdfOut = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date tglCheckoutDate = null;
                            try {
                                if (tglCheckoutString != null && !tglCheckoutString.isEmpty()) {
                                    tglCheckoutDate = sdfOut.parse(tglCheckoutString);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            String tanggal = null;
                            if (tglCheckinDate != null) {
                                // The date heading uses Indonesian day and month names; when no
                                // check-in date was parsed it stays null.
                                sdfIn = new SimpleDateFormat("EEEE, dd MMMM yyyy", new Locale("id", "ID"));
                                tanggal = sdfIn.format(tglCheckinDate);
                            }

                            // "-" is what the list shows for any time or checkout status that
                            // cannot be filled in.
                            String outViewStatus = "-";
                            String jamMasuk =  "-";
                            String jamKeluar =  "-";

                            if (tglCheckinDate != null) {
                                // Formatter untuk mendapatkan jam masuk
                                SimpleDateFormat jamMasukFormat = new SimpleDateFormat("HH:mm:ss");
                                jamMasuk = jamMasukFormat.format(tglCheckinDate);
                            }

                            if (tglCheckoutDate != null) {
                                // Formatter untuk mendapatkan jam keluar
                                SimpleDateFormat jamKeluarFormat = new SimpleDateFormat("HH:mm:ss");
                                jamKeluar = jamKeluarFormat.format(tglCheckoutDate);
                            }

                            // JSON null (no check-in) shows "-"; otherwise it must be an integer
                            // string. Buckets: "0" → OK, 1–30 → TL 1, 31–60 →
                            // TL 2, 61–90 → TL 3. Anything else, including negatives and values
                            // above 90, gives TL 4. So 45 gives TL 2 and 91 gives TL 4.
                            String inStatus = jsonObject.getString("telat_checkin");
                            String inViewStatus;
                            // The null test comes before any parseInt, so a JSON null never
                            // reaches the number conversion.
                            if (jsonObject.isNull("telat_checkin")) {
                                inViewStatus = "-";
                            } else if (inStatus.equals("0")) {
                                inViewStatus = "OK";
                            } else if (Integer.parseInt(inStatus) >= 1 && Integer.parseInt(inStatus) <= 30) {
                                inViewStatus = "TL 1";
                            } else if (Integer.parseInt(inStatus) >= 31 && Integer.parseInt(inStatus) <= 60) {
                                inViewStatus = "TL 2";
                            } else if (Integer.parseInt(inStatus) >= 61 && Integer.parseInt(inStatus) <= 90) {
                                inViewStatus = "TL 3";
                            } else {
                                inViewStatus = "TL 4";
                            }

                            // Read before the null test, so the key must exist even when no
                            // checkout happened.
                            String outStatus = jsonObject.getString("telat_checkout");
                            // Without a parsed checkout time, or with a JSON null, the status stays
                            // "-". The bucket edges are the same as for check-in, with PL labels.
                            if (tglCheckoutDate != null && !jsonObject.isNull("telat_checkout")) {
                                if (outStatus.equals("0")) {
                                    outViewStatus = "OK";
                                } else if (Integer.parseInt(outStatus) >= 1 && Integer.parseInt(outStatus) <= 30) {
                                    outViewStatus = "PL 1";
                                } else if (Integer.parseInt(outStatus) >= 31 && Integer.parseInt(outStatus) <= 60) {
                                    outViewStatus = "PL 2";
                                } else if (Integer.parseInt(outStatus) >= 61 && Integer.parseInt(outStatus) <= 90) {
                                    outViewStatus = "PL 3";
                                } else {
                                    outViewStatus = "PL 4";
                                }
                            }


                            String Notes = jsonObject.getString("note");

                            String StatusPresensi = jsonObject.getString("status_presensi");

                            String idPresensi = jsonObject.getString("id_presensi");

                            // The argument order must match PresenceData's constructor: id, date,
                            // time in, in status, time out, out status, note, presence status.
                            rows.add(new PresenceData(idPresensi, tanggal, jamMasuk, inViewStatus, jamKeluar, outViewStatus, Notes, StatusPresensi));
                        }

                        // Update the UI from the main thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Create and set the adapter with the updated data
                                presenceDataList.clear();
                                presenceDataList.addAll(rows);
                                // A new adapter is built on every load and given the shared list
                                // and this activity.
                                presenceAdapter = new PresenceAdapter(RiwayatActivity.this, presenceDataList, RiwayatActivity.this);
                                presenceListView.setAdapter(presenceAdapter);

                                TextView textMonth = findViewById(R.id.text_month);
                                // Shows the filter exactly as it was sent, for example the month
                                // name chosen in the picker.
                                textMonth.setText(filterBulan);

                                TextView emptyView = findViewById(R.id.empty_view);

                                emptyView.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // An empty array keeps the list empty and shows the empty view with a
                        // toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RiwayatActivity.this, "Data presensi belum ada", Toast.LENGTH_SHORT).show();


                                TextView textMonth = findViewById(R.id.text_month);
                                textMonth.setText(filterBulan);

                                TextView emptyView = findViewById(R.id.empty_view);

                                emptyView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (IOException | JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RiwayatActivity.this, "Data presensi belum ada", Toast.LENGTH_SHORT).show();

                            TextView textMonth = findViewById(R.id.text_month);
                            textMonth.setText(filterBulan);

                            TextView emptyView = findViewById(R.id.empty_view);

                            emptyView.setVisibility(View.VISIBLE);
                        }
                    });
                } finally {
                    // Runs on success and on every caught failure, releasing the connection once
                    // the response has been read.
                    if (connection != null) connection.disconnect();
                }
            }
        }).start();
    }


    /**
     * Returns the current month's name in the default locale, not necessarily Indonesian.
     * Calendar.MONTH is zero-based, so month index 2 picks the third name in the array.
     */
    private String getDefaultMonth() {
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH);

        // Nama bulan menurut locale default
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] monthNames = dfs.getMonths();

        return monthNames[currentMonth];
    }


    private void showMonthPickerDialog() {
        // Buat dan tampilkan dialog pemilih bulan di sini

        // Buat view untuk dialog
        LayoutInflater inflater = LayoutInflater.from(this);
        // A fresh view is inflated on each call, so every dialog starts with new spinners and no
        // earlier selection.
        View dialogView = inflater.inflate(R.layout.dialog_month_picker, null);

        // Inisialisasi Spinner pada view dialog
        Spinner monthSpinner = dialogView.findViewById(R.id.month_spinner);

        // Buat ArrayAdapter dengan data bulan
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.months, android.R.layout.simple_spinner_item);

        // Set layout resource untuk dropdown item
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Set adapter ke Spinner pada view dialog
        monthSpinner.setAdapter(adapter);

        // The year spinner lists only the current year, so index 0 is its only entry.
        Spinner yearSpinner = dialogView.findViewById(R.id.year_spinner);

        // Buat ArrayList untuk menyimpan nilai tahun
        ArrayList<String> yearList = new ArrayList<>();

        // Tambahkan tahun saat ini ke dalam daftar
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        yearList.add(String.valueOf(currentYear));

        // Buat ArrayAdapter untuk Spinner
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, yearList);

        // Set layout resource untuk dropdown item
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Set adapter ke Spinner tahun
        yearSpinner.setAdapter(yearAdapter);

        // Set nilai awal Spinner tahun ke tahun saat ini
        int index = 0; // Tahun saat ini berada di indeks 0 karena hanya satu tahun yang ditambahkan
        yearSpinner.setSelection(index);

        // Bulan saat ini (dimulai dari 0)
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);

        // Set nilai awal Spinner ke bulan saat ini
        monthSpinner.setSelection(currentMonth);


        // Buat dan tampilkan dialog
        new MaterialAlertDialogBuilder(this)
                .setTitle("Pilih Bulan dan Tahun")
                .setView(dialogView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dapatkan nilai yang dipilih dari Spinner
                        String selectedMonth = (String) monthSpinner.getSelectedItem();
                        String selectedYear = (String) yearSpinner.getSelectedItem();
                        // The employee id is read again from the Intent, so every reload uses the
                        // id the activity was started with.
                        String idPegawai = getIntent().getStringExtra("SESSION_ID_PEGAWAI");
                        String filterBulan;

                        // Periksa apakah selectedMonth tidak null sebelum memasukkannya ke dalam filterBulan
                        if (selectedMonth != null) {
                            filterBulan = selectedMonth;
                        } else {
                            // Jika selectedMonth null, gunakan bulan saat ini
                            filterBulan = getDefaultMonth();
                        }

                        // Konversi nama bulan ke nomor bulan
                        convertBulanToNumber(selectedMonth);

                        // Load data with the selected month
                        loadData(idPegawai, filterBulan);

                        TextView emptyView = findViewById(R.id.empty_view);

                        // Hides the empty view right away so a previous "no data" state is not
                        // shown while the new load runs.
                        emptyView.setVisibility(View.GONE);

                        // Menampilkan toast dengan nilai yang dipilih
                        Toast.makeText(RiwayatActivity.this, "Selected Bulan : " + filterBulan, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", null) // Tombol Batal
                .show();
    }

    /**
     * Matches case-insensitively against the Indonesian month names and returns a one-based
     * number; for example "januari" matches index 0 and returns 1. A name with no match returns
     * -1.
     */
    private int convertBulanToNumber(String namaBulan) {
        // Daftar bulan dalam bahasa Indonesia
        DateFormatSymbols dfs = new DateFormatSymbols(new Locale("id", "ID"));
        String[] months = dfs.getMonths();

        for (int i = 0; i < months.length; i++) {
            if (namaBulan.equalsIgnoreCase(months[i])) {
                // Bulan ditemukan, tambahkan 1 karena indeks dimulai dari 0
                return i + 1;
            }
        }

        // Jika nama bulan tidak ditemukan
        return -1;
    }

    /**
     * Static, so it works from any Context, such as an adapter's; UI work from its worker is
     * therefore posted through a main-looper Handler rather than runOnUiThread.
     */
    public static void showCustom(Context context, String idPresensi) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_catatan2, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        Button buttonSimpan = view.findViewById(R.id.buttonSimpan);
        Button buttonNantiSaja = view.findViewById(R.id.buttonNantiSaja);
        TextView idPresensiTextView = view.findViewById(R.id.idPresensi);
        TextInputEditText textCatatan = view.findViewById(R.id.textCatatan);

        // The id is shown in the dialog and read back from this TextView when saving, so what is
        // sent is whatever this view holds.
        idPresensiTextView.setText(idPresensi);

        // Created before the listeners are set so that the lambdas below can dismiss it.
        final AlertDialog dialog = builder.create();

        // Each tap on the save button starts its own thread and request.
        buttonSimpan.setOnClickListener(v -> {
            new Thread(() -> {
                HttpURLConnection connection = null; // Deklarasi diluar try-catch

                try {
                    JSONObject postData = new JSONObject();
                    postData.put("idPresensi", idPresensiTextView.getText().toString());
                    postData.put("notes", textCatatan.getText().toString());

                    URL url = new URL(System.getProperty("presensi.api", "https://api.clinic.example") + "/api/Presensi/createNote");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; utf-8");
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setDoOutput(true);

                    // try-with-resources closes the stream, which completes the request body
                    // before the response code is read.
                    try (OutputStream os = connection.getOutputStream()) {
                        byte[] input = postData.toString().getBytes("utf-8");
                        os.write(input, 0, input.length);
                    }

                    // Handle response
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        try (BufferedReader br = new BufferedReader(
                                new InputStreamReader(connection.getInputStream(), "utf-8"))) {
                            StringBuilder response = new StringBuilder();
                            String responseLine = null;
                            while ((responseLine = br.readLine()) != null) {
                                // Lines are trimmed and joined with no separator; this is harmless
                                // for JSON whitespace between tokens.
                                response.append(responseLine.trim());
                            }

                            JSONObject jsonResponse = new JSONObject(response.toString());
                            // The success body must contain a "message" key; otherwise the
                            // JSONException below is only logged, and no toast appears, leaving
                            // the dialog open.
                            String message = jsonResponse.getString("message");

                            // Toasts, dismissing and finish must run on the main thread, and this
                            // worker has no Activity to call runOnUiThread on.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(() -> {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                                // Check if context is an instance of an Activity
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Handle non-OK response
                        String errorPesan = "Terjadi kesalahan saat menyimpan catatan. Silakan coba lagi.";
                        // A code such as 204 has no error body; the default text is shown then.
                        InputStream errorStream = connection.getErrorStream();
                        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                                errorStream != null ? errorStream : new ByteArrayInputStream("{}".getBytes("utf-8")), "utf-8"))) {
                            StringBuilder response = new StringBuilder();
                            String responseLine = null;
                            while ((responseLine = br.readLine()) != null) {
                                response.append(responseLine.trim());
                            }

                            JSONObject jsonResponse = new JSONObject(response.toString());
                            // The server's message replaces the default only when the error body
                            // contains that key.
                            if (jsonResponse.has("message")) {
                                errorPesan = jsonResponse.getString("message");
                            }

                            String finalErrorPesan = errorPesan;
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(() -> {
                                Toast.makeText(context, finalErrorPesan, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            });
                        } catch (JSONException e) {
                            // A non-JSON error body is only logged; no toast is shown and the
                            // dialog stays open.
                            e.printStackTrace();
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Terjadi kesalahan saat menyimpan catatan. Silakan coba lagi.", Toast.LENGTH_SHORT).show());
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }).start();
        });


        buttonNantiSaja.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }
}
