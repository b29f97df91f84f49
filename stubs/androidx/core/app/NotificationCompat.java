// Stand-in for androidx.core.app.NotificationCompat (androidx core, not served by a reachable
// registry): builds a real android.app.Notification through android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {

    public abstract static class Style {
        abstract Notification.Style style();
    }

    public static class BigTextStyle extends Style {
        private final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public BigTextStyle bigText(CharSequence text) { style.bigText(text); return this; }

        Notification.Style style() { return style; }
    }

    public static class BigPictureStyle extends Style {
        private final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

        public BigPictureStyle bigPicture(Bitmap picture) { style.bigPicture(picture); return this; }

        public BigPictureStyle bigLargeIcon(Bitmap icon) { style.bigLargeIcon(icon); return this; }

        Notification.Style style() { return style; }
    }

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) { builder = new Notification.Builder(context); }

        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }

        public Builder setLargeIcon(Bitmap icon) { builder.setLargeIcon(icon); return this; }

        public Builder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }

        public Builder setContentText(CharSequence text) { builder.setContentText(text); return this; }

        public Builder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }

        public Builder setStyle(Style style) { builder.setStyle(style.style()); return this; }

        public Builder setSound(Uri sound) { builder.setSound(sound); return this; }

        public Builder setColor(int argb) { builder.setColor(argb); return this; }

        public Builder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }

        /**
         * NotificationCompat skips the channel below API 26. This stub instead always calls the
         * framework setter, which exists only from API 26 on.
         */
        public Builder setChannelId(String channelId) { builder.setChannelId(channelId); return this; }

        public Notification build() { return builder.build(); }
    }
}
