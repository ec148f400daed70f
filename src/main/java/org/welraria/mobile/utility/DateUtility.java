package org.welraria.mobile.utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class DateUtility
{

	private static final int NUMERIC_DATE_FORMAT_LENGTH = 8;
	private static final String NUMERIC_DATE_FORMAT = "yyyyMMdd";
	/**
	 * The index pairs are substring bounds into the pattern: "d MMMM yyyy" gives "MMMM yyyy" at
	 * 2..11 and "yyyy" at 7..11.
	 */
	private static final FlexibleDateFormat FS_DATE_FORMAT = new FlexibleDateFormat("d MMMM yyyy", 2, 11, 7, 11);
	private static final FlexibleDateFormat DATE_PROPERTY_FORMAT = new FlexibleDateFormat("d MMM yyyy", 2, 11, 7, 11);
    private static final FlexibleDateFormat FS_ABBR_DATE_FORMAT = DATE_PROPERTY_FORMAT;
	/**
	 * "yyyy年M月d日" gives "yyyy年M月" at 0..7 and "yyyy年" at 0..5.
	 */
	private static final FlexibleDateFormat FS_CHINESE_DATE_FORMAT = new FlexibleDateFormat("yyyy年M月d日", 0, 7, 0, 5);
	private static final FlexibleDateFormat FS_JAPANESE_DATE_FORMAT = FS_CHINESE_DATE_FORMAT;
	/**
	 * "yyyy년 M월 d일" gives "yyyy년 M월" at 0..8 and "yyyy년" at 0..5.
	 */
	private static final FlexibleDateFormat FS_KOREAN_DATE_FORMAT = new FlexibleDateFormat("yyyy년 M월 d일", 0, 8, 0, 5);
	/**
	 * Matches any four consecutive digits, including inside longer numbers: "12345" yields "1234".
	 */
	private static final Pattern yearPattern = Pattern.compile("([0-9]{4})");

	/**
	 * FS Date Format of "d MMMM yyyy" lets us do some special things with a date string
	 * This takes a yyyyMMdd string as a param and if the day or if the day and month are zero
	 * it adjusts the date format accordingly and returns a localized date in a WelraRia accepted format
	 */
	public static String normalizeDateFormat(String inDate, String languageISOCode)
	{
		// Null and blank input are returned as given.
		if (StringUtils.isBlank(inDate))
		{
			return inDate;
		}

		String numericDate = inDate.trim();
		//lets support if we get a date string in the yyyyMMdd format, otherwise return string as is.
		if (numericDate.length() == NUMERIC_DATE_FORMAT_LENGTH && StringUtils.isNumeric(numericDate))
		{
			FlexibleDateFormat formatString = getFormatString(languageISOCode);
			String format = formatString.format;
			String numericFormat = NUMERIC_DATE_FORMAT;
			// The month is checked first, so "18500000" gives the year only, whatever the day.
			int day = Integer.parseInt(numericDate.substring(6));
			//if the month is 00... use the fs date format without month.. and without day
			if (Integer.parseInt(numericDate.substring(4, 6)) == 0)
			{
				// Example: "18500300" is parsed as "185003" with "yyyyMM" and formatted as "MMMM
				// yyyy", giving the March 1850 month name in the device locale.
				format = formatString.getFormatNoMonth();
				numericDate = numericDate.substring(0, 4);
				numericFormat = "yyyy";
			}
			//if the day is 00... use the fs date format without day
			else if (day == 0)
			{
				format = formatString.getFormatNoDay();
				numericDate = numericDate.substring(0, 6);
				numericFormat = "yyyyMM";
			}


			//since the date should be valid, we currently don't do anything if we get a parse error... i.e. leave date as is
			DateFormat dateFormat = new SimpleDateFormat(numericFormat, Locale.US);
			try
			{
				Date date = dateFormat.parse(numericDate);
				dateFormat = new SimpleDateFormat(format);
				return dateFormat.format(date);
			}
			catch (ParseException e)
			{

			}
		}
		return inDate;
	}

	/**
	 * Today in the device time zone, as yyyyMMdd.
	 */
	public static String todaySimpleFormat()
	{
		Date d = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMdd", Locale.US);
		return simpleDateFormat.format(d);
	}

	/**
	 * Given a numeric timestamp, get the date in the locale's date format used for the given language.
	 * @param inTimestamp numeric timestamp like could be obtained by calling System.currentTimeMillis()
	 * @param languageISOCode 2-letter ISO language code
	 * @return locale date format string representing the date, or the inTimestamp if it couldn't be parsed
	 */
	public static String normalizeTimestampFormat(String inTimestamp, String languageISOCode)
	{
		try
		{
			// The value is milliseconds since the epoch. Non-numeric or null input comes back
			// unchanged.
			long date = Long.parseLong(inTimestamp);
			inTimestamp = getFsDateString(languageISOCode, new Date(date));
		}
		catch (NumberFormatException ex)
		{
			return inTimestamp;
		}
		return inTimestamp;
	}

	/**
	 * Get the locale's date string used for the given language.
	 * @param languageISOCode 2-letter ISO language code
	 * @param newDate the date to return in the locale date format
	 * @return locale date format string representing the date, empty string if newDate is null
	 */
	public static String getFsDateString(String languageISOCode, Date newDate)
	{
		if (null == newDate)
		{
			return "";
		}

		FlexibleDateFormat flexFormat = getFormatString(languageISOCode);
		String format = flexFormat.format;
		// The language code only selects the pattern. Month names come from the device default
		// locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(newDate);
	}

	private static FlexibleDateFormat getFormatString(String languageISOCode)
    {
        // The match is case-insensitive. Null and any other code get "d MMMM yyyy". Japanese
        // shares the Chinese pattern.
        if ("zh".equalsIgnoreCase(languageISOCode))
        {
            return FS_CHINESE_DATE_FORMAT;
        }
        else if ("ko".equalsIgnoreCase(languageISOCode))
        {
            return FS_KOREAN_DATE_FORMAT;
        }
        else if ("ja".equalsIgnoreCase(languageISOCode))
        {
            return FS_JAPANESE_DATE_FORMAT;
        }
        else
        {
            return FS_DATE_FORMAT;
        }
    }

	/**
	 * Passes default language to getFsDateString()
	 * @param newDate the date to return in the locale date format
	 * @return locale date format string representing the date, empty string if newDate is null
	 */
	public static String getFsDateString(Date newDate)
	{
		return getFsDateString(LocaleHelper.getLanguage2(), newDate);
	}

	/**
	 * Convert a date string formatted with WelraRia's date format back to a date
	 * @param englishFsDateString the date string to parse
	 * @return Date, or null if date couldn't be parsed
	 */
	public static Date parseFsDateString(String englishFsDateString)
	{
		// Expects abbreviated English month names, e.g. "5 Mar 1850".
		DateFormat dateFormat = new SimpleDateFormat(FS_ABBR_DATE_FORMAT.format, Locale.US);
		Date parsed = null;
		try
		{
			parsed = dateFormat.parse(englishFsDateString);
		}
		catch (ParseException e)
		{

		}
		return parsed;
	}

	/**
	 * Parses a date property string in the "d MMM yyyy" format.
	 * @param datePropertyString the date property string
	 * @return date or null
	 */
	public static Date datePropertyToDate(final String datePropertyString)
	{
		DateFormat dateFormat = new SimpleDateFormat(DATE_PROPERTY_FORMAT.format, Locale.US);
		Date d = null;
		try
		{
			d = dateFormat.parse(datePropertyString);
		}
		catch (ParseException e)
		{

		}
		return d;
	}

	public static Date dateLocalToDate(final String datePropertyString)
	{
		String format = getFormatString(LocaleHelper.getLanguage2()).format;
		// Uses the same pattern and locale choice as getFsDateString, so strings it produced parse
		// back here.
		DateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		Date d = null;
		try
		{
			d = dateFormat.parse(datePropertyString);
		}
		catch (ParseException e)
		{

		}
		return d;
	}


	public static Calendar dateToCalendar(final Date date){
		Calendar myCal = Calendar.getInstance();
		// A null date leaves the calendar at the current time.
		if(date != null) {
			myCal.setTime(date);
		}
		return myCal;
	}
	/**
	 * Converts a date property string in the "d MMM yyyy" format to the local date format.
	 * @param datePropertyString the date property string
	 * @return date in local format or null
	 */
	public static String datePropertyToLocal(final String datePropertyString)
	{
		Date d = datePropertyToDate(datePropertyString);
		if (null == d)
		{
			return null;
		}
		return getFsDateString(d);
	}

	/**
	 * Converts a date in the local date format to the "d MMM yyyy" date property format.
	 * @return date in API format or null
	 */
	public static String localToDateProperty(String localDate)
	{
		String format = getFormatString(LocaleHelper.getLanguage2()).format;
		DateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		Date d = null;
		try
		{
			d = dateFormat.parse(localDate);
		}
		catch (ParseException ex)
		{
			return null;
		}
		// Output always uses US English abbreviations, e.g. "5 Mar 1850".
		DateFormat formatFactoryFormat = new SimpleDateFormat(DATE_PROPERTY_FORMAT.format, Locale.US);
		return formatFactoryFormat.format(d);
	}

	/**
	 * get the four-digit portions of a free text String to support phrases
	 * @param str the text to search
	 * @return String[] four-digit parts of the String or null if the input string is blank
	 */
	public static String[] getParts(String str)
	{
		if (StringUtils.isNotBlank(str))
		{
			Matcher matcher = yearPattern.matcher(str);
			List<String> strings = new ArrayList<>();
			while (matcher.find())
			{
				strings.add(matcher.group());
			}

			// Example: "born 1850, died 1901" gives ["1850", "1901"]. No match gives an empty
			// array.
			return strings.toArray(new String[strings.size()]);
		}
		return null;
	}

	/**
	 * extract the last four-digit substring from a String. if nothing found or the input param is blank, return 0
	 */
	public static int extractYear(final String inString)
	{
		String[] strings = getParts(inString);
		if (null == strings || strings.length == 0)
		{
			return 0;
		}
		// The last match wins: "1850-1901" gives 1901.
		return Integer.parseInt(strings[strings.length - 1]);
	}

	/**
	 * from a one element array, returns a range from two years before to two years after that year;
	 * an array with more elements is returned as is
	 * @param inPassedArray an array of year strings
	 */
	public static String[] buildRanges(String[] inPassedArray)
	{
		String[] returnArray = new String[0];
		if (null != inPassedArray)
		{
			if (1 == inPassedArray.length)
			{
				int year = 0;
				try
				{
					year = Integer.parseInt(inPassedArray[0]);
				}
				catch (NumberFormatException ex)
				{
					//keep rocking with year==0
				}
				// Example: ["1850"] gives ["1848", "1852"]. A non-numeric entry gives ["0", "2"].
				// A null or empty array gives an empty array.
				int subtract = year > 0 ? year - 2 : year;
				returnArray = new String[]{Integer.toString(subtract), Integer.toString(year + 2)};
			}
			else if (inPassedArray.length > 1)
			{
				returnArray = inPassedArray;
			}
		}

		return returnArray;
	}

	/**
	 * Compares on the year, month, day of taken and now
	 * @param taken date from the past
	 * @param now date to compare with
	 * @return true if taken is on a different day than now, or if either date is null
	 */
	public static boolean hasDayChanged (Date taken, Date now) {
		// A null on either side counts as a changed day. Fields are compared in the device default
		// time zone.
		boolean result = true;

		if (null != taken && null != now) {

			Calendar takenCal = new GregorianCalendar();
			takenCal.setTime(taken);
			int takenYear = takenCal.get(Calendar.YEAR);
			int takenMonth = takenCal.get(Calendar.MONTH);
			int takenDay = takenCal.get(Calendar.DAY_OF_MONTH);

			Calendar nowCal = new GregorianCalendar();
			nowCal.setTime(now);
			int nowYear = nowCal.get(Calendar.YEAR);
			int nowMonth = nowCal.get(Calendar.MONTH);
			int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);

			result = takenYear != nowYear ||
					 takenMonth != nowMonth ||
					 takenDay != nowDay;
		}

		return result;
	}



	/**
	 * Format strings like "d MMMM yyyy" with the index ranges of the variants without day and without month.
	 */
	private static class FlexibleDateFormat
	{
		/**
		 * The index fields are substring bounds into format and must be recomputed whenever the
		 * pattern changes.
		 */
		private final String format;
		private final int startIndexNoDay;
		private final int endIndexNoDay;
		private final int startIndexNoMonth;
		private final int endIndexNoMonth;

		FlexibleDateFormat(String format, int startIndexNoDay, int endIndexNoDay, int startIndexNoMonth, int endIndexNoMonth)
		{

			this.format = format;
			this.startIndexNoDay = startIndexNoDay;
			this.endIndexNoDay = endIndexNoDay;
			this.startIndexNoMonth = startIndexNoMonth;
			this.endIndexNoMonth = endIndexNoMonth;
		}


		String getFormatNoDay()
		{
			return format.substring(startIndexNoDay, endIndexNoDay);
		}

		String getFormatNoMonth()
		{
			return format.substring(startIndexNoMonth, endIndexNoMonth);
		}
	}
}
