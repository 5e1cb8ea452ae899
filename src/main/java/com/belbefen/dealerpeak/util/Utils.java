package com.belbefen.dealerpeak.util;

import android.text.Html;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers of the lead inbox list.
 */
public class Utils {

    private static final String[] DATE_FORMATS = {
            "MM/dd/yyyy hh:mm:ss a", "MM/dd/yyyy HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"};

    /**
     * The received date of a mail as the inbox shows it: the time for today's mail, otherwise the
     * month and day (with the year when it is not this year). Text in no known format is shown as is.
     */
    public static String convertDateForLeadList(String date) {
        if (date == null) {
            return "";
        }
        Date parsed = null;
        for (String format : DATE_FORMATS) {
            try {
                parsed = new SimpleDateFormat(format, Locale.US).parse(date);
                break;
            } catch (ParseException e) {
                // try the next format
            }
        }
        if (parsed == null) {
            return date;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(parsed);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("hh:mm a", Locale.US).format(parsed);
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MMM dd", Locale.US).format(parsed);
        }
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(parsed);
    }

    /** The plain text of an HTML mail body on one line, for the list preview. */
    public static String onlyTextFromHtml(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString()
                .replace('\uFFFC', ' ').replaceAll("\\s+", " ").trim();
    }
}
