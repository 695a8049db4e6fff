/*
 * Paged intro built from four slides, each an image, title and description, shown through
 * SliderAdapter in a ViewPager. Next moves one page on and closes the screen when pressed on the
 * last page; Skip closes it at once.
 */
package com.Garvetec.android.intros;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.Garvetec.android.BaseActivity;
import com.Garvetec.android.R;
import com.Garvetec.android.slider.SliderAdapter;
import com.Garvetec.android.slider.SliderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro as pages: Next turns the page, Done on the last page and Skip close it.
 */
public class IntroDefault extends BaseActivity {

    ViewPager introPager;
    Button skipButton;
    Button nextButton;
    List<SliderItem> slides;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_default);
        checkVpn();

        // The slide count drives the Next logic below, so adding or removing a slide needs no
        // other change there.
        slides = new ArrayList<>();
        slides.add(new SliderItem(R.drawable.image_offers, getString(R.string.title_slider_001), getString(R.string.desc_slider_001)));
        slides.add(new SliderItem(R.drawable.image_videos, getString(R.string.title_slider_002), getString(R.string.desc_slider_002)));
        slides.add(new SliderItem(R.drawable.image_invite, getString(R.string.title_slider_003), getString(R.string.desc_slider_003)));
        slides.add(new SliderItem(R.drawable.image_gift, getString(R.string.title_slider_004), getString(R.string.desc_slider_004)));

        introPager = (ViewPager) findViewById(R.id.introPager);
        introPager.setAdapter(new SliderAdapter(slides, this));

        skipButton = (Button) findViewById(R.id.introSkip);
        nextButton = (Button) findViewById(R.id.introNext);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With four slides: from page 2, next is 3, the last index, so the page turns and
                // the label becomes Done; from page 3, next is 4, not below 4, so the screen
                // closes.
                int next = introPager.getCurrentItem() + 1;
                if (next < slides.size()) {
                    introPager.setCurrentItem(next);
                    // The label is set only here, on a Next press that reaches the last page, and
                    // is never set back.
                    if (next == slides.size() - 1) {
                        nextButton.setText(R.string.button_done);
                    }
                } else {
                    finish();
                }
            }
        });
    }
}
