/*
 * Routes each message posted to this handler by its what code, and always reads an Intent from
 * obj. Code 11000 hands the intent to SdkMainService.t().a(intent, false). Code 11001 branches on
 * the intent action: package installed or removed, bind and unbind, notification clicks, APK
 * install, opening the messaging app, and one-time task execution. Code 11002 reacts to a
 * connectivity change, and code 11003 runs b_2.c(). The branches share the SdkMainService
 * singleton and its store y, which holds "table_message2" and "table_appinfo", and they report
 * progress through service.a(report, code).
 */
package com.igexin.sdk;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.b.a.a.b.n;
import sdk.b.a.a.e.d_2;

class l extends Handler
{
  @Override
  public void handleMessage(Message message)
  {
    SdkMainService service = SdkMainService.t();
    // obj is cast to Intent whatever the what code is, so a message whose obj is not an Intent
    // throws here before any branch runs, even for 11002 and 11003, which never use it.
    Intent intent = (Intent)message.obj;
    if (message.what == 11000)
    {
      SdkMainService.t().a(intent, false);
    }
    else if (message.what == 11001)
    {
      String action = intent.getAction();
      sdk.c.a.c.a_2.e("GexinMainService", "receive action.");
      if ("android.intent.action.PACKAGE_ADDED".equals(action))
      {
        sdk.c.a.c.a_2.c("GexinMainService", "a new apk installed " + intent.getDataString());
        String dataString = intent.getDataString();
        // Package broadcasts carry a data string such as "package:com.example.app", and everything
        // after the first colon is taken as the package name, here "com.example.app". Without a
        // colon the branch does nothing.
        int index = dataString.indexOf(":");
        if (index != -1)
        {
          String packageName = dataString.substring(index + 1);
          // once a stored record was found it is deleted, even if handling it failed
          boolean found = false;
          Cursor cursor = null;
          try
          {
            // Looks up the record stored under "APPINSTALL_" plus the package name. Only the first
            // row is read, and its info column holds a JSON object with the is_autostart flag.
            cursor = service.y.a("table_message2", new String[] { "key" }, new String[] { "APPINSTALL_" + packageName }, null, null);
            if ((cursor != null) && (cursor.moveToFirst()))
            {
              found = true;
              String info = cursor.getString(cursor.getColumnIndex("info"));
              boolean autoStart;
              try
              {
                // Only the string "true", in any case, turns auto-start on. A missing key or
                // malformed JSON lands in the catch and counts as false, and the install is still
                // reported.
                autoStart = "true".equalsIgnoreCase(new JSONObject(info).getString("is_autostart"));
              }
              catch (JSONException e)
              {
                e.printStackTrace();
                autoStart = false;
              }
              String appId = cursor.getString(cursor.getColumnIndex("appid"));
              String messageId = cursor.getString(cursor.getColumnIndex("messageid"));
              String taskId = cursor.getString(cursor.getColumnIndex("taskid"));
              // The report carries the stored appid, messageid and taskid. Code "10080" is always
              // sent for a matched record, and "10090" is sent as well when auto-start is on.
              n report = new n();
              report.a(appId);
              report.f(sdk.b.a.a.c.d.m);
              report.c(messageId);
              report.d(taskId);
              report.e("17258000");
              service.a(report, "10080");
              if (autoStart)
              {
                Intent launchIntent = service.getPackageManager().getLaunchIntentForPackage(packageName);
                service.a(report, "10090");
                // service.c(packageName) decides whether the app is launched through a
                // PendingIntent or started directly. A cancelled PendingIntent is ignored.
                if (service.c(packageName))
                {
                  PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                  try
                  {
                    pendingIntent.send();
                  }
                  catch (PendingIntent.CanceledException e)
                  {
                  }
                }
                else
                {
                  service.startActivity(launchIntent);
                }
              }
            }
          }
          catch (Exception e)
          {
          }
          finally
          {
            if (cursor != null)
              cursor.close();
          }
          // found is set as soon as a row exists, so the record is removed even if a later step in
          // the try threw.
          if (found)
            service.y.a("table_message2", new String[] { "key" }, new String[] { "APPINSTALL_" + packageName });
        }
      }
      else if ("android.intent.action.PACKAGE_REMOVED".equals(action))
      {
        String dataString = intent.getDataString();
        int index = dataString.indexOf(":");
        if (index != -1)
        {
          // service.j maps the removed package back to an appid. A null or empty result is only
          // logged, and i is never called.
          String appId = service.j(dataString.substring(index + 1));
          if ((appId != null) && (!"".equals(appId)))
          {
            service.i(appId);
            sdk.c.a.c.a_2.c("GexinMainService", "------- an app unbind ------" + appId);
          }
          else
          {
            sdk.c.a.c.a_2.e("GexinMainService", "appid is null when unbind");
          }
        }
        // Logs for every removal, including data strings that have no colon.
        sdk.c.a.c.a_2.c("GexinMainService", "an apk uninstalled " + intent.getDataString());
      }
      else if ("com.gexin.action.bind".equals(action))
      {
        // h(appId) is called only when table_appinfo already holds a row for this appid. Any
        // exception makes the handler return, and finally still closes the cursor.
        String appId = intent.getExtras().getString("appID");
        Cursor cursor = null;
        try
        {
          cursor = service.y.a("table_appinfo", new String[] { "appid" }, new String[] { appId }, null, null);
          if ((cursor != null) && (cursor.getCount() > 0))
            service.h(appId);
        }
        catch (Exception e)
        {
          return;
        }
        finally
        {
          if (cursor != null)
            cursor.close();
        }
      }
      else if ("com.gexin.action.unbind".equals(action))
      {
        // Same guard as bind: i(appId) runs only for an appid present in table_appinfo.
        String appId = intent.getExtras().getString("appID");
        Cursor cursor = null;
        try
        {
          cursor = service.y.a("table_appinfo", new String[] { "appid" }, new String[] { appId }, null, null);
          if ((cursor != null) && (cursor.getCount() > 0))
            service.i(appId);
        }
        catch (Exception e)
        {
          return;
        }
        finally
        {
          if (cursor != null)
            cursor.close();
        }
      }
      else if (service.getPackageName().equals(action))
      {
        // An action equal to this app's own package name is a notification click. Bundle.getInt
        // returns 0 for a missing key, so an absent notifID cancels notification 0. The click is
        // then passed on with the action id as a string, and an UnsupportedEncodingException from
        // a is ignored.
        Bundle extras = intent.getExtras();
        String msgId = extras.getString("msgId");
        String groupId = extras.getString("groupId");
        int nextActionId = extras.getInt("nextActionId");
        int notifId = extras.getInt("notifID");
        String jsonObjStr = extras.getString("jsonobjstr");
        ((NotificationManager)service.getSystemService("notification")).cancel(notifId);
        try
        {
          service.a(groupId, msgId, String.valueOf(nextActionId), jsonObjStr);
        }
        catch (UnsupportedEncodingException e)
        {
        }
      }
      else if ("com.igexin.sdk.action.INSTALL".equals(action))
      {
        Bundle extras = intent.getExtras();
        String appId = extras.getString("appId");
        // Acts only when the extras name the appid held in d.l. It reports "10070" and then opens
        // the package installer on the given uri. FLAG_ACTIVITY_NEW_TASK is needed because the
        // activity is started from a non-activity context.
        if (sdk.b.a.a.c.d.l.equals(appId))
        {
          String appKey = extras.getString("appKey");
          String messageId = extras.getString("messageId");
          String taskId = extras.getString("taskId");
          String msgAddress = extras.getString("msgAddress");
          n report = new n();
          report.a(appId);
          report.f(appKey);
          report.c(messageId);
          report.d(taskId);
          report.e(msgAddress);
          service.a(report, "10070");
          Uri uri = Uri.parse(extras.getString("uri"));
          Intent installIntent = new Intent("android.intent.action.VIEW");
          installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
          installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          service.startActivity(installIntent);
        }
      }
      else if ("com.igexin.sdk.action.mmssms".equals(action))
      {
        // Cancels the clicked notification first, then opens the messaging app. CLEAR_TOP together
        // with SINGLE_TOP reuses an open instance instead of stacking a new one.
        int notifId = intent.getExtras().getInt("notifID");
        ((NotificationManager)service.getSystemService("notification")).cancel(notifId);
        Intent smsIntent = new Intent("android.intent.action.MAIN");
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        smsIntent.setType("vnd.android-dir/mms-sms");
        service.startActivity(smsIntent);
      }
      else if ("com.igexin.sdk.action.execute".equals(action))
      {
        Bundle extras = intent.getExtras();
        String taskId = extras.getString("taskid");
        String messageId = extras.getString("messageid");
        String appId = extras.getString("appid");
        String pkgName = extras.getString("pkgname");
        String jsonObjStr = extras.getString("jsonobjstr");
        sdk.c.a.c.a_2.b("GexinSdk", "ActionReceiver action:com.igexin.sdk.action.execute taskid:" + taskId + " msgid:" + messageId + " pkgname:" + pkgName);
        if (service != null)
        {
          // The key "EXEC_" plus taskid makes execution idempotent per task. createtime keeps the
          // first 8 characters of the format2445 string, which are the YYYYMMDD date part.
          String key = "EXEC_" + taskId;
          ContentValues values = new ContentValues();
          values.put("taskid", taskId);
          values.put("appid", appId);
          values.put("key", key);
          Time time = new Time();
          time.setToNow();
          values.put("createtime", time.format2445().substring(0, 8));
          Cursor cursor = null;
          try
          {
            cursor = service.y.a("table_message2", new String[] { "key" }, new String[] { key }, null, null);
            // each task is executed only once
            if ((cursor != null) && (cursor.getCount() == 0))
            {
              service.y.a("table_message2", values);
              // The row is inserted before this check, so a task aimed at another package, or one
              // missing ids, is marked done without starting the service.
              if ((pkgName.equals(service.getPackageName())) && (messageId != null) && (taskId != null))
              {
                Intent serviceIntent = new Intent(service.getApplicationContext(), SdkMainService.class);
                serviceIntent.putExtra("action", "com.igexin.sdk.action.execute");
                serviceIntent.putExtra("taskid", taskId);
                serviceIntent.putExtra("messageid", messageId);
                serviceIntent.putExtra("jsonobjstr", jsonObjStr);
                service.getApplicationContext().startService(serviceIntent);
              }
            }
          }
          catch (Exception e)
          {
            return;
          }
          finally
          {
            if (cursor != null)
              cursor.close();
          }
        }
      }
    }
    else if (message.what == 11002)
    {
      // Connectivity changes are ignored until d.c() returns an instance.
      if (sdk.c.a.b.d.c() != null)
      {
        sdk.b.a.a.e.d.a_2.a().a(sdk.b.a.a.e.d.c_2.NETWORK_SWITCH);
        sdk.c.a.c.a_2.e("ConnectivityChangeReceiver", "onReceive");
        // While h.y is false, b_2.c is reset to 0. If the service, its field b and
        // SdkMainService.e() all exist, a d_2 is handed to d.c() and then d() is called.
        if (!sdk.b.a.a.c.h.y)
        {
          sdk.b.a.a.a.b_2.c = 0L;
          sdk.c.a.c.a_2.e("ConnectivityChangeReceiver", "onReceive is not Online");
          if ((SdkMainService.t() != null) && (SdkMainService.t().b != null) && (SdkMainService.e() != null))
          {
            sdk.c.a.b.d.c().a(new d_2());
            sdk.c.a.b.d.c().d();
            sdk.c.a.c.a_2.e("ConnectivityChangeReceiver", "onReceive ReconnectNotifyType");
          }
        }
        else if (System.currentTimeMillis() - sdk.b.a.a.c.h.E > 5000L)
        {
          sdk.b.a.a.c.h.E = System.currentTimeMillis();
          if ((SdkMainService.t() != null) && (SdkMainService.t().b != null) && (SdkMainService.e() != null))
          {
            sdk.c.a.b.d.c().a(sdk.b.a.a.c.d.d, 3, SdkMainService.e(), new sdk.a.a.a.a.a.c_2(), false, 15, new sdk.b.a.a.e.b_2(SdkMainService.t()));
          }
        }
      }
    }
    else if (message.what == 11003)
    {
      new b_2(service).c();
    }
  }
}
