/*
 * Shows the about layout under the shared toolbar and drawer, with its title given as a literal
 * rather than a string resource.
 */
package com.valvirex.bis_transport.activity;

import android.os.Bundle;

import com.valvirex.bis_transport.R;

/**
 * The about screen: a short scrolling text.
 */
public class ScrollingActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling, "درباره ما");
    }
}
