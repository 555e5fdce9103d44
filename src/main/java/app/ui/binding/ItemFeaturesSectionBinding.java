/*
 * Binds a features section: a LinearLayout root holding a header TextView and a RecyclerView for
 * the section's items. inflate always ends in bind, which finds the header and then the list, and
 * either wraps them or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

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

import com.appex.smoothred.R;

/** ViewBinding class for item_features_section.xml */
public final class ItemFeaturesSectionBinding implements ViewBinding {
    /**
     * Root of the section, which is the same view bind received, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Features section header
     *
     * <p>ORIGINAL ID: 'featuresSectionHeader'
     */
    @NonNull
    public final TextView featuresSectionHeader;

    /**
     * Features section items
     *
     * <p>ORIGINAL ID: 'featuresSectionItems'
     */
    @NonNull
    public final RecyclerView featuresSectionItems;

    public ItemFeaturesSectionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView featuresSectionHeader,
            @NonNull RecyclerView featuresSectionItems) {
        this.root = rootView;
        this.featuresSectionHeader = featuresSectionHeader;
        this.featuresSectionItems = featuresSectionItems;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemFeaturesSectionBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params. With
        // attachToParent true the parent must not be null, or addView throws.
        View root = layoutInflater.inflate(R.layout.item_features_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeaturesSectionBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        // id is set before each lookup, so a break leaves it naming the absent view. If the header
        // is missing, the items list is never checked.
        missingId: {
            id = R.id.featuresSectionHeader;
            TextView featuresSectionHeader = ViewBindings.findChildViewById(rootView, id);
            if (featuresSectionHeader == null) {
                break missingId;
            }

            // The declared RecyclerView type is inferred for the lookup, so a view of another
            // class under this id fails with ClassCastException here instead of being reported as
            // missing.
            id = R.id.featuresSectionItems;
            RecyclerView featuresSectionItems = ViewBindings.findChildViewById(rootView, id);
            if (featuresSectionItems == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root. Any other type throws ClassCastException.
            return new ItemFeaturesSectionBinding(((LinearLayout) rootView), featuresSectionHeader, featuresSectionItems);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
