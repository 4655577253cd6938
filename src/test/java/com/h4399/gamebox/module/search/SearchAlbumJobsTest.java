package com.h4399.gamebox.module.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.ModuleScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search results' albums tab (module-b search), on the local server's albums. */
@RunWith(RobolectricTestRunner.class)
public class SearchAlbumJobsTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    /** A search lists the matching albums (Compose rows) under the results' albums tab, alone; clearing it shows the landing again. */
    @Test
    public void searchFindsAlbum() throws Exception {
        // as the home's search box opens it (MainTopBarController: the keyword it shows as the hint)
        Activity activity = ModuleJobs.open("/search/main", ModuleScreens.extras("key_data", "Search games"));
        EditText input = activity.findViewById(R.id.txt_search_edit);
        input.setText("Quick");
        ModuleJobs.settle(); // the suggestions answer for the typed text (none) comes first, as for a user
        ModuleJobs.pause();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(activity, "Albums")));
        ModuleJobs.pause();
        assertTrue(ModuleScreens.tapText(activity, "Albums"));
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> ModuleScreens.shows(activity, "Quick games")));
        // a second search: its results show alone, the landing (history, Clear history, hot games) stays hidden under them
        input.setText("Block");
        ModuleJobs.settle();
        ModuleJobs.pause();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ModuleJobs.waitFor(() -> ModuleScreens.shows(activity, "Albums")));
        assertTrue(ModuleScreens.tapText(activity, "Games"));
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> ModuleScreens.shows(activity, "Block Stacker")));
        assertFalse(ModuleScreens.texts(activity), ModuleScreens.shows(activity, "Clear history"));
        // clearing the search brings the landing back in place of the results
        activity.findViewById(R.id.btn_search_clear).performClick();
        assertTrue(ModuleScreens.texts(activity), ModuleJobs.waitFor(() -> ModuleScreens.shows(activity, "Clear history")
                && !ModuleScreens.shows(activity, "Albums")));
    }
}
