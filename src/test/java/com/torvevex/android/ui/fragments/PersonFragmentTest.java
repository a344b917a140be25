package com.torvevex.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.adapters.recycler.CommentsAdapter;
import com.torvevex.android.ui.views.TagView;

import app.core.NumcyController;
import app.db.NoteDao;
import app.db.PhoneDao;
import app.util.ActivityNavigator;
import app.util.PhoneNumberHelper;

/** The caller profile (PersonActivity / PersonFragment) of a number found by the home tab's search. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    private static final String NUMBER = "+79031112233";
    private static final String USER = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    private Activity main;

    /** Comments: the list, then the user's own comment added, edited and removed, and another's comment reported. */
    @Test
    public void comments() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        app.server.seedComment(NUMBER, "Oleg", "Ivanov", "Calls about a parcel", 2, 1);
        Activity person = openProfile();
        assertTrue(SearchTest.shows(person.findViewById(R.id.commentsView), "Calls about a parcel"));

        RecyclerView list = person.findViewById(R.id.commentsView).findViewById(R.id.list);
        list.getChildAt(0).findViewById(R.id.sendContainer).performClick();
        writeComment(person, "Sells insurance", R.id.commentViewOkButton);
        app.await("the comment on the server", () -> app.server.dumpState(null).contains("Sells insurance"));
        app.await("the comment shown", () -> SearchTest.shows(list, "Sells insurance"));

        list.getChildAt(0).findViewById(R.id.actionHide).performClick();
        writeComment(person, "Sells car insurance", R.id.commentViewOkButton);
        app.await("the comment edited on the server", () -> app.server.dumpState(null).contains("Sells car insurance"));
        app.await("the edit shown", () -> SearchTest.shows(list, "Sells car insurance"));

        list.getChildAt(0).findViewById(R.id.actionHide).performClick();
        writeComment(person, null, R.id.commentRemoveButton);
        app.await("the comment removed on the server", () -> !app.server.dumpState(null).contains("insurance"));
        app.await("the removal shown", () -> !SearchTest.shows(list, "insurance"));

        list.getChildAt(1).findViewById(R.id.actionHide).performClick();
        app.idle();
        Dialog hide = ShadowDialog.getLatestDialog();
        hide.findViewById(R.id.actionSendReport).performClick();
        ((EditText) hide.findViewById(R.id.reportEditText)).setText("Spam calls");
        hide.findViewById(R.id.actionSendReportCategoryReport).performClick();
        app.await("the report on the server", () -> app.server.dumpState(null).contains("Spam calls"));
    }

    /** Comments paged: the profile's first page, then the load-more row brings the rest and goes after a short page. */
    @Test
    public void commentsPaged() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        for (int i = 1; i <= 7; i++) app.server.seedComment(NUMBER, "Oleg", "Ivanov", "Remark " + i, 7 - i, 0);
        Activity person = openProfile();
        RecyclerView list = person.findViewById(R.id.commentsView).findViewById(R.id.list);
        assertTrue(SearchTest.shows(list, "Remark 5"));
        assertFalse(SearchTest.shows(list, "Remark 6"));

        loader(list).performClick();
        app.await("the next page shown", () -> SearchTest.shows(list, "Remark 7"));
        assertTrue(SearchTest.shows(list, "Remark 6"));
        assertNull(loader(list));
    }

    /** A first page appended to an empty comment list is reported to the list with the placeholder row put before it. */
    @Test
    public void commentsPageAppended() {
        CommentsAdapter adapter = new CommentsAdapter(RuntimeEnvironment.getApplication(), false);
        List<String> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        adapter.appendComments(new ArrayList<>(List.of(new CommentsAdapter.CommentItem(2))));
        assertEquals(List.of("0+1", "1+1"), inserted);
    }

    /** A row that showed a hidden comment, bound again to a normal comment as scrolling does, shows that comment. */
    @Test
    public void hiddenCommentRowReused() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        app.server.seedComment(NUMBER, "Oleg", "Ivanov", "Calls about a parcel", 2, 1);
        app.server.seedComment(NUMBER, "Olga", "Orlova", "Sells insurance", 1, 0);
        RecyclerView list = openProfile().findViewById(R.id.commentsView).findViewById(R.id.list);
        CommentsAdapter adapter = (CommentsAdapter) list.getAdapter();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        adapter.markSubscribed(adapter.getItems().get(1).commentId);
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 2);
        assertTrue(SearchTest.shows(row.itemView.findViewById(R.id.itemContainer), adapter.getItems().get(2).text));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.avatarView).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.hiddenContainer).getVisibility());
    }

    /** The comment sheet, open when the screen is recreated (turned), is shown again and its comment reaches the server. */
    @Test
    public void commentSheetKeptOnRecreate() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        app.server.seedComment(NUMBER, "Oleg", "Ivanov", "Calls about a parcel", 2, 1);
        Activity person = openProfile();
        replySheet(person);
        Activity recreated = recreate(person);
        writeComment(recreated, "Sells insurance", R.id.commentViewOkButton);
        app.await("the comment on the server", () -> app.server.dumpState(null).contains("Sells insurance"));
    }

    /** The list's shown load-more row, or null. */
    private static View loader(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.loadingContainer);
            if (row != null && row.getVisibility() == View.VISIBLE) return row;
        }
        return null;
    }

    /**
     * A tag given in the comment sheet's poll on the profile: the answer reaches the server, and the profile opened
     * again resumes the poll after it, at the step titled with the tag (read back from the server's pollAnswers).
     */
    @Test
    public void pollTag() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        app.server.seedPoll("onComment", "COMMENT", Map.of("type", "CATEGORY", "variants", List.of(Map.of("id", 11, "name", "Courier"),
                Map.of("id", 12, "name", "Scam", "nextStep", Map.of("type", "SUBCATEGORY", "variants", List.of(Map.of("id", 121, "name", "Phishing")))))));
        app.server.seedComment(NUMBER, "Oleg", "Ivanov", "Calls about a parcel", 2, 1);
        Activity person = openProfile();
        View sheet = replySheet(person);
        app.await("the poll", () -> SearchTest.shows(sheet.findViewById(R.id.pager), "Scam"));
        assertTrue(click(sheet.findViewById(R.id.pager), "Scam"));
        app.await("the answer on the server", () -> polls().contains("\"value_id\":12"));

        person.finish();
        ViewPager2 pager = replySheet(search()).findViewById(R.id.pager);
        app.await("the poll resumed", () -> pager.getCurrentItem() == 1);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        app.await("the step under the tag", () -> pages.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Scam", ((TextView) pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.questionText)).getText().toString());
    }

    /**
     * Rating the number from the profile: the tags row's add tag opens the five-step poll, whose FEEL_ABOUT step
     * shows the respect buttons; a tap reaches the server as that poll's answer.
     */
    @Test
    public void respectRating() {
        View sheet = respectSheet(Map.of("id", 1, "name", "Useful"), Map.of("id", 2, "name", "Useless"));
        sheet.findViewById(R.id.actionRespectPositive).performClick();
        app.await("the rating on the server", () -> polls().contains("{\"value_id\":1,\"step\":\"FEEL_ABOUT\",\"type\":\"FIVE_STEPS\"}"));
    }

    /** A scheme that lists the negative option first: each respect button still shows the label of the id it sends. */
    @Test
    public void respectButtonsFollowOptionIds() {
        View sheet = respectSheet(Map.of("id", 2, "name", "Useless"), Map.of("id", 1, "name", "Useful"));
        assertEquals("Useful", ((TextView) sheet.findViewById(R.id.actionRespectPositive)).getText().toString());
        assertEquals("Useless", ((TextView) sheet.findViewById(R.id.actionRespectNegative)).getText().toString());
    }

    /**
     * The comment sheet of a seeded profile, opened by the tags row's add tag on a five-step poll whose FEEL_ABOUT step
     * has the two options in the given order, once its respect buttons show.
     */
    private View respectSheet(Map<String, Object> first, Map<String, Object> second) {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        app.server.seedTag(NUMBER, "categories", 5, "Delivery", 3);
        app.server.seedPoll("onPage", "FIVE_STEPS", Map.of("type", "FEEL_ABOUT", "variants", List.of(first, second)));
        Activity person = openProfile();

        TagView add = (TagView) ((ViewGroup) person.findViewById(R.id.tags).findViewById(R.id.row1)).getChildAt(0);
        add.binding.container.performClick();
        app.idle();
        View sheet = profile(person).getChildFragmentManager().findFragmentByTag("add_comment_dialog_fragment").getView();
        app.await("the respect buttons", () -> SearchTest.shows(sheet.findViewById(R.id.respectContainer), "Useful"));
        return sheet;
    }

    /** The comment sheet opened by the reply on the profile's first comment. */
    private View replySheet(Activity person) {
        RecyclerView list = person.findViewById(R.id.commentsView).findViewById(R.id.list);
        list.getChildAt(0).findViewById(R.id.sendContainer).performClick();
        app.idle();
        return profile(person).getChildFragmentManager().findFragmentByTag("add_comment_dialog_fragment").getView();
    }

    /** Taps the option that shows the text: the view that handles the tap, the text's own or a parent. */
    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View option = root;
            while (!option.hasOnClickListeners()) option = (View) option.getParent();
            return option.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (click(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Ban and unban from the profile's panel: the server's ban list, the local database and the panel's button follow. */
    @Test
    public void banAndUnban() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        Activity person = openProfile();

        person.findViewById(R.id.blockView).performClick();
        app.await("the ban on the server", () -> bans().contains("79031112233"));
        assertTrue(PhoneDao.getInstance().getByNumber(PhoneNumberHelper.getInstance().normalize(NUMBER)).isBanned());
        assertEquals(View.VISIBLE, person.findViewById(R.id.unblock).getVisibility());
        ((DialogFragment) profile(person).getChildFragmentManager().findFragmentByTag("add_comment_dialog_fragment")).dismiss();

        person.findViewById(R.id.blockView).performClick();
        app.await("the ban removed on the server", () -> !bans().contains("79031112233"));
        assertFalse(PhoneDao.getInstance().getByNumber(PhoneNumberHelper.getInstance().normalize(NUMBER)).isBanned());
        assertEquals(View.VISIBLE, person.findViewById(R.id.block).getVisibility());
    }

    /** A private note written from the profile's panel: kept in NoteDao, sent to the server, shown on the comments tab. */
    @Test
    public void privateNote() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        Activity person = openProfile();

        person.findViewById(R.id.noteView).performClick();
        app.idle();
        View sheet = profile(person).getChildFragmentManager().findFragmentByTag("add_note_dialog_fragment").getView();
        ((EditText) sheet.findViewById(R.id.noteText)).setText("Landlord");
        sheet.findViewById(R.id.noteOkButton).performClick();
        app.await("the note on the server", () -> app.server.dumpState(USER).contains("Landlord"));
        assertEquals("Landlord", NoteDao.getInstance().getByPhone(PhoneNumberHelper.getInstance().normalize(NUMBER)).getText());
        assertTrue(SearchTest.shows(person.findViewById(R.id.privateNoteView), "Landlord"));
    }

    /** Another person's profile offers to suggest a name. */
    @Test
    public void suggestNameOffered() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        Activity person = openProfile();
        assertEquals(View.VISIBLE, person.findViewById(R.id.actionSuggestName).getVisibility());
    }

    /** Call from the profile's panel, and SMS through the chooser of the person's numbers. */
    @Test
    public void callAndSms() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        Activity person = openProfile();

        person.findViewById(R.id.callView).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:79031112233", call.getScheme() + ":" + call.getData().getSchemeSpecificPart().replaceAll("\\D", ""));

        person.findViewById(R.id.smsView).performClick();
        app.idle();
        RecyclerView numbers = profile(person).getChildFragmentManager().findFragmentByTag("profile_numbers_dialog_fragment").getView().findViewById(R.id.numbersList);
        numbers.getChildAt(0).findViewById(R.id.actionSms).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:79031112233", sms.getScheme() + ":" + sms.getData().getSchemeSpecificPart().replaceAll("\\D", ""));
    }

    /** The chooser of the person's numbers, open when the screen is recreated (turned), is shown again with the number. */
    @Test
    public void numbersChooserKeptOnRecreate() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        Activity person = openProfile();
        person.findViewById(R.id.smsView).performClick();
        app.idle();
        RecyclerView numbers = profile(recreate(person)).getChildFragmentManager().findFragmentByTag("profile_numbers_dialog_fragment").getView().findViewById(R.id.numbersList);
        assertEquals(1, numbers.getAdapter().getItemCount());
    }

    /** Recreates the activity (as a turn does) and returns the new one. */
    private Activity recreate(Activity person) {
        Activity[] recreated = new Activity[1];
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { recreated[0] = a; }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { }
        });
        person.recreate();
        app.idle();
        return recreated[0];
    }

    /** The contacts permission denied (never ask again) for removing the contact: it is not asked for again. */
    @Test
    public void contactsPermissionDeniedNotAskedAgain() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        Activity person = openProfile();

        profile(person).onRequestPermissionsResult(10037, new String[]{Manifest.permission.WRITE_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(person).getLastRequestedPermission());
    }

    /** Over-limit search turned off while a profile is open: the profile's warning opens the checks dialog. */
    @Test
    public void overlimitOffOpensChecksDialog() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        openProfile();
        NumcyController.loadRewards(false);
        app.await("the checks dialog", () -> ShadowDialog.getLatestDialog() instanceof com.torvevex.android.ui.dialogs.ChecksDialog);
    }

    /** The rules, opened from the profile, then a rotation: the dialog recreated without its rules or listener closes. */
    @Test
    public void rulesDialogClosesWhenTheScreenIsRecreated() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        Activity found = openProfile();
        app.server.setConfig("rules", List.of(Map.of("startAt", 86400, "summary", "No spam", "version", "2")));
        ActivityController<? extends Activity> person = Robolectric.buildActivity(found.getClass(), found.getIntent()).setup();
        ActivityNavigator.openRules(person.get());
        app.await("the rules", () -> ((FragmentActivity) person.get()).getSupportFragmentManager().findFragmentByTag("rules_update_dialog") != null);
        person.recreate();
        app.idle();
        assertNull(((FragmentActivity) person.get()).getSupportFragmentManager().findFragmentByTag("rules_update_dialog"));
    }

    private String polls() {
        return JsonParser.parseString(app.server.dumpState(USER)).getAsJsonObject().get("polls").toString();
    }

    private String bans() {
        return JsonParser.parseString(app.server.dumpState(USER)).getAsJsonObject().get("bans").toString();
    }

    private static Fragment profile(Activity person) {
        return ((FragmentActivity) person).getSupportFragmentManager().getFragments().get(0);
    }

    /** In the comment sheet that the profile opened: types the text (unless null) and taps the button. */
    private void writeComment(Activity person, String text, int button) {
        app.idle();
        View sheet = profile(person).getChildFragmentManager().findFragmentByTag("add_comment_dialog_fragment").getView();
        if (text != null) ((EditText) sheet.findViewById(R.id.commentText)).setText(text);
        sheet.findViewById(button).performClick();
        app.idle();
    }

    private Activity openProfile() {
        app.register(USER, "Ivan", "Petrov");
        app.grantPermissions();
        app.launch();
        main = app.next();
        app.connect();
        return search();
    }

    /** Searches the number on the home tab and returns its profile, shown. */
    private Activity search() {
        ((EditText) main.findViewById(R.id.numberView)).setText(NUMBER);
        main.findViewById(R.id.searchView).performClick();
        Activity person = app.next();
        app.await("the profile", () -> "Anna Smirnova".equals(((TextView) person.findViewById(R.id.nameText)).getText().toString()));
        return person;
    }
}
