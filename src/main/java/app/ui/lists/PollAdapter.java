/*
 * Drives a poll shown as a growing stack of question cards. Tapping an answer on the card at
 * selectedPosition records it on that PollItem and drops any later cards if the card was already
 * answered. PollManager then supplies the next step, or a final step when there is none, which is
 * appended before the choice goes to the PollListener. The option with id -7 turns the card into a
 * free-text input, and the submitted text becomes that option's label. lastName, the type of the
 * item last added or selected, is the group name sent in callbacks; setListener must come before
 * any answer is tapped.
 */
package app.ui.lists;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.EmojiView;
import com.torvevex.android.ui.views.PollOptionView;
import com.torvevex.android.ui.views.PollOtherView;

import java.util.ArrayList;

import app.core.AppCore;
import app.core.PollManager;

import app.ui.binding.PollQuestionItemBinding;

public class PollAdapter extends RecyclerView.Adapter<PollAdapter.PollViewHolder> {
    /**
     * The live list of cards. setItems stores the caller's list by reference and getItems hands it
     * out, so outside changes show up without any notify.
     */
    private ArrayList<PollItem> items = new ArrayList<>(3);

    /**
     * Type of the most recently added or selected item; submitSelection uses it as the default
     * group name.
     */
    private String lastName;

    private String chatId;

    /**
     * Index of the card that every answer callback edits, whichever card raised the event;
     * setItems moves it to the last card.
     */
    private int selectedPosition;

    private PollListener listener;

    /**
     * viewStyle is passed unchanged to every bind for the emoji rows, and variant for the tag
     * grid.
     */
    private int viewStyle = 0;

    private int variant = 0;

    /**
     * Kept from onAttachedToRecyclerView so clearRecycledViews can reach its pool; it is null
     * until the adapter is attached.
     */
    private RecyclerView recyclerView;

    /**
     * Discarding pooled holders makes the following binds build fresh views instead of reusing
     * recycled ones.
     */
    private void clearRecycledViews() {
        if (recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
        }
    }

    /**
     * Appends the next step and then reports the answer: onSubmit with the text when it came from
     * the free-text input, otherwise onOptionSelected with the option id.
     */
    private void submitSelection(boolean fromOther, String result, int optionId, String  raw) {
        PollItem nextQuestion = PollManager.getInstance().nextStepFor(items, chatId, result);
        // groupName must be read before addItem, because addItem overwrites lastName with the new
        // step's type. Example: with lastName "EMOTAG", raw "" or "emotag" gives "EMOTAG", while
        // raw "Joy" gives "Joy".
        String groupName = lastName;
        if (!TextUtils.isEmpty(raw) && !raw.equalsIgnoreCase(groupName)) {
            groupName = raw;
        }
        // With no next step the final step is appended, and onNoOptions fires before the answer
        // itself is reported.
        if (nextQuestion == null) {
            addItem(PollManager.getInstance().buildFinalStep());
            listener.onNoOptions();
        } else {
            addItem(nextQuestion);
        }
        if (fromOther) {
            listener.onSubmit(groupName, chatId, result);
        } else {
            listener.onOptionSelected(groupName, chatId, optionId);
        }
    }

    /**
     * Records the answer on the selected card and then refreshes the whole list. A first answer
     * only expands the card and checks the matching option. A repeat answer instead cuts off every
     * card after this one, so submitSelection appends a fresh next step rather than stacking onto
     * old ones.
     */
    private void selectOption(int optionId, String result, String raw) {
        items.get(selectedPosition).setOptionId(optionId);
        items.get(selectedPosition).setResult(result);
        clearRecycledViews();
        if (!items.get(selectedPosition).isExpanded()) {
            items.get(selectedPosition).setExpanded(true);
            markOptionSelected(optionId);
        } else {
            // The feel-about buttons send ids 1 and 2; ids of 2 or less skip this re-check, so
            // their options keep their checked flags.
            if (optionId > 2) {
                for (PollItem.PollOption option : items.get(selectedPosition).getOptions()) {
                    option.setChecked(option.getId() == optionId);
                }
            }
            removeItemsAfterSelected();
        }
        submitSelection(false, result, optionId, raw);
        notifyDataSetChanged();
    }

    /**
     * optionId stays at the -7 set earlier by cancelOther while otherText is filled in. The next
     * bind therefore sees -7 with text and shows the option rows again, with the -7 option checked
     * and labelled with the text. The empty raw keeps lastName as the group name.
     */
    private void submitOther(String text) {
        PollItem pollItem = items.get(selectedPosition);
        pollItem.setExpanded(true);
        pollItem.setOtherText(text);
        // -7 is the id of the free-text "other" option
        for (PollItem.PollOption option : pollItem.getOptions()) {
            option.setChecked(option.getId() == -7);
            if (option.getId() == -7) {
                option.setLabel(text);
            }
        }
        clearRecycledViews();
        removeItemsAfterSelected();
        submitSelection(true, text, -7, "");
        notifyDataSetChanged();
    }

    /**
     * Runs when the unselected -7 option is tapped. Setting optionId to -7 while otherText is
     * empty or null makes bind show the free-text input, and only this card is redrawn before
     * onDismiss fires.
     */
    private void cancelOther() {
        items.get(selectedPosition).setOptionId(-7);
        clearRecycledViews();
        notifyItemChanged(selectedPosition);
        listener.onDismiss();
    }

    /**
     * Returns the selected card to its unanswered state: collapsed, optionId 0, no text, nothing
     * checked, the -7 label restored from the btn_other string, and all later cards removed. No
     * listener is called.
     */
    private void resetOther() {
        PollItem pollItem = items.get(selectedPosition);
        pollItem.setExpanded(false);
        pollItem.setOptionId(0);
        pollItem.setOtherText("");
        Context context = AppCore.getInstance().getContext();
        for (PollItem.PollOption option : pollItem.getOptions()) {
            option.setChecked(false);
            if (option.getId() == -7) {
                option.setLabel(context.getString(R.string.btn_other));
            }
        }
        removeItemsAfterSelected();
        notifyDataSetChanged();
    }

    /**
     * Removes every item after selectedPosition. i steps back after each removal because the list
     * shifts left; for example, five items with selectedPosition 1 leave items 0 and 1. Each
     * caller issues its own notify.
     */
    private void removeItemsAfterSelected() {
        for (int i = selectedPosition + 1; i < items.size(); ++i) {
            if (i < items.size()) {
                items.remove(i);
                --i;
            }
        }
    }

    /**
     * Checks only the first option with this id and leaves any other checked options as they are.
     */
    private void markOptionSelected(int optionId) {
        for (PollItem.PollOption option : items.get(selectedPosition).getOptions()) {
            if (option.getId() == optionId) {
                option.setChecked(true);
                break;
            }
        }
    }


    /**
     * Callbacks for arrow taps, a submitted free-text answer, a chosen option id, reaching the
     * final step, and the dismissals raised by cancelOther and the free-text cancel.
     */
    public interface PollListener {
        void onPrevious();
        void onNext();
        void onSubmit(String title, String chatId, String text);
        void onOptionSelected(String title, String chatId, int optionId);
        void onNoOptions();
        void onDismiss();
    }



    /**
     * Appends without touching selectedPosition and notifies only the new last row; lastName
     * follows the new item's type.
     */
    public void addItem(PollItem item) {
        items.add(item);
        lastName = item.getType();
        notifyItemInserted(items.size() - 1);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ArrayList<PollItem> getItems() {
        return items;
    }

    public String getChatId() {
        return chatId;
    }

    @Override
    public void onBindViewHolder(PollViewHolder holder, int position) {
        PollItem pollItem = items.get(position);
        // Tags the row with its position as a string. The adapter-wide listeners passed to bind
        // act on selectedPosition, not on this position.
        holder.itemView.setTag(String.valueOf(position));
        holder.bind(position, pollItem, viewStyle, variant, clickListener, emojiListener, emojiPickerListener, otherListener);
    }

    @Override
    public PollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        PollQuestionItemBinding binding = PollQuestionItemBinding.inflate(inflater, parent, false);
        PollViewHolder holder = new PollViewHolder(binding);
        return holder;
    }

    /**
     * Ignored while the list is empty. Otherwise the index must be valid, since items.get throws
     * before any field changes.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (items.size() == 0) {
            return;
        }
        PollItem pollItem = items.get(selectedPosition);
        lastName = pollItem.getType();
        this.selectedPosition = selectedPosition;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    /**
     * A null or empty list keeps the previous selectedPosition and lastName; otherwise the last
     * card becomes selected.
     */
    public void setItems(ArrayList<PollItem> items) {
        this.items = items;
        if (items != null && items.size() > 0) {
            int lastPosition = items.size() - 1;
            PollItem pollItem = items.get(lastPosition);
            lastName = pollItem.getType();
            selectedPosition = lastPosition;
        }
        notifyDataSetChanged();
    }

    public void setListener(PollListener listener) {
        this.listener = listener;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setViewStyle(int viewStyle) {
        this.viewStyle = viewStyle;
    }

    @Override
    public int getItemCount() {
        // Checks for null because setItems accepts a null list.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Tapping an already selected emoji resets the card, whichever emoji it was. Tapping an
     * unselected one opens free-text input for id -7 and records the option for any other id.
     */
    private EmojiView.EmojiSelectionListener emojiListener = new EmojiView.EmojiSelectionListener() {
        @Override
        public void onSelectedTapped(int pos, String emoji) {
            resetOther();
        }

        @Override
        public void onUnselectedTapped(int pos, String result, String raw) {
            if (pos == -7) {
                cancelOther();
            } else {
                selectOption(pos, result, raw);
            }
        }
    };


    /**
     * Routes tag-grid taps the same way as emoji taps; the long position is narrowed to an int
     * option id.
     */
    private PollOptionView.PollOptionListener emojiPickerListener = new PollOptionView.PollOptionListener() {
        @Override
        public void onDeselected(long pos, String value) {
            resetOther();
        }

        @Override
        public void onSelected(long pos, String value, String text) {
            if (pos == -7L) {
                cancelOther();
            } else {
                int optionId = (int) pos;
                selectOption(optionId, value, text);
            }
        }
    };

    private PollOtherView.PollOtherListener otherListener = new PollOtherView.PollOtherListener() {
        @Override
        public void onSubmit(String text) {
            submitOther(text);
        }

        // Collapses the item and, like resetOther, clears otherText, unchecks options and removes
        // later questions.
        @Override
        public void onCancel() {
            PollItem pollItem = items.get(selectedPosition);
            pollItem.setExpanded(false);
            pollItem.setOptionId(0);
            resetOther();
            notifyItemChanged(selectedPosition);
            listener.onDismiss();
        }
    };

    /**
     * The arrows only report navigation. The two feel-about buttons answer with ids 1 and 2 and an
     * empty result and raw, so the group name falls back to lastName.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.arrowLeft) {
                listener.onPrevious();
            } else if (vid == R.id.arrowRight) {
                listener.onNext();
            } else if (vid == R.id.actionRespectPositive) {
                selectOption(1,"","");
            } else if (vid == R.id.actionRespectNegative) {
                selectOption(2,"","");
            }
        }
    };

    /**
     * One holder type serves every card type. Each show method hides the sections it does not use,
     * so a recycled view drops the sections of its previous card.
     */
    static class PollViewHolder extends RecyclerView.ViewHolder {
        public PollQuestionItemBinding binding;

        PollViewHolder(PollQuestionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Only the first card gets a stroke and hides the left arrow, and the right arrow shows
         * once the card is expanded. optionId -7 is checked before the type, so a free-text card
         * shows the input before text is submitted and its option rows after. Types are compared
         * ignoring case, and unknown ones fall back to emoji rows.
         */
        public void bind(int position, PollItem item, int viewStyle, int variant, View.OnClickListener clickListener, EmojiView.EmojiSelectionListener emojiListener, PollOptionView.PollOptionListener optionListener, PollOtherView.PollOtherListener otherListener) {
            if (position == 0) {
                showDefault();
                MaterialCardView card = binding.container;
                Context context = card.getContext();
                card.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.card_view_stroke_width));
            } else {
                binding.container.setStrokeWidth(0);
                binding.arrowLeft.setVisibility(View.VISIBLE);
            }
            binding.questionText.setText(item.getTitle());
            binding.arrowRight.setVisibility(item.isExpanded() ? View.VISIBLE : View.INVISIBLE);

            binding.arrowLeft.setOnClickListener(clickListener);
            binding.arrowRight.setOnClickListener(clickListener);

            if (item.getOptionId() == -7) {
                if (!TextUtils.isEmpty(item.getOtherText())) {
                    showEmoji(item, emojiListener, viewStyle);
                } else {
                     showOtherInput(otherListener);
                }
            } else if (item.getType().equalsIgnoreCase("INTERNAL_FINAL")) {
                showFinal();
            }else if (item.getType().equalsIgnoreCase("FEEL_ABOUT")) {
                showFeelAbout(item, clickListener);
            } else if (item.getType().equalsIgnoreCase("EMOTAG")) {
                showEmotag(item, optionListener, variant);
            } else {
                showEmoji(item, emojiListener, viewStyle);
            }

        }

        public void showDefault() {
            binding.otherEditTextLayout.setVisibility(View.GONE);
            binding.emojiContainer.setVisibility(View.GONE);
            binding.arrowLeft.setVisibility(View.INVISIBLE);
        }

        public void showOtherInput(PollOtherView.PollOtherListener listener) {
            binding.respectContainer.setVisibility(View.GONE);
            binding.emojiContainer.setVisibility(View.GONE);
            binding.emojiPicsContainer.setVisibility(View.GONE);
            binding.otherEditTextLayout.setVisibility(View.VISIBLE);
            binding.otherEditTextLayout.setClickListener(listener);
        }

        public void showEmotag(PollItem item, PollOptionView.PollOptionListener optionListener, int variant) {
            binding.respectContainer.setVisibility(View.GONE);
            binding.emojiContainer.setVisibility(View.GONE);
            binding.otherEditTextLayout.setVisibility(View.GONE);
            binding.emojiPicsContainer.setVisibility(View.VISIBLE);
            PollManager.fillTagGrid(item.getType(), binding.emojiPicsContainer, item.getOptions(), optionListener, variant);
            // A one-shot layout listener removes itself and starts the row animations once the
            // freshly filled grid has been laid out.
            binding.emojiPicsContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    binding.emojiPicsContainer.removeOnLayoutChangeListener(this);
                    PollManager.startRowAnimations(binding.emojiPicsContainer);
                }
            });
        }

        /**
         * Needs at least two options. The option with id 1 labels the positive button and the
         * other option the negative one.
         */
        public void showFeelAbout(PollItem item, View.OnClickListener listener) {
            binding.otherEditTextLayout.setVisibility(View.GONE);
            binding.emojiContainer.setVisibility(View.GONE);
            binding.emojiPicsContainer.setVisibility(View.GONE);
            binding.respectContainer.setVisibility(View.VISIBLE);
            if (item.getOptions().get(0).getId() == 1) {
                binding.actionRespectPositive.setText(item.getOptions().get(0).getLabel());
                binding.actionRespectNegative.setText(item.getOptions().get(1).getLabel());
            } else {
                binding.actionRespectNegative.setText(item.getOptions().get(0).getLabel());
                binding.actionRespectPositive.setText(item.getOptions().get(1).getLabel());
            }

            // Both buttons share the adapter's click listener, which maps them to option ids 1 and
            // 2 by view id.
            binding.actionRespectPositive.setOnClickListener(listener);
            binding.actionRespectNegative.setOnClickListener(listener);
        }

        public void showFinal() {
            binding.otherEditTextLayout.setVisibility(View.GONE);
            binding.questionPositionText.setVisibility(View.GONE);
            binding.respectContainer.setVisibility(View.GONE);
            binding.emojiPicsContainer.setVisibility(View.GONE);
            binding.emojiContainer.setVisibility(View.GONE);
            // The final card keeps the right arrow visible with the final icon but gives it no
            // click handler.
            binding.arrowRight.setOnClickListener(null);
            binding.arrowRight.setVisibility(View.VISIBLE);
            binding.arrowRightImage.setImageResource(R.drawable.ic_poll_final);
            binding.arrowRight.setOnClickListener(null);
            // Makes the padding symmetric: start and end take the current left padding, top and
            // bottom the current bottom padding. For example, left 16 and bottom 8 give 16, 8, 16,
            // 8.
            int paddingStartRight = binding.questionContainer.getPaddingLeft();
            int paddingVertical = binding.questionContainer.getPaddingBottom();
            binding.questionContainer.setPaddingRelative(paddingStartRight,paddingVertical,paddingStartRight,paddingVertical);
        }

        public void showEmoji(PollItem item, EmojiView.EmojiSelectionListener listener, int viewStyle) {
            binding.otherEditTextLayout.setVisibility(View.GONE);
            binding.respectContainer.setVisibility(View.GONE);
            binding.emojiPicsContainer.setVisibility(View.GONE);
            binding.emojiContainer.setVisibility(View.VISIBLE);
            String pollType = item.getType();
            PollManager.layoutEmojiRows(pollType, binding.emojiContainer, binding.tag1Row, item.getOptions(), listener, viewStyle);
            // Animates size changes inside the emoji rows over 150 ms without animating parent
            // layouts. The null check covers a container with no layout transition.
            LayoutTransition transition = binding.emojiContainer.getLayoutTransition();
            if (transition != null) {
                transition.enableTransitionType(LayoutTransition.CHANGING);
                transition.setAnimateParentHierarchy(false);
                transition.setDuration(150);
            }
        }
    }

    /**
     * State of one card. optionId is 0 when unanswered or reset, -7 while the free-text option is
     * in use, and 1 or 2 from the feel-about buttons. result holds the string reported with an
     * option, and otherText the submitted free text.
     */
    public static class PollItem {
        private String title;
        private String type;
        private ArrayList<PollOption> options = null;
        private boolean answered = false;
        private boolean expanded = false;
        private int optionId;
        private String result;
        private String otherText;

        /**
         * One answer choice. checked marks the chosen one, and the label of the option with id -7
         * is replaced by submitted free text.
         */
        public static class PollOption {
            private int id;
            private String label;
            private int count;
            private boolean checked = false;
            private int total;
            private int padding = 0;
            private int marginStart = 0;
            private int marginTop = 0;
            private int level = 0;
            private int weight;
            private int maxWidth;

            public int getLevel() {
                return level;
            }

            public int getCount() {
                return count;
            }

            public int getTotal() {
                return total;
            }

            public int getId() {
                return id;
            }

            public int getPadding() {
                return padding;
            }

            public String getLabel() {
                return label;
            }

            public int getMarginStart() {
                return marginStart;
            }

            public int getMarginTop() {
                return marginTop;
            }

            public int getWeight() {
                return weight;
            }

            public int getMaxWidth() {
                return maxWidth;
            }

            public boolean isChecked() {
                return checked;
            }


            public void setLevel(int level) {
                this.level = level;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPadding(int padding) {
                this.padding = padding;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setMarginStart(int marginStart) {
                this.marginStart = marginStart;
            }

            public void setMarginTop(int marginTop) {
                this.marginTop = marginTop;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public void setMaxWidth(int maxWidth) {
                this.maxWidth = maxWidth;
            }
        }

        public int getOptionId() {
            return optionId;
        }

        public String getOtherText() {
            return otherText;
        }

        public String getResult() {
            return result;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public ArrayList<PollOption> getOptions() {
            return options;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public boolean isAnswered() {
            return answered;
        }

        public void setOptionId(int optionId) {
            this.optionId = optionId;
        }

        public void setOtherText(String otherText) {
            this.otherText = otherText;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public void setAnswered(boolean answered) {
            this.answered = answered;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setOptions(ArrayList<PollOption> options) {
            this.options = options;
        }
    }
}
