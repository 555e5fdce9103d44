/*
 * Binds item_directory_search_result, a LinearLayout root with title and body text views. inflate
 * builds the layout, and bind finds both children by id. If either is missing, bind throws a
 * NullPointerException naming the id it was looking for at that moment.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

/**
 * A directory search result row: the entry title and a line of its text around the match.
 */
public final class SearchResultItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView directorySearchItemTitle;

  @NonNull
  public final TextView directorySearchItemBody;

  public SearchResultItemBinding(@NonNull LinearLayout rootView, @NonNull TextView directorySearchItemTitle, @NonNull TextView directorySearchItemBody) {
    this.rootView = rootView;
    this.directorySearchItemTitle = directorySearchItemTitle;
    this.directorySearchItemBody = directorySearchItemBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row layout params from that parent.
    View root = inflater.inflate(R.layout.item_directory_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of the block leaves it on the missing view. If
    // the title is missing, the body is never looked up.
    missingId: {
      id = R.id.directorySearchItemTitle;
      TextView directorySearchItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (directorySearchItemTitle == null) {
        break missingId;
      }

      id = R.id.directorySearchItemBody;
      TextView directorySearchItemBody = ViewBindings.findChildViewById(rootView, id);
      if (directorySearchItemBody == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new SearchResultItemBinding((LinearLayout) rootView, directorySearchItemTitle, directorySearchItemBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
