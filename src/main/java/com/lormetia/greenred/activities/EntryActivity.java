package com.lormetia.greenred.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the catalogue and closes itself. Started with "EXIT" true (by
 * MyApplication.openEntryActivity, on a cleared task) it only closes, which ends the app.
 */
public class EntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("EXIT", false)) {
            startActivity(new Intent(EntryActivity.this, MainActivity.class));
        }
        finish();
    }
}
