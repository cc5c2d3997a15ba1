/*
 * Copies string ids from R.string into named constants, and the private constructor keeps the
 * class from being instantiated. Many are renamed to camel case, so a search in R needs the
 * snake-case form; for example, neverUsed is R.string.never_used.
 */
package com.lenovo.res;

import com.lenovo.R;

/**
 * Ids of the texts of the game assistant, the upgrade and the usage times.
 */
public final class StringRes {

    public static final int upgrade_unavailable = R.string.upgrade_unavailable;
    /**
     * Usage-time phrases, running from never used through today, days ago, within a month and
     * within a year to over a year.
     */
    public static final int neverUsed = R.string.never_used;
    public static final int usedToday = R.string.used_today;
    public static final int usedDayAgo = R.string.used_day_ago;
    public static final int usedDaysAgo = R.string.used_days_ago;
    public static final int usedWithinMonth = R.string.used_within_month;
    public static final int usedWithinYear = R.string.used_within_year;
    public static final int usedOverYear = R.string.used_over_year;
    public static final int usedPercentPrefix = R.string.used_percent_prefix;
    /**
     * Units of second, minute and hour.
     */
    public static final int unitSecond = R.string.unit_second;
    public static final int unitMinute = R.string.unit_minute;
    public static final int unitHour = R.string.unit_hour;
    public static final int timeError = R.string.time_error;
    /**
     * ok and cancel hold R.string.res_ok and R.string.res_cancel, whose R names carry a res_
     * prefix.
     */
    public static final int ok = R.string.res_ok;
    public static final int cancel = R.string.res_cancel;
    public static final int exitToast = R.string.exit_toast;
    /**
     * The four fail constants cover no WLAN connection, network unavailable, insufficient storage
     * and a download exception.
     */
    public static final int failNoWlanConnected = R.string.fail_no_wlan_connected;
    public static final int failNetworkUnavailable = R.string.fail_network_unavailable;
    public static final int failInsufficientStorage = R.string.fail_insufficient_storage;
    public static final int failDownloadException = R.string.fail_download_exception;
    /**
     * The assistant_ constants keep their R names unchanged.
     */
    public static final int assistant_strategy = R.string.assistant_strategy;
    public static final int assistant_gift = R.string.assistant_gift;
    public static final int assistant_forum = R.string.assistant_forum;
    public static final int assistant_accelerate = R.string.assistant_accelerate;
    public static final int assistant_exit = R.string.assistant_exit;
    public static final int assistant_exit_title = R.string.assistant_exit_title;
    public static final int assistant_exit_msg_title = R.string.assistant_exit_msg_title;
    public static final int assistant_exit_msg = R.string.assistant_exit_msg;

    private StringRes() {
    }
}
