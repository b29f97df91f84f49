/*
 * Serves as the app's home screen. onCreate gives each calculator tile a click handler that starts
 * that calculator's activity, and wires the share, rate, help, pro and form-download tiles. It
 * also starts side tasks: fetching the messaging token and subscribing to the "updates" topic, a
 * version check against a URL from AppSettings, and loading a banner ad. Extras on the launch
 * intent, or on a later intent delivered through onNewIntent, can open the store page through
 * openMarketForUpdate or open any link through openLinkFromExtras. The form-download tile only
 * proceeds when checkInternetConnection returns true, and that method shows its own dialog when it
 * returns false.
 */
package gardaza.com.pointerestcalculator.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import calculator.AppLog;
import calculator.AppSettings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import gardaza.com.pointerestcalculator.R;
import gardaza.com.pointerestcalculator.activities.calculator.ActivityProDownload;
import gardaza.com.pointerestcalculator.activities.calculator.CustomCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.KVPCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.MISCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.NSCCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.PPFCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.RDCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.RDRebateActivity;
import gardaza.com.pointerestcalculator.activities.calculator.SBAccountActivity;
import gardaza.com.pointerestcalculator.activities.calculator.SCSSCalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.SSACalculatorActivity;
import gardaza.com.pointerestcalculator.activities.calculator.TDCalculatorActivity;

public class PostOfficeActivity extends AppCompatActivity {
    public static int requestCounter;
    /**
     * These views are looked up in onCreate and stay null until setContentView and findViewById
     * have run, so nothing that touches them may run earlier.
     */
    TextView appVersionView = null;
    TextView privacyPolicyView = null;
    AdView adView = null;

    /**
     * Opens the given URL in whichever app handles a VIEW intent for that URI. If no app can
     * handle it, startActivity throws ActivityNotFoundException, and this method does not catch
     * it.
     */
    private void openLinkFromExtras(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // BROWSABLE limits matching to activities that declare they can be opened from a link, and
        // clearing the component and selector leaves the target to be resolved from the URI alone.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        this.startActivity(intent);
    }

    private Intent buildViewIntent(String detailsUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("%s?id=%s", detailsUrl, getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Sends the installed versionCode, the package name and a fixed "Android" os value as form
     * parameters in a POST to the version service. The call is asynchronous, so the method returns
     * at once and the handler methods run later. Only getPackageInfo on the app's own package can
     * raise NameNotFoundException, and callers must handle it.
     */
    void checkAppVersion() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);

        // versionCode is the integer build number, not the display versionName shown in onCreate;
        // a code of 12 is sent as the string "12".
        String appVersion = String.valueOf(packageInfo.versionCode);

        RequestParams params = new RequestParams();
        params.put("version", appVersion);
        params.put("package", packageInfo.packageName);
        params.put("os","Android");

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.post(AppSettings.getVersionServiceUrl(this), params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                Log.d("Adhaar", "Started");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject successResponse) {
                try {
                    // A true "success" field is treated as "update available" and shows the
                    // prompt; false shows nothing. A missing field makes getBoolean throw
                    // JSONException, which the catch below swallows.
                    boolean success = successResponse.getBoolean("success");
                    if (success) {
                        successResponse.getString("version");
                        AlertDialog.Builder builder = new AlertDialog.Builder(PostOfficeActivity.this);
                        // setCancelable(false) means back presses and outside taps do not dismiss
                        // it, so only Later (which cancels) or Update (which calls
                        // openMarketForUpdate) closes it.
                        builder.setMessage("Newer version of the Application is available, Please Click Update").setCancelable(false)
                                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        openMarketForUpdate();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();

                    }

                } catch (Exception e) {
                    // Swallows any JSON error and any failure while building or showing the
                    // dialog, so a bad reply never reaches the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                // errorResponse is null when the failure carried no JSON body, so the log is
                // written only when one exists.
                if (errorResponse != null)
                    Log.e("InterestCalculator", errorResponse.toString());
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
                Log.d("InterestCalculator", "OnRetry");
            }
        });
    }

    /**
     * Returns true when the active network is connected or still connecting, so a network that is
     * only connecting already counts as online. Otherwise it shows an OK-only dialog itself and
     * returns false, so callers just skip their action. getActiveNetworkInfo returns null when no
     * network is active, and that case gets the same dialog.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        if (info != null) {
            // check for connected with internet
            if (info.isConnectedOrConnecting()) {
                return true;
            } else {
                // No internet
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage("You don't have active internet connection, Please check your setting and try again")
                        .setNegativeButton("OK", null).show();
                return false;
            }
        } else {
            // No internet
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage("You don't have active internet connection, Please check your setting and try again")
                    .setNegativeButton("OK", null).show();
            return false;
        }
    }

    /**
     * Tries the market: scheme first, so an installed store app opens directly. If no app handles
     * that URI, the ActivityNotFoundException falls back to the web store page over http. Unlike
     * openRatingPage it adds no flags, so the page stays in this task's back stack. If the
     * fallback cannot be resolved either, that second startActivity throws.
     */
    void openMarketForUpdate() {
        final String appPackageName = this.getPackageName();
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Uses the same market-then-web fallback as openMarketForUpdate, but builds both intents
     * through buildViewIntent, so they carry its task flags and the web fallback uses https.
     */
    public void openRatingPage() {
        try {
            startActivity(buildViewIntent("market://details"));
        } catch (ActivityNotFoundException e) {
            startActivity(buildViewIntent("https://play.google.com/store/apps/details"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_office);

        // Fetching the token is asynchronous. The topic subscription happens only after a
        // successful fetch; on failure the callback logs and returns without subscribing.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("APP_LOG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        AppLog.logInfo(token);

                        FirebaseMessaging.getInstance().subscribeToTopic("updates");
                    }
                });

        appVersionView = findViewById(R.id.appVersion);
        privacyPolicyView = findViewById(R.id.privacyPolicy);
        // Opens the fixed privacy-policy address with a plain VIEW intent, with no category, flags
        // or fallback.
        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/policies/postofficecalculator.html"));
                startActivity(intent);
            }
        });

        RelativeLayout parentLayout = findViewById(R.id.parentLayout);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.greenColor));




        // AppSettings.enabled is cleared only after checkAppVersion returns without throwing. If
        // getPackageInfo throws, the flag stays true and the check runs again on the next
        // onCreate. Once it has been cleared, later creations skip the check unless the flag is
        // set again.
        try {
            if (AppSettings.enabled) {
                checkAppVersion();
                AppSettings.enabled = false;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Launch extras are acted on only when the activity is newly created. On recreation, for
        // example after rotation, savedInstanceState is non-null, so the store page or link is not
        // opened a second time.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras !=null)
            {
                String action = extras.getString("action");
                Log.d("Info", String.valueOf(extras.keySet().size()));
                // The "action" and "url" extras are checked independently, so an intent with
                // action "update" and a url starts two activities, one after the other.
                if (action!=null && action.equals("update")) {
                    this.openMarketForUpdate();
                }
                if (extras.keySet().contains("url")) {
                    // A url extra of any type is turned into text with toString(), so the key must
                    // map to a non-null value.
                    String url = extras.get("url").toString();
                    openLinkFromExtras(url);
                }
            }
        }

        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // Shows the human-readable versionName with a "v" prefix; "1.4" displays as "v1.4".
            appVersionView.setText("v"+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // SDK initialization is asynchronous and its completion callback does nothing, so the
        // banner request below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //Custom ad loading
        adView = findViewById(R.id.adViewCustom);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener only logs ad lifecycle events; it does not change the layout or retry after
        // a failed load.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                AppLog.logDebug("onAdClicked");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                AppLog.logDebug("onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                AppLog.logDebug("onAdFailedToLoad");
                AppLog.logDebug(adError.toString());
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                AppLog.logDebug("Ad Loaded");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                AppLog.logDebug("onAdOpened");
            }
        });
        Log.e("APP_LOG","Before Loading");



        // Each tile from here through SSA starts its own calculator with an explicit intent that
        // carries no extras.
        LinearLayout btnLayoutRD = findViewById(R.id.btnLayoutRD);
        btnLayoutRD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostOfficeActivity.this,RDCalculatorActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout btnLayoutTD = findViewById(R.id.btnLayoutTD);
        btnLayoutTD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostOfficeActivity.this,TDCalculatorActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout btnLayoutMIS = findViewById(R.id.btnLayoutMIS);
        btnLayoutMIS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostOfficeActivity.this,MISCalculatorActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout btnLayoutSCSS = findViewById(R.id.btnLayoutSCSS);
        btnLayoutSCSS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostOfficeActivity.this,SCSSCalculatorActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout btnLayoutPPF = findViewById(R.id.btnLayoutPPF);
        btnLayoutPPF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostOfficeActivity.this,PPFCalculatorActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout btnLayoutNSC = findViewById(R.id.btnLayoutNSC);
        btnLayoutNSC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostOfficeActivity.this,NSCCalculatorActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout btnLayoutKVP = findViewById(R.id.btnLayoutKVP);
        btnLayoutKVP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostOfficeActivity.this,KVPCalculatorActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout btnLayoutCustom = findViewById(R.id.btnLayoutCustom);
        btnLayoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostOfficeActivity.this,CustomCalculatorActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout btnLayoutSb = findViewById(R.id.btnLayoutSb);
        btnLayoutSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostOfficeActivity.this,SBAccountActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout btnLayoutSsa = findViewById(R.id.btnLayoutSSA);
        btnLayoutSsa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostOfficeActivity.this,SSACalculatorActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout btnDownload = findViewById(R.id.btnDownloadForm);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only tile that checks connectivity first. When offline,
                // checkInternetConnection has already shown its dialog, so nothing is started.
                if (checkInternetConnection())
                    startActivity(new Intent(PostOfficeActivity.this,PostOfficeFormActivity.class));
            }
        });

        LinearLayout btnRdRebate = findViewById(R.id.btnRDRebate);
        btnRdRebate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostOfficeActivity.this,RDRebateActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout shareUs = findViewById(R.id.shareUs);
        shareUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shared text ends with a store link built from a hard-coded package id rather
                // than getPackageName().
                String shareBody = "";

                shareBody += "Please check and download the latest PO interest calculator app \n\n";
                shareBody += "Now you can check your maturity value for any date\n\n";
                shareBody += "Download the app for more calculation from below link: \n";
                shareBody += "https://play.google.com/store/apps/details?id=gardaza.com.pointerestcalculator";

                Intent sharingIntent = new Intent();

                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                // createChooser makes the system show the app picker every time instead of reusing
                // a remembered default.
                startActivity(Intent.createChooser(sharingIntent, "Share Using..."));
            }
        });

        LinearLayout rateUs = findViewById(R.id.rateUs);
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRatingPage();
            }
        });

        LinearLayout help = findViewById(R.id.help);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PostOfficeActivity.this,HelpActivity.class));
            }
        });

        LinearLayout pro = findViewById(R.id.pro);
        pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PostOfficeActivity.this, ActivityProDownload.class));
            }
        });
    }


    /**
     * Runs when an intent is delivered to this existing instance instead of creating a new one. It
     * acts only on the "url" extra and ignores action=update, unlike onCreate. Because setIntent
     * is not called, getIntent() still returns the original launch intent afterwards.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent.getExtras()!=null && intent.getExtras().keySet().contains("url")) {
            String url = intent.getExtras().get("url").toString();
            openLinkFromExtras(url);
        }
        super.onNewIntent(intent);
    }

}
