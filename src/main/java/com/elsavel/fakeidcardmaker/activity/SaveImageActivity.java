/*
 * Shows an image whose URI arrives as the starting intent's data, full screen, under an action bar
 * whose up arrow closes the screen and returns to whatever activity started it.
 */
package com.elsavel.fakeidcardmaker.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import com.elsavel.fakeidcardmaker.R;

public class SaveImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ImageView) findViewById(R.id.ivImage)).setImageURI(getIntent().getData());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes this activity instead of navigating to a declared parent, so the
                // screen that opened it is shown again. The event still passes to the superclass
                // afterwards.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
