package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Stand-in for MultiImageSelector's picker screen (me.nereo.multi_image_selector, not served): lists
 * the device's images by path; in single mode ("select_count_mode" 0) a tap returns that image, in
 * multi mode taps pick up to "max_select_count" and the button returns them, as "select_result".
 */
public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";

    private final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra("max_select_count", 9);
        final boolean single = getIntent().getIntExtra("select_count_mode", 1) == 0;
        final ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final Button done = new Button(this);
        done.setText("完成");
        done.setVisibility(single ? View.GONE : View.VISIBLE);
        ListView list = new ListView(this);
        list.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (single) {
                    selected.add(path);
                    finishWithResult();
                } else if (selected.remove(path)) {
                    ((ListView) parent).setItemChecked(position, false);
                } else if (selected.size() < max) {
                    selected.add(path);
                } else {
                    ((ListView) parent).setItemChecked(position, false);
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, selected);
        setResult(RESULT_OK, data);
        finish();
    }
}
