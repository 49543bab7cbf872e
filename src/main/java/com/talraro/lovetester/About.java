/*
 * Shows the about screen with an Up button in the action bar and makes four views clickable.
 * Clicking the company name, the logo or the website text opens the same web page. Clicking the
 * contact text opens that site's contact page. Each click sends an ACTION_VIEW intent, which the
 * system routes to a browser or another app that handles the link.
 */
package com.talraro.lovetester;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class About extends ActionBarActivity{
    TextView textContact;
    TextView textCompany;
    TextView textWebsite;
    ImageView imageLogo;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        textCompany = (TextView) findViewById(R.id.textCompany);
        // Each listener builds its own intent on every click. The first three hold identical URLs,
        // so a change of address must be made in all three.
        textCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myUrl= "http://www.developer.example";
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(myUrl)));
            }
        });

        imageLogo = (ImageView) findViewById(R.id.imageLogo);
        imageLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myUrl= "http://www.developer.example";
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(myUrl)));
            }
        });

        textWebsite = (TextView) findViewById(R.id.textUrl);
        textWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myUrl= "http://www.developer.example";
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(myUrl)));
            }
        });

        textContact =(TextView) findViewById(R.id.textContact);
        textContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact listener differs from the others only in the path of its URL.
                String myUrl= "http://www.developer.example/contact-us/";
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(myUrl)));
            }
        });

    }
}
