package com.aldavex.warehouse.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers over the formats in GlobalConstants. The server sends and stores dates as
 * DATABASE_DATE_FORMAT; screens show them as DATE_FOR_VIEW.
 */
public class MyHelper {

    public static String getCurrentDateForDatabase() {
        return new SimpleDateFormat(GlobalConstants.DATABASE_DATE_FORMAT, Locale.US).format(new Date());
    }

    public static String getCurrentDateAndTime() {
        return new SimpleDateFormat(GlobalConstants.DATABASE_DATE_TIME, Locale.US).format(new Date());
    }

    /**
     * Text that does not start with a database date, such as an empty preference, comes back as
     * it is.
     */
    public static String dbStringDateToLocalFormat(String strDate) {
        try {
            Date date = new SimpleDateFormat(GlobalConstants.DATABASE_DATE_FORMAT, Locale.US).parse(strDate);
            return new SimpleDateFormat(GlobalConstants.DATE_FOR_VIEW, Locale.US).format(date);
        } catch (ParseException e) {
            return strDate;
        }
    }

    /**
     * The calendar stands at the start of the given day.
     */
    public static Calendar stringToCalendar(String strDate) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(GlobalConstants.DATABASE_DATE_FORMAT, Locale.US).parse(strDate));
        return calendar;
    }
}
