/*
 * Lets the user pick local images and shows the chosen paths in a three-column grid. Clicking the
 * add entry requests album permission; once it is granted, the Matisse picker opens. Picked paths
 * come back through onActivityResult, are appended to selectedPaths, and the grid is rebuilt.
 * Clicking any other entry removes that path. The adapter exists only after onViewCreated, so the
 * grid-updating methods rely on the view having been created.
 */
package com.h4399.robot.emotion.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.h4399.robot.emotion.R;
import com.h4399.robot.emotion.adapter.ImageGridAdapter;
import com.h4399.robot.permission.IPermissionCallback;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.thirdpart.matisse.Matisse;
import com.h4399.robot.thirdpart.matisse.MimeType;
import com.h4399.robot.thirdpart.matisse.engine.impl.GlideEngine;
import com.h4399.robot.thirdpart.matisse.filter.impl.GifSizeFilter;
import com.h4399.robot.thirdpart.matisse.internal.entity.CaptureStrategy;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.widget.H5PermissionRejectAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 图片 Fragment
 * </pre>
 */
public class ImagesFragment extends Fragment {

    private static final int REQUEST_CODE_CHOOSE = 10001;
    private static final int COLUMN_COUNT = 3;
    /**
     * This sentinel marks the add entry among the paths. A real path equal to "-1" would be
     * handled as the add entry too.
     */
    public static final String ADD_BUTTON_TAG = "-1";
    private GridView gridView;
    private ImageGridAdapter adapter;
    private List<String> selectedPaths = new ArrayList<>();


    private void requestPermissionAndPick(){
        // The picker opens only from onGranted. On denial, a storage-permission dialog is shown
        // instead.
        PermissionUtils.requestSelectAlbum(getContext(), new IPermissionCallback() {
            @Override
            public void onGranted() {
                openMatisse();
            }

            @Override
            public void onDenied() {
                H5PermissionRejectAlertDialog.showStorageRejectedDialog(getContext());
            }
        });
    }

    private void openMatisse() {
        // The result comes back to this fragment's onActivityResult under REQUEST_CODE_CHOOSE. At
        // most nine images can be selected.
        Matisse.from(ImagesFragment.this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.h4399.gamebox.fileprovider", "image"))
                .maxSelectable(9)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(ScreenUtils.dp2px(getActivity(), 120.0F))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    onSelected(uriList, pathList);
                })
                .originalEnable(true)
                .autoHideToolbarOnSingleTap(true)
                .maxOriginalSize(10)
                .showSingleMediaType(true)
                .setOnCheckedListener(isChecked -> {
                    onCheck(isChecked);
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * This and onSelected only write to the log. The paths the grid uses arrive through
     * onActivityResult.
     */
    private static void onCheck(boolean isChecked) {
        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
    }

    private static void onSelected(List<Uri> uriList, List<String> pathList) {
        Log.e("onSelected", "onSelected: pathList=" + pathList);
    }

    /**
     * Puts the add entry first, followed by every selected path. With nothing selected, the grid
     * shows only the add entry.
     */
    private void refreshAdapter(){
        List<String> objects = new ArrayList<>();
        objects.add(ADD_BUTTON_TAG);
        objects.addAll(selectedPaths);
        adapter.setImages(objects);
    }

    public static ImagesFragment newInstance(){
        return new ImagesFragment();
    }

    public void resetSelection(){
        // Does nothing unless the fragment is added. Otherwise it empties the selection and
        // rebuilds the grid with just the add entry.
        if (!isAdded()) {
            return;
        }
        if(selectedPaths != null){
            selectedPaths.clear();
        }else {
            selectedPaths = new ArrayList<>();
        }
        refreshAdapter();
    }

    public List<String> getSelectedPaths() {
        // Returns the live list rather than a copy, so callers see later picks and removals.
        return selectedPaths;
    }

    public void updateGridItems(){
        // Shows at most three paths. With five selected, the grid gets the first three and no add
        // entry. With two, it gets both paths followed by the add entry.
        if(selectedPaths.size() >= 3){
            adapter.setImages(selectedPaths.subList(0, 3));
        }else{
            List<String> objects = new ArrayList<>();
            objects.addAll(selectedPaths);
            objects.add(ADD_BUTTON_TAG);
            adapter.setImages(objects);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // Only a successful result for this request code is used. New paths are appended to
            // earlier ones, so picking twice adds to the selection.
            selectedPaths.addAll(Matisse.obtainPathResult(data));
            updateGridItems();
        }
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_images, container, false);
        gridView = view.findViewById(R.id.gv_image);

        gridView.setNumColumns(COLUMN_COUNT);
        return view;
    }

    @Override public void onViewCreated(@NonNull View view,
        @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, after onCreateView has set gridView. Calls that touch
        // adapter must not come earlier.
        adapter = new ImageGridAdapter(getActivity());
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String path) {
                if(StringUtils.isEmpty(path)){
                    return;
                }
                if(ADD_BUTTON_TAG.equals(path)){
                    requestPermissionAndPick();
                }else{
                    // remove(Object) drops the first entry equal to path, then the grid is rebuilt
                    // from what is left.
                    selectedPaths.remove(path);
                    updateGridItems();
                }
            }
        });
        // Puts the add entry on screen before any image is picked.
        refreshAdapter();
    }
}
