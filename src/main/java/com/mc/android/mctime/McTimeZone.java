/*
 * Collects time-zone ID strings as named constants, grouped by region, so callers can pass one to
 * an API that expects a zone ID, such as java.util.TimeZone.getTimeZone. There are no methods and
 * no state; each constant is just its region/city string. The trailing notes give a standard
 * offset from GMT, not the offset in force on a given date, since many of these zones shift for
 * daylight saving.
 */
package com.mc.android.mctime;

/**
 * Only static constants live here. Nothing needs an instance, and the values carry no offset data
 * themselves, so any conversion depends on the platform's zone database.
 */
public class McTimeZone
{
    /**
     * Each value must match a zone ID character for character. java.util.TimeZone.getTimeZone
     * quietly returns GMT for an unknown ID, so a typo gives wrong times rather than an error.
     */
    public static final String America_Anchorage="America/Anchorage"; // GMT -9:00
    public static final String America_Los_Angeles="America/Los_Angeles"; // GMT -8:00
    public static final String America_Phoenix="America/Phoenix"; // GMT -7:00
    public static final String America_Denver="America/Denver"; // GMT -7:00
    /**
     * Constants without a trailing note, like this one, still resolve through the zone database; a
     * missing note says nothing about their offset.
     */
    public static final String America_Chihuahua="America/Chihuahua";
    public static final String America_Chicago="America/Chicago"; // GMT -6:00
    public static final String America_Mexico_City="America/Mexico_City"; // GMT -6:00
    public static final String America_Costa_Rica="America/Costa_Rica"; // GMT -6:00
    public static final String America_New_York="America/New_York"; // GMT -5:00
    public static final String America_Bogota="America/Bogota"; // GMT -5:00
    public static final String America_Manaus="America/Manaus"; // GMT -4:00
    public static final String America_Caracas="America/Caracas"; // GMT -4:00
    public static final String America_Barbados="America/Barbados"; // GMT -4:00
    /**
     * Offsets need not be whole hours: -3:30 means a clock 3 hours 30 minutes behind GMT, which is
     * a raw offset of -12,600,000 ms in TimeZone terms.
     */
    public static final String America_St_Johns="America/St_Johns"; // GMT -3:30
    public static final String America_Regina="America/Regina";
    public static final String America_Sao_Paulo="America/Sao_Paulo"; // GMT -3:00
    public static final String America_Argentina_Buenos_Aires="America/Argentina/Buenos_Aires"; // GMT -3:00
    public static final String America_Godthab="America/Godthab";
    public static final String America_Montevideo="America/Montevideo"; // GMT -3:00
    public static final String America_Tijuana="America/Tijuana";
    public static final String America_Santiago="America/Santiago";

    /**
     * Entries within a region are not sorted by offset. Azores and Cape Verde at -1:00 come before
     * South Georgia at -2:00, so do not rely on declaration order.
     */
    public static final String Atlantic_Azores="Atlantic/Azores"; // GMT -1:00
    public static final String Atlantic_Cape_Verde="Atlantic/Cape_Verde"; // GMT -1:00
    public static final String Atlantic_South_Georgia="Atlantic/South_Georgia"; // GMT -2:00

    /**
     * London is noted at GMT 0:00, its winter offset; in summer the database moves it an hour
     * ahead. Compare offsets for an actual instant rather than reading these notes.
     */
    public static final String Europe_London="Europe/London"; // GMT 0:00
    public static final String Europe_Brussels="Europe/Brussels"; // GMT +1:00
    public static final String Europe_Belgrade="Europe/Belgrade"; // GMT +1:00
    public static final String Europe_Minsk="Europe/Minsk";
    public static final String Europe_Athens="Europe/Athens"; // GMT +2:00
    public static final String Europe_Helsinki="Europe/Helsinki"; // GMT +2:00
    public static final String Europe_Moscow="Europe/Moscow"; // GMT +3:00
    public static final String Europe_Amsterdam="Europe/Amsterdam"; // GMT +1:00
    public static final String Europe_Sarajevo="Europe/Sarajevo"; // GMT +1:00

    public static final String Africa_Harare="Africa/Harare"; // GMT +2:00
    public static final String Africa_Nairobi="Africa/Nairobi"; // GMT +3:00
    public static final String Africa_Cairo="Africa/Cairo"; // GMT +2:00
    public static final String Africa_Brazzaville="Africa/Brazzaville"; // GMT +1:00
    public static final String Africa_Windhoek="Africa/Windhoek"; // GMT +2:00
    public static final String Africa_Casablanca="Africa/Casablanca";

    public static final String Asia_Baghdad="Asia/Baghdad"; // GMT +3:00
    public static final String Asia_Jerusalem="Asia/Jerusalem"; // GMT +2:00
    public static final String Asia_Amman="Asia/Amman";
    public static final String Asia_Beirut="Asia/Beirut"; // GMT +2:00
    public static final String Asia_Kuwait="Asia/Kuwait"; // GMT +3:00
    public static final String Asia_Tehran="Asia/Tehran";
    public static final String Asia_Baku="Asia/Baku"; // GMT +4:00
    public static final String Asia_Tbilisi="Asia/Tbilisi"; // GMT +4:00
    public static final String Asia_Yerevan="Asia/Yerevan"; // GMT +4:00
    public static final String Asia_Dubai="Asia/Dubai"; // GMT +4:00
    public static final String Asia_Kabul="Asia/Kabul"; // GMT +4:30
    public static final String Asia_Yekaterinburg="Asia/Yekaterinburg"; // GMT +5:00
    public static final String Asia_Karachi="Asia/Karachi"; // GMT +5:00
    public static final String Asia_Calcutta="Asia/Calcutta"; // GMT +5:30
    public static final String Asia_Colombo="Asia/Colombo"; // GMT +5:30
    /**
     * Kathmandu at +5:45 is a quarter-hour offset of 20,700,000 ms, so code that rounds offsets to
     * 30 minutes would misplace it.
     */
    public static final String Asia_Katmandu="Asia/Katmandu"; // GMT +5:45
    public static final String Asia_Almaty="Asia/Almaty";
    public static final String Asia_Rangoon="Asia/Rangoon"; // GMT +6:30
    public static final String Asia_Krasnoyarsk="Asia/Krasnoyarsk"; // GMT +7:00
    public static final String Asia_Bangkok="Asia/Bangkok"; // GMT +7:00
    public static final String Asia_Kuala_Lumpur="Asia/Kuala_Lumpur"; // GMT +8:00
    public static final String Asia_Hong_Kong="Asia/Hong_Kong"; // GMT +8:00
    public static final String Asia_Irkutsk="Asia/Irkutsk"; // GMT +8:00
    public static final String Asia_Taipei="Asia/Taipei"; // GMT +8:00
    public static final String Asia_Yakutsk="Asia/Yakutsk"; // GMT +9:00
    public static final String Asia_Tokyo="Asia/Tokyo"; // GMT +9:00
    public static final String Asia_Seoul="Asia/Seoul"; // GMT +9:00
    /**
     * Oral is noted at +5:00 but sits among the +9:00 and +10:00 entries, so the Asia group is not
     * ordered by offset either.
     */
    public static final String Asia_Oral="Asia/Oral"; // GMT +5:00
    public static final String Asia_Vladivostok="Asia/Vladivostok"; // GMT +10:00
    public static final String Asia_Magadan="Asia/Magadan"; // GMT +11:00
    public static final String Asia_Shanghai="Asia/Shanghai"; // GMT +8:00

    /**
     * Darwin and Adelaide both note +9:30. The ID, not the note, drives conversion, so two
     * constants with equal notes can still give different results on the same date.
     */
    public static final String Australia_Darwin="Australia/Darwin"; // GMT +9:30
    public static final String Australia_Adelaide="Australia/Adelaide"; // GMT +9:30
    public static final String Australia_Brisbane="Australia/Brisbane"; // GMT +10:00
    public static final String Australia_Sydney="Australia/Sydney"; // GMT +10:00
    public static final String Australia_Hobart="Australia/Hobart"; // GMT +10:00
    public static final String Australia_Perth="Australia/Perth"; // GMT +8:00

    public static final String Pacific_Guam="Pacific/Guam"; // GMT +10:00
    /**
     * The Pacific group runs from Midway at -11:00 to Tongatapu at +13:00, so two of these zones
     * can be 24 hours apart and fall on different calendar dates.
     */
    public static final String Pacific_Midway="Pacific/Midway"; // GMT -11:00
    public static final String Pacific_Fiji="Pacific/Fiji"; // GMT +12:00
    public static final String Pacific_Tongatapu="Pacific/Tongatapu"; // GMT +13:00
    public static final String Pacific_Honolulu="Pacific/Honolulu"; // GMT -10:00
    public static final String Pacific_Auckland="Pacific/Auckland"; // GMT +12:00
    public static final String Pacific_Majuro="Pacific/Majuro"; // GMT +12:00
}
