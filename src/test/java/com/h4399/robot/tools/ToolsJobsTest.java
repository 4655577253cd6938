package com.h4399.robot.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.h4399.gamebox.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The tool helpers the screens rest on and the app's own permissions. */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobsTest {

    /** Digests, "time ago" labels, keyword colours and the byte-length limit of input fields. */
    @Test
    public void helpersFormatAndLimit() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.md5Hex("123456"));
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", StringUtils.formatTimeAgo(String.valueOf(now - 60)));
        assertEquals("15分钟前", StringUtils.formatTimeAgo(String.valueOf(now - 20 * 60)));
        assertEquals("1天前", StringUtils.formatTimeAgo(String.valueOf(now - 30 * 3600)));
        long old = now - 5 * 86400;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(old * 1000)),
                StringUtils.formatTimeAgo(String.valueOf(old)));

        SpannableStringBuilder text = StringUtils.highlightKeywords("Block Stacker", new String[]{"Stack"}, 0xffff0000);
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(6, text.getSpanStart(spans[0]));

        EditText field = new EditText(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        field.setFilters(new android.text.InputFilter[]{StringUtils.lengthFilter(4)});
        field.setText("游戏");
        field.append("乐");
        assertEquals("游戏", field.getText().toString());
        field.getText().delete(0, 2); // a selection of several characters is deleted whole
        assertEquals("", field.getText().toString());
    }

    /** The app declares the push-message and ad permissions it names, at signature level, and asks for them. */
    @Test
    public void ownPermissionsAreDeclaredAndHeld() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String name : new String[]{Manifest.permission.JPUSH_MESSAGE, Manifest.permission.TT_PANGOLIN}) {
            PermissionInfo info = pm.getPermissionInfo(name, 0);
            assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE);
            assertTrue(name, java.util.Arrays.asList(pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions).contains(name));
        }
    }
}
