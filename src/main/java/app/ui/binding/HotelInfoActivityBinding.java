/*
 * Binds the activity_hotel_info layout, gathering a content container, several text and image
 * views, a features RecyclerView and two included sub-layouts into one holder. inflate creates the
 * tree, optionally attaching it, and passes the root to bind. bind runs fifteen lookups in a fixed
 * order inside a labelled block: thirteen children first, then the logo and toolbar includes, each
 * wrapped in its own nested binding. The first lookup that returns null stops the sequence and
 * becomes a NullPointerException naming that resource, so a successful bind leaves no field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class HotelInfoActivityBinding implements ViewBinding {
    public final FrameLayout rootView;

    /**
     * Looked up by R.id.contentContainer beneath the root, so it is a separate view from rootView.
     */
    public final FrameLayout contentContainer;

    public final TextView hotelInfoAddress;

    public final ImageView hotelInfoBackground;

    public final TextView hotelInfoEmail;

    public final ImageView hotelInfoFacebook;

    public final RecyclerView hotelInfoFeatures;

    public final TextView hotelInfoFooterPanel;

    public final ImageView hotelInfoInstagram;

    public final TextView hotelInfoIntro;

    public final TextView hotelInfoNestedLongDescription;

    public final TextView hotelInfoPhone;

    public final ImageView hotelInfoTwitter;

    public final TextView hotelInfoWebsite;

    /**
     * Nested binding created from the view under R.id.includeLogo; toolbar below is built the same
     * way from R.id.includeToolbar.
     */
    public final LogoBinding logo;

    public final ToolbarBinding2 toolbar;

    /**
     * Only stores references and checks nothing; bind is the path that ensures every argument is
     * non-null.
     */
    public HotelInfoActivityBinding(FrameLayout rootView, FrameLayout contentContainer,
                                    TextView hotelInfoAddress, ImageView hotelInfoBackground,
                                    TextView hotelInfoEmail, ImageView hotelInfoFacebook,
                                    RecyclerView hotelInfoFeatures, TextView hotelInfoFooterPanel,
                                    ImageView hotelInfoInstagram, TextView hotelInfoIntro,
                                    TextView hotelInfoNestedLongDescription, TextView hotelInfoPhone,
                                    ImageView hotelInfoTwitter, TextView hotelInfoWebsite,
                                    LogoBinding logo, ToolbarBinding2 toolbar) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.hotelInfoAddress = hotelInfoAddress;
        this.hotelInfoBackground = hotelInfoBackground;
        this.hotelInfoEmail = hotelInfoEmail;
        this.hotelInfoFacebook = hotelInfoFacebook;
        this.hotelInfoFeatures = hotelInfoFeatures;
        this.hotelInfoFooterPanel = hotelInfoFooterPanel;
        this.hotelInfoInstagram = hotelInfoInstagram;
        this.hotelInfoIntro = hotelInfoIntro;
        this.hotelInfoNestedLongDescription = hotelInfoNestedLongDescription;
        this.hotelInfoPhone = hotelInfoPhone;
        this.hotelInfoTwitter = hotelInfoTwitter;
        this.hotelInfoWebsite = hotelInfoWebsite;
        this.logo = logo;
        this.toolbar = toolbar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static HotelInfoActivityBinding inflate(LayoutInflater inflater) {
        // Form with no parent: inflates with a null parent and attachToParent false, so the root
        // gets no parent layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    public static HotelInfoActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflates detached even when attaching is requested; addView then attaches the root,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_hotel_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HotelInfoActivityBinding bind(View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        // Example: if contentContainer through hotelInfoIntro are all present but
        // hotelInfoNestedLongDescription is absent, id takes that value. The break skips phone,
        // twitter, website and both includes, and the throw below names
        // R.id.hotelInfoNestedLongDescription.
        missingId: {
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.contentContainer);
            if (contentContainer == null) {
                id = R.id.contentContainer;
                break missingId;
            }

            TextView hotelInfoAddress = ViewBindings.findChildViewById(rootView, R.id.hotelInfoAddress);
            if (hotelInfoAddress == null) {
                id = R.id.hotelInfoAddress;
                break missingId;
            }

            ImageView hotelInfoBackground = ViewBindings.findChildViewById(rootView, R.id.hotelInfoBackground);
            if (hotelInfoBackground == null) {
                id = R.id.hotelInfoBackground;
                break missingId;
            }

            TextView hotelInfoEmail = ViewBindings.findChildViewById(rootView, R.id.hotelInfoEmail);
            if (hotelInfoEmail == null) {
                id = R.id.hotelInfoEmail;
                break missingId;
            }

            ImageView hotelInfoFacebook = ViewBindings.findChildViewById(rootView, R.id.hotelInfoFacebook);
            if (hotelInfoFacebook == null) {
                id = R.id.hotelInfoFacebook;
                break missingId;
            }

            // Typed as RecyclerView, so a view of another type under R.id.hotelInfoFeatures fails
            // at this assignment with ClassCastException rather than later at use.
            RecyclerView hotelInfoFeatures = ViewBindings.findChildViewById(rootView, R.id.hotelInfoFeatures);
            if (hotelInfoFeatures == null) {
                id = R.id.hotelInfoFeatures;
                break missingId;
            }

            TextView hotelInfoFooterPanel = ViewBindings.findChildViewById(rootView, R.id.hotelInfoFooterPanel);
            if (hotelInfoFooterPanel == null) {
                id = R.id.hotelInfoFooterPanel;
                break missingId;
            }

            ImageView hotelInfoInstagram = ViewBindings.findChildViewById(rootView, R.id.hotelInfoInstagram);
            if (hotelInfoInstagram == null) {
                id = R.id.hotelInfoInstagram;
                break missingId;
            }

            TextView hotelInfoIntro = ViewBindings.findChildViewById(rootView, R.id.hotelInfoIntro);
            if (hotelInfoIntro == null) {
                id = R.id.hotelInfoIntro;
                break missingId;
            }

            TextView hotelInfoNestedLongDescription = ViewBindings.findChildViewById(rootView,
                    R.id.hotelInfoNestedLongDescription);
            if (hotelInfoNestedLongDescription == null) {
                id = R.id.hotelInfoNestedLongDescription;
                break missingId;
            }

            TextView hotelInfoPhone = ViewBindings.findChildViewById(rootView, R.id.hotelInfoPhone);
            if (hotelInfoPhone == null) {
                id = R.id.hotelInfoPhone;
                break missingId;
            }

            ImageView hotelInfoTwitter = ViewBindings.findChildViewById(rootView, R.id.hotelInfoTwitter);
            if (hotelInfoTwitter == null) {
                id = R.id.hotelInfoTwitter;
                break missingId;
            }

            TextView hotelInfoWebsite = ViewBindings.findChildViewById(rootView, R.id.hotelInfoWebsite);
            if (hotelInfoWebsite == null) {
                id = R.id.hotelInfoWebsite;
                break missingId;
            }

            // Includes are looked up as plain views and null-checked before their nested bind
            // runs, so a missing include is reported by its own id.
            View logo = ViewBindings.findChildViewById(rootView, R.id.includeLogo);
            if (logo == null) {
                id = R.id.includeLogo;
                break missingId;
            }
            // An exception from the nested bind is not caught here; it leaves this method directly
            // without reaching the message built below.
            LogoBinding binding_logo = LogoBinding.bind(logo);

            // Searched only after the logo include has bound, so a layout missing both includes
            // reports R.id.includeLogo.
            View toolbar = ViewBindings.findChildViewById(rootView, R.id.includeToolbar);
            if (toolbar == null) {
                id = R.id.includeToolbar;
                break missingId;
            }
            ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);

            // All fifteen lookups succeeded to get here. The root is cast to FrameLayout only now,
            // so a root of another type fails with ClassCastException after every child was found.
            return new HotelInfoActivityBinding((FrameLayout) rootView, contentContainer, hotelInfoAddress,
                    hotelInfoBackground, hotelInfoEmail, hotelInfoFacebook, hotelInfoFeatures, hotelInfoFooterPanel,
                    hotelInfoInstagram, hotelInfoIntro, hotelInfoNestedLongDescription, hotelInfoPhone,
                    hotelInfoTwitter, hotelInfoWebsite, binding_logo, binding_toolbar);
        }
        // Only reached through a break, so id always holds the first missing resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
