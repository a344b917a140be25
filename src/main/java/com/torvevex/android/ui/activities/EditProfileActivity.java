package com.torvevex.android.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.EditProfileView;
import com.torvevex.android.utils.ChooseImageHelper;

import app.calls.ContactSummary;
import app.calls.Person2;
import app.core.NetworkGateway;
import app.core.PersonManager;
import app.db.ProfileStore;
import app.ui.base.FragmentHostActivity;
import app.ui.binding.ActivityEditProfileBinding;

import events.PersonChangedEvent;

/**
 * The own profile's editor, opened from the profile screen and from the settings: EditProfileView
 * over a ContactSummary of the own person (its number field holds the avatar, its avatar field the
 * last name). A picked photo becomes the profile avatar at once; the typed name is stored and sent
 * when the screen is left.
 */
public class EditProfileActivity extends FragmentHostActivity implements EditProfileView.ProfileViewListener {

    ActivityEditProfileBinding binding;

    private Person2 person;
    private ContactSummary summary;
    private ChooseImageHelper imageChooser;
    /**
     * The name as typed, null until it is edited.
     */
    private String typedName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings_profile_editing);

        person = PersonManager.getInstance().getCurrentPerson();
        summary = new ContactSummary(person);
        summary.addListener(binding.editProfileView);
        binding.editProfileView.setViewListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An empty name is not sent; the field shows the short-name error instead.
        if (typedName != null && !TextUtils.isEmpty(typedName.trim())) {
            saveProfile(null, false);
            typedName = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imageChooser != null) {
            imageChooser.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * The cropped photo comes as a file, which PersonChangedEvent uploads.
     */
    @Override
    public void onAvatarClick() {
        if (imageChooser == null) {
            imageChooser = new ChooseImageHelper.Builder().setCrop(true).build();
        }
        addSubscription(imageChooser.chooseImage(this, true).subscribe(uri -> {
            if (uri != null && uri != Uri.EMPTY) {
                person.setProfileAvatar(uri.getPath());
                summary.setNumber(uri.getPath());
                saveProfile(uri.getPath(), true);
            }
        }, Throwable::printStackTrace));
    }

    /**
     * This version has no branding chooser, so the branding only shows the profile's colour.
     */
    @Override
    public void onBrandingClick() {
    }

    @Override
    public void onNameChanged(String name) {
        typedName = name;
        summary.setFavorite(TextUtils.isEmpty(name.trim()));
    }

    /**
     * Called by the phone list's code check once a number of the profile is confirmed: the own
     * profile is loaded again with it.
     */
    public void onPhoneConfirmed(String phone) {
        PersonManager.getInstance().refreshOwnProfile();
    }

    /**
     * The first word of the name field is the first name and the rest the last name, as
     * EditProfileView joins them. A null avatar keeps the stored one.
     */
    private void saveProfile(String avatar, boolean updateAvatar) {
        String name = (typedName != null ? typedName : binding.editProfileView.binding.nameView.getText().toString()).trim();
        int space = name.indexOf(' ');
        String firstName = space < 0 ? name : name.substring(0, space);
        String lastName = space < 0 ? "" : name.substring(space + 1).trim();
        ProfileStore.getInstance2().updateOwnProfile(firstName, lastName, avatar, true);
        NetworkGateway.getInstance().addListener(new PersonChangedEvent(firstName, lastName, avatar, updateAvatar,
                "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + person.getNumber()));
    }
}
