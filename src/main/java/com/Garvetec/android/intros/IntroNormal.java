/*
 * Single-card intro that steps through four images, titles and descriptions in place, keeping the
 * current position in step. Next advances and calls showStep to refresh the card, or closes the
 * screen from the last step; Skip closes it at any step.
 */
package com.Garvetec.android.intros;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Garvetec.android.BaseActivity;
import com.Garvetec.android.R;

/**
 * Intro as one card whose content steps on with Next; Done on the last step and Skip close it.
 */
public class IntroNormal extends BaseActivity {

    /**
     * Read in parallel by step, so the three arrays must keep the same length; IMAGES.length alone
     * sets how many steps there are.
     */
    private static final int[] IMAGES = {R.drawable.image_offers, R.drawable.image_videos,
            R.drawable.image_invite, R.drawable.image_gift};
    private static final int[] TITLES = {R.string.title_slider_001, R.string.title_slider_002,
            R.string.title_slider_003, R.string.title_slider_004};
    private static final int[] DESCRIPTIONS = {R.string.desc_slider_001, R.string.desc_slider_002,
            R.string.desc_slider_003, R.string.desc_slider_004};

    ImageView imageView;
    TextView titleText;
    TextView descriptionText;
    Button nextButton;
    /**
     * Starts at 0, the first step, and only grows, staying within 0 to IMAGES.length - 1.
     */
    private int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_normal);
        checkVpn();

        imageView = (ImageView) findViewById(R.id.introImage);
        titleText = (TextView) findViewById(R.id.introTitle);
        descriptionText = (TextView) findViewById(R.id.introDescription);
        nextButton = (Button) findViewById(R.id.introNext);

        findViewById(R.id.introSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With four steps, presses from steps 0, 1 and 2 advance; a press on step 3 closes
                // the screen.
                if (step < IMAGES.length - 1) {
                    step++;
                    showStep();
                } else {
                    finish();
                }
            }
        });

        // Fills the card for step 0; without this call nothing from the arrays is shown until the
        // first Next.
        showStep();
    }

    private void showStep() {
        imageView.setImageResource(IMAGES[step]);
        titleText.setText(TITLES[step]);
        descriptionText.setText(DESCRIPTIONS[step]);
        // Relabels the button on every step, so Done shows only on the last one.
        nextButton.setText(step == IMAGES.length - 1 ? R.string.button_done : R.string.button_next);
    }
}
