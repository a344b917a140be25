/*
 * Shows a list of troubleshooting sections, each a header with a "+" or "-" sign and a body, with
 * at most one body open at a time. One shared click listener sends each click to onHeaderClick,
 * which maps the view id to a section number from 1 to 17 or to the exceptions action.
 * toggleSection resets every section through collapseAll and then opens the chosen one, using
 * expandedIndex so that tapping the open section closes it. init wires the listeners, opens
 * section 1 and fills eight bodies with HTML from string resources.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.torvevex.android.R;

import app.util.AppHelper;
import app.util.ActivityNavigator;

import app.ui.binding.IssuesPreferenceBinding;

/** Renders expandable troubleshooting sections. */
public class PreferencesIssuesView extends FrameLayout {

    /**
     * Public so callers can reach the inflated children; assigned in init, which the constructor
     * calls.
     */
    public IssuesPreferenceBinding binding;
    /**
     * Number of the open section from 1 to 17, or -1 when all are collapsed; within this class
     * only toggleSection changes it.
     */
    protected int expandedIndex = -1;

    /** Creates the view and binds all issue sections through one listener. */
    public PreferencesIssuesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Collapses every section before one selected section is expanded. */
    private void collapseAll() {
        // Each of the seventeen sections gets "+" and GONE; this list must cover every section
        // toggleSection can open, or an earlier section would stay open when another opens.
        binding.functionsSign.setText("+");
        binding.functionsBody.setVisibility(ViewGroup.GONE);

        binding.iconsSign.setText("+");
        binding.iconsBody.setVisibility(ViewGroup.GONE);

        binding.connectionSign.setText("+");
        binding.connectionBody.setVisibility(ViewGroup.GONE);

        binding.commonSign.setText("+");
        binding.commonBody.setVisibility(ViewGroup.GONE);

        binding.complaintSign.setText("+");
        binding.complaintBody.setVisibility(ViewGroup.GONE);

        binding.conflictSign.setText("+");
        binding.conflictBody.setVisibility(ViewGroup.GONE);

        binding.xiaomiSign.setText("+");
        binding.xiaomiBody.setVisibility(ViewGroup.GONE);

        binding.xiaomiRedmiSign.setText("+");
        binding.xiaomiRedmiBody.setVisibility(ViewGroup.GONE);

        binding.miuiSign.setText("+");
        binding.miuiBody.setVisibility(ViewGroup.GONE);

        binding.huaweiEmuiSign.setText("+");
        binding.huaweiEmuiBody.setVisibility(ViewGroup.GONE);

        binding.huaweiSign.setText("+");
        binding.huaweiBody.setVisibility(ViewGroup.GONE);

        binding.meizuSign.setText("+");
        binding.meizuBody.setVisibility(ViewGroup.GONE);

        binding.zenfoneSign.setText("+");
        binding.zenfoneBody.setVisibility(ViewGroup.GONE);

        binding.asusSign.setText("+");
        binding.asusBody.setVisibility(ViewGroup.GONE);

        binding.lenovoSign.setText("+");
        binding.lenovoBody.setVisibility(ViewGroup.GONE);

        binding.flySign.setText("+");
        binding.flyBody.setVisibility(ViewGroup.GONE);

        binding.highscreenSign.setText("+");
        binding.highscreenBody.setVisibility(ViewGroup.GONE);
    }

    /** Renders rich text body messages from string resources. */
    private void setBodyTexts() {
        // Only eight bodies are filled here; the others keep the text the layout gives them.
        // Resource numbers don't follow section order; for example the Huawei body uses
        // issues_body_11 while the Huawei EMUI body uses issues_body_5.
        setBodyText(binding.commonBody, R.string.issues_body_1);
        setBodyText(binding.xiaomiBody, R.string.issues_body_2);
        setBodyText(binding.xiaomiRedmiBody, R.string.issues_body_3);
        setBodyText(binding.huaweiEmuiBody, R.string.issues_body_5);
        setBodyText(binding.huaweiBody, R.string.issues_body_11);
        setBodyText(binding.lenovoBody, R.string.issues_body_9);
        setBodyText(binding.flyBody, R.string.issues_body_10);
        setBodyText(binding.highscreenBody, R.string.highscreen_text);
    }

    /** Dispatches header clicks to their sections. */
    private void onHeaderClick(View view) {
        // Ids not listed are ignored. The numbers passed must agree with the cases in
        // toggleSection; for example the Xiaomi header maps to 7, which opens xiaomiSign and
        // xiaomiBody.
        int i = view.getId();
        if (i == R.id.exceptionsBtn) {
            openExceptions();
        } else if (i == R.id.issueFunctionsHeader) {
            toggleSection(1);
        } else if (i == R.id.issueIconsHeader) {
            toggleSection(2);
        } else if (i == R.id.issueConnectionHeader) {
            toggleSection(3);
        } else if (i == R.id.issueCommonHeader) {
            toggleSection(4);
        } else if (i == R.id.issueComplaintHeader) {
            toggleSection(5);
        } else if (i == R.id.issueConflictHeader) {
            toggleSection(6);
        } else if (i == R.id.issueXiaomiHeader) {
            toggleSection(7);
        } else if (i == R.id.issueXiaomiRedmiHeader) {
            toggleSection(8);
        } else if (i == R.id.issueMiuiHeader) {
            toggleSection(9);
        } else if (i == R.id.issueHuaweiEmuiHeader) {
            toggleSection(10);
        } else if (i == R.id.issueHuaweiHeader) {
            toggleSection(11);
        } else if (i == R.id.issueMeizuHeader) {
            toggleSection(12);
        } else if (i == R.id.issueZenfoneHeader) {
            toggleSection(13);
        } else if (i == R.id.issueAsusHeader) {
            toggleSection(14);
        } else if (i == R.id.issueLenovoHeader) {
            toggleSection(15);
        } else if (i == R.id.issueFlyHeader) {
            toggleSection(16);
        } else if (i == R.id.issueHighscreenHeader) {
            toggleSection(17);
        }
    }

    /** Collapses all sections and expands the given one unless it was already open. */
    private void toggleSection(int index) {
        // Collapsing first closes the previous section whichever index is requested next.
        collapseAll();
        // A second tap on the open section leaves everything collapsed and resets the index.
        // Example: section 4 open, tap 4 gives all closed and -1; tap 4 again opens it.
        if (expandedIndex == index) {
            expandedIndex = -1;
            return;
        }

        // An index outside 1 to 17 matches no case, so every section stays collapsed while the
        // index is still stored below.
        switch (index) {
            case 1:
                binding.functionsSign.setText("-");
                binding.functionsBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 2:
                binding.iconsSign.setText("-");
                binding.iconsBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 3:
                binding.connectionSign.setText("-");
                binding.connectionBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 4:
                binding.commonSign.setText("-");
                binding.commonBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 5:
                binding.complaintSign.setText("-");
                binding.complaintBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 6:
                binding.conflictSign.setText("-");
                binding.conflictBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 7:
                binding.xiaomiSign.setText("-");
                binding.xiaomiBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 8:
                binding.xiaomiRedmiSign.setText("-");
                binding.xiaomiRedmiBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 9:
                binding.miuiSign.setText("-");
                binding.miuiBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 10:
                binding.huaweiEmuiSign.setText("-");
                binding.huaweiEmuiBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 11:
                binding.huaweiSign.setText("-");
                binding.huaweiBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 12:
                binding.meizuSign.setText("-");
                binding.meizuBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 13:
                binding.zenfoneSign.setText("-");
                binding.zenfoneBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 14:
                binding.asusSign.setText("-");
                binding.asusBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 15:
                binding.lenovoSign.setText("-");
                binding.lenovoBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 16:
                binding.flySign.setText("-");
                binding.flyBody.setVisibility(ViewGroup.VISIBLE);
                break;
            case 17:
                binding.highscreenSign.setText("-");
                binding.highscreenBody.setVisibility(ViewGroup.VISIBLE);
                break;
        }

        // Recorded only after opening, so the next tap on the same header takes the collapse path
        // above.
        expandedIndex = index;
    }

    /** Handles the exceptions button; shows a toast when no settings screen is available. */
    private void openExceptions() {
        // If the app is not yet exempt from battery optimization, the tap only requests the
        // exemption; the exceptions screen is tried only once the exemption is held.
        if (!AppHelper.isIgnoringBatteryOptimizations(getContext())) {
            AppHelper.requestIgnoreBatteryOptimizations(getContext());
        } else {
            // The cast requires this view's context to be an Activity, otherwise it throws
            // ClassCastException; a return of 0 is taken to mean no screen opened.
            int api = ActivityNavigator.openExceptionsSettings((Activity) getContext());
            if (api == 0) {
                Toast.makeText(getContext(), getContext().getString(R.string.exceptions_unavailable), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Applies HTML text to one instructions body view. */
    private void setBodyText(TextView view, int resId) {
        String html = getContext().getString(resId);
        // Legacy mode separates block-level elements with blank lines, as the older Html.fromHtml
        // did.
        view.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /** Inflates the layout, binds header clicks, expands the default section and populates issue instructions. */
    public void init(Context context) {
        // attachToParent is true, so the inflated tree becomes this FrameLayout's child.
        this.binding = IssuesPreferenceBinding.inflate(LayoutInflater.from(context), this, true);

        // One listener instance serves all eighteen buttons; onHeaderClick tells them apart by
        // view id.
        View.OnClickListener listener = view -> onHeaderClick(view);

        binding.exceptionsBtn.setOnClickListener(listener);
        binding.functionsHeader.setOnClickListener(listener);
        binding.iconsHeader.setOnClickListener(listener);
        binding.connectionHeader.setOnClickListener(listener);
        binding.commonHeader.setOnClickListener(listener);
        binding.complaintHeader.setOnClickListener(listener);
        binding.conflictHeader.setOnClickListener(listener);
        binding.xiaomiHeader.setOnClickListener(listener);
        binding.xiaomiRedmiHeader.setOnClickListener(listener);
        binding.miuiHeader.setOnClickListener(listener);
        binding.huaweiEmuiHeader.setOnClickListener(listener);
        binding.huaweiHeader.setOnClickListener(listener);
        binding.meizuHeader.setOnClickListener(listener);
        binding.zenfoneHeader.setOnClickListener(listener);
        binding.asusHeader.setOnClickListener(listener);
        binding.lenovoHeader.setOnClickListener(listener);
        binding.flyHeader.setOnClickListener(listener);
        binding.highscreenHeader.setOnClickListener(listener);

        // expandedIndex is still -1 here, so this call opens section 1 rather than closing it.
        toggleSection(1);
        setBodyTexts();
    }
}
