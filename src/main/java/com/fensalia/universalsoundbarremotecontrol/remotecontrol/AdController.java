/*
 * Decides, on each move to a remote screen, whether to show an AppLovin MAX interstitial first or
 * to start the next activity at once, and loads a banner; both are capped by an ad-click count
 * kept in the "counter" preferences. loadInterstitial must run before either show method, because
 * both call isReady on the interstitial it creates. The show methods store the target in
 * nextIntent. When the ad is shown, onAdHidden starts that intent once the ad is closed; otherwise
 * it starts straight away. Each ad click raises the stored count and moves the "Expireddate" reset
 * time 540 minutes ahead.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.fensalia.universalsoundbarremotecontrol.R;

import java.util.concurrent.TimeUnit;

public class AdController extends Intent implements MaxAdListener , MaxAdViewAdListener{
    private MaxInterstitialAd interstitialAd;
    private Context context;
    /**
     * Target screen built by the latest show call; onAdHidden starts it, so it must be set before
     * an interstitial can close.
     */
    Intent nextIntent;
    private MaxAdView bannerAdView;
    private ProgressDialog progressDialog;
    /**
     * Ad clicks in the current window; at 3 or more no interstitial is shown and no banner is
     * loaded.
     */
    int count;


    public AdController(Context context) {
        this.context  = context;
        // The stored count is kept only while "Expireddate" lies in the future. Otherwise the
        // whole "counter" file is cleared and the in-memory count starts again from 0.
        this.count = context.getSharedPreferences("counter", Context.MODE_PRIVATE).getInt("count", 0);

        SharedPreferences Resetsettings = context.getSharedPreferences("counter", Context.MODE_PRIVATE);
        long expiryTime = Resetsettings.getLong("Expireddate", -1);
        if (expiryTime > System.currentTimeMillis()) {
            count = context.getSharedPreferences("counter", Context.MODE_PRIVATE).getInt("count", 0);


        }
        else{
            SharedPreferences.Editor Resteditor = Resetsettings.edit();
            Resteditor.clear();
            Resteditor.apply();
            count = 0;

        }
    }

    /**
     * Creates a new interstitial bound to the given activity, registers this object for its
     * callbacks and starts loading; each call replaces the previous interstitial.
     */
    public void loadInterstitial(Activity activity){


        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID" , activity);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();

    }

    /**
     * Passes model and Device to the next screen as extras. The count is reread from preferences,
     * so a click stored since construction counts, but the expiry is not checked here; a reset
     * only happens in the constructor. The ad is skipped when it has not finished loading or the
     * count has reached 3; for example, a count of 3 starts the activity at once with the set-up
     * dialog.
     */
    public void showInterstitialForDevice(Class classActivity, Boolean shouldAdNotBeDisplayed, String model , String Device ) {

        this.nextIntent = new Intent(context, classActivity);
        nextIntent.putExtra("STRING_I_NEED", model);
        nextIntent.putExtra("STRING_I_NEED_FOR_DEVICES",  Device);


        this.count = context.getSharedPreferences("counter", Context.MODE_PRIVATE).getInt("count", 0);
        Log.v(">>>>>>", "ApplovinMaxShowInterstitial" + count);
        if (!(interstitialAd.isReady()) || (this.count >= 3)) {
            this.context.startActivity(nextIntent);
            progressDialog = ProgressDialog.show(this.context, "", "Setting Up Your Remote...", true);
        } else {
            interstitialAd.showAd();
        }
    }

    /**
     * Same flow as showInterstitialForDevice, with only the model extra.
     */
    public void showInterstitialForModel(Class classActivity, Boolean shouldAdNotBeDisplayed, String model) {
        this.nextIntent = new Intent( context ,  classActivity );
        nextIntent.putExtra("STRING_I_NEED", model);

        this.count = this.context.getSharedPreferences("counter", Context.MODE_PRIVATE).getInt("count", 0);
        Log.v(">>>>>>", "ApplovinMaxShowInterstitial" + count);
        if (!(interstitialAd.isReady()) || (this.count >= 3)) {
            this.context.startActivity(nextIntent);
            progressDialog = ProgressDialog.show(this.context, "", "Setting Up Your Remote...", true);
        } else {
            interstitialAd.showAd();
        }
    }

    /**
     * Uses the in-memory count (set in the constructor, refreshed by onAdClicked and the show
     * methods); the given view must contain banner_ad_view.
     */
    public void loadBannerAd(View view) {

        if (this.count < 3) {
            bannerAdView = view.findViewById(R.id.banner_ad_view);
            bannerAdView.setListener( this );
            bannerAdView.loadAd();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    /**
     * Receives clicks from both the interstitial and the banner. It rereads, increments and stores
     * the count, and sets Expireddate to now plus 540 minutes, so each click restarts the window:
     * a click at time t keeps the count until t + 32,400,000 ms.
     */
    @Override
    public void onAdClicked(MaxAd ad) {
        this.count = this.context.getSharedPreferences("counter", Context.MODE_PRIVATE).getInt("count", 0);
        this.count++;
        Log.v(">>>>>>", "onCount" + this.count);
        SharedPreferences settings = context.getSharedPreferences("counter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("count", this.count);
        long start = System.currentTimeMillis();
        long end = start + TimeUnit.MINUTES.toMillis(540);
        editor.putLong("Expireddate", end);
        editor.apply();

    }

    /**
     * Runs when the interstitial is closed and continues to the screen the show method prepared,
     * with the same set-up dialog as the no-ad path.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        Log.v(">>>>>>" , "onAdHidden");
        this.context.startActivity(this.nextIntent);
        progressDialog = ProgressDialog.show(this.context, "", "Setting Up Your Remote...", true);
    }

    /**
     * Closes the set-up dialog shown when the next screen was started, if one is open.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }
}
