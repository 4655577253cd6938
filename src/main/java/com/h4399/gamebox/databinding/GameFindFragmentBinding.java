/*
 * Binds the game-find fragment layout, exposing a RecyclerView and a TextView named txt under a
 * LinearLayout root. inflate builds the layout and passes its root to bind. bind finds
 * recycler_view and then txt, throwing a NullPointerException that names the first missing ID, so
 * a returned instance has both fields set.
 */
package com.h4399.gamebox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.gamebox.R;

public final class GameFindFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txt;

  private GameFindFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView txt) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.txt = txt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameFindFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameFindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Attaching follows only when requested, and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.game_find_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameFindFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id records the current lookup so the code after the block can report it.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // Both children were found; the root must be a LinearLayout for this cast.
      return new GameFindFragmentBinding((LinearLayout) rootView, recyclerView, txt);
    }
    // Reached only when a lookup failed, with id still holding that view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
