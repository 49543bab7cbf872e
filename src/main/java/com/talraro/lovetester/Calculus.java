/*
 * Runs the result screen of a love test. It reads two names from the launching intent, picks a
 * target percentage, and counts up to it on a background thread while alternating two sets of
 * heart images. Each count step posts UI work, and the step that passes the target picks a
 * comment, reveals the final images and may show an interstitial ad that has finished loading. The
 * fields maxLove, progressStatus and status are shared by onCreate, that thread and the posted
 * runnables. Buttons open a store page, return to MainActivity, or share a text built from the
 * names and maxLove + 1.
 */
package com.talraro.lovetester;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class Calculus extends ActionBarActivity {
    private ProgressBar progressBar;
    /**
     * Current count, written only by the counting thread; the loop leaves it at maxLove + 1.
     */
    private int progressStatus = 0;
    /**
     * Blink toggle: 0 means the next pass shows the even-numbered hearts, 1 the odd-numbered ones.
     */
    private int status = 0;
    private TextView txtLove;
    private TextView txtComment;
    private int minLove;
    /**
     * Target of the count; the final percentage shown and shared is maxLove + 1.
     */
    public int maxLove;
    /**
     * Random 0 to 99 drawn when the count ends; below 50 picks the first couple image, otherwise
     * the second, so each is about equally likely.
     */
    public int numImageBottom;
    /**
     * Created together with the activity on the main thread, so runnables posted to it run on the
     * UI thread in the order they were posted.
     */
    private Handler handler = new Handler();
    ImageButton imageRate;
    ImageButton imageAgain;
    ImageButton imageShare;
    ImageButton imageExit;
    ImageButton imageLoveTest;
    ImageView imageHeart1;
    ImageView imageHeart2;
    ImageView imageHeart3;
    ImageView imageHeart4;
    ImageView imageHeart5;
    ImageView imageHeart6;
    ImageView imageHeart7;
    ImageView imageHeart8;
    ImageView imageHeart9;
    ImageView imageHeart10;
    ImageView imageSmile1;
    ImageView imageSmile2;
    ImageView imageSmile3;
    ImageView imageFingerprintWR1;
    ImageView imageFingerprintWR2;
    ImageView imageFingerprintWL1;
    ImageView imageFingerprintWL2;
    ImageView imageBatt;
    ImageView imgCoupleB;
    TextView txtName1;
    TextView txtName2;
    // Intertitial
    InterstitialAd mInterstitialAd1;
    Uri immagineURI1 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        setContentView(R.layout.activity_calculus);

        // Setto il tipo di font per la barra di navigazione (actionbar) //
        Typeface BillFont = Typeface.createFromAsset(getAssets(), getString(R.string.app_bar_font));
        String actionBarTitle = getString(R.string.title_actionbar);
        SpannableStringBuilder ssb = new SpannableStringBuilder(actionBarTitle);
        // The span runs from 0 to the title's length, so every character of the title uses the
        // asset font.
        ssb.setSpan (new CustomTypefaceSpan("test", BillFont), 0, actionBarTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(ssb);

        // Carico Interstital pubblicita //
        MobileAds.initialize(getApplicationContext(), getString(R.string.google_ads_main_code));
        // The ad is requested at start so it can load during the count; every show() below is
        // guarded by isLoaded().
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getString(R.string.inters_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd1.loadAd(adRequest);

        // Imposto tipo di font
        txtLove = (TextView) findViewById(R.id.txtLove);
        txtLove.setTypeface(BillFont);
        txtComment = (TextView) findViewById(R.id.txtComment);
        txtComment.setTypeface(BillFont);

        // Immagine della coppia in basso
        imgCoupleB = (ImageView) findViewById(R.id.imageCBottom);

        // Nome coppia
        txtName1 = (TextView) findViewById(R.id.txtInt1);
        txtName2 = (TextView) findViewById(R.id.txtInt2);
        txtName1.setTypeface(BillFont);
        txtName2.setTypeface(BillFont);

        //  Riprendo nomi inseriti //
        Intent intent = getIntent();
        // Names come from the extras "name1" and "name2"; the share button reads the same two
        // values later.
        String n1 = intent.getStringExtra("name1");
        String n2 = intent.getStringExtra("name2");
        txtName1.setText(n1);
        txtName2.setText(n2);

        // Genero il valore di maxLove (tra 43 e 100) //
        Random randomGenerator = new Random();
        // nextInt(100) gives 0 to 99, so this yields 43 to 142. The next line folds 101 to 142
        // down to 98, e.g. 70 + 43 = 113 becomes 98. The random target therefore lies in 43 to
        // 100, and 98 comes up in 43 of 100 draws.
        maxLove = randomGenerator.nextInt(100) + 43; // numero max 142;
        if (maxLove > 100) maxLove = 98; //numero min 43

        imageHeart1 = (ImageView)findViewById(R.id.imgHeart1);
        imageHeart2 = (ImageView)findViewById(R.id.imgHeart2);
        imageHeart3 = (ImageView)findViewById(R.id.imgHeart3);
        imageHeart4 = (ImageView)findViewById(R.id.imgHeart4);
        imageHeart5 = (ImageView)findViewById(R.id.imgHeart5);
        imageHeart6 = (ImageView)findViewById(R.id.imgHeart6);
        imageHeart7 = (ImageView)findViewById(R.id.imgHeart7);
        imageHeart8 = (ImageView)findViewById(R.id.imgHeart8);
        imageHeart9 = (ImageView)findViewById(R.id.imgHeart9);
        imageHeart10 = (ImageView)findViewById(R.id.imgHeart10);
        imageBatt = (ImageView)findViewById(R.id.imgbatt);
        imageSmile1 = (ImageView)findViewById(R.id.imageS1);
        imageSmile2 = (ImageView)findViewById(R.id.imageS2);
        imageSmile3 = (ImageView)findViewById(R.id.imageS3);

        // Nascondo tutte le immagini //
        imageHeart1.setVisibility(View.INVISIBLE);
        imageHeart2.setVisibility(View.INVISIBLE);
        imageHeart3.setVisibility(View.INVISIBLE);
        imageHeart4.setVisibility(View.INVISIBLE);
        imageHeart5.setVisibility(View.INVISIBLE);
        imageHeart6.setVisibility(View.INVISIBLE);
        imageHeart7.setVisibility(View.INVISIBLE);
        imageHeart8.setVisibility(View.INVISIBLE);
        imageHeart9.setVisibility(View.INVISIBLE);
        imageHeart10.setVisibility(View.INVISIBLE);
        imageBatt.setVisibility(View.INVISIBLE);
        imageSmile1.setVisibility(View.INVISIBLE);
        imageSmile2.setVisibility(View.INVISIBLE);
        imageSmile3.setVisibility(View.INVISIBLE);
        imgCoupleB.setVisibility(View.INVISIBLE);

        // Per coppie di default con valore fisso diverso da Casualita'
        if ((n1.equals("*Anna*") && n2.equals("*Marco*")) || (n1.equals("*Sara*") && n2.equals("*Luca*"))) {maxLove=136;imageSmile1.setVisibility(View.VISIBLE);  };
        if (n1.equals("*love*") || n1.equals("*amore*")) {maxLove=110;imageSmile1.setVisibility(View.VISIBLE);  };

        // This check runs last, so empty names override everything above. The target becomes 0,
        // the percentage is hidden, the error text is shown, and the ad may appear at once rather
        // than at the end.
        if (n1.equals("") || (n2.equals(""))) {
            maxLove=0;
            txtLove.setVisibility(View.INVISIBLE);
            imageBatt.setVisibility(View.INVISIBLE);
            txtComment.setText(getString(R.string.love_error));
            imageSmile1.setVisibility(View.INVISIBLE);
            imageSmile2.setVisibility(View.INVISIBLE);
            imageSmile3.setVisibility(View.INVISIBLE);
            // Avvisi inters //
            if (mInterstitialAd1.isLoaded())
                mInterstitialAd1.show();
        }

        // Crea un thread che incrementa la percentuale e alterna i cuori //
        new Thread(new Runnable() {
            public void run() {
                while (progressStatus <= maxLove) {
                    progressStatus += 1;
                    // Alterna i cuori ad ogni ciclo //
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // alterna i cuori pari e dispari
                            if (status == 0) {
                                imageHeart1.setVisibility(View.INVISIBLE);
                                imageHeart2.setVisibility(View.VISIBLE);
                                imageHeart3.setVisibility(View.INVISIBLE);
                                imageHeart4.setVisibility(View.VISIBLE);
                                imageHeart5.setVisibility(View.INVISIBLE);
                                imageHeart6.setVisibility(View.VISIBLE);
                                imageHeart7.setVisibility(View.INVISIBLE);
                                imageHeart8.setVisibility(View.VISIBLE);
                                imageHeart9.setVisibility(View.INVISIBLE);
                                imageHeart10.setVisibility(View.VISIBLE);
                                // imposto la volta successiva
                                status = 1;
                            } else {
                                imageHeart1.setVisibility(View.VISIBLE);
                                imageHeart2.setVisibility(View.INVISIBLE);
                                imageHeart3.setVisibility(View.VISIBLE);
                                imageHeart4.setVisibility(View.INVISIBLE);
                                imageHeart5.setVisibility(View.VISIBLE);
                                imageHeart6.setVisibility(View.INVISIBLE);
                                imageHeart7.setVisibility(View.VISIBLE);
                                imageHeart8.setVisibility(View.INVISIBLE);
                                imageHeart9.setVisibility(View.VISIBLE);
                                imageHeart10.setVisibility(View.INVISIBLE);
                                // imposto la volta successiva
                                status = 0;
                            }
                        }
                    });
                    // Aggiorna la text, ad ogni ciclo
                    final int step = progressStatus;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable shows the value counted when it was posted, so only the
                            // last one ends the count, however late the runnables run.
                            txtLove.setText(step + "%");
                            // Interstitial azzeccato è quando progressStatus=maxLove+1
                            if (step == (maxLove + 1)) {
                                // Avvisi adv //
                                if (mInterstitialAd1.isLoaded())
                                    mInterstitialAd1.show();

                                // Frasi
                                if ((1 < progressStatus) && (progressStatus < 35)) txtComment.setText(getString(R.string.love_p1));
                                if ((35 <= progressStatus) && (progressStatus < 40)) txtComment.setText(getString(R.string.love_p2));
                                if ((40 <= progressStatus) && (progressStatus < 51)) txtComment.setText(getString(R.string.love_p3));
                                if ((50 <= progressStatus) && (progressStatus < 55)) txtComment.setText(getString(R.string.love_p4));
                                if ((55 <= progressStatus) && (progressStatus < 65)) txtComment.setText(getString(R.string.love_p5));
                                if ((65 <= progressStatus) && (progressStatus < 75)) txtComment.setText(getString(R.string.love_p6));
                                if ((75 <= progressStatus) && (progressStatus < 85)) txtComment.setText(getString(R.string.love_p7));
                                if ((85 <= progressStatus) && (progressStatus < 90)) txtComment.setText(getString(R.string.love_p8));
                                if ((90 <= progressStatus) && (progressStatus < 96)) txtComment.setText(getString(R.string.love_p9));
                                // At 96 and above, e.g. a target of 98 shown as 99%, the top
                                // comment appears and the device vibrates for 200 ms.
                                if ((progressStatus >= 96) ) {
                                    txtComment.setText(getString(R.string.love_p10));
                                    // Abilito Vibrazione
                                    Vibrator v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(200);
                                }

                                // Visualizzo le altre immagini sotto //
                                // Per coppie con valore != 0 //
                                if (maxLove != 0) {
                                    imageBatt.setVisibility(View.VISIBLE);
                                    Random randomGenerator2 = new Random();
                                    numImageBottom = randomGenerator2.nextInt(100);
                                    if (numImageBottom < 50)
                                        imgCoupleB.setImageDrawable(getResources().getDrawable(R.drawable.couple1b));
                                    else
                                        imgCoupleB.setImageDrawable(getResources().getDrawable(R.drawable.couple2b));
                                    imgCoupleB.setVisibility(View.VISIBLE);
                                };
                                // Faccine condizionali
                                if (maxLove > 85) imageSmile1.setVisibility(View.VISIBLE);
                                else if ((maxLove > 50) && (maxLove<86)) imageSmile2.setVisibility(View.VISIBLE);
                                else imageSmile3.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    try {
                        // Secondi simulati per completare l'operazione
                        Thread.sleep(progressStatus * 2 + 100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        // Implementare Tasto Vota Calc
        imageRate = (ImageButton)findViewById(R.id.imageRate);
        imageRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myUrl= "https://play.google.com/store/apps/details?id=com.talraro.lovetester";
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(myUrl)));
            }
        });
        // Implementare Tasto Calcola Ancora
        imageAgain = (ImageButton)findViewById(R.id.imgLoveTest);
        imageAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity as a new screen, leaving this activity on the back stack.
                Intent openMain = new Intent(Calculus.this, MainActivity.class);
                startActivity(openMain);
            }
        });

        // Implementare Tasto Condividi
        imageShare = (ImageButton) findViewById(R.id.imageShare);
        imageShare.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                String message1 =  getResources().getString(R.string.mess1);
                String message2 = getResources().getString(R.string.mess2);
                String messagecomm = getResources().getString(R.string.messcomm);
                String messageimg =  getResources().getString(R.string.messimg);
                String messageand =  getResources().getString(R.string.messand);
                String linktxt = "https://play.google.com/store/apps/details?id=com.talraro.lovetester";
                String objtxt = getResources().getString(R.string.objtxt);
                String messTot;
                int val;
                // val equals the final percentage shown on screen, maxLove + 1.
                val = maxLove + 1;

                // Two single-space names get the message without names, one empty name gets only
                // the comment and the link, and any other pair is named in the text along with the
                // percentage.
                if ((n1.equals(" ") && n2.equals(" "))) messTot = messageimg + " " + val + "%!\n\n" + messagecomm + "\n" + linktxt;
                else if ((n1.equals("") || n2.equals(""))) messTot = messagecomm + "\n" + linktxt;
                else  messTot = message1 + " " + n1 + " " + messageand + " " + n2 + " " + message2 + " " + val + "%!\n\n" + messagecomm + "\n" + linktxt;

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, messTot);

                intent.setType("text/plain");

                // The chooser lets the user pick which app receives the plain-text message; objtxt
                // is its title.
                startActivity(Intent.createChooser(intent, objtxt));

            }
        });



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calculus, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The about item opens the About screen; any other item goes to the default handling.
        if (id == R.id.about) {
            startActivity(new Intent(this, About.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
