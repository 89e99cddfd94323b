/*
 * Renders each note widget and routes its events. updateWidget draws the note image over a
 * background color and an optional wallpaper, styles the note text from a " / "-separated details
 * string, attaches a tap intent that opens WriteNotesActivity, and pushes the views to the one
 * widget whose id it was given. onUpdate remembers the last id it is handed, and two seconds later
 * starts WidgetActivity with that id. onReceive starts the same activity for the popup action
 * before normal dispatch, and onDeleted drops the stored configuration of each removed widget.
 */
package com.draritor.app.utility;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.widget.RemoteViews;

import com.example.appmeno.UnreadWidgetConfiguration;
import com.example.appmeno.WidgetActivity;
import com.example.appmeno.WriteNotesActivity;
import com.notes.org.R;

public class UnreadWidgetProvider extends AppWidgetProvider {

    /**
     * Written by onUpdate and read by its delayed task, so the task sees whatever id the most
     * recent onUpdate batch stored last.
     */
    int currentWidgetId;
    private static final int MAX_COUNT = 9999;
    private static final String SHOW_POPUP_DIALOG_ACTION = "com.javacodegeeks.android.showpopupdialog";

    public static void updateWidget(final Context context,
                                    final AppWidgetManager appWidgetManager, final int appWidgetId,
                                    String imagePath, String allDetails, final String textColor,
                                    int position, String backgroundColor, Bitmap wallpaperSrc, int id) {



        ComponentName thisWidget = new ComponentName(context,
           UnreadWidgetProvider.class);

        Log.i(""," update widget "+appWidgetManager+" thiswidget "+thisWidget);

        // Lists every widget of this provider, but the loop below pushes views only to the entry
        // equal to appWidgetId, so the others keep what they already show.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        for (int i = 0; i < allWidgetIds.length; i++) {
            Intent intent = new Intent(context, WriteNotesActivity.class);
            intent.putExtra("max", position);
            intent.putExtra("myid", id);
            // Using appWidgetId as the request code keeps one PendingIntent per widget, so the
            // extras of one widget do not replace another's; FLAG_UPDATE_CURRENT gives it the
            // extras of the latest update.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Log.i("click coming "+appWidgetManager.getAppWidgetIds(thisWidget), appWidgetId+" update widget 1 ");
            // Construct the RemoteViews object
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),

            R.layout.widget);


            BitmapFactory.Options bfOptions=new BitmapFactory.Options();
            // Decodes at a quarter of the width and height: an 800x600 file becomes 200x150, the
            // composite below takes that size, and the wallpaper is scaled to match.
            bfOptions.inSampleSize = 4;
            Bitmap imgg = BitmapFactory.decodeFile(imagePath,bfOptions);

            // Background color first, then the scaled wallpaper, then the note image, so later
            // layers cover earlier ones. A note image that is missing or can't be decoded leaves
            // the widget with its text alone.
            if(imgg != null) {
                Bitmap result = Bitmap.createBitmap(imgg.getWidth(), imgg.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(result);
                // parseColor throws IllegalArgumentException for a malformed color string, and
                // this call sits outside the try below.
                canvas.drawColor(Color.parseColor(backgroundColor));
                if(wallpaperSrc != null) {
                    Bitmap bmp = Bitmap.createScaledBitmap(wallpaperSrc, imgg.getWidth(), imgg.getHeight(), true);
                    canvas.drawBitmap(bmp,0,0,new Paint());
                }
                canvas.drawBitmap(imgg,0,0,new Paint());

                remoteViews.setImageViewBitmap(R.id.memoImage,result);
            }
            try {
                // Expects "text / color / style", e.g. "Buy milk / #FF0000 / 3" gives the text
                // "Buy milk" underlined and bold. With fewer parts the IndexOutOfBoundsException
                // stops at the first missing index: "Buy milk" alone still sets the text, then
                // all[1] throws and no color or style from the string is applied.
                String[] all = allDetails.split(" / ");

                remoteViews.setTextViewText(R.id.memoText, all[0].trim());
                remoteViews.setTextColor(R.id.memoText, Color.parseColor(all[1].trim()));
                // Style codes are 0 underline, 1 bold, 2 italic, 3 underline and bold, and 4
                // underline and italic; any other value leaves the plain text set above.
                if(all[2].trim().equals("0"))
                {

                    SpannableString content = new SpannableString(all[0].trim());
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    remoteViews.setTextViewText(R.id.memoText, content);
                }
                else if(all[2].trim().equals("3"))
                {

                    SpannableString content = new SpannableString(all[0].trim());
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
                    remoteViews.setTextViewText(R.id.memoText, content);
                }
                else if(all[2].trim().equals("4"))
                {

                    SpannableString content = new SpannableString(all[0].trim());
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    content.setSpan(new StyleSpan(Typeface.ITALIC), 0, content.length(), 0);
                    remoteViews.setTextViewText(R.id.memoText, content);
                }
                else if(all[2].trim().equals("1"))
                {

                    SpannableString content = new SpannableString(all[0].trim());
                    content.removeSpan(all[0].trim());
                    content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
                    remoteViews.setTextViewText(R.id.memoText, content);
                }

                else if(all[2].trim().equals("2"))
                {

                    SpannableString content = new SpannableString(all[0].trim());
                    content.removeSpan(all[0].trim());
                    content.setSpan(new StyleSpan(Typeface.ITALIC), 0, content.length(), 0);
                    remoteViews.setTextViewText(R.id.memoText, content);
                }
                else
                {
                    SpannableString content = new SpannableString(all[0].trim());
                    content.removeSpan(all[0].trim());
                }
            }
            catch (IndexOutOfBoundsException e){}


            // Runs after the try, so this color replaces the one taken from allDetails whenever
            // both are set.
            remoteViews.setTextColor(R.id.memoText, Color.parseColor(textColor));

            // Tapping R.id.widget_layout opens WriteNotesActivity with the "max" and "myid" extras
            // set above.
            remoteViews.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
            if(allWidgetIds[i] == appWidgetId ) {
                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(allWidgetIds[i], remoteViews);
                Log.i("if" , " update widget ");
            }
            else
            {
                Log.i("if else" , appWidgetId+" update widget "+allWidgetIds[i]);
            }
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        for (int i = 0; i<appWidgetIds.length;i++)
        {
            // After the loop this holds the last id in appWidgetIds; with an empty array it keeps
            // its earlier value.
            currentWidgetId=appWidgetIds[i];
            Log.i("coming"," onupdate"+currentWidgetId);

        }

        // A Handler built here posts to this thread's looper. After 2000 ms it starts
        // WidgetActivity with the id stored above, using FLAG_ACTIVITY_NEW_TASK as needed when
        // starting an activity from a non-activity context.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context,
                        WidgetActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("currentWidgetId", currentWidgetId);

                context.startActivity(intent);


            }
        }, 2*1000);


    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("Receive",""+intent.getAction());
        // The popup action opens WidgetActivity with no widget id extra.
        if (intent.getAction().equals(SHOW_POPUP_DIALOG_ACTION)) {
            Intent dialogIntent = new Intent(context, WidgetActivity.class);
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
        }

        // Calling the superclass afterwards keeps the standard dispatch to onUpdate, onDeleted and
        // the other callbacks for every broadcast, including the popup action.
        super.onReceive(context, intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {


        // Clears each removed widget's saved configuration through UnreadWidgetConfiguration, so
        // no saved settings outlive the widget.
        for (int appWidgetId : appWidgetIds) {
            UnreadWidgetConfiguration.deleteWidgetConfiguration(context,
                    appWidgetId);
        }
    }

}
