/*
 * Binds the dialog_select_country layout, rooted in a LinearLayoutCompat, to a search field, a
 * list view and a title text. inflate builds the tree and passes its root to bind. bind looks up
 * the three children in order and constructs the holder only if all exist; otherwise it throws,
 * naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

/**
 * The type Select country dialog binding.
 */
public final class SelectCountryDialogBinding implements ViewBinding {
    /**
     * Root of the bound tree, reached only through getRoot; bind requires it to be a
     * LinearLayoutCompat.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatEditText etSearch;

    @NonNull
    public final RecyclerView rvCountriesList;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private, so instances exist only after bind has found all three children.
     */
    private SelectCountryDialogBinding(@NonNull LinearLayoutCompat rootView,
                                       @NonNull AppCompatEditText etSearch,
                                       @NonNull RecyclerView rvCountriesList,
                                       @NonNull AppCompatTextView tvTitle) {
        this.rootView       = rootView;
        this.etSearch       = etSearch;
        this.rvCountriesList = rvCountriesList;
        this.tvTitle        = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflate select country dialog binding.
     *
     * @param inflater       the inflater
     * @param parent         the parent
     * @param attachToParent the attach to parent
     * @return the select country dialog binding
     */
    @NonNull
    public static SelectCountryDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is false so bind gets the layout's own root; parent, when given, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.dialog_select_country, parent, false);
        // attachToParent true needs a non-null parent despite the @Nullable mark, since addView is
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectCountryDialogBinding bind(@NonNull View rootView) {

        // Keeps the ID of the current lookup so the message can name the one that failed.
        int id;
        missingId: {
            // If etSearch is absent, the break leaves id at R.id.etSearch and rvCountriesList and
            // tvTitle are never searched.
            id          = R.id.etSearch;
            AppCompatEditText etSearch           = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id          = R.id.rvCountriesList;
            RecyclerView rvCountriesList  = ViewBindings.findChildViewById(rootView, id);
            if (rvCountriesList == null) {
                break missingId;
            }

            id          = R.id.tvTitle;
            AppCompatTextView tvTitle            = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayoutCompat throws ClassCastException here.
            return new SelectCountryDialogBinding((LinearLayoutCompat) rootView, etSearch, rvCountriesList,
                    tvTitle);
        }
        // getResourceName gives the ID's text name, so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
