/*
 * Binds the view_features layout, whose root is a RecyclerView, so bind only casts the root and
 * needs no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.appex.smoothred.R;

public final class FeaturesViewBinding implements ViewBinding {
    public final RecyclerView rootView;

    /**
     * Alias of rootView: bind stores the single cast root in both fields.
     */
    public final RecyclerView featuresList;

    public FeaturesViewBinding(RecyclerView rootView, RecyclerView featuresList) {
        this.rootView = rootView;
        this.featuresList = featuresList;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static FeaturesViewBinding inflate(LayoutInflater inflater) {
        // Form with no parent: the root is inflated without parent layout parameters and is never
        // attached.
        return inflate(inflater, null, false);
    }

    public static FeaturesViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_features, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FeaturesViewBinding bind(View rootView) {
        // The explicit null check gives a named message; a root that is not a RecyclerView still
        // fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RecyclerView featuresList = (RecyclerView) rootView;


        return new FeaturesViewBinding((RecyclerView) rootView, featuresList);
    }
}
