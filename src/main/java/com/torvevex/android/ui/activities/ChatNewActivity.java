/*
 * Hosts a ChatNewFragment for starting a new chat or, when the intent asks for it, for creating a
 * note. Extras are read before the view setup that picks the fragment. returnCreatedNote hands a
 * created note's id back to the caller as an OK result.
 */
package com.torvevex.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.base.FragmentHostActivity;
import app.ui.binding.NewChatActivityBinding;

import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.ChatNewFragment;

public class ChatNewActivity extends FragmentHostActivity {

    private NewChatActivityBinding binding;
    private String noteText = null;
    private boolean createNotes = false;

    /**
     * With no extras, noteText stays null and createNotes stays false, which gives the plain
     * new-chat fragment.
     */
    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            Bundle arguments = getIntent().getExtras();
            noteText = arguments.getString(Intent.EXTRA_TEXT);
            createNotes = arguments.getBoolean("ChatNewFragment.ACTION_CREATE_NOTES");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews3();
    }

    protected void initViews3() {
        binding = NewChatActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Fragment fragment = createNotes ? ChatNewFragment.newNotesInstance(Boolean.TRUE) : ChatNewFragment.newInstance(noteText);
        replaceFragment(R.id.fragment, fragment);
        // Focuses the search field at start; its close button finishes the activity without
        // setting a result.
        binding.searchView.binding.search.requestFocus();
        binding.searchView.binding.closeView.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        finish();
    }

    public void returnCreatedNote(String id) {
        Intent intent = new Intent();
        intent.putExtra("NotesFragment.NOTE_CREATE_NUMBER", id);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
