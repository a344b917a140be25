/*
 * Shows one SMS conversation, or a fixed list of messages from remote config when the
 * static-message flag is set in the arguments. onCreate chooses the mode, builds chatModel from
 * the arguments through PersonManager, and creates the ChatState and ChatPresenter that the view,
 * menu and lifecycle methods rely on; with an empty title it finishes the activity. onCreateView
 * wires the reversed message list and send box, and broadcasts handled in onActionReceived reload
 * messages or read text aloud through the TextToSpeech engine created in onCreate. The static
 * sharedChatModel mirrors the open chat from onStart and is reset in onStop and after onPause.
 */
package com.torvevex.android.ui.fragments;

import app.db.SmsDao;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.ChatPresenter;
import app.presenter.ChatState;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.api.models.StaticSmsModel;

import app.dialogs.MessageDialog;

import app.calls.Person2;
import app.calls.QueryState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.core.NoteCounters;
import app.core.Permissions;
import app.core.PersonManager;
import app.core.RemoteConfig;
import app.core.SmsRepository;
import app.core.SyncHelper;

import app.util.AppHelper;
import app.util.DateUtils2;
import app.util.EmptyAction;
import app.util.MenuHelper;
import app.util.PhoneNumberHelper;

import app.ui.binding.FragmentChatBinding;
import app.ui.lists.ChatAdapter;

import app.ui.adapter.AdapterBinder;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatFragment extends BaseChatFragment implements SwipeRefreshLayout.OnRefreshListener, TextToSpeech.OnInitListener, ChatAdapter.OnChatResetListener {

    public static final String TAG5 = ChatFragment.class.getSimpleName();

    /**
     * Process-wide copy of the currently visible chat: filled from chatModel in onStart and reset
     * to an empty Person2 in onStop and in the background work from onPause.
     */
    public static final Person2 sharedChatModel = new Person2();

    /**
     * Final and filled only through copyFrom, so the presenter and state that received this
     * instance see later updates.
     */
    private final Person2 chatModel = new Person2();

    private TextToSpeech tts;

    private ChatAdapter messageAdapter;

    /**
     * Set once in onCreate; when true, menus are skipped and the send box is hidden.
     */
    private boolean isStaticMessage = false;

    /**
     * Prepared in onCreate and handed to the adapter in onCreateView; used only in static mode.
     */
    private List<ChatAdapter.ChatItem> staticMessages;

    public ChatFragment() {
        this.layoutId = R.layout.fragment_chat;
    }

    /**
     * A sender that is not numeric, such as a text sender name, gets no send box and its first
     * header is shown.
     */
    private void updateChatVisibility() {
        if (!PhoneNumberHelper.isNumeric(chatModel.getNumber())) {
            binding.sendMessageView.setVisibility(View.GONE);
            messageAdapter.setShowFirstHeader(true);
            binding.sendMessageShadow.setVisibility(View.GONE);
        }
    }

    private void checkPermissions() {
        if (!Permissions.hasSmsPermission(getContext())) {
            Permissions.getInstance().showSmsPermissionDialog(getChildFragmentManager(), true,
                    this::requestReadSmsPermission);
        }
    }

    /**
     * True only when arguments exist, contain the flag and the flag is true; a missing flag means
     * a normal chat.
     */
    private boolean hasStaticMessageExtra() {
        return getArguments() != null
                && getArguments().containsKey("com.torvevex.android.ui.fragments.BaseChatFragment.STATIC_MESSAGE_EXTRA")
                && getArguments().getBoolean("com.torvevex.android.ui.fragments.BaseChatFragment.STATIC_MESSAGE_EXTRA");
    }

    /**
     * Builds a contact from the remote sender name and optional image, then maps the messages
     * newest-first into chat items. With messages at times t1 < t2, t2 becomes item 0 with
     * internal id 0 and t1 item 1 with id 1; since the list uses a reversed layout, item 0 sits at
     * the bottom. Header and time text share one formatted timestamp.
     */
    private Pair<Person2, List<ChatAdapter.ChatItem>> loadStaticMessages() {
        StaticSmsModel model = RemoteConfig.getInstance().getSmsScreenTopping();

        Person2 staticChat = new Person2();
        staticChat.setLocalName(model.getSenderName());
        if (model.getSenderImage() != null)
            staticChat.setProfileAvatar(model.getSenderImage());

        List<StaticSmsModel.Message> sorted = model.getMessages().stream().sorted(Comparator.comparing(StaticSmsModel.Message::getReceivedTime).reversed()).collect(Collectors.toList());
        List<ChatAdapter.ChatItem> mapped = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            StaticSmsModel.Message item = sorted.get(i);
            SmsDao.SmsMessage2 sm = new SmsDao.SmsMessage2();
            sm.setInternalId(i);
            sm.setText(item.getText());

            ChatAdapter.ChatItem chatItem = new ChatAdapter.ChatItem();
            chatItem.headerText = chatItem.timeText = DateUtils2.formatLocalTime(item.getReceivedTime(), "dd.MM.yyyy, HH:mm");
            chatItem.message = sm;
            // Marks items as already set up.
            chatItem.listenersAttached = true;
            mapped.add(chatItem);
        }
        return new Pair<>(staticChat, mapped);
    }

    private void requestReadSmsPermission() {
        Permissions.requestPermissionWithRationale(getActivity(),
                Manifest.permission.READ_SMS,
                getActivity().getString(R.string.permission_dialog_body_sms));
    }

    /**
     * Receives text selections from the presenter, including whether the text is a number and a
     * valid number, and forwards them to the chat state.
     */
    private void onSelection(String selectedText, boolean isNumber, boolean isValidNumber) {
        chatState.handleSelection(selectedText, isNumber, isValidNumber);
    }

    public static ChatFragment newInstance(Bundle bundle) {
        ChatFragment f = new ChatFragment();
        f.setArguments(bundle);

        return f;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Person, call and block actions go through the shared menu helper with this chat as the
        // only entry.
        if (id == R.id.menu_open_person ||
                id == R.id.menu_call ||
                id == R.id.menu_block ||
                id == R.id.menu_unblock) {
            MenuHelper.handleMenuItemForAll(item, Collections.singletonList(new MenuHelper.ContextMenuEntry(chatModel)), this, "");

        } else if (id == R.id.menu_invite) {
            SmsRepository.getInstance().sendWithSimSelection(getString(R.string.invite_share_message), chatState.getShareLink(), getActivity());

        } else if (id == R.id.menu_delete_all) {
            // The confirm dialog appears only when the chat has at least one number; threads for
            // all its numbers are deleted only after the positive button.
            if (chatModel != null && chatModel.getNumbers().size() > 0) {
                MessageDialog.createWithAction(getActivity(), getString(R.string.delete_all_messages_chat), getString(R.string.cant_undone), getString(R.string.remove), new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        SmsRepository.getInstance().deleteThreads(chatModel.getNumbers(), true);
                    }
                }).show();
            }
        }

        // The superclass still runs for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs on the IO scheduler: clears notifications and marks this chat's numbers as read,
        // then recomputes the unread SMS count from the repository and resets the shared chat
        // model. The emitted value is ignored.
        addSubscription(Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SmsRepository.getInstance().cancelNotifications(chatModel.getNumbers());
                SmsRepository.getInstance().markAsRead(chatModel.getNumbers());

                NoteCounters.setSmsCount(SmsRepository.getInstance().getUnreadCount());

                sharedChatModel.copyFrom(new Person2());
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe(EmptyAction.create()));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Static chats have no menu items to adjust.
        if (isStaticMessage) return;

        if (!TextUtils.isEmpty(chatModel.getNumber())) {
            MenuHelper.updateMenuVisibility(menu, Collections.singletonList(new MenuHelper.ContextMenuEntry(chatModel)));
        }
        MenuItem invite = menu.findItem(R.id.menu_invite);

        if (invite != null) {
            // Invite is shown only for a numeric number while the presenter is not read-only.
            invite.setVisible(PhoneNumberHelper.isNumeric(chatModel.getNumber()) && !chatPresenter.isReadOnly());
        }
    }

    @Override
    public void onRefresh() {
        // Restarts the message loader, then stops the spinner at once without waiting for the
        // load.
        loaderCallbacks.restartLoader(loaderId);
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        chatState.refresh();
        chatPresenter.ensureToolbar();

        SyncHelper.refreshSettings();

        // Updates the app badge one second after resuming, on the timer's own scheduler.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                AppHelper.updateBadgeCount(getContext().getApplicationContext(), false);
            }
        });

        checkPermissions();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Publishes this chat as the visible one while the fragment is started.
        sharedChatModel.copyFrom(chatModel);
    }

    @Override
    public void onStop() {
        super.onStop();

        sharedChatModel.copyFrom(new Person2());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter and state receive this chat after the view exists, because onCreate
        // created them before any view was available.
        chatPresenter.updateChat(chatModel);
        chatState.setModel(chatModel);
        // Pull-to-refresh is disabled for the chat list.
        binding.swipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void onActionReceived(Intent intent) {
        // An SMS change triggers initLoader with the same loader id, rather than a restart as in
        // onRefresh.
        if (intent.getAction().equals("com.torvevex.android.db.helpers.INTENT_SMS_CHANGED")) {
            loaderCallbacks.initLoader(loaderId);

        } else if (intent.getAction().equals("com.torvevex.android.ui.fragments.ChatFragment.INTENT_TEXT_TO_SPEECH")) {
            // The blind flag defaults to true, which speaks the text alone; false prefixes the
            // sender, e.g. text "Hi" becomes the sms_from string, the best name and "Hi".
            // QUEUE_FLUSH drops anything still queued, and every utterance uses id "0".
            boolean blind = intent.getBooleanExtra("com.torvevex.android.ui.fragments.ChatFragment.EXTRA2_TEXT_TO_SPEECH", true);
            String text = intent.getStringExtra("com.torvevex.android.ui.fragments.ChatFragment.EXTRA_TEXT_TO_SPEECH");

            Bundle params = new Bundle();
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "0");

            if (!blind) {
                String speechString = getString(R.string.sms_from) + " ";
                speechString += chatModel.getBestName() + " ";
                text = speechString + text;
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, "0");
            } else {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, "0");
            }
        }
    }

    @Override
    protected void onDataLoaded() {
        // Runs after each load so the adapter can drop SIM ids when too many are unknown.
        messageAdapter.clearSimIdsIfManyUnknown();
    }

    @Override
    public void onReset() {
        // Stops any speech in progress when the adapter signals a reset.
        tts.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        chatState.handleActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onInit(int status) {
        // The progress listener is set only after the engine initialised successfully.
        if (status == TextToSpeech.SUCCESS) {
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onDone(String utteranceId) {
                    // Utterance callbacks come from the engine's thread, so the adapter refresh is
                    // posted to the UI thread through runOnUiThread.
                    messageAdapter.enableActions();

                    new Thread() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    messageAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }.start();
                }

                @Override
                public void onError(String utteranceId) {
                }

                @Override
                public void onStart(String utteranceId) {
                }
            });

        }
    }

    @Override
    public void onCreate(Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);
        setHasOptionsMenu(true);
        // The application context keeps the engine independent of this activity; onInit is called
        // back once the engine is ready.
        tts = new TextToSpeech(getActivity().getApplicationContext(), this);

        isStaticMessage = hasStaticMessageExtra();
        // Static mode builds the chat from remote config and empty state objects, registers no
        // broadcast actions and skips the permission dialog.
        if (isStaticMessage) {
            Pair<Person2, List<ChatAdapter.ChatItem>> chatPair = loadStaticMessages();
            staticMessages = chatPair.second;
            chatModel.copyFrom(chatPair.first);
            this.chatState = new ChatState("", new ArrayList<>(0), "", false, (AppCompatActivity) getActivity());
            this.chatPresenter = new ChatPresenter(chatModel, true, (AppCompatActivity) getActivity());
            return;
        }

        QueryState state = parseChatArguments();
        // With no title there is no chat to show: placeholder state and presenter are still
        // created so later lifecycle calls have objects, and the activity is finished.
        if (TextUtils.isEmpty(state.getTitle())) {
            this.chatState = new ChatState("", new ArrayList<>(0), "", false, (AppCompatActivity) getActivity());
            this.chatPresenter = new ChatPresenter(chatModel, true, (AppCompatActivity) getActivity());
            getActivity().finish();
            return;
        }

        // Resolves the person for the title through PersonManager; the state is seeded with its
        // number, shown numbers, the trimmed text and the expanded flag.
        chatModel.copyFrom(PersonManager.getInstance().getPerson(state.getTitle(), true));

        this.chatState = new ChatState(chatModel.getNumber(), chatModel.getShowedNumbers(),
                state.getTrimmedText(), state.isExpanded(), (AppCompatActivity) getActivity());
        this.chatState.init();
        this.chatPresenter = new ChatPresenter(chatModel,
                (AppCompatActivity) getActivity());
        this.chatPresenter.setListener(this::onSelection);
        this.addAction("com.torvevex.android.db.helpers.INTENT_SMS_CHANGED");
        // The person-changed action includes this chat's number, so only changes to this contact
        // are received.
        this.addAction("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + chatModel.getNumber());
        this.addAction("com.torvevex.android.ui.fragments.ChatFragment.INTENT_TEXT_TO_SPEECH");

        showPermissionDialog();
    }

    public boolean isStaticMode() {
        return isStaticMessage;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Static chats get no options menu.
        if (isStaticMessage) return;

        inflater.inflate(R.menu.fragment_chat, menu);
        // The call item is hidden when the chat number is not a phone number.
        if (!PhoneNumberHelper.isPhoneNumber(chatModel.getNumber())) {
            MenuItem menuItem = menu.findItem(R.id.menu_call);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSaveInstance) {

        binding = FragmentChatBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // These fields are filled here for the base class, which works with the empty, list and
        // progress views and the adapter.
        emptyView = binding.listEmpty;
        recyclerView = binding.list;
        progressView = binding.listProgress;

        root.setFitsSystemWindows(true);

        messageAdapter = new ChatAdapter(getActivity(), recyclerView, this);
        adapter = messageAdapter;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the list is dragged or settling, the adapter works on the IO scheduler;
                // once idle it returns to the main thread and refreshes the spannable text.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    messageAdapter.setScheduler(Schedulers.io());
                } else {
                    messageAdapter.setScheduler(AndroidSchedulers.mainThread());
                    messageAdapter.refreshSpannables();
                }
            }
        });
        adapter.setClickListener(createItemClickListener());
        // The reversed layout puts item 0 at the bottom, so the newest message appears next to the
        // send box.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true));
        AdapterBinder.bind(recyclerView, adapter, false);

        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.sendMessageView.setViewListener(chatState);
        // The send view and chat state are connected both ways: the view reports to the state, and
        // the state is attached to the view.
        chatState.attach(binding.sendMessageView);

        // Static mode shows the prepared items with the first header visible and hides the send
        // box and its shadow.
        if (isStaticMessage) {
            messageAdapter.setItems(staticMessages);
            messageAdapter.setShowFirstHeader(true);
            binding.sendMessageView.setVisibility(View.GONE);
            binding.sendMessageShadow.setVisibility(View.GONE);
            return root;
        }

        updateChatVisibility();
        return root;
    }

    @Override
    public void onDestroy() {
        // Stops and shuts down the engine before the superclass destroy, then removes the progress
        // listener.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts.setOnUtteranceProgressListener(null);
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter and state created in onCreate once the view they used is gone.
        chatPresenter.release();
        chatState.release();
    }
}
