package com.h4399.gamebox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.h4399.gamebox.manager.GBConfigManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The thresholds and rules the older screens' texts rest on. */
@RunWith(RobolectricTestRunner.class)
public class OldFormatRulesTest {

    private static String secondsAgo(long minutes) {
        return String.valueOf(System.currentTimeMillis() / 1000 - minutes * 60);
    }

    /** Reply times (seconds) step from "just now" through fixed labels to the date after two days. */
    @Test
    public void recentTimeSteps() {
        assertEquals("\u521a\u521a", StringUtils.formatRecentTime(secondsAgo(14)));
        assertEquals("15\u5206\u949f\u524d", StringUtils.formatRecentTime(secondsAgo(29)));
        assertEquals("30\u5206\u949f\u524d", StringUtils.formatRecentTime(secondsAgo(30)));
        assertEquals("1\u5c0f\u65f6\u524d", StringUtils.formatRecentTime(secondsAgo(179)));
        assertEquals("3\u5c0f\u65f6\u524d", StringUtils.formatRecentTime(secondsAgo(180)));
        assertEquals("1\u5929\u524d", StringUtils.formatRecentTime(secondsAgo(24 * 60)));
        long old = System.currentTimeMillis() - 3L * 24 * 3600 * 1000;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(old)),
                StringUtils.formatRecentTime(String.valueOf(old / 1000)));
    }

    /** The game detail's counts: "万+" from 100000 for players, whole 万 from 10000 for votes. */
    @Test
    public void countThresholds() {
        assertEquals("99999\u4eba\u5728\u73a9", DataUtils.formatPlayingCount("99999"));
        assertEquals("12\u4e07+\u4eba\u5728\u73a9", DataUtils.formatPlayingCount("123456"));
        assertEquals("9999", DataUtils.formatWanPlayingCount("9999"));
        assertEquals("1 \u4e07+", DataUtils.formatWanPlayingCount("15999"));
        assertEquals("99999", DataUtils.formatCount(99999));
        assertEquals("10\u4e07+", DataUtils.formatCount(100000));
    }

    /** Cache sizes in KB below 1 MB, then MB and GB, two decimals with a leading zero. */
    @Test
    public void cacheSizeUnits() {
        assertEquals("0.09KB", FileUtils.formatSize(96));
        assertEquals("2.00KB", FileUtils.formatSize(2048));
        assertEquals("3.50MB", FileUtils.formatSize(3584L * 1024));
        assertEquals("1.00GB", FileUtils.formatSize(1024L * 1024 * 1024));
    }

    /** A home module with dates shows only between its first and last day (server time); one without dates always shows. */
    @Test
    public void homeModuleDateRule() throws Exception {
        GBConfigManager.getInstance().setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("2026-03-10 12:00").getTime());
        assertFalse(HomePageRuleUtil.isFiltered(new JSONObject("{\"module_type\":\"game\"}")));
        assertFalse(HomePageRuleUtil.isFiltered(new JSONObject("{\"start\":\"2026-03-10\",\"end\":\"2026-03-10\"}")));
        assertTrue(HomePageRuleUtil.isFiltered(new JSONObject("{\"start\":\"2026-03-01\",\"end\":\"2026-03-09\"}")));
        assertTrue(HomePageRuleUtil.isFiltered(new JSONObject("{\"start\":\"2026-03-11\",\"end\":\"2026-03-20\"}")));
    }
}
