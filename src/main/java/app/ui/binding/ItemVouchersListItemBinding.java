/*
 * Binds one voucher list row: a ConstraintLayout root with a background image and title and
 * description text views. inflate creates the row from R.layout.item_vouchers_list_item and passes
 * it to bind. bind resolves the three voucherItem ids in order and throws a NullPointerException
 * naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class ItemVouchersListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  public ItemVouchersListItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView backgroundImage, @NonNull final TextView description,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVouchersListItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false with a non-null parent gives the row layout parameters from that parent without
    // attaching it.
    final View root = inflater.inflate(R.layout.item_vouchers_list_item, parent, false);
    // attachToParent true calls addView on parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVouchersListItemBinding bind(@NonNull final View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it naming the first missing view in
    // this order.
    missingId: {
      id = R.id.voucherItemBackgroundImage;
      // A view under this id that is not an ImageView throws ClassCastException on assignment; it
      // is not reported as missing.
      final ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.voucherItemDescription;
      final TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.voucherItemTitle;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last. A root of another class throws ClassCastException.
      return new ItemVouchersListItemBinding((ConstraintLayout) rootView, backgroundImage,
          description, title);
    }
    // For example, a row lacking the title gives a message ending in :id/voucherItemTitle.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
