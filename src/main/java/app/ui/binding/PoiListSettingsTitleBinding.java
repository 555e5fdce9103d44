/*
 * Binds a layout whose only element is a TextView, so the root itself is the one view exposed and
 * no child lookups are needed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.appex.smoothred.R;

import java.util.Objects;

/** ViewBinding class for poi_list_settings_title.xml */
public final class PoiListSettingsTitleBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    public PoiListSettingsTitleBinding(@NonNull TextView rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static PoiListSettingsTitleBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.poi_list_settings_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PoiListSettingsTitleBinding bind(@NonNull View rootView) {
        // Throws a NullPointerException with the message "rootView" when given null, before the
        // cast can fail.
        Objects.requireNonNull(rootView, "rootView");

        // The cast is the only check on the view. A root that is not a TextView throws
        // ClassCastException here.
        TextView view = (TextView) rootView;

        return new PoiListSettingsTitleBinding(view);
    }
}
