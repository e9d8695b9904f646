/*
 * Shows the call recording at the Calls_url extra in a WebView, under a toolbar whose up arrow
 * closes the screen.
 */
package com.zalsavel.realestate.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalsavel.realestate.R;

/**
 * Plays a call's recording: loads the Calls_url extra, titled with the Label extra.
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
        setTitle(getIntent().getStringExtra("Label"));
        WebView webView = findViewById(R.id.webview);
        // The URL goes to loadUrl as it is, with the WebView's settings left unchanged.
        webView.loadUrl(getIntent().getStringExtra("Calls_url"));
    }
}
