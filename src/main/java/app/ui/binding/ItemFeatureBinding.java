/*
 * Binds one feature entry: a ConstraintLayout root holding an icon ImageView and a name TextView.
 * inflate always ends in bind, which finds both children in order and either wraps them with the
 * root or throws a NullPointerException naming the first id it could not find.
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

/** ViewBinding class for item_feature.xml */
public final class ItemFeatureBinding implements ViewBinding {
    /**
     * Root of the entry, which is the same view bind received, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Feature icon
     *
     * <p>ORIGINAL ID: 'featureIcon'
     */
    @NonNull
    public final ImageView featureIcon;

    /**
     * Feature name
     *
     * <p>ORIGINAL ID: 'featureName'
     */
    @NonNull
    public final TextView featureName;

    public ItemFeatureBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView featureIcon, @NonNull TextView featureName) {
        this.root = rootView;
        this.featureIcon = featureIcon;
        this.featureName = featureName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemFeatureBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params. With
        // attachToParent true the parent must not be null, or addView throws.
        View root = layoutInflater.inflate(R.layout.item_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeatureBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view. If both are
        // absent, featureIcon is reported because it is checked first.
        missingId: {
            id = R.id.featureIcon;
            ImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
            if (featureIcon == null) {
                break missingId;
            }

            id = R.id.featureName;
            TextView featureName = ViewBindings.findChildViewById(rootView, id);
            if (featureName == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root. Any other type throws ClassCastException
            // after both lookups have passed.
            return new ItemFeatureBinding(((ConstraintLayout) rootView), featureIcon, featureName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
