/*
 * Collects an employee's STR number and validity date and posts them as JSON to the createSTR
 * endpoint of the presence service, then returns to StrActivity. onCreate puts the employee ID
 * from the SESSION_ID_PEGAWAI extra into a TextView, and the save sends that displayed text as
 * idPegawai. Tapping the date field opens showDatePickerDialog, which writes the chosen date back
 * into the field. The save runs the HTTP exchange on a new background thread and uses
 * runOnUiThread for every Toast and navigation. The back button and a successful save both rebuild
 * the StrActivity Intent from id_pegawai in the user_session preferences rather than from the
 * incoming extra.
 */
package com.example.presensi_developer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class InputstrActivity extends AppCompatActivity{
    /**
     * Kept as a field because the date listener in showDatePickerDialog writes it and the save
     * thread reads it when it builds the request.
     */
    private EditText editTextDate;
    private DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inpustr);

        // Get the ID from the Intent extras
        Intent intent = getIntent();
        String idPegawai = intent.getStringExtra("SESSION_ID_PEGAWAI");

        // Find the TextView in your layout
        TextView idPegawaiView = findViewById(R.id.textId);

        // Set the TextView with the ID from the Intent extras
        idPegawaiView.setText(idPegawai);

        editTextDate = findViewById(R.id.editTextDate);
        // The field is filled by the picker on click, so the date text always has the
        // year-month-day shape produced by showDatePickerDialog unless the user types into it.
        editTextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog();
            }
        });

        // The back button's Intent gets id_pegawai from preferences, with an empty string if the
        // key is absent. finish() removes this screen, so the back stack does not keep it under
        // StrActivity.
        Button backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buat Intent untuk kembali ke halaman STR (StrActivity)
                Intent intent = new Intent(InputstrActivity.this, StrActivity.class);

                // Get the shared preferences
                SharedPreferences sharedPreferences = getSharedPreferences("user_session", Context.MODE_PRIVATE);

                // Retrieve the "id_pegawai" value from shared preferences
                String idPegawai = sharedPreferences.getString("id_pegawai", "");

                // Add the "id_pegawai" value as an extra to the Intent
                intent.putExtra("SESSION_ID_PEGAWAI", idPegawai);
                // Mulai aktivitas StrActivity
                startActivity(intent);

                // Tutup aktivitas saat ini
                finish();
            }
        });



        Button simpanButton = findViewById(R.id.btnSimpan);
        simpanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android throws NetworkOnMainThreadException for network calls on the main
                // thread, so the whole exchange runs here. Each tap starts a new thread, so
                // repeated taps send repeated requests.
                Thread thread = new Thread(() -> {
                    HttpURLConnection conn = null;
                    try {
                        EditText editTextSTR = findViewById(R.id.editTextSTR);

                        // Create JSON object
                        JSONObject data = new JSONObject();
                        // The values are read when the request is built, so they reflect the field
                        // contents at that moment.
                        data.put("idPegawai", idPegawaiView.getText().toString());
                        data.put("noSTR", editTextSTR.getText().toString());
                        data.put("masa", editTextDate.getText().toString());

                        // HttpURLConnection
                        URL url = new URL(System.getProperty("presensi.api", "https://api.clinic.example") + "/api/Presensi/createSTR");
                        // The base address comes from the system property presensi.api, with a
                        // built-in default host, and the path is appended to it.
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/json; utf-8");
                        conn.setRequestProperty("Accept", "application/json");
                        // setDoOutput(true) must come before getOutputStream, because without it
                        // the connection will not accept a request body.
                        conn.setDoOutput(true);

                        // Send JSON data
                        try (OutputStream os = conn.getOutputStream()) {
                            byte[] input = data.toString().getBytes("utf-8");
                            os.write(input, 0, input.length);
                        }

                        // Handle response
                        int code = conn.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"))) {
                                StringBuilder response = new StringBuilder();
                                String responseLine = null;
                                // Lines are trimmed and joined with no separator. This still
                                // parses, because JSON ignores whitespace between tokens and
                                // cannot hold raw newlines inside strings.
                                while ((responseLine = br.readLine()) != null) {
                                    response.append(responseLine.trim());
                                }
                                JSONObject jsonResponse = new JSONObject(response.toString());
                                // If the body has no message key, getString throws JSONException.
                                // The catch below only prints it, so no Toast appears and the
                                // screen stays open.
                                String message = jsonResponse.getString("message");
                                // Toast and startActivity must run on the UI thread, so the work
                                // is posted back from the worker thread.
                                runOnUiThread(() -> {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                                    if (v.getContext() instanceof Activity) {
                                        ((Activity) v.getContext()).finish(); // Tutup aktivitas saat ini
                                    }

                                    // The Intent is built from the clicked view's context after
                                    // the finish request. Finishing only marks the activity, so
                                    // the context can still start StrActivity.
                                    Intent intent = new Intent(v.getContext(), StrActivity.class);

                                    // Get the shared preferences
                                    SharedPreferences sharedPreferences = getSharedPreferences("user_session", Context.MODE_PRIVATE);

                                    // Retrieve the "id_pegawai" value from shared preferences
                                    String idPegawai = sharedPreferences.getString("id_pegawai", "");

                                    // Add the "id_pegawai" value as an extra to the Intent
                                    intent.putExtra("SESSION_ID_PEGAWAI", idPegawai);

                                    // Start the StrActivity
                                    v.getContext().startActivity(intent);


                                    finish();
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // This default stays in place unless the error body supplies a
                            // message.
                            String errorPesan = "Terjadi kesalahan saat menyimpan Nomor STR. Silakan coba lagi.";

                            // Baca respons kesalahan jika ada; a code such as 204 has none, and the
                            // default text is shown then.
                            InputStream errorStream = conn.getErrorStream();
                            try (BufferedReader br = new BufferedReader(new InputStreamReader(
                                    errorStream != null ? errorStream : new ByteArrayInputStream("{}".getBytes("utf-8")), "utf-8"))) {
                                StringBuilder response = new StringBuilder();
                                String responseLine = null;
                                while ((responseLine = br.readLine()) != null) {
                                    response.append(responseLine.trim());
                                }
                                // Handle error response
                                JSONObject jsonResponse = new JSONObject(response.toString());
                                if (jsonResponse.has("message")) {
                                    // Ambil pesan kesalahan dari jsonResponse
                                    errorPesan = jsonResponse.getString("message");
                                }

                                // Tampilkan pesan kesalahan menggunakan Toast
                                String finalErrorPesan = errorPesan;
                                // finalErrorPesan is an effectively final copy, which the lambda
                                // needs because errorPesan may be reassigned above.
                                runOnUiThread(() -> Toast.makeText(getApplicationContext(), finalErrorPesan, Toast.LENGTH_SHORT).show());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (IOException | JSONException e) {
                        // The user is told the save failed and stays on this screen.
                        e.printStackTrace();
                        // This catch receives connection and stream failures from the steps above,
                        // such as an unreachable host.
                        runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Terjadi kesalahan saat menyimpan Nomor STR. Silakan coba lagi.", Toast.LENGTH_SHORT).show());
                    } finally {
                        // The disconnect runs on success, error status and exception alike, and
                        // releases the connection that was opened.
                        if (conn != null) conn.disconnect();
                    }
                });
                thread.start();
            }
        });



    }

    /**
     * Opens a date picker preset to the device's current date.
     */
    private void showDatePickerDialog() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, so one is added. There is no zero
                        // padding: month index 2 with day 5 gives a text ending in "-3-5".
                        editTextDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, year, month, day).show();
    }
}
