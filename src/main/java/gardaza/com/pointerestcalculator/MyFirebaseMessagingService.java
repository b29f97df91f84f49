/*
 * Turns an incoming Firebase data message into a system notification, picking one of three layouts
 * from the data map. A "url" ending in jpg or png is fetched by Volley and shown as a big picture
 * once it loads. Any other non-empty url makes the notification open PostOfficeActivity with that
 * url as an extra, and no url opens PostOfficeActivity with no extras. Each path builds its own
 * notification, creates the same channel on Android 8.0 and later, and posts under an id taken
 * from the current time, using the one NotificationManager fetched at the start.
 */
package gardaza.com.pointerestcalculator;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Date;

import gardaza.com.pointerestcalculator.activities.PostOfficeActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

/**
 * Every notification goes to channel "10001". A message shows nothing unless the map from getData()
 * holds both a "title" and a "msg" key.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called once per delivered message. The checks below are nested, so a message that fails any
     * of them returns without posting anything.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("APP_LOG", "From: " + remoteMessage.getFrom());

        Log.d("APP_LOG","Recevied New Notification");

        // Declared final so the anonymous Volley listener can capture it and post the notification
        // after this method has returned.
        final NotificationManager notificationManager;
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // An empty data map, such as a message that carries only a notification payload, skips all
        // handling.
        if (remoteMessage.getData().size() > 0) {


            if(remoteMessage.getData().containsKey("title")) {
                String title = remoteMessage.getData().get("title");

                if(remoteMessage.getData().containsKey("msg")) {
                    String msg = remoteMessage.getData().get("msg");

                    String url = remoteMessage.getData().get("url");
                    // get returns null when "url" is absent, so both a missing key and an empty
                    // string fall through to the default notification.
                    if(url != null && !url.isEmpty()){

                        Log.d("APP_LOG", "Have URL");

                        // This takes the text after the last dot, so ".../offer.png" gives "png",
                        // or the whole url when it has no dot.
                        // The match is case-sensitive and keeps any query string, so "offer.PNG"
                        // or "offer.png?v=2" is not taken as an image and goes to the
                        // PostOfficeActivity branch.
                        String extension = url.substring(url.lastIndexOf(".") + 1).replace(".","");

                        // The lookup below is an exact, case-sensitive string match against these
                        // two entries only, so "jpeg" or "gif" take the PostOfficeActivity branch.
                        ArrayList<String> imageExtensions= new ArrayList<>();
                        imageExtensions.add("jpg");
                        imageExtensions.add("png");

                        if(imageExtensions.contains(extension)){

                            //Image
                            ImageRequest imageRequest = new ImageRequest(url, new Response.Listener() {
                                @Override
                                public void onResponse(Object response) {
                                    // The listener is the raw Response.Listener type, so the
                                    // response arrives as Object and is cast back to the Bitmap
                                    // that ImageRequest produces.
                                    showNotification((Bitmap) response);
                                }

                                public void showNotification(Bitmap response) {
                                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
                                    notificationBuilder.setSmallIcon(R.drawable.notification);
                                    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
                                    // Later calls replace earlier ones, so the downloaded bitmap
                                    // becomes the large icon and BigPictureStyle replaces
                                    // BigTextStyle. bigLargeIcon(null) hides the large icon while
                                    // the notification is expanded. No content intent is set in
                                    // this branch.
                                    notificationBuilder.setContentTitle(title)
                                            .setContentText(msg)
                                            .setAutoCancel(true)
                                            .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                                            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                            .setLargeIcon(response)
                                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(response).bigLargeIcon(null))
                                            .setColor(getResources().getColor(R.color.greenColor));

                                    // Notification channels exist only from API 26. Creating a
                                    // channel whose id already exists does not change its
                                    // importance, lights or vibration, so changes to these
                                    // settings reach only new installs.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                        NotificationChannel notificationChannel = new NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                                        notificationChannel.enableLights(true);
                                        notificationChannel.setLightColor(Color.GREEN);
                                        notificationChannel.enableVibration(true);
                                        // The first value is the delay before vibrating, then the
                                        // values alternate vibrate and pause durations in
                                        // milliseconds.
                                        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                                        notificationBuilder.setChannelId("10001");
                                        notificationManager.createNotificationChannel(notificationChannel);
                                    }

                                    // The cast keeps only the low 32 bits of the millisecond time,
                                    // so the id can be negative. Messages posted in different
                                    // milliseconds get different ids and stack, while two in the
                                    // same millisecond share an id and the second replaces the
                                    // first.
                                    notificationManager.notify((int) new Date().getTime(), notificationBuilder.build());
                                }
                            }, 0, 0, ImageView.ScaleType.CENTER_CROP, null,
                                    new Response.ErrorListener() {
                                        // On a load error, no notification is posted for this
                                        // message.
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // Load errors are ignored
                                        }
                                    });

                            // A new request queue is made for every image message. The request
                            // runs asynchronously, so the notification appears only after the
                            // download finishes, well after onMessageReceived has returned.
                            Volley.newRequestQueue(getApplicationContext()).add(imageRequest);

                        }
                        else{
                            // CLEAR_TOP with SINGLE_TOP means that if PostOfficeActivity is
                            // already at the top of its task, that instance receives the intent in
                            // onNewIntent instead of a new instance being started. Activities
                            // above an existing instance are cleared.
                            Intent intent= new Intent(getApplicationContext(), PostOfficeActivity.class);
                            intent.putExtra("url", url);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // Intents that differ only in extras share a PendingIntent unless the
                            // request code differs, so each url gets its own and keeps its "url".
                            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), url.hashCode() /* Request code */, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);

                            // The service itself is passed as the context here, where the image
                            // branch uses the application context.
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
                            notificationBuilder.setSmallIcon(R.drawable.notification);
                            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
                            notificationBuilder.setContentTitle(title)
                                    .setContentText(msg)
                                    .setAutoCancel(true)
                                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                    .setColor(getResources().getColor(R.color.greenColor))
                                    .setContentIntent(pendingIntent);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                NotificationChannel notificationChannel = new NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                                notificationChannel.enableLights(true);
                                notificationChannel.setLightColor(Color.GREEN);
                                notificationChannel.enableVibration(true);
                                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                                notificationBuilder.setChannelId("10001");
                                notificationManager.createNotificationChannel(notificationChannel);
                            }

                            notificationManager.notify((int) new Date().getTime(), notificationBuilder.build());
                        }


                    }else{

                        // Default Notification Behaviour
                        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, new Intent(this, PostOfficeActivity.class),
                                PendingIntent.FLAG_ONE_SHOT);

                        // The PendingIntent above always uses request code 0 with FLAG_ONE_SHOT,
                        // so it can be sent only once.
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
                        notificationBuilder.setSmallIcon(R.drawable.notification);
                        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
                        // setAutoCancel is called twice, and the final setAutoCancel(true) wins,
                        // so tapping dismisses the notification.
                        notificationBuilder
                                .setContentTitle(title)
                                .setContentText(msg)
                                .setAutoCancel(false)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                .setColor(getResources().getColor(R.color.greenColor))
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            NotificationChannel notificationChannel = new NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                            notificationChannel.enableLights(true);
                            notificationChannel.setLightColor(Color.GREEN);
                            notificationChannel.enableVibration(true);
                            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                            notificationBuilder.setChannelId("10001");
                            notificationManager.createNotificationChannel(notificationChannel);
                        }

                        notificationManager.notify((int) new Date().getTime(), notificationBuilder.build());
                    }

                }

            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // This only logs. The token is not stored or passed on.
        Log.d("APP_LOG", "Refreshed token");
    }
}
