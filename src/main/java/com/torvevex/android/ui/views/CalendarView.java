/*
 * One day cell of a quest calendar. set() colours the day label for today or a future day, writes
 * the weekday from the model's timestamp in seconds, and shows one or two egg icons for a played,
 * won, lost or unplayed game. setResults and setSingleResult set the icons directly without
 * touching the label.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvevex.android.R;
import com.torvevex.android.api.models.QuestCalendarModel;

import app.util.DateUtils2;

public class CalendarView extends LinearLayout {

    public View mainLayout;
    public TextView dayText;
    public ImageView resultImage1;
    public ImageView resultImage2;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.widget_calendar_view, this, true);
        mainLayout = rootView.findViewById(R.id.mainLayout);
        dayText = rootView.findViewById(R.id.text);
        resultImage1 = rootView.findViewById(R.id.image1);
        resultImage2 = rootView.findViewById(R.id.image2);
    }

    /**
     * Each flag picks the win icon when true and the lost icon when false.
     */
    public void setResults(boolean res1, boolean res2) {

        resultImage1.setImageResource(res1 ? R.drawable.numcy_egg_small_win : R.drawable.numcy_egg_small_lost);
        resultImage2.setImageResource(res2 ? R.drawable.numcy_egg_small_win : R.drawable.numcy_egg_small_lost);
    }
    public void setSingleResult(boolean res) {

        resultImage1.setImageResource(res ? R.drawable.numcy_egg_small_win : R.drawable.numcy_egg_small_lost);
    }

    /**
     * Example: a model dated tomorrow gets the n2_rating_0 text colour and, if it has not been
     * played, an unplayed egg.
     */
    public void set(QuestCalendarModel model) {
        final long currentTimestamp = System.currentTimeMillis();
        // model.timestamp is in seconds, hence the factor of 1000 here and the division of the
        // clock by 1000 below.
        boolean isToday = DateUtils.isToday(model.timestamp * 1000L);
        // Past days other than today keep whatever colour and background the view already has.
        if (isToday) {
            dayText.setTextColor(ContextCompat.getColor(getContext(), R.color.widget_option_selected));
            mainLayout.setBackgroundResource(R.drawable.bg_numcy_calendar_selected);
        } else if (model.timestamp > currentTimestamp / 1000) {
            dayText.setTextColor(ContextCompat.getColor(getContext(), R.color.n2_rating_0));
        }

        // A timestamp of 0 or less falls back to the current time, so the cell shows today's
        // weekday.
        final long currentDate = model.timestamp > 0 ? model.timestamp * 1000L : currentTimestamp;
        final String dateFormat = "E";
        final String formattedDay = DateUtils2.formatLocalTime(currentDate, dateFormat);
        dayText.setText(formattedDay);
        if (model.isDoubleGame) {
            if (model.isPlayed) {
                // A played double game that is not two wins is drawn from the result of each game.
                if (model.win1 && model.win2) {
                    resultImage1.setImageResource(R.drawable.numcy_egg_small_win);
                    resultImage2.setImageResource(R.drawable.numcy_egg_small_win);
                } else {
                    setResults(model.win1, model.win2);
                }
            } else {
                // An unplayed double game shows the unplayed egg in both slots, whatever win1 and
                // win2 hold.
                resultImage1.setImageResource(R.drawable.numcy_egg_small_unplayed);
                resultImage2.setImageResource(R.drawable.numcy_egg_small_unplayed);
            }
        } else {
            // Single games hide the second icon, and only win1 decides the first.
            resultImage2.setVisibility(View.GONE);
            if (model.isPlayed) {
                resultImage1.setImageResource(model.win1 ? R.drawable.numcy_egg_small_win : R.drawable.numcy_egg_small_lost);
            } else {
                resultImage1.setImageResource(R.drawable.numcy_egg_small_unplayed);
            }
        }
    }
}
