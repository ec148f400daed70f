/*
 * Standard dates of the authorities stand-in (HelpRoutes /authorities/dates): reads a typed date ("1 Jan 1900",
 * "January 1900", "1900", "1900-01-01", "abt 1900", "before 3 May 1926", "after 1950", "between 1900 and 1910",
 * "1900-1910") into its standard text, its GEDCOM X formal date (+1900-01-01, A+1900, /+1926-05-03, +1950/,
 * +1900/+1910) and the first and last day it may mean as astronomical (Julian) day numbers.
 */
package org.welraria.stub.server;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandardDates {
    private StandardDates() {
    }

    /** A standard date. */
    static final class Standard {
        final String value;
        final String formal;
        final long earliestAstro;
        final long latestAstro;

        Standard(String value, String formal, long earliestAstro, long latestAstro) {
            this.value = value;
            this.formal = formal;
            this.earliestAstro = earliestAstro;
            this.latestAstro = latestAstro;
        }
    }

    static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December"};

    /** How far "about" reaches either side, in years. */
    static final int ABOUT_YEARS = 5;

    private static final Pattern YEAR = Pattern.compile("(\\d{3,4})");
    private static final Pattern DAY_MONTH_YEAR = Pattern.compile("(\\d{1,2})\\s+([a-z]+)\\.?,?\\s+(\\d{3,4})");
    private static final Pattern MONTH_DAY_YEAR = Pattern.compile("([a-z]+)\\.?\\s+(\\d{1,2}),?\\s+(\\d{3,4})");
    private static final Pattern MONTH_YEAR = Pattern.compile("([a-z]+)\\.?,?\\s+(\\d{3,4})");
    private static final Pattern ISO = Pattern.compile("(\\d{4})-(\\d{1,2})(?:-(\\d{1,2}))?");
    private static final Pattern ABOUT = Pattern.compile("(?:about|abt\\.?|circa|ca\\.?|c\\.|approx\\.?|approximately|around)\\s+(.+)");
    private static final Pattern BEFORE = Pattern.compile("(?:before|bef\\.?)\\s+(.+)");
    private static final Pattern AFTER = Pattern.compile("(?:after|aft\\.?)\\s+(.+)");
    private static final Pattern BETWEEN = Pattern.compile("(?:between|bet\\.?|btw\\.?)\\s+(.+?)\\s+(?:and|-)\\s+(.+)");
    private static final Pattern FROM_TO = Pattern.compile("(?:from\\s+)?(.+?)\\s*(?:\\s-\\s|\u2013|\\sto\\s)\\s*(.+)");
    private static final Pattern YEAR_RANGE = Pattern.compile("(\\d{3,4})\\s*-\\s*(\\d{3,4})");

    /** The standard of a typed date, or null when the text is not a date read here. */
    static Standard parse(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
        if (t.isEmpty()) {
            return null;
        }
        Simple simple = simple(t);
        if (simple != null) {
            return new Standard(simple.value(), simple.formal(), simple.first(), simple.last());
        }
        Matcher m = ABOUT.matcher(t);
        if (m.matches() && (simple = simple(m.group(1))) != null) {
            return new Standard("about " + simple.value(), "A" + simple.formal(),
                    simple.first() - Math.round(ABOUT_YEARS * 365.2425), simple.last() + Math.round(ABOUT_YEARS * 365.2425));
        }
        m = BEFORE.matcher(t);
        if (m.matches() && (simple = simple(m.group(1))) != null) {
            return new Standard("before " + simple.value(), "/" + simple.formal(), 0, simple.first() - 1);
        }
        m = AFTER.matcher(t);
        if (m.matches() && (simple = simple(m.group(1))) != null) {
            return new Standard("after " + simple.value(), simple.formal() + "/", simple.last() + 1, julianDay(9999, 12, 31));
        }
        for (Pattern range : new Pattern[]{BETWEEN, YEAR_RANGE, FROM_TO}) {
            m = range.matcher(t);
            if (m.matches()) {
                Simple from = simple(m.group(1).trim());
                Simple to = simple(m.group(2).trim());
                if (from != null && to != null && from.first() <= to.last()) {
                    return new Standard("from " + from.value() + " to " + to.value(), from.formal() + "/" + to.formal(),
                            from.first(), to.last());
                }
            }
        }
        return null;
    }

    /** One day, month or year. */
    private static final class Simple {
        final int year;
        /** 0 = the whole year. */
        final int month;
        /** 0 = the whole month. */
        final int day;

        Simple(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        String value() {
            if (month == 0) {
                return String.valueOf(year);
            }
            return (day == 0 ? "" : day + " ") + MONTHS[month - 1] + " " + year;
        }

        String formal() {
            StringBuilder b = new StringBuilder("+").append(String.format(Locale.ROOT, "%04d", year));
            if (month > 0) {
                b.append(String.format(Locale.ROOT, "-%02d", month));
                if (day > 0) {
                    b.append(String.format(Locale.ROOT, "-%02d", day));
                }
            }
            return b.toString();
        }

        long first() {
            return julianDay(year, month == 0 ? 1 : month, day == 0 ? 1 : day);
        }

        long last() {
            int m = month == 0 ? 12 : month;
            return julianDay(year, m, day == 0 ? daysIn(year, m) : day);
        }
    }

    private static Simple simple(String t) {
        Matcher m = YEAR.matcher(t);
        if (m.matches()) {
            return date(Integer.parseInt(m.group(1)), 0, 0);
        }
        m = DAY_MONTH_YEAR.matcher(t);
        if (m.matches()) {
            return date(Integer.parseInt(m.group(3)), month(m.group(2)), Integer.parseInt(m.group(1)));
        }
        m = MONTH_DAY_YEAR.matcher(t);
        if (m.matches()) {
            return date(Integer.parseInt(m.group(3)), month(m.group(1)), Integer.parseInt(m.group(2)));
        }
        m = MONTH_YEAR.matcher(t);
        if (m.matches()) {
            return date(Integer.parseInt(m.group(2)), month(m.group(1)), 0);
        }
        m = ISO.matcher(t);
        if (m.matches()) {
            return date(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                    m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
        }
        return null;
    }

    /** A checked date: null for year 0, a month that is not one, or a day the month does not have. */
    private static Simple date(int year, int month, int day) {
        if (year < 1 || month < 0 || month > 12 || (month == 0 && day != 0) || day < 0
                || (day > 0 && day > daysIn(year, month))) {
            return null;
        }
        return new Simple(year, month, day);
    }

    /** 1-12 for a month name or an abbreviation of at least three letters ("jan", "sept"); -1 otherwise. */
    static int month(String word) {
        if (word.length() < 3) {
            return -1;
        }
        for (int i = 0; i < MONTHS.length; i++) {
            if (MONTHS[i].toLowerCase(Locale.ROOT).startsWith(word)) {
                return i + 1;
            }
        }
        return -1;
    }

    static int daysIn(int year, int month) {
        switch (month) {
            case 2:
                return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /** The Julian day number of a day of the (proleptic) Gregorian calendar; 1 January 1900 is 2415021. */
    static long julianDay(int year, int month, int day) {
        long a = (14 - month) / 12;
        long y = year + 4800 - a;
        long m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }
}
