/*
 * Wraps the activity_messaging_threads layout, whose FrameLayout root holds a single RecyclerView.
 * Both inflate overloads end in bind, which finds the recycler by ID and returns the binding or
 * throws if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageThreadsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView messageThreadsRecycler;

  public MessageThreadsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView messageThreadsRecycler) {
    this.rootView = rootView;
    this.messageThreadsRecycler = messageThreadsRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageThreadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageThreadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the view handed to bind as the layout's own
    // root. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_messaging_threads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageThreadsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageThreadsRecycler;
      RecyclerView messageThreadsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageThreadsRecycler == null) {
        break missingId;
      }

      return new MessageThreadsBinding((FrameLayout) rootView, messageThreadsRecycler);
    }
    // Reached only when the recycler lookup found nothing; the resource name of its ID goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
