/*
 * Gives typed access to every required view of the widget_preferences_issues layout under a
 * FrameLayout root. inflate builds the tree without attaching it, adds it to the parent if asked,
 * then calls bind. bind looks up each id among the root's descendants in one fixed sequence. It
 * then either passes all results to the private constructor or throws a NullPointerException
 * naming the first id it could not find. Most fields come in triples sharing a topic prefix: a
 * RelativeLayout header with a TextView body and a TextView sign, alongside exceptionsBtn and
 * scrollLayout. Every field is final and set once, so a binding never changes which views it
 * points to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvevex.android.R;

/**
 * Instances have no setters, so binding a different view tree means calling bind again and getting
 * a new object.
 */
public final class IssuesPreferenceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and typed as FrameLayout because bind casts the root to that
   * class.
   */
  private final FrameLayout rootView;

  /**
   * bind's lookup returns whatever view carries this id and converts it to TextView on assignment.
   * If the layout puts another view class under this id, bind fails with ClassCastException rather
   * than with the missing-id message.
   */
  public final TextView exceptionsBtn;

  /**
   * The asus triple is bound from issueAsusBody, issueAsusHeader and issueAsusSign. Each header,
   * body and sign field below likewise takes its id's name without the issue prefix.
   */
  public final TextView asusBody;

  public final RelativeLayout asusHeader;

  public final TextView asusSign;

  public final TextView commonBody;

  public final RelativeLayout commonHeader;

  public final TextView commonSign;

  public final TextView complaintBody;

  public final RelativeLayout complaintHeader;

  public final TextView complaintSign;

  public final TextView conflictBody;

  public final RelativeLayout conflictHeader;

  public final TextView conflictSign;

  public final TextView connectionBody;

  public final RelativeLayout connectionHeader;

  public final TextView connectionSign;

  public final TextView flyBody;

  public final RelativeLayout flyHeader;

  public final TextView flySign;

  public final TextView functionsBody;

  public final RelativeLayout functionsHeader;

  public final TextView functionsSign;

  public final TextView highscreenBody;

  public final RelativeLayout highscreenHeader;

  public final TextView highscreenSign;

  public final TextView huaweiBody;

  /**
   * Separate from huaweiBody: it comes from issueHuaweiEmuiBody, so a layout must keep both the
   * Huawei and the HuaweiEmui ids for bind to succeed.
   */
  public final TextView huaweiEmuiBody;

  public final RelativeLayout huaweiEmuiHeader;

  public final TextView huaweiEmuiSign;

  /**
   * Declared after the HuaweiEmui fields because topic fields run in alphabetical order of name
   * rather than grouped by topic. The constructor and bind follow the same order.
   */
  public final RelativeLayout huaweiHeader;

  public final TextView huaweiSign;

  public final TextView iconsBody;

  public final RelativeLayout iconsHeader;

  public final TextView iconsSign;

  public final TextView lenovoBody;

  public final RelativeLayout lenovoHeader;

  public final TextView lenovoSign;

  public final TextView meizuBody;

  public final RelativeLayout meizuHeader;

  public final TextView meizuSign;

  public final TextView miuiBody;

  public final RelativeLayout miuiHeader;

  public final TextView miuiSign;

  public final TextView xiaomiBody;

  public final RelativeLayout xiaomiHeader;

  /**
   * The xiaomiRedmi triple sits between xiaomiHeader and xiaomiSign for the same alphabetical
   * reason, so the plain xiaomi fields are not contiguous.
   */
  public final TextView xiaomiRedmiBody;

  public final RelativeLayout xiaomiRedmiHeader;

  public final TextView xiaomiRedmiSign;

  public final TextView xiaomiSign;

  public final TextView zenfoneBody;

  public final RelativeLayout zenfoneHeader;

  public final TextView zenfoneSign;

  /**
   * The only ScrollView field, bound from R.id.scrollLayout and looked up last, so it is checked
   * only after every other view has been found.
   */
  public final ScrollView scrollLayout;

  /**
   * Called only from bind. Apart from the root and scrollLayout, every parameter is a TextView or
   * a RelativeLayout. Swapping two arguments of the same type therefore still compiles but wires
   * fields to the wrong views, so bind's call must keep exactly this order.
   */
  private IssuesPreferenceBinding(@NonNull FrameLayout rootView, @NonNull TextView exceptionsBtn,
      @NonNull TextView asusBody, @NonNull RelativeLayout asusHeader, @NonNull TextView asusSign,
      @NonNull TextView commonBody, @NonNull RelativeLayout commonHeader,
      @NonNull TextView commonSign, @NonNull TextView complaintBody,
      @NonNull RelativeLayout complaintHeader, @NonNull TextView complaintSign,
      @NonNull TextView conflictBody, @NonNull RelativeLayout conflictHeader,
      @NonNull TextView conflictSign, @NonNull TextView connectionBody,
      @NonNull RelativeLayout connectionHeader, @NonNull TextView connectionSign,
      @NonNull TextView flyBody, @NonNull RelativeLayout flyHeader, @NonNull TextView flySign,
      @NonNull TextView functionsBody, @NonNull RelativeLayout functionsHeader,
      @NonNull TextView functionsSign, @NonNull TextView highscreenBody,
      @NonNull RelativeLayout highscreenHeader, @NonNull TextView highscreenSign,
      @NonNull TextView huaweiBody, @NonNull TextView huaweiEmuiBody,
      @NonNull RelativeLayout huaweiEmuiHeader, @NonNull TextView huaweiEmuiSign,
      @NonNull RelativeLayout huaweiHeader, @NonNull TextView huaweiSign,
      @NonNull TextView iconsBody, @NonNull RelativeLayout iconsHeader,
      @NonNull TextView iconsSign, @NonNull TextView lenovoBody,
      @NonNull RelativeLayout lenovoHeader, @NonNull TextView lenovoSign,
      @NonNull TextView meizuBody, @NonNull RelativeLayout meizuHeader,
      @NonNull TextView meizuSign, @NonNull TextView miuiBody, @NonNull RelativeLayout miuiHeader,
      @NonNull TextView miuiSign, @NonNull TextView xiaomiBody, @NonNull RelativeLayout xiaomiHeader,
      @NonNull TextView xiaomiRedmiBody, @NonNull RelativeLayout xiaomiRedmiHeader,
      @NonNull TextView xiaomiRedmiSign, @NonNull TextView xiaomiSign,
      @NonNull TextView zenfoneBody, @NonNull RelativeLayout zenfoneHeader,
      @NonNull TextView zenfoneSign, @NonNull ScrollView scrollLayout) {
    // Plain reference assignment: the fields point into the tree under rootView, and nothing here
    // copies or reparents a view.
    this.rootView = rootView;
    this.exceptionsBtn = exceptionsBtn;
    this.asusBody = asusBody;
    this.asusHeader = asusHeader;
    this.asusSign = asusSign;
    this.commonBody = commonBody;
    this.commonHeader = commonHeader;
    this.commonSign = commonSign;
    this.complaintBody = complaintBody;
    this.complaintHeader = complaintHeader;
    this.complaintSign = complaintSign;
    this.conflictBody = conflictBody;
    this.conflictHeader = conflictHeader;
    this.conflictSign = conflictSign;
    this.connectionBody = connectionBody;
    this.connectionHeader = connectionHeader;
    this.connectionSign = connectionSign;
    this.flyBody = flyBody;
    this.flyHeader = flyHeader;
    this.flySign = flySign;
    this.functionsBody = functionsBody;
    this.functionsHeader = functionsHeader;
    this.functionsSign = functionsSign;
    this.highscreenBody = highscreenBody;
    this.highscreenHeader = highscreenHeader;
    this.highscreenSign = highscreenSign;
    this.huaweiBody = huaweiBody;
    this.huaweiEmuiBody = huaweiEmuiBody;
    this.huaweiEmuiHeader = huaweiEmuiHeader;
    this.huaweiEmuiSign = huaweiEmuiSign;
    this.huaweiHeader = huaweiHeader;
    this.huaweiSign = huaweiSign;
    this.iconsBody = iconsBody;
    this.iconsHeader = iconsHeader;
    this.iconsSign = iconsSign;
    this.lenovoBody = lenovoBody;
    this.lenovoHeader = lenovoHeader;
    this.lenovoSign = lenovoSign;
    this.meizuBody = meizuBody;
    this.meizuHeader = meizuHeader;
    this.meizuSign = meizuSign;
    this.miuiBody = miuiBody;
    this.miuiHeader = miuiHeader;
    this.miuiSign = miuiSign;
    this.xiaomiBody = xiaomiBody;
    this.xiaomiHeader = xiaomiHeader;
    this.xiaomiRedmiBody = xiaomiRedmiBody;
    this.xiaomiRedmiHeader = xiaomiRedmiHeader;
    this.xiaomiRedmiSign = xiaomiRedmiSign;
    this.xiaomiSign = xiaomiSign;
    this.zenfoneBody = zenfoneBody;
    this.zenfoneHeader = zenfoneHeader;
    this.zenfoneSign = zenfoneSign;
    // scrollLayout is assigned last and rootView first, matching the parameter list. The object
    // keeps no state beyond these references.
    this.scrollLayout = scrollLayout;
  }

  /**
   * Returns the FrameLayout given to the constructor. After inflate, this is the inflated layout's
   * root, never the parent passed in.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here, so pass null and false to get a detached tree.
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static IssuesPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, so bind can cast it, while a non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.widget_preferences_issues, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if bind then throws, the new view stays added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose descendants carry these ids, not only one produced by
   * inflate.
   */
  @NonNull
  public static IssuesPreferenceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value is still readable after a break.
    int id;
    // A break skips the return at the end of this block, so control reaches the code after it only
    // when a lookup came back null.
    missingId: {
      // The first null ends the search, so later ids are never checked. For example, if both
      // issueAsusSign and scrollLayout are absent, only issueAsusSign is reported.
      id = R.id.exceptionsBtn;
      // findChildViewById searches the root's descendants, so an id carried only by rootView
      // itself is not matched here.
      TextView exceptionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (exceptionsBtn == null) {
        break missingId;
      }

      id = R.id.issueAsusBody;
      TextView asusBody = ViewBindings.findChildViewById(rootView, id);
      if (asusBody == null) {
        break missingId;
      }

      id = R.id.issueAsusHeader;
      RelativeLayout asusHeader = ViewBindings.findChildViewById(rootView, id);
      if (asusHeader == null) {
        break missingId;
      }

      id = R.id.issueAsusSign;
      TextView asusSign = ViewBindings.findChildViewById(rootView, id);
      if (asusSign == null) {
        break missingId;
      }

      id = R.id.issueCommonBody;
      TextView commonBody = ViewBindings.findChildViewById(rootView, id);
      if (commonBody == null) {
        break missingId;
      }

      id = R.id.issueCommonHeader;
      RelativeLayout commonHeader = ViewBindings.findChildViewById(rootView, id);
      if (commonHeader == null) {
        break missingId;
      }

      id = R.id.issueCommonSign;
      TextView commonSign = ViewBindings.findChildViewById(rootView, id);
      if (commonSign == null) {
        break missingId;
      }

      id = R.id.issueComplaintBody;
      TextView complaintBody = ViewBindings.findChildViewById(rootView, id);
      if (complaintBody == null) {
        break missingId;
      }

      id = R.id.issueComplaintHeader;
      RelativeLayout complaintHeader = ViewBindings.findChildViewById(rootView, id);
      if (complaintHeader == null) {
        break missingId;
      }

      id = R.id.issueComplaintSign;
      TextView complaintSign = ViewBindings.findChildViewById(rootView, id);
      if (complaintSign == null) {
        break missingId;
      }

      id = R.id.issueConflictBody;
      TextView conflictBody = ViewBindings.findChildViewById(rootView, id);
      if (conflictBody == null) {
        break missingId;
      }

      id = R.id.issueConflictHeader;
      RelativeLayout conflictHeader = ViewBindings.findChildViewById(rootView, id);
      if (conflictHeader == null) {
        break missingId;
      }

      id = R.id.issueConflictSign;
      TextView conflictSign = ViewBindings.findChildViewById(rootView, id);
      if (conflictSign == null) {
        break missingId;
      }

      id = R.id.issueConnectionBody;
      TextView connectionBody = ViewBindings.findChildViewById(rootView, id);
      if (connectionBody == null) {
        break missingId;
      }

      id = R.id.issueConnectionHeader;
      RelativeLayout connectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (connectionHeader == null) {
        break missingId;
      }

      id = R.id.issueConnectionSign;
      TextView connectionSign = ViewBindings.findChildViewById(rootView, id);
      if (connectionSign == null) {
        break missingId;
      }

      id = R.id.issueFlyBody;
      TextView flyBody = ViewBindings.findChildViewById(rootView, id);
      if (flyBody == null) {
        break missingId;
      }

      id = R.id.issueFlyHeader;
      RelativeLayout flyHeader = ViewBindings.findChildViewById(rootView, id);
      if (flyHeader == null) {
        break missingId;
      }

      id = R.id.issueFlySign;
      TextView flySign = ViewBindings.findChildViewById(rootView, id);
      if (flySign == null) {
        break missingId;
      }

      id = R.id.issueFunctionsBody;
      TextView functionsBody = ViewBindings.findChildViewById(rootView, id);
      if (functionsBody == null) {
        break missingId;
      }

      id = R.id.issueFunctionsHeader;
      RelativeLayout functionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (functionsHeader == null) {
        break missingId;
      }

      id = R.id.issueFunctionsSign;
      TextView functionsSign = ViewBindings.findChildViewById(rootView, id);
      if (functionsSign == null) {
        break missingId;
      }

      id = R.id.issueHighscreenBody;
      TextView highscreenBody = ViewBindings.findChildViewById(rootView, id);
      if (highscreenBody == null) {
        break missingId;
      }

      id = R.id.issueHighscreenHeader;
      RelativeLayout highscreenHeader = ViewBindings.findChildViewById(rootView, id);
      if (highscreenHeader == null) {
        break missingId;
      }

      id = R.id.issueHighscreenSign;
      TextView highscreenSign = ViewBindings.findChildViewById(rootView, id);
      if (highscreenSign == null) {
        break missingId;
      }

      id = R.id.issueHuaweiBody;
      TextView huaweiBody = ViewBindings.findChildViewById(rootView, id);
      if (huaweiBody == null) {
        break missingId;
      }

      // Because the HuaweiEmui ids are checked before issueHuaweiHeader, a layout missing both
      // issueHuaweiHeader and issueHuaweiEmuiSign reports issueHuaweiEmuiSign.
      id = R.id.issueHuaweiEmuiBody;
      TextView huaweiEmuiBody = ViewBindings.findChildViewById(rootView, id);
      if (huaweiEmuiBody == null) {
        break missingId;
      }

      id = R.id.issueHuaweiEmuiHeader;
      RelativeLayout huaweiEmuiHeader = ViewBindings.findChildViewById(rootView, id);
      if (huaweiEmuiHeader == null) {
        break missingId;
      }

      id = R.id.issueHuaweiEmuiSign;
      TextView huaweiEmuiSign = ViewBindings.findChildViewById(rootView, id);
      if (huaweiEmuiSign == null) {
        break missingId;
      }

      id = R.id.issueHuaweiHeader;
      RelativeLayout huaweiHeader = ViewBindings.findChildViewById(rootView, id);
      if (huaweiHeader == null) {
        break missingId;
      }

      id = R.id.issueHuaweiSign;
      TextView huaweiSign = ViewBindings.findChildViewById(rootView, id);
      if (huaweiSign == null) {
        break missingId;
      }

      id = R.id.issueIconsBody;
      TextView iconsBody = ViewBindings.findChildViewById(rootView, id);
      if (iconsBody == null) {
        break missingId;
      }

      id = R.id.issueIconsHeader;
      RelativeLayout iconsHeader = ViewBindings.findChildViewById(rootView, id);
      if (iconsHeader == null) {
        break missingId;
      }

      id = R.id.issueIconsSign;
      TextView iconsSign = ViewBindings.findChildViewById(rootView, id);
      if (iconsSign == null) {
        break missingId;
      }

      id = R.id.issueLenovoBody;
      TextView lenovoBody = ViewBindings.findChildViewById(rootView, id);
      if (lenovoBody == null) {
        break missingId;
      }

      id = R.id.issueLenovoHeader;
      RelativeLayout lenovoHeader = ViewBindings.findChildViewById(rootView, id);
      if (lenovoHeader == null) {
        break missingId;
      }

      id = R.id.issueLenovoSign;
      TextView lenovoSign = ViewBindings.findChildViewById(rootView, id);
      if (lenovoSign == null) {
        break missingId;
      }

      id = R.id.issueMeizuBody;
      TextView meizuBody = ViewBindings.findChildViewById(rootView, id);
      if (meizuBody == null) {
        break missingId;
      }

      id = R.id.issueMeizuHeader;
      RelativeLayout meizuHeader = ViewBindings.findChildViewById(rootView, id);
      if (meizuHeader == null) {
        break missingId;
      }

      id = R.id.issueMeizuSign;
      TextView meizuSign = ViewBindings.findChildViewById(rootView, id);
      if (meizuSign == null) {
        break missingId;
      }

      id = R.id.issueMiuiBody;
      TextView miuiBody = ViewBindings.findChildViewById(rootView, id);
      if (miuiBody == null) {
        break missingId;
      }

      id = R.id.issueMiuiHeader;
      RelativeLayout miuiHeader = ViewBindings.findChildViewById(rootView, id);
      if (miuiHeader == null) {
        break missingId;
      }

      id = R.id.issueMiuiSign;
      TextView miuiSign = ViewBindings.findChildViewById(rootView, id);
      if (miuiSign == null) {
        break missingId;
      }

      // xiaomiBody and xiaomiHeader are checked before the xiaomiRedmi triple, while xiaomiSign
      // waits until after it, mirroring the field order.
      id = R.id.issueXiaomiBody;
      TextView xiaomiBody = ViewBindings.findChildViewById(rootView, id);
      if (xiaomiBody == null) {
        break missingId;
      }

      id = R.id.issueXiaomiHeader;
      RelativeLayout xiaomiHeader = ViewBindings.findChildViewById(rootView, id);
      if (xiaomiHeader == null) {
        break missingId;
      }

      id = R.id.issueXiaomiRedmiBody;
      TextView xiaomiRedmiBody = ViewBindings.findChildViewById(rootView, id);
      if (xiaomiRedmiBody == null) {
        break missingId;
      }

      id = R.id.issueXiaomiRedmiHeader;
      RelativeLayout xiaomiRedmiHeader = ViewBindings.findChildViewById(rootView, id);
      if (xiaomiRedmiHeader == null) {
        break missingId;
      }

      id = R.id.issueXiaomiRedmiSign;
      TextView xiaomiRedmiSign = ViewBindings.findChildViewById(rootView, id);
      if (xiaomiRedmiSign == null) {
        break missingId;
      }

      // If both issueXiaomiRedmiSign and issueXiaomiSign are missing, the Redmi sign is the one
      // named, since its lookup runs first.
      id = R.id.issueXiaomiSign;
      TextView xiaomiSign = ViewBindings.findChildViewById(rootView, id);
      if (xiaomiSign == null) {
        break missingId;
      }

      id = R.id.issueZenfoneBody;
      TextView zenfoneBody = ViewBindings.findChildViewById(rootView, id);
      if (zenfoneBody == null) {
        break missingId;
      }

      id = R.id.issueZenfoneHeader;
      RelativeLayout zenfoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (zenfoneHeader == null) {
        break missingId;
      }

      id = R.id.issueZenfoneSign;
      TextView zenfoneSign = ViewBindings.findChildViewById(rootView, id);
      if (zenfoneSign == null) {
        break missingId;
      }

      // Looked up like any other descendant: bind does not require the topic views to sit inside
      // this ScrollView.
      id = R.id.scrollLayout;
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast then requires the root itself to be a
      // FrameLayout, and otherwise throws ClassCastException after all the searches.
      return new IssuesPreferenceBinding((FrameLayout) rootView, exceptionsBtn, asusBody, asusHeader,
          asusSign, commonBody, commonHeader, commonSign, complaintBody, complaintHeader,
          complaintSign, conflictBody, conflictHeader, conflictSign, connectionBody, connectionHeader,
          connectionSign, flyBody, flyHeader, flySign, functionsBody, functionsHeader, functionsSign,
          highscreenBody, highscreenHeader, highscreenSign, huaweiBody, huaweiEmuiBody,
          huaweiEmuiHeader, huaweiEmuiSign, huaweiHeader, huaweiSign, iconsBody, iconsHeader,
          iconsSign, lenovoBody, lenovoHeader, lenovoSign, meizuBody, meizuHeader, meizuSign, miuiBody,
          miuiHeader, miuiSign, xiaomiBody, xiaomiHeader, xiaomiRedmiBody, xiaomiRedmiHeader,
          xiaomiRedmiSign, xiaomiSign, zenfoneBody, zenfoneHeader, zenfoneSign, scrollLayout);
    }
    // getResourceName turns the stored id into a full name of the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so a caller catching
    // it can tell which view is absent only from the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
