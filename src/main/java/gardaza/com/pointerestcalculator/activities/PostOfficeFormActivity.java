/*
 * Shows a list of downloadable forms fetched from a remote service. Each onResume installs a
 * fresh, empty FormAdapter on the RecyclerView and calls loadForms. loadForms shows a blocking
 * progress dialog and uses Volley to POST an empty JSON object to the URL from AppSettings. It
 * turns each entry of the reply's "forms" array into a FormItem and hands the list to the adapter.
 * A single RequestQueue is created on the first load and stopped in onDestroy.
 */
package gardaza.com.pointerestcalculator.activities;

import adapters.FormAdapter;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calculator.AppLog;
import calculator.AppSettings;
import calculator.ProgressDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.util.ArrayList;

import models.FormItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gardaza.com.pointerestcalculator.R;

public class PostOfficeFormActivity extends AppCompatActivity {
    String searchText = "";
    Button actionButton = null;
    EditText inputField = null;
    private RecyclerView formList = null;
    FormAdapter formAdapter = null;

    /**
     * Created in onCreate, so loadForms, which is reached from onResume, can rely on it existing.
     */
    ProgressDialog loadingDialog;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_office_form);

        AdView mAdView = findViewById(R.id.adViewCustom);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        formList = findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        formList.setLayoutManager(llm);

        loadingDialog = new ProgressDialog(this,"Loading");
    }

    void loadForms() {
        // Made non-cancelable so the user cannot dismiss it before the reply arrives; only the
        // response or error callback dismisses it.
        loadingDialog.getDialog().setCanceledOnTouchOutside(false);
        loadingDialog.getDialog().setCancelable(false);

        loadingDialog.show();

        final JSONObject params = new JSONObject();
        final String url = AppSettings.getFormsServiceUrl(this);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLog.logDebug(response.toString());
                            // A false "success" leaves the adapter's empty list in place with no
                            // message. A missing field or a missing "forms" array throws, and the
                            // catch shows a toast.
                            if (response.getBoolean("success")) {
                                JSONArray dataArray = response.getJSONArray("forms");

                                ArrayList<FormItem> items = new ArrayList<>();

                                for (int i = 0;i<dataArray.length();i++) {
                                    JSONObject dataObject = dataArray.getJSONObject(i);
                                    FormItem item = new FormItem(dataObject);
                                    items.add(item);
                                }

                                // formAdapter is read when the reply arrives, so the items go to
                                // whichever adapter onResume installed most recently, replacing
                                // its contents completely.
                                formAdapter.setItems(items);
                                formAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(PostOfficeFormActivity.this, "Issue Occured", Toast.LENGTH_SHORT).show();
                        } finally {
                            // Because this is in finally, the dialog closes even when parsing
                            // throws.
                            loadingDialog.dismiss();
                            PostOfficeFormActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("FirebaseMessaging", error.toString());
                loadingDialog.dismiss();
                Toast.makeText(PostOfficeFormActivity.this, "No connection, please try again", Toast.LENGTH_SHORT).show();
            }
        });

// Add the request to the RequestQueue, one for the screen's life.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // The queue is built on the first load and reused on later resumes, so repeated resumes do
        // not create extra queues.
        requestQueue.add(jsonObjectRequest);



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatch threads, so requests still waiting in it are not
        // processed after the screen is gone.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            try {
                // A new empty adapter on every resume means that returning to this screen clears
                // the list and reloads it from the server. The FormAdapter constructor can throw
                // ParseException or JSONException. After a ParseException, loadForms still runs;
                // after a JSONException, the outer catch skips loadForms.
                formAdapter = new FormAdapter(this, new ArrayList<FormItem>());
                formList.setAdapter(formAdapter);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            loadForms();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
