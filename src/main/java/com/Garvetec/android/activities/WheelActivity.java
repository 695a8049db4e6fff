/*
 * Runs the spin-the-wheel bonus. A spin is unlocked either by a stored spin in App or by a
 * verified AppLovin rewarded video, and a finished spin turns the wheel's stop angle into points.
 * In the video path, showRewardAd clears spinRewardVerified, the reward callback sets it, and the
 * ad-hidden callback enables the wheel only when it is set. awardSpinPoints credits App and
 * PointsManager, uses up a spin through App, brings back the watch prompt and shows a result
 * dialog; cancelling that dialog closes the screen.
 */
package com.Garvetec.android.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Garvetec.android.R;
import com.Garvetec.android.SpinWheel;
import com.Garvetec.android.app.App;
import com.Garvetec.android.config.AppConfig;
import com.Garvetec.android.config.LaunchFlags;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.adxmi.android.os.PointsManager;

public class WheelActivity extends AppCompatActivity {

    SpinWheel spinWheel;
    Button spinButton;

    private TextView titleText;
    private TextView descriptionText;
    private TextView alertText;

    private AppLovinIncentivizedInterstitial incentivizedAd;
    /**
     * Links two AppLovin callbacks: userRewardVerified sets it and adHidden reads and clears it,
     * so the wheel unlocks only once the ad has closed after a verified reward.
     */
    private boolean spinRewardVerified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel);

        //let the window extend beyond the screen limits
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // check if VPN connection exists
        checkVpn();

        //transparent window background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        /*initialize the Applovin ad sdk*/
        AppLovinSdk.initializeSdk(this);
        // Created once per screen; showRewardAd shows it only after a preload has made an ad
        // ready.
        incentivizedAd = AppLovinIncentivizedInterstitial.create(this);
        incentivizedAd.preload(null);
        incentivizedAd.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        });

        titleText = (TextView) findViewById(R.id.textTitle);
        alertText = (TextView) findViewById(R.id.tvAlert);
        descriptionText = (TextView) findViewById(R.id.textDescription);

        //view background is made mostly transparent
        descriptionText.getBackground().setAlpha(40);
        spinButton = (Button) findViewById(R.id.videoButton);

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd();

            }
        });

        spinWheel = (SpinWheel) findViewById(R.id.wheel);

        // The starting state comes from App: with a stored spin the wheel is enabled and the video
        // button hidden; otherwise the wheel is disabled and the prompt and button are shown.
        if (App.getInstance().hasSpinAvailable()) {
            spinWheel.setEnabled(true);
            showSpinEnabled();
        } else {
            spinWheel.setEnabled(false);
            showWatchPrompt();
        }

        // The stop angle the wheel reports goes straight to awardSpinPoints.
        spinWheel.setSpinListener(new SpinWheel.SpinListener() {
            @Override
            public void onSpin(float degrees) {
                awardSpinPoints(degrees);
            }
        }, this);
    }

    /**
     * Hides the video button because a spin is already unlocked; it does not change alertText's
     * visibility.
     */
    private void showSpinEnabled() {
        alertText.setText("You can spin now!");
        spinButton.setVisibility(View.GONE);
    }

    /**
     * Makes the alert and the video button visible again, reversing showSpinEnabled's hiding of
     * the button.
     */
    private void showWatchPrompt() {
        TextView textView = (TextView) findViewById(R.id.tvAlert);
        textView.setText("Watch a video and get one chance to spin the wheel");
        textView.setVisibility(View.VISIBLE);
        spinButton.setVisibility(View.VISIBLE);
    }

    /**
     * When no preloaded ad is ready, nothing happens and the user gets no message.
     */
    private void showRewardAd() {

        if (incentivizedAd.isAdReadyToDisplay()) {
            // Cleared before showing so that a verification left over from an earlier ad cannot
            // unlock the wheel.
            spinRewardVerified = false;
            //AppLovinIncentivizedInterstitial
            AppLovinAdRewardListener adRewardListener = new AppLovinAdRewardListener() {
                @Override
                public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                    spinRewardVerified = true;
                }

                @Override
                public void userOverQuota(AppLovinAd appLovinAd, Map map) {
                }

                @Override
                public void userRewardRejected(AppLovinAd appLovinAd, Map map) {

                }

                @Override
                public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                }

                @Override
                public void userDeclinedToViewAd(AppLovinAd appLovinAd) {

                }
            };

            AppLovinAdVideoPlaybackListener videoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                }

                @Override
                public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                }
            };

            AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    // The unlock waits for the ad to hide, not for verification. A rejected
                    // reward, an over-quota user or a failed validation leaves the flag false, so
                    // the wheel stays locked.
                    if (spinRewardVerified) {
                        spinRewardVerified = false;
                        spinWheel.setEnabled(true);
                        showSpinEnabled();
                    }
                }
            };

            AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd ad) {
                }
            };

            incentivizedAd.show(this, adRewardListener, videoPlaybackListener, adDisplayListener, adClickListener);

        }

    }


    /**
     * Splits the circle into 12 sectors of 30 degrees each and pays that sector's fixed amount.
     * For example, 275 degrees gives 275 / 30 = 9.17, floor 9, so 100 points; 10 degrees gives
     * sector 0 and 25 points.
     */
    private void awardSpinPoints(float degrees) {

        // 360 / 12 is integer division giving 30, which is then widened to 30.0f; the result is
        // exact because 12 divides 360.
        float divisor = 360 / 12;
        int index = (int) Math.floor(degrees / divisor);
        int points = 0;

        // An angle outside 0 to just under 360, such as 360 itself (index 12) or a negative angle,
        // matches no case, so 0 points are awarded while a spin is still used up.
        switch (index) {

            case 0:
                points = 25;
                break;

            case 1:
                points = 5;
                break;

            case 2:
                points = 15;
                break;

            case 3:
                points = 5;
                break;

            case 4:
                points = 15;
                break;

            case 5:
                points = 5;

                break;

            case 6:
                points = 25;

                break;

            case 7:
                points = 15;

                break;

            case 8:
                points = 5;

                break;

            case 9:
                points = 100;

                break;
            case 10:
                points = 5;

                break;

            case 11:
                points = 15;

                break;


        }

        // Credits the same amount to both point stores, then uses up one spin in App.
        App.getInstance().addPoints(points, AppConfig.spinWheelTag);
        PointsManager.getInstance(this).awardPoints(points);
        App.getInstance().useSpin();

        // Shows the prompt and video button again so the next spin can be unlocked.
        showWatchPrompt();

        // Reuses the daily-bonus dialog layout, swapping which title views show and putting the
        // awarded points in the message.
        final Dialog dialog = new Dialog(WheelActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_daily_bonus);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(R.id.title).setVisibility(View.GONE);
        dialog.findViewById(R.id.title_2).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.tvTitle).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(points+ " Points Received");

        // Dismissing through OK does not trigger the cancel listener, so the screen stays open.
        dialog.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Outside touches are turned off below, so only a back press cancels the dialog and so
        // closes the screen.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface di) {
                WheelActivity.this.finish();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // A back press is ignored while the wheel is still turning, so the screen cannot close in
        // the middle of a spin.
        if (spinWheel != null && spinWheel.isSpinning()) {
            return;
        }
        super.onBackPressed();
    }


    /**
     *
     * VPN SECTION
     *
     */


    // check if Vpn is on
    public boolean checkVpn() {
        // The check runs only when vpnCheckEnabled is set. On a match it finishes the screen, but
        // onCreate still continues past its call.
        if (LaunchFlags.vpnCheckEnabled) {
            List<NetworkInterface> interfaces;
            String myInterface = "";  // starting
            try {
                interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                // myInterface carries the last up interface's name forward, so an interface that
                // is down is checked under that earlier name.
                for (NetworkInterface intf : interfaces) {
                    if (intf.isUp()) {
                        myInterface = intf.getName();
                    }
                    // A substring match: "tun0" matches through "tun", and the first match ends
                    // the loop.
                    if (myInterface.contains("tun") || myInterface.contains("ppp")
                            || myInterface.contains("pptp")) {
                        //VPN connection is on
                        Toast.makeText(this, this.getString(R.string.vpn_detected),
                                Toast.LENGTH_LONG).show();
                        // Sends the task to the background and finishes this screen; the true
                        // result is not read by onCreate.
                        moveTaskToBack(true);
                        finish();

                        return true;
                    }

                }
            } catch (SocketException e1) {
                // When the interfaces cannot be listed, the error is only logged and the method
                // returns false.
                e1.printStackTrace();
            }
        }
        return false;
    }

}
