package com.h4399.gamebox.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The count, date and input rules the current screens' texts rest on. */
@RunWith(RobolectricTestRunner.class)
public class CurrentFormatRulesTest {

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    /** The album game search box drops a typed space or symbol and keeps plain words; searches strip symbols. */
    @Test
    public void searchInputFilters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText input = new EditText(activity);
        input.setFilters(InputFiltersUtils.createFilters());
        input.append("tank");
        input.append(" ");
        input.append("#1");
        input.append("2");
        assertEquals("tank2", input.getText().toString());
        assertEquals("tank2", InputFiltersUtils.removeSpecialChars("tank!2?"));
    }

    /** Player counts stay exact below 100000, then read in 万 (one decimal, ".0" dropped), and in 亿 from 100000000. */
    @Test
    public void playerCountUnits() {
        assertEquals("99999\u4eba\u73a9\u8fc7", DataConvertUtils.formatPlayerCount("99999"));
        assertEquals("10\u4e07\u4eba\u73a9\u8fc7", DataConvertUtils.formatPlayerCount("100000"));
        assertEquals("12.3\u4e07", DataConvertUtils.formatNumber(123456));
        assertEquals("1.5\u4ebf", DataConvertUtils.formatNumber(150000000));
        assertEquals("0\u4eba\u73a9\u8fc7", DataConvertUtils.formatPlayerCount("many"));
        assertEquals("0", DataConvertUtils.formatCountString(""));
    }

    /** The newest-games headers read today / yesterday, month and day this year, the full date before. */
    @Test
    public void dateLabels() {
        assertEquals("\u4eca\u65e5\u4e0a\u7ebf", DateUtils.formatDateLabel(day(0), "\u4e0a\u7ebf"));
        assertEquals("\u6628\u65e5\u4e0a\u7ebf", DateUtils.formatDateLabel(day(-1), "\u4e0a\u7ebf"));
        String older = day(-400);
        String[] parts = older.split("-");
        assertEquals(parts[0] + "\u5e74" + parts[1] + "\u6708" + parts[2] + "\u65e5", DateUtils.formatDateLabel(older, ""));
    }

    /** Comment times (seconds) step from "just now" to fixed labels, then the date from two days on. */
    @Test
    public void relativeTimes() {
        long now = System.currentTimeMillis() / 1000;
        assertEquals("\u521a\u521a", DateUtils.formatRelativeTime(String.valueOf(now - 14 * 60)));
        assertEquals("1\u5c0f\u65f6\u524d", DateUtils.formatRelativeTime(String.valueOf(now - 179 * 60)));
        assertEquals("3\u5c0f\u65f6\u524d", DateUtils.formatRelativeTime(String.valueOf(now - 180 * 60)));
        assertEquals("1\u5929\u524d", DateUtils.formatRelativeTime(String.valueOf(now - 2879 * 60)));
        assertEquals(day(-3), DateUtils.formatRelativeTime(String.valueOf(now - 3 * 86400)));
        assertEquals("Unknown", DateUtils.formatRelativeTime(""));
    }
}
