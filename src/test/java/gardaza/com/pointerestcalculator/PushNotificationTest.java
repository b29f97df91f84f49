/*
 * Robolectric tests of push messages. Each test launches the app and delivers an intent to
 * whichever service the manifest registers for messaging events. It then checks the notifications
 * the NotificationManager shadow records, the intent a tapped notification starts and what the
 * home screen does with it. Helpers build messages from key, value pairs, assert exactly one
 * notification, search the APP_LOG log and send a notification's content intent. Other tests cover
 * a served image, incomplete messages, token refresh, the click receiver and topic subscription.
 */
package gardaza.com.pointerestcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import calculator.AppSettings;
import gardaza.com.pointerestcalculator.activities.PostOfficeActivity;
import gardaza.com.pointerestcalculator.activities.calculator.NotificationClicked;

/** Push messages delivered to the service the manifest registers, and what follows. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * Link carried in the url data; the tapped notification hands it to the home screen, which
     * opens it with a view intent.
     */
    private static final String LINK = "http://127.0.0.1/circulars/rates.html";
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationManager notifications;
    private Intent homeIntent;

    @Before
    public void launch() throws Exception {
        AppSettings.enabled = false; // the version check is ScreensAndServicesTest's job
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs the splash so the app is set up as on a device, and keeps the intent it starts for
        // tests that open the home screen directly.
        homeIntent = AppStart.launch();
    }

    /** Starts the service registered for messaging events with this intent, as the device does. */
    private void start(Intent intent) throws Exception {
        // Looks the service up by action in the app's own package, so the test follows whatever
        // class the manifest declares.
        ResolveInfo registered = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        Class<? extends Service> service = Class.forName(registered.serviceInfo.name).asSubclass(Service.class);
        // startCommand with flags 0 and start id 1 hands the intent to the freshly created service
        // as a start request.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    /** Delivers a message whose data are the given key, value pairs. */
    private void deliver(String... data) throws Exception {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/updates");
        // Extras are read in pairs, so an odd count of arguments fails with an index out of bounds
        // on the last key.
        for (int i = 0; i < data.length; i += 2) message.putExtra(data[i], data[i + 1]);
        start(message);
    }

    private Notification onlyNotification() {
        Notification[] shown = shadowOf(notifications).getAllNotifications().toArray(new Notification[0]);
        // Fails unless exactly one notification is showing, so a duplicate post is caught too.
        assertEquals(1, shown.length);
        return shown[0];
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("APP_LOG").stream().anyMatch(item -> item.msg.equals(message));
    }

    /** Taps the notification: its intent goes to the system, which gives the screen it opens. */
    private Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        // The shadow application records activities started from the pending intent, which is
        // where the opened screen is read from.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PostOfficeActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private static void assertOpensLink(PostOfficeActivity home) {
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(LINK), view.getData());
    }

    @Test
    public void titleAndMessageShowNotificationOpeningHomeScreen() throws Exception {
        deliver("title", "Rates revised", "msg", "RD now earns 5.8%");
        Notification notification = onlyNotification();
        assertEquals("Rates revised", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("RD now earns 5.8%", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A message without a url opens the home screen with no extras at all.
        assertNull(tap(notification).getExtras());
    }

    @Test
    public void linkOpensHomeScreenWhichOpensTheLink() throws Exception {
        deliver("title", "New circular", "msg", "Read the new rates", "url", LINK);
        Intent opened = tap(onlyNotification());
        assertEquals(LINK, opened.getStringExtra("url"));
        // Building the home screen with the tapped intent has to produce the view intent for LINK.
        assertOpensLink(Robolectric.buildActivity(PostOfficeActivity.class, opened).setup().get());
    }

    @Test
    public void linkReachesHomeScreenAlreadyOpen() throws Exception {
        ActivityController<PostOfficeActivity> home = Robolectric.buildActivity(PostOfficeActivity.class, homeIntent).setup();
        // Opened from the launch intent, the home screen starts nothing, so the later view intent
        // can only come from the notification.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        deliver("title", "New circular", "msg", "Read the new rates", "url", LINK);
        // The home screen is singleTop: the tapped intent reaches the open one as a new intent.
        home.newIntent(tap(onlyNotification()));
        assertOpensLink(home.get());
    }

    @Test
    public void linkWithoutADotIsPassedOnAsALink() throws Exception {
        deliver("title", "New circular", "msg", "Read the new rates", "url", "circulars");
        // Even without a dot, the value reaches the home screen unchanged as the url extra.
        assertEquals("circulars", tap(onlyNotification()).getStringExtra("url"));
    }

    @Test
    public void imageIsFetchedAndShownInBigPictureNotification() throws Exception {
        // A 3 by 2 bitmap, so the size checked at the end shows that the fetched image reached the
        // notification.
        Bitmap picture = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back to build the url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/offer.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            deliver("title", "Festive offer", "msg", "Open a KVP today",
                    "url", "http://127.0.0.1:" + server.getAddress().getPort() + "/offer.png");
            // Volley fetches on its own threads and answers on the main looper.
            for (int i = 0; i < 100 && shadowOf(notifications).size() == 0; i++) {
                Thread.sleep(50);
                // Each pass runs what Volley posted to the main looper; up to 100 passes of 50 ms
                // wait about 5 s for the notification.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stopped in finally so a failed wait does not leave the port bound.
            server.stop(0);
        }
        Notification notification = onlyNotification();
        assertEquals("Festive offer", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // An image url turns the notification into the big-picture template instead of plain text.
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        Bitmap shown = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(3, shown.getWidth());
        assertEquals(2, shown.getHeight());
    }

    @Test
    public void messageWithoutTitleOrMsgShowsNothing() throws Exception {
        deliver("title", "Only a title");
        deliver("msg", "Only a message");
        // Title alone, message alone and an empty message: none of the three posts a notification.
        deliver();
        // A new token is not a message either; the service only notes it.
        start(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"));
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(logged("Refreshed token"));
    }

    @Test
    public void notificationClickedReceiverLogsBroadcastWithExtras() throws Exception {
        ComponentName receiver = new ComponentName(app, NotificationClicked.class);
        // Fails unless the manifest declares the receiver.
        assertNotNull(app.getPackageManager().getReceiverInfo(receiver, 0));
        app.sendBroadcast(new Intent().setComponent(receiver));
        shadowOf(Looper.getMainLooper()).idle();
        // A broadcast without extras is received but logs nothing.
        assertFalse(logged("There is extra in receiver"));
        app.sendBroadcast(new Intent().setComponent(receiver).putExtra("notification_id", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("There is extra in receiver"));
    }

    @Test
    public void homeScreenRequestsTokenAndSubscribesToUpdates() {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // Cleared so the assertion sees only what this home-screen launch subscribes to.
        messaging.topics.clear();
        Robolectric.buildActivity(PostOfficeActivity.class, homeIntent).setup();
        assertTrue(messaging.topics.contains("updates"));
        // The home screen logs the token it requested, so the logs must hold the token this
        // instance returns.
        assertTrue(logged(messaging.getToken().getResult()));
    }
}
