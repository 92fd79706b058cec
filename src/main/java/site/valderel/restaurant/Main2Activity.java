/*
 * Shows a loading screen with a blinking logo while a background thread fills a progress bar from
 * 0 to 100 in steps of 5 every 200 ms, about four seconds in all, and then opens Categories. The
 * thread posts each step to the main thread through handler, because only that thread may touch
 * the views. If the intent carries the boolean extra "exit" set to true, the screen closes and the
 * process ends instead.
 */
package site.valderel.restaurant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class Main2Activity extends AppCompatActivity {

    ProgressBar progressBar;
    private int progressStatus = 0;
    /**
     * Created along with the activity on the main thread, so the runnables posted to it run on
     * that thread.
     */
    private Handler handler = new Handler();
    TextView text;
    ImageView logo;
    ImageView logo2;
    private Handler back_handler = new Handler();

    private RecyclerView rvcat;

    ArrayList<String> lstimgnames ;
    ArrayList<String> lstcat ;
    ArrayList<String> lstnoitems ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.loading);
        boolean probablyExit = getIntent().getBooleanExtra("exit",false);
        // finish followed by System.exit ends the whole process at once, before any of the view
        // lookups below run.
        if (probablyExit){finish();System.exit(0);}
        logo = findViewById(R.id.logo);
        logo2 = findViewById(R.id.logo2);
        text = findViewById(R.id.text);

        progressBar = findViewById(R.id.progressBar);




            logo.setVisibility(View.VISIBLE);
            // Fades from 0 to 1 over 500 ms after a 50 ms delay and then reverses forever, so
            // logo2 blinks; logo is only made visible.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500); //You can manage the time of the blink with this parameter
            anim.setStartOffset(50);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            logo2.setAnimation(anim);


            new Thread(new Runnable() {
                public void run() {
                    // The isDestroyed check stops the loop if the screen goes away, so the thread
                    // does not keep counting after that.
                    while (progressStatus < 100 && !isDestroyed()) {
                        progressStatus += 5;
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        handler.post(new Runnable() {
                            public void run() {
                                progressBar.setProgress(progressStatus);
                                // progressStatus is read when this runnable runs, not when it was
                                // posted, so the text shows the latest value.
                                text.setText(progressStatus + "%");
                            }
                        });
                    }
                    // Steps of 5 from 0 land exactly on 100, so this opens Categories once the
                    // loop ends, unless the screen was closed or recreated meanwhile.
                    if (progressStatus == 100 && !isDestroyed()) {
                        Intent pass = new Intent(Main2Activity.this, Categories.class);
                        startActivity(pass);
                    }
                }
            }).start();
        }
    }
