/*
 * Builds implicit intents for e-mail, SMS, file sharing and PDF viewing, and starts each one
 * through a system chooser from the given Context. The e-mail helpers go through sendEmail with a
 * fixed support address. The file methods turn a local File into a content URI from the
 * FileProvider whose authority is read from a string resource, and grant the receiver read access
 * to it.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.Html;

import androidx.core.content.FileProvider;

import com.horusservices.horusreport.R;

import java.io.File;

/**
 * Builds and starts the e-mail, SMS and file sharing intents of the app.
 */
public class ShareIntents {

  /**
   * ACTION_SENDTO with a mailto: URI limits the choice to e-mail apps; chooseLabel is only the
   * chooser's title, and no exception is caught here.
   */
  private static void sendEmail(Context context, String email, String subject, String chooseLabel) {
    String uriText = "mailto:" + email;
    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uriText));
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    context.startActivity(Intent.createChooser(emailIntent, chooseLabel));
  }

  /**
   * The same help subject string serves as both the e-mail subject and the chooser title.
   */
  public static void sendHelpEmail(Context context) {
    String topic = context.getString(R.string.help_email_subject);
    sendEmail(context, "contact@support.example", topic, topic);
  }

  /**
   * Shares the download links to the app
   *
   * @param requester the context calling the intent
   */
  public static void shareRecommendation(Context requester) {

    String googleStoreLink = "https://itunes.apple.com/app/id" + "APP_STORE_ID";
    String androidMarketLink = "https://play.google.com/store/apps/details?id=" + "com.example.app";
    // The recommend_email format receives the App Store link first and the Play link second.
    String body = String.format(requester.getString(R.string.recommend_email),
      googleStoreLink,
      androidMarketLink
    );

    String recommend = requester.getString(R.string.recommend);

    // A bare mailto: leaves the recipient empty, and Html.fromHtml turns the formatted body's
    // markup into styled text.
    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, requester.getString(R.string.recommend_subject));

    requester.startActivity(Intent.createChooser(emailIntent, recommend));
  }

  public static void shareBySms(Context context) {

    // ACTION_VIEW with the mms-sms MIME type targets messaging apps, which read the prefilled text
    // from the "sms_body" extra.
    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
    sendIntent.putExtra("sms_body", context.getString(R.string.recommend_sms));
    sendIntent.setType("vnd.android-dir/mms-sms");
    context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.recommend)));
  }

  public static void sendTranslationReport(Context context, String language) {
    // The language string fills the placeholder of the subject format, while the chooser gets its
    // own button label.
    String topic = String.format(context.getString(R.string.report_translation_email_subject), language);
    String chooser = context.getString(R.string.button_send_report_translation_comment);
    sendEmail(context, "contact@support.example", topic, chooser);
  }

  public static void sendSubscriptionContact(Context context) {
    String topic = context.getString(R.string.subscription_contact_email_subject);
    sendEmail(context, "contact@support.example", topic, topic);
  }

  /**
   * Share the selected file with the user-chosen application
   *
   * @param requester the activity that is asking to share the file.
   */
  public static void shareFile(Context requester, String filePath, String subject) {

    // The authority must match a FileProvider declared for the app, and getUriForFile throws
    // IllegalArgumentException for a file outside that provider's configured paths.
    String packageName = requester.getString(R.string.file_provider_authority);

    File fileToSend = new File(filePath);
    Uri uri = FileProvider.getUriForFile(requester, packageName, fileToSend);

    // Only two types are produced: text/csv when FileUtils.isCsvFile accepts the path, and
    // application/pdf for anything else.
    String contentType = FileUtils.isCsvFile(filePath) ? "text/csv" : "application/pdf";

    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    sharingIntent.setType(contentType);

    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
    // This lets the receiving app read the content URI passed in EXTRA_STREAM.
    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    Intent chooserIntent = Intent.createChooser(sharingIntent, requester.getString(R.string.choose_app_to_share));
    try {
      // Installs a VM policy with no detections before starting the chooser; a missing target app
      // is only logged.
      StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
      StrictMode.setVmPolicy(builder.build());

      requester.startActivity(chooserIntent);
    } catch (ActivityNotFoundException exc) {
      TcvLog.log("exc " + exc.getMessage());
    }
  }

  /**
   * Open a pdf
   *
   * @param file    the pdf file
   * @param context the context starting the viewer
   */
  public static void openPdf(File file, Context context) {

    Intent promptOpen = new Intent(Intent.ACTION_VIEW);
    String chooserTitle = context.getString(R.string.open_file);
    // From Android N on, the viewer gets a FileProvider content URI, and setFlags replaces all
    // flags with the read grant.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      String packageName = context.getString(R.string.file_provider_authority);
      Uri path = FileProvider.getUriForFile(context, packageName, file);
      promptOpen.setDataAndType(path, "application/pdf");
      promptOpen.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      context.startActivity(Intent.createChooser(promptOpen, chooserTitle));
    } else {
      promptOpen.setDataAndType(Uri.fromFile(file), "application/pdf");
      promptOpen.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Intent chooserIntent = Intent.createChooser(promptOpen, chooserTitle);
      try {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        context.startActivity(chooserIntent);
      } catch (ActivityNotFoundException exc) {
        TcvLog.log("exc " + exc.getMessage());
      }
    }

  }

  public static void shareZipFile(File zipFile, Context context) {

    String packageName = context.getString(R.string.file_provider_authority);
    Uri uri = FileProvider.getUriForFile(context, packageName, zipFile);

    String contentType = "application/zip";

    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType(contentType);
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.message_sharing_file_using));

    // Putting the URI in the chooser's own clip data, together with the read flag, carries the
    // grant on to the app picked in the chooser.
    chooserIntent.setClipData(ClipData.newRawUri("", uri));
    chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    try {
      StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
      StrictMode.setVmPolicy(builder.build());
      context.startActivity(chooserIntent);
    } catch (ActivityNotFoundException exc) {
      TcvLog.log("exc " + exc.getMessage());
    }
  }

}
