/*
 * Binds the dialog_friendly_name layout, a LinearLayout that holds a single EditText for the
 * friendly name. Both inflate methods end in bind, which finds the EditText by id and either wraps
 * it with the root or throws a NullPointerException that names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

/** ViewBinding class for dialog_friendly_name.xml */
public final class DialogFriendlyNameBinding implements ViewBinding {
    /**
     * Root of the bound tree, which is the same view bind received, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Friendly name input
     *
     * <p>ORIGINAL ID: 'editTextFriendlyName'
     */
    @NonNull
    public final EditText editTextFriendlyName;

    public DialogFriendlyNameBinding(@NonNull LinearLayout rootView,
            @NonNull EditText editTextFriendlyName) {
        this.root = rootView;
        this.editTextFriendlyName = editTextFriendlyName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shortcut with no parent and no attach, so the root comes back detached, ready to be placed
     * by the caller.
     */
    @NonNull
    public static DialogFriendlyNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFriendlyNameBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params. With
        // attachToParent true the parent must not be null, or addView throws.
        View root = layoutInflater.inflate(R.layout.dialog_friendly_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFriendlyNameBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        // id is set before the lookup, so if editTextFriendlyName is absent the message below
        // names it.
        missingId: {
            id = R.id.editTextFriendlyName;
            EditText editTextFriendlyName = ViewBindings.findChildViewById(rootView, id);
            if (editTextFriendlyName == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root. Any other type throws ClassCastException.
            return new DialogFriendlyNameBinding(((LinearLayout) rootView), editTextFriendlyName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
