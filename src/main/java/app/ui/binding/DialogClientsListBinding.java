/*
 * Binds the dialog_clients_list layout, a LinearLayout that holds one ListView of clients. Both
 * inflate methods end in bind, which looks up the list by id and either wraps it with the root or
 * throws a NullPointerException that names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

/** ViewBinding class for dialog_clients_list.xml */
public final class DialogClientsListBinding implements ViewBinding {
    /**
     * Root of the bound tree, which is the same view bind received, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * The list of clients
     *
     * <p>ORIGINAL ID: 'clientsListView'
     */
    @NonNull
    public final ListView clientsListView;

    public DialogClientsListBinding(@NonNull LinearLayout rootView,
            @NonNull ListView clientsListView) {
        this.root = rootView;
        this.clientsListView = clientsListView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shortcut with no parent and no attach, so the root comes back detached and can be used
     * directly as dialog content.
     */
    @NonNull
    public static DialogClientsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogClientsListBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching. With attachToParent true the parent must not be null, or
        // addView throws.
        View root = layoutInflater.inflate(R.layout.dialog_clients_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogClientsListBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        // With only one required view, a break can only mean clientsListView is absent, and id
        // still holds its value.
        missingId: {
            id = R.id.clientsListView;
            ListView clientsListView = ViewBindings.findChildViewById(rootView, id);
            if (clientsListView == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a LinearLayout. Any other type throws
            // ClassCastException.
            return new DialogClientsListBinding(((LinearLayout) rootView), clientsListView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
