/*
 * Manages the chat input panel's image menu, which holds up to three picked or photographed image
 * paths in a one-row grid. initData and initWidget seed imagePaths. pickImages and takePhoto
 * launch the gallery picker or the camera, and onActivityResult inserts the returned paths before
 * the trailing empty placeholder entry. The grid adapter's add and delete taps come back through
 * onAddImage and onDeleteImage. After each change, refreshImageViews restores the placeholder
 * rule, reports the real paths to the OnOperationListener (skipped while none is set) and resizes
 * the grid to one column per entry.
 */
package org.kymjs.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.x9u.library.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.utils.FileUtils;

import org.kymjs.chat.adapter.ImageAdapter;
import org.kymjs.kjframe.ui.SupportFragment;

public class ChatFunctionFragment extends SupportFragment implements ImageAdapter.OnClickImageListener {
    public static final String IMAGE_URL_DATA_KEY = "image_url_data";

    private LinearLayout menuImagesLayout;
    private LinearLayout menuPhotoLayout;
    private GridView imageGridView;

    // An empty entry at the end is the "add image" placeholder cell
    private List<String> imagePaths = new ArrayList<>();
    private ImageAdapter imageAdapter;

    /**
     * Request codes let onActivityResult tell a camera result from a picker result.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    private static final int REQUEST_PICK_IMAGE = 2;

    /**
     * Cap on real images: imagePaths holds either this many paths with no placeholder, or fewer
     * paths plus one trailing empty entry.
     */
    private static final int MAX_IMAGE_COUNT = 3;

    /**
     * Temp file handed to the camera in takePhoto and read or deleted in onActivityResult, so it
     * links those two calls.
     */
    private File photoFile;

    private OnOperationListener operationListener;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.chat_item_menu, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // Arguments must be set before this runs; a missing key yields null, which leaves the list
        // empty for initWidget to seed with the placeholder.
        ArrayList<String> imageList = getArguments().getStringArrayList("image_data_key");
        if (imageList != null && imageList.size() > 0) {
            imagePaths.addAll(imageList);
            // Example: two passed paths become [a, b, ""], while three stay [a, b, c] with no add
            // cell.
            if (imagePaths.size() < MAX_IMAGE_COUNT) {
                imagePaths.add("");
            }
        }
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);

        menuImagesLayout = (LinearLayout) rootView.findViewById(R.id.chat_menu_images);
        menuPhotoLayout = (LinearLayout) rootView.findViewById(R.id.chat_menu_photo);

        imageGridView = (GridView) rootView.findViewById(R.id.grid);
        // An empty list still needs the add cell, so the grid starts with one placeholder.
        if (imagePaths.size() <= 0) {
            imagePaths.add("");
        }
        imageAdapter = new ImageAdapter(imageGridView, imagePaths);
        imageAdapter.setContext(getContext());
        imageAdapter.setOnClickImageListener(this);
        // Runs before setAdapter so the grid's width and column count already match the list; the
        // seeded images are reported only if a listener is already set.
        refreshImageViews();
        imageGridView.setHorizontalSpacing(5);
        imageGridView.setStretchMode(GridView.NO_STRETCH);
        imageGridView.setAdapter(imageAdapter);

        menuImagesLayout.setOnClickListener(this);
        menuPhotoLayout.setOnClickListener(this);
    }

    public void setOperationListener(OnOperationListener listener) {
        operationListener = listener;
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);

        // Index 0 or 1 tells the listener which entry was tapped before the action starts; the
        // menu entry opens the picker without its camera option.
        if (v == menuImagesLayout) {
            dispatchMenuSelected(0);
            pickImages(false);
        } else if (v == menuPhotoLayout) {
            dispatchMenuSelected(1);
            takePhoto();
        }
    }

    private void pickImages(boolean isShowCamera) {
        // Blocks only when the list is full of real images: at least three entries with a
        // non-empty last one, since a trailing placeholder means a slot is free.
        if ((imagePaths.size() >= MAX_IMAGE_COUNT) && (!imagePaths.get(imagePaths.size() - 1).equals(""))) {
            Toast.makeText(getContext(), "最多只能3张图片", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
            // whether show camera
            intent.putExtra("show_camera", isShowCamera);
            // max select image amount
            intent.putExtra("max_select_count", 4 - imagePaths.size());
            //select mode: multi or single
            intent.putExtra("select_count_mode", 1);
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    private void takePhoto() {
        if ((imagePaths.size() >= MAX_IMAGE_COUNT) && (!imagePaths.get(imagePaths.size() - 1).equals(""))) {
            Toast.makeText(getContext(), "最多只能3张图片", Toast.LENGTH_SHORT).show();
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no app handles image capture, which leads to the
            // no-camera message.
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Create the File where the photo should go
                try {
                    photoFile = FileUtils.createTmpFile(getActivity());
                } catch (IOException ex) {
                    photoFile = null;
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null && photoFile.exists()) {
                    // The camera writes the image into photoFile, so onActivityResult takes the
                    // path from this field rather than from the result intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
                } else {
                    Toast.makeText(getActivity(), "图片错误", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAPTURE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (photoFile != null) {
                    // Inserting at size minus one puts the new path ahead of the trailing
                    // placeholder; for example, [a, b, ""] becomes [a, b, c, ""], and
                    // refreshImageViews then drops the placeholder.
                    imagePaths.add(imagePaths.size() - 1, photoFile.getAbsolutePath());
                    refreshImageViews();
                }
            } else {
                // A cancelled or failed capture leaves an unused temp file, so it is deleted; the
                // field is cleared only if deletion succeeds.
                if (photoFile != null && photoFile.exists()) {
                    if (photoFile.delete()) {
                        photoFile = null;
                    }
                }
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // On success, each path from select_result goes before the placeholder in
                // selection order.
                for (String s : data.getStringArrayListExtra("select_result")) {
                    imagePaths.add(imagePaths.size() - 1, s);
                }
                refreshImageViews();
            }
        }
    }

    private void dispatchMenuSelected(int which) {
        if (operationListener != null) {
            operationListener.onMenuItemSelected(which);
        }
    }

    @Override
    public void onAddImage() {
        pickImages(true);
    }

    @Override
    public void onDeleteImage(int position) {
        imagePaths.remove(position);
        refreshImageViews();
        // refreshImageViews sends no report when only the placeholder is left, so the empty state
        // is sent here as an empty sublist.
        if (imagePaths.size() == 1 && operationListener != null) {
            operationListener.onImagesChanged(imagePaths.subList(0, 0));
        }
    }

    public void refreshImageViews() {
        // A list of one entry sends no report, and only the grid sizing below runs.
        if (imagePaths.size() > 1) {
            // Below three entries, the placeholder is appended if missing, and the listener gets
            // every entry but it, as a sublist view backed by imagePaths.
            if (imagePaths.size() < MAX_IMAGE_COUNT) {
                if (!imagePaths.get(imagePaths.size() - 1).equals("")) {
                    imagePaths.add("");
                }
                if (operationListener != null) {
                    operationListener.onImagesChanged(imagePaths.subList(0, imagePaths.size() - 1));
                }
            } else if (imagePaths.size() > MAX_IMAGE_COUNT) {
                if (imagePaths.get(imagePaths.size() - 1).equals("")) {
                    imagePaths.remove(imagePaths.size() - 1);
                }
                if (operationListener != null) {
                    operationListener.onImagesChanged(imagePaths);
                }
            } else {
                if (imagePaths.get(imagePaths.size() - 1).equals("")) {
                    if (operationListener != null) {
                        operationListener.onImagesChanged(imagePaths.subList(0, imagePaths.size() - 1));
                    }
                } else {
                    if (operationListener != null) {
                        operationListener.onImagesChanged(imagePaths);
                    }
                }
            }
        }
        int imageSize = imagePaths.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Each cell is 50 dp wide, and the grid allows 54 dp per entry to leave room for spacing;
        // for example, density 2 and three entries give 100 px columns and a 324 px wide grid.
        int gridWidth = (int) (50 * density);

        this.imageAdapter.setImageSize(gridWidth);

        int totalWidth = (int) (imageSize * 54 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        imageGridView.setLayoutParams(params);
        imageGridView.setColumnWidth(gridWidth);
        // One column per entry keeps every cell in a single horizontal row.
        imageGridView.setNumColumns(imageSize);
        this.imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Drops the views, the adapter, its click listener, the temp file and the operation
        // listener so none of them is held after the fragment ends.
        menuImagesLayout.removeAllViews();
        menuImagesLayout = null;

        menuPhotoLayout.removeAllViews();
        menuPhotoLayout = null;

        imageGridView.setAdapter(null);
        imageGridView = null;
        imageAdapter.setOnClickImageListener(null);
        imageAdapter = null;

        photoFile = null;
        operationListener = null;
        super.onDestroy();
    }
}
