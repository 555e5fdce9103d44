/*
 * Gives typed access to the views of the activity_messages layout: a content container, an
 * included toolbar, a background image, the message input field and its layout, the message list,
 * and a send button. inflate creates the hierarchy and passes its root to bind. bind resolves each
 * view by ID in a fixed order and stops at the first one missing. The included toolbar is bound
 * through ToolbarBinding2, so that class resolves the toolbar's own children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessagesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Nested binding for the included toolbar layout, built from the view with the includeToolbar
   * ID.
   */
  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final ImageView messagesBackground;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final LinearLayout messageInputLayout;

  @NonNull
  public final RecyclerView messagesRecycler;

  @NonNull
  public final ImageView sendButton;

  public MessagesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer,
      @NonNull ToolbarBinding2 toolbar, @NonNull ImageView messagesBackground,
      @NonNull EditText messageInput, @NonNull LinearLayout messageInputLayout,
      @NonNull RecyclerView messagesRecycler, @NonNull ImageView sendButton) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.toolbar = toolbar;
    this.messagesBackground = messagesBackground;
    this.messageInput = messageInput;
    this.messageInputLayout = messageInputLayout;
    this.messagesRecycler = messagesRecycler;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by the addView below rather than by the inflater, so the root given to
    // bind is the layout's own root. A true flag with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // Looked up as a plain View because only its presence is checked here; its type and children
      // are left to ToolbarBinding2.bind.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Any failure inside ToolbarBinding2.bind comes from that method, not from the missing-view
      // message at the end of this one.
      ToolbarBinding2 toolbar = ToolbarBinding2.bind(includeToolbar);

      id = R.id.messagesBackground;
      ImageView messagesBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (messagesBackground == null) {
        break missingId;
      }

      // Resource IDs differ from field names: messagesInput fills messageInput,
      // messagesInputLayout fills messageInputLayout and messagesSend fills sendButton.
      id = R.id.messagesInput;
      EditText messageInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.messagesInputLayout;
      LinearLayout messageInputLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageInputLayout == null) {
        break missingId;
      }

      id = R.id.messagesRecycler;
      RecyclerView messagesRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messagesRecycler == null) {
        break missingId;
      }

      id = R.id.messagesSend;
      ImageView sendButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new MessagesBinding((FrameLayout) rootView, contentContainer, toolbar,
          messagesBackground, messageInput, messageInputLayout, messagesRecycler, sendButton);
    }
    // id still holds the last ID tried, so the message names the first view in lookup order that
    // was not found, e.g. contentContainer if every view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
