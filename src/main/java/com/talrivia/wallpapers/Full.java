package com.talrivia.wallpapers;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Shows the wallpaper at the address in the WALL extra full-screen.
 */
public class Full extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full);
        // Picasso loads the image off the main thread, so the view stays empty until it arrives.
        Picasso.get().load(getIntent().getStringExtra("WALL")).into((ImageView) findViewById(R.id.fullimage));
    }
}
