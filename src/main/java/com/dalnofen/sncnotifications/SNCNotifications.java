/*
 * Posts an immediate notification for a Unity game that gathers messages until it is cancelled.
 * Each scheduleNotification call appends its message to the text held in the singleton and reposts
 * under one fixed id, so the single notification grows line by line. cancelNotification removes it
 * and resets the gathered text. On Android 8 and later the notification channel is created first
 * if it does not exist yet.
 */
package com.dalnofen.sncnotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class SNCNotifications
{
  private static final String CHANNEL_ID = "game";
  private static SNCNotifications m_instance;
  private int m_notificationID= 1;
  /**
   * Holds every message posted since the last cancel, joined with newlines.
   */
  private String m_message = "";

  private SNCNotifications() {}

  public static SNCNotifications getInstance() {
    if (m_instance == null) {
      m_instance = new SNCNotifications();
    }

    return m_instance;
  }

  private Context getContext() {
   return UnityPlayer.currentActivity.getBaseContext();
  }

  public void cancelNotification() {
    NotificationManager nm = (NotificationManager)getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    nm.cancel(m_notificationID);
    m_message = "";
  }

  // Appends the message to the pending text and shows it all in a single notification.
  public void scheduleNotification(long time,  String title, String message, String tickerText) {
    Intent i = new Intent(this.getContext(), UnityPlayer.currentActivity.getClass());
    // Tapping the notification reopens the current Unity activity class, and the pending intent
    // can be used only once.
    PendingIntent contentIntent = PendingIntent.getActivity(this.getContext(), 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

    // Puts a newline before every message after the first, so posting "A" then "B" shows "A\nB".
    if (m_message != "")
      m_message += "\n";
    m_message += message;

    NotificationManager nm = (NotificationManager)getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    Notification.Builder builder = new Notification.Builder(this.getContext());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // The channel is created once, named after the app's label, at default importance; later
      // calls reuse it.
      if (nm.getNotificationChannel(CHANNEL_ID) == null)
        nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
            getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
      builder = new Notification.Builder(this.getContext(), CHANNEL_ID);
    }

    // time only sets the timestamp shown on the notification; it is posted at once, not scheduled.
    Notification n  = builder
    .setSmallIcon(getContext().getApplicationInfo().icon)
    .setContentIntent(contentIntent)
    .setContentTitle(title)
    .setContentText(m_message)
    .setTicker(tickerText)
    .setWhen(time)
    .build();

    nm.notify(m_notificationID,n);
  }
}
