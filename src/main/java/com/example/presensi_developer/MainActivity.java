/*
 * Starts the app's three jobs for the signed-in employee. onCreate reads id_pegawai from the
 * user_session preferences once and passes it as the SESSION_ID_PEGAWAI extra to RiwayatActivity
 * and StrActivity. The history also gets the current month's name as filterBulan. The scan button
 * launches the zxing scanner through an activity-result launcher registered as a field, and
 * decoded text comes back to that launcher's callback, which shows it as a toast.
 */
package com.example.presensi_developer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.util.Calendar;

/**
 * The launcher: opens the history, the STR screen and the QR scanner for the employee kept in the
 * user_session preferences.
 */
public class MainActivity extends AppCompatActivity {

    // A cancelled scan comes back with no contents and shows nothing.
    private final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(new ScanContract(), result -> {
        if (result.getContents() != null) {
            Toast.makeText(this, result.getContents(), Toast.LENGTH_LONG).show();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Read only once, at creation: an absent id becomes the empty string, and both buttons
        // forward that. A sign-in made while this activity lives is not seen until the activity is
        // created again.
        String idPegawai = getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("id_pegawai", "");

        findViewById(R.id.buttonRiwayat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, RiwayatActivity.class);
                intent.putExtra("SESSION_ID_PEGAWAI", idPegawai);
                // The month names are the Indonesian ones that the history and its server match.
                String[] months = getResources().getStringArray(R.array.months);
                // Calendar.MONTH is zero-based, so in March (2) this picks the third entry.
                // R.array.months must hold twelve names in calendar order, or this picks the wrong
                // name or throws.
                intent.putExtra("filterBulan", months[Calendar.getInstance().get(Calendar.MONTH)]);
                startActivity(intent);
            }
        });

        findViewById(R.id.buttonSTR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, StrActivity.class);
                intent.putExtra("SESSION_ID_PEGAWAI", idPegawai);
                startActivity(intent);
            }
        });

        findViewById(R.id.scanButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // StartScan replaces zxing's default capture screen; when it finishes, its result
                // reaches the launcher's callback above.
                scanLauncher.launch(new ScanOptions().setCaptureActivity(StartScan.class));
            }
        });
    }
}
