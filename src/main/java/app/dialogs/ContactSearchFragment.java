/*
 * Shows a searchable bottom-sheet list of country entries of type Contact and passes the picked
 * one to a CountrySelectListener. onViewCreated sets up the RecyclerView adapter, the search
 * watcher and an observer on CountryCodeRepository's country data tied to the view lifecycle. Each
 * keystroke filters the adapter's full list into its displayed list, and choosing an entry
 * dismisses the sheet before the listener is notified.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.stream.Collectors;

import app.calls.Contact;
import app.core.CountryCodeRepository;
import app.listeners.CountrySelectListener;
import app.ui.binding.SelectCountryDialogBinding;
import app.ui.lists.FilterableAdapter;

public class ContactSearchFragment extends BaseBottomDialog {

    private final String initialQuery = "";
    private SelectCountryDialogBinding binding;

    private FilterableAdapter adapter;
    private CountrySelectListener selectionListener;

    private void setupRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new FilterableAdapter(this::onContactSelected);
        binding.rvCountriesList.setHasFixedSize(true);
        binding.rvCountriesList.setLayoutManager(linearLayoutManager);
        binding.rvCountriesList.setAdapter(adapter);
    }

    private void setupSearchField() {
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence newText, int start, int before, int count) {
                filterContacts(newText.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onContactsLoaded(List<Contact> contacts) {
        // An empty update is ignored, so the list keeps whatever it showed before.
        if (!contacts.isEmpty()) {
            adapter.setAllItems(contacts);
        }
    }

    /**
     * A name matches by case-insensitive prefix and a code by case-sensitive substring; e.g. "ger"
     * matches a name starting "Germany", and "49" matches the code "+49".
     */
    private static boolean matchesQuery(String query, Contact contact) {
        return contact.getName().toLowerCase().startsWith(query.toLowerCase())
                || contact.getCode().contains(query);
    }

    private void onContactSelected(Contact contact) {
        // The sheet is dismissed first; the listener is optional and may be null.
        dismiss();
        if (selectionListener != null) {
            selectionListener.onCountrySelected(contact);
        }
    }

    public static ContactSearchFragment newInstance() {
        return new ContactSearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SelectCountryDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void loadContacts() {
        CountryCodeRepository.getInstance()
                .countries
                .observe(getViewLifecycleOwner(), this::onContactsLoaded);
    }

    private void filterContacts(String query) {
        // All whitespace is stripped, so "+ 4 4" searches for "+44" and a blank query restores the
        // full list.
        String noSpaceQuery = query.replaceAll("\\s", "");
        if (TextUtils.isEmpty(noSpaceQuery)) {
            adapter.setDisplayedItems(adapter.getAllItems());
        } else {
            List<Contact> items = adapter.getAllItems()
                    .stream()
                    .filter((c) -> matchesQuery(noSpaceQuery, c))
                    .collect(Collectors.toList());
            adapter.setDisplayedItems(items);
        }
    }

    public void setSelectionListener(CountrySelectListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecycler();
        setupSearchField();
        loadContacts();
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        super.showNow(manager, tag);
        // Clearing the field runs the watcher with an empty query, so a sheet shown again starts
        // with the full list.
        binding.etSearch.setText("");
    }
}
