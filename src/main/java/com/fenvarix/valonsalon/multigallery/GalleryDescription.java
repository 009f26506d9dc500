/*
 * Shows a single gallery image, loaded by Picasso from the "staffObj" address, under a numbered
 * title.
 */
package com.fenvarix.valonsalon.multigallery;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.fenvarix.valonsalon.R;
import com.fenvarix.valonsalon.header.Header;

/**
 * Shows one gallery image: extra "staffObj" is its address, "extra_image" its place in the grid.
 */
public class GalleryDescription extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.description);

        Header header = (Header) findViewById(R.id.header);
        // The grid position is zero-based and the title is one-based: position 0, or no extra at
        // all, gives "Image 1".
        header.setActivityAndTitle(this, "Image " + (getIntent().getIntExtra("extra_image", 0) + 1));

        ImageView image = (ImageView) findViewById(R.id.event_image);
        Picasso.get().load(getIntent().getStringExtra("staffObj")).placeholder(R.drawable.loading_icon).into(image);
        image.setVisibility(View.VISIBLE);
    }
}
