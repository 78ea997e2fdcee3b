/*
 * Shows the STR screen; btnEdit passes the SESSION_ID_PEGAWAI extra this screen was started with
 * on to InputstrActivity. The id comes from the intent and not from the preferences, so a start
 * without that extra forwards null.
 */
package com.example.presensi_developer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The STR screen that InputstrActivity returns to; its button opens InputstrActivity for the same
 * employee.
 */
public class StrActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_str);

        String idPegawai = getIntent().getStringExtra("SESSION_ID_PEGAWAI");

        findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StrActivity.this, InputstrActivity.class);
                intent.putExtra("SESSION_ID_PEGAWAI", idPegawai);
                startActivity(intent);
            }
        });
    }
}
