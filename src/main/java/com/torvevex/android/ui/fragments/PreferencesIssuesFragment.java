/*
 * Shows ten collapsible issue entries, each made of a header, a sign text and a body, with at most
 * one expanded at a time, plus a button that tries to open exception settings. onCreateView
 * inflates the layout, lets ButterKnife fill the annotated fields, attaches one shared click
 * listener to the ten headers and the button, and then expands issue 1. Each header tap runs
 * toggleIssue, which collapses everything through collapseAllIssues and reopens the tapped entry
 * unless it was already the open one. selectedIssue records which entry is open.
 */
package com.torvevex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import app.util.ActivityNavigator;

public class PreferencesIssuesFragment extends BaseFragment {
    public static final String TAG = PreferencesIssuesFragment.class.getSimpleName();
    /**
     * Each issue N has three bound views: the header receives taps, the sign shows "+" when
     * collapsed and "-" when expanded, and the body is shown or hidden. These fields are not
     * private because the generated binding class assigns them directly.
     */
    @BindView(R.id.issue1Sign)
    public TextView issue1Sign;
    @BindView(R.id.issue1Body)
    public View issue1Body;
    @BindView(R.id.issue1Header)
    public View issue1Header;
    @BindView(R.id.issue2Sign)
    public TextView issue2Sign;
    @BindView(R.id.issue2Body)
    public View issue2Body;
    @BindView(R.id.issue2Header)
    public View issue2Header;
    @BindView(R.id.issue3Sign)
    public TextView issue3Sign;
    @BindView(R.id.issue3Body)
    public View issue3Body;
    @BindView(R.id.issue3Header)
    public View issue3Header;
    @BindView(R.id.issue4Sign)
    public TextView issue4Sign;
    @BindView(R.id.issue4Body)
    public View issue4Body;
    @BindView(R.id.issue4Header)
    public View issue4Header;
    @BindView(R.id.issue5Sign)
    public TextView issue5Sign;
    @BindView(R.id.issue5Body)
    public View issue5Body;
    @BindView(R.id.issue5Header)
    public View issue5Header;
    @BindView(R.id.issue6Sign)
    public TextView issue6Sign;
    @BindView(R.id.issue6Body)
    public View issue6Body;
    @BindView(R.id.issue6Header)
    public View issue6Header;
    @BindView(R.id.issue7Sign)
    public TextView issue7Sign;
    @BindView(R.id.issue7Body)
    public View issue7Body;
    @BindView(R.id.issue7Header)
    public View issue7Header;
    @BindView(R.id.issue8Sign)
    public TextView issue8Sign;
    @BindView(R.id.issue8Body)
    public View issue8Body;
    @BindView(R.id.issue8Header)
    public View issue8Header;
    @BindView(R.id.issue9Sign)
    public TextView issue9Sign;
    @BindView(R.id.issue9Body)
    public View issue9Body;
    @BindView(R.id.issue9Header)
    public View issue9Header;
    @BindView(R.id.issue10Sign)
    public TextView issue10Sign;
    @BindView(R.id.issue10Body)
    public View issue10Body;
    @BindView(R.id.issue10Header)
    public View issue10Header;
    @BindView(R.id.exceptionsBtn)
    public View exceptionsBtn;
    /**
     * Number of the expanded issue, from 1 to 10, or -1 when all are collapsed; it starts at -1 so
     * the first toggleIssue(1) opens issue 1.
     */
    protected int selectedIssue = -1;

    /**
     * Takes no arguments and sets no Bundle on the fragment.
     */
    public static PreferencesIssuesFragment newInstance() {
        return new PreferencesIssuesFragment();
    }

    /**
     * Always collapses all ten entries first, so the one-open rule holds without knowing which
     * entry was open. With selectedIssue at 1, toggleIssue(3) collapses all, opens issue 3 and
     * stores 3; calling toggleIssue(3) again collapses all and stores -1. A number outside 1 to 10
     * matches no case, so every entry stays collapsed, but that number is still stored.
     */
    private void toggleIssue(int number) {
        collapseAllIssues();
        // Tapping the open header only closes it, because collapseAllIssues above has already
        // hidden it.
        if (selectedIssue == number) {
            selectedIssue = -1;
        } else {
            switch (number) {
                case 1:
                    issue1Sign.setText("-");
                    issue1Body.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    issue2Sign.setText("-");
                    issue2Body.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    issue3Sign.setText("-");
                    issue3Body.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    issue4Sign.setText("-");
                    issue4Body.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    issue5Sign.setText("-");
                    issue5Body.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    issue6Sign.setText("-");
                    issue6Body.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    issue7Sign.setText("-");
                    issue7Body.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    issue8Sign.setText("-");
                    issue8Body.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    issue9Sign.setText("-");
                    issue9Body.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    issue10Sign.setText("-");
                    issue10Body.setVisibility(View.VISIBLE);
                    break;
            }
            selectedIssue = number;
        }
    }

    private void showExceptionsUnavailable() {
        // The int returned by the navigator decides the outcome: 0 shows a short toast with the
        // exceptions_unavailable string, and any other value shows nothing here.
        int exceptionsSupport = ActivityNavigator.openExceptionsSettings(getActivity());
        if (exceptionsSupport == 0) {
            Toast.makeText(getActivity(), getString(R.string.exceptions_unavailable), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets every issue to its collapsed look without touching selectedIssue, so callers must
     * update it themselves, as toggleIssue does.
     */
    private void collapseAllIssues() {

        issue1Sign.setText("+");
        issue1Body.setVisibility(View.GONE);

        issue2Sign.setText("+");
        issue2Body.setVisibility(View.GONE);

        issue3Sign.setText("+");
        issue3Body.setVisibility(View.GONE);

        issue4Sign.setText("+");
        issue4Body.setVisibility(View.GONE);

        issue5Sign.setText("+");
        issue5Body.setVisibility(View.GONE);

        issue6Sign.setText("+");
        issue6Body.setVisibility(View.GONE);

        issue7Sign.setText("+");
        issue7Body.setVisibility(View.GONE);

        issue8Sign.setText("+");
        issue8Body.setVisibility(View.GONE);

        issue9Sign.setText("+");
        issue9Body.setVisibility(View.GONE);

        issue10Sign.setText("+");
        issue10Body.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run right after inflation and before the listeners below are
        // attached, since the fields are null until the binding fills them.
        View view = inflater.inflate(R.layout.fragment_preferences_issues, null, false);
        ButterKnife.bind(this, view);

        // One listener serves all eleven views and dispatches by view id: each header id maps to
        // its issue number, and ids not listed are ignored.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.issue1Header:
                        toggleIssue(1);
                        break;
                    case R.id.issue2Header:
                        toggleIssue(2);
                        break;
                    case R.id.issue3Header:
                        toggleIssue(3);
                        break;
                    case R.id.issue4Header:
                        toggleIssue(4);
                        break;
                    case R.id.issue5Header:
                        toggleIssue(5);
                        break;
                    case R.id.issue6Header:
                        toggleIssue(6);
                        break;
                    case R.id.issue7Header:
                        toggleIssue(7);
                        break;
                    case R.id.issue8Header:
                        toggleIssue(8);
                        break;
                    case R.id.issue9Header:
                        toggleIssue(9);
                        break;
                    case R.id.issue10Header:
                        toggleIssue(10);
                        break;
                    case R.id.exceptionsBtn:
                        showExceptionsUnavailable();
                        break;
                }
            }
        };

        exceptionsBtn.setOnClickListener(clickListener);
        issue1Header.setOnClickListener(clickListener);
        issue2Header.setOnClickListener(clickListener);
        issue3Header.setOnClickListener(clickListener);
        issue4Header.setOnClickListener(clickListener);
        issue5Header.setOnClickListener(clickListener);
        issue6Header.setOnClickListener(clickListener);
        issue7Header.setOnClickListener(clickListener);
        issue8Header.setOnClickListener(clickListener);
        issue9Header.setOnClickListener(clickListener);
        issue10Header.setOnClickListener(clickListener);

        // Opens issue 1 on a fresh view. If selectedIssue is already 1 when the view is created
        // again, this call instead leaves all issues collapsed and sets it to -1.
        toggleIssue(1);
        return view;
    }
}
