/*
 * Shows one person's neuro analysis screen: a photo, eight chart image pairs, an age, a type title
 * and a list of type descriptions, or an upload or empty state in their place. A NeuroOwlPresenter
 * built in init drives the view through the ViewCallback methods, switching between loading,
 * upload, result and error states. The hosting screen supplies the person, file name, photo and
 * tab visibility. Dialogs are stored in fields and mostly built once and reused; their listener
 * objects send button presses to the presenter or to the host through NeuroOwlListener. Dialogs
 * raised by the presenter show only while visibleFragment and openTab are both true, and
 * setOpenTab shows a pending one when the tab opens.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.NeuroAnalysisModel;
import com.torvevex.android.util.NeuroOwlPresenter;
import app.calls.Person2;
import com.torvevex.android.utils.ShareHelper;
import app.util.ImageHelper;
import android.graphics.BitmapFactory;
import com.torvevex.android.ui.activities.BaseActivity;
import com.torvevex.android.ui.adapters.recycler.NeuroTypeDescriptionAdapter;
import com.torvevex.android.ui.dialogs.NeuroOwlInfoBottomDialog;
import com.torvevex.android.ui.dialogs.NeuroDialog;
import com.torvevex.android.ui.widgets.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NeuroOwlView extends RelativeLayout implements NeuroOwlPresenter.ViewCallback {

    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.uploadPhotoDescText)
    TextView uploadPhotoDescText;
    @BindView(R.id.photoView)
    AvatarView photoView;
    @BindView(R.id.rationalityBorder)
    ImageView rationalityBorder;
    @BindView(R.id.rationalityPercentage)
    ImageView rationalityPercentage;
    @BindView(R.id.irrationalityBorder)
    ImageView irrationalityBorder;
    @BindView(R.id.irrationalityPercentage)
    ImageView irrationalityPercentage;
    @BindView(R.id.sensoricsBorder)
    ImageView sensoricsBorder;
    @BindView(R.id.sensoricsPercentage)
    ImageView sensoricsPercentage;
    @BindView(R.id.intuitionBorder)
    ImageView intuitionBorder;
    @BindView(R.id.intuitionPercentage)
    ImageView intuitionPercentage;
    @BindView(R.id.ethicsBorder)
    ImageView ethicsBorder;
    @BindView(R.id.ethicsPercentage)
    ImageView ethicsPercentage;
    @BindView(R.id.logicBorder)
    ImageView logicBorder;
    @BindView(R.id.logicPercentage)
    ImageView logicPercentage;
    @BindView(R.id.extrovertBorder)
    ImageView extrovertBorder;
    @BindView(R.id.extrovertPercentage)
    ImageView extrovertPercentage;
    @BindView(R.id.introvertBorder)
    ImageView introvertBorder;
    @BindView(R.id.introvertPercentage)
    ImageView introvertPercentage;
    @BindView(R.id.rationalityFace)
    ImageView rationalityFace;
    @BindView(R.id.irrationalityFace)
    ImageView irrationalityFace;
    @BindView(R.id.sensoricsFace)
    ImageView sensoricsFace;
    @BindView(R.id.intuitionFace)
    ImageView intuitionFace;
    @BindView(R.id.ethicsFace)
    ImageView ethicsFace;
    @BindView(R.id.logicFace)
    ImageView logicFace;
    @BindView(R.id.extrovertFace)
    ImageView extrovertFace;
    @BindView(R.id.introvertFace)
    ImageView introvertFace;
    @BindView(R.id.actionsPhotoLayout)
    View actionsPhotoLayout;
    @BindView(R.id.uploadPhoto)
    Button uploadPhoto;
    @BindView(R.id.actionRemoveMyAnalysis)
    View actionRemoveMyAnalysis;
    @BindView(R.id.neuroOwlResultLayout)
    LinearLayout neuroOwlResultLayout;
    @BindView(R.id.loadingGif)
    ImageView loadingGif;
    @BindView(R.id.allowAntoherUsersCheckLayout)
    LinearLayout allowAntoherUsersCheckLayout;
    @BindView(R.id.emptyNeuroAnalysis)
    LinearLayout emptyNeuroAnalysis;
    @BindView(R.id.actionConductInMyProfile)
    TextView actionConductInMyProfile;
    @BindView(R.id.actionShare)
    TextView actionShare;
    @BindView(R.id.recyclerNeuroTypes)
    RecyclerView recyclerNeuroTypes;
    @BindView(R.id.loadPhotoLayout)
    LinearLayout loadPhotoLayout;
    @BindView(R.id.checkAllowAnotherUser)
    ImageView checkAllowAnotherUser;
    @BindView(R.id.neuroOwlInfo)
    ImageView neuroOwlInfo;
    @BindView(R.id.neuroOwlDesc)
    TextView neuroOwlDesc;
    @BindView(R.id.ageBorder)
    ImageView ageBorder;
    @BindView(R.id.ageText)
    TextView ageText;
    @BindView(R.id.neuroTypeTitle)
    TextView neuroTypeTitle;
    @BindView(R.id.analysisProgressText)
    TextView analysisProgressText;

    /**
     * Created in init, with this view as its callback target, and released from release() or when
     * the fragment turns invisible; every ViewCallback call arrives from it.
     */
    private NeuroOwlPresenter presenter;
    private NeuroDialog removeDialog;
    private Person2 person;
    /**
     * Id of the analysis currently shown; it stays -1 until showAnalysis stores one, and it is
     * what the share toggle sends to the presenter.
     */
    private long neuroanalysisId = -1;
    private NeuroOwlListener neuroListener;
    /**
     * Sharing flag mirrored in the check image; it starts true and is overwritten from the
     * analysis in showAnalysis.
     */
    private Boolean shared = true;
    /**
     * With openTab, this gates whether presenter-driven dialogs may appear; it starts false, so
     * nothing pops up until the host reports the fragment visible.
     */
    private Boolean visibleFragment = false;
    private Boolean openTab = true;
    private NeuroDialog analysisErrorDialog;

    /**
     * Set once the user has gone through a photo pick or closed an upload dialog; it picks type 3
     * over type 2 when the upload status dialog is first built.
     */
    private boolean photoSelected = false;
    private String fileName;
    private NeuroDialog uploadByNumcyDialog;

    /**
     * Callbacks to the hosting screen for actions the view does not complete itself; every call
     * site checks for a null listener first.
     */
    public interface NeuroOwlListener {

        void onPhotoSelected();

        void onConductAnalysis();

        void onUploadRequested();

        void onAnalysisRestarted();

        void onUploadCancelled();

        void onRetakeRequested();

        void onAnalysisLoaded();

    }

    /**
     * Attached to the upload status dialog: closing it resets the dialog for reuse, tells the
     * presenter and marks a photo as selected.
     */
    private NeuroDialog.NeuroDialogListener uploadDialogCallback = new NeuroDialog.NeuroDialogListener() {
        @Override
        public void onClosed() {
            if (uploadDialog != null) {
                uploadDialog.reset();
            }
            presenter.onUploadDialogClosed();
            photoSelected = true;
        }
    };

    /**
     * Skipping starts the upload with no extra data. Submitting passes the values in birthday,
     * gender, name order, which differs from the order they arrive in. Either way the user data
     * dialog is then dismissed.
     */
    private NeuroOwlUserDataView.UserDataListener userDataCallback = new NeuroOwlUserDataView.UserDataListener() {
        @Override
        public void onSkip() {
            presenter.startUpload();
            if (userDataDialog != null) userDataDialog.dismiss();
        }

        @Override
        public void onSubmit(String name, String birthday, String gender) {
            presenter.uploadWithUserData(birthday, gender, name);
            if (userDataDialog != null) userDataDialog.dismiss();
        }
    };

    private NeuroDialog uploadDialog;

    /**
     * Both actions dismiss the error dialog and clear the field, so the next showAnalysisError
     * builds a fresh dialog with the new analysis id.
     */
    private NeuroOwlAnalysisErrorView.ErrorListener analysisErrorCallback = new NeuroOwlAnalysisErrorView.ErrorListener() {
        @Override
        public void onCloseClicked() {
            if (analysisErrorDialog != null) {
                analysisErrorDialog.dismiss();
                analysisErrorDialog = null;
            }
        }

        @Override
        public void onChangePhotoClicked() {
            if (neuroListener != null) {
                neuroListener.onUploadRequested();
            }
            if (analysisErrorDialog != null) {
                analysisErrorDialog.dismiss();
                analysisErrorDialog = null;
            }
        }
    };

    /**
     * One listener shared by uploadDialog and uploadByNumcyDialog; each branch dismisses and
     * resets the dialog it acts on so the same instance can be shown again.
     */
    private NeuroOwlUploadByNumcyView.UploadActionListener uploadByNumcyCallback = new NeuroOwlUploadByNumcyView.UploadActionListener() {

        // Skip closes the dialog opened by showUploadDialog and still reports a selected photo to
        // the host.
        @Override
        public void onSkip() {
            if (uploadByNumcyDialog != null) {
                uploadByNumcyDialog.dismiss();
                uploadByNumcyDialog.reset();
            }

            if (neuroListener != null) {
                neuroListener.onPhotoSelected();
            }
            photoSelected = true;
        }

        // Closes the upload status dialog the same way as its close action, then asks the host to
        // restart the analysis.
        @Override
        public void onUploadWithoutAnalysis() {
            if (uploadDialog != null) {
                uploadDialog.dismiss();
                uploadDialog.reset();
            }

            presenter.onUploadDialogClosed();
            photoSelected = true;

            if (neuroListener != null) {
                neuroListener.onAnalysisRestarted();
            }
        }

        @Override
        public void onConduct() {

            if (uploadByNumcyDialog != null) {
                uploadByNumcyDialog.dismiss();
                uploadByNumcyDialog.reset();
            }

            if (neuroListener != null) {
                neuroListener.onUploadCancelled();
            }
        }

        @Override
        public void onUploadByNumcy() {
            // Until the info flag in preferences is set, user data is collected first and the
            // upload starts from that dialog's callbacks; otherwise the upload starts at once.
            if (!App.getPreferences().isNeuroInfoShowed()) {
                showUserDataDialog();
            } else {
                presenter.startUpload();
            }

            if (uploadDialog != null) {
                uploadDialog.dismiss();
                uploadDialog.reset();
            }
        }

        @Override
        public void onFooter() {
            if (neuroListener != null) {
                neuroListener.onRetakeRequested();
            }

            if (uploadDialog != null) {
                uploadDialog.dismiss();
                uploadDialog.reset();
            }
        }
    };

    private NeuroOwlInfoBottomDialog infoDialog;

    /**
     * Continue only closes the info sheet; nothing else reacts to it.
     */
    private NeuroOwlInfoBottomDialog.ContinueListener infoDialogCallback = new NeuroOwlInfoBottomDialog.ContinueListener() {

        @Override
        public void onContinue() {
            if (infoDialog != null) infoDialog.dismiss();
        }
    };

    private NeuroDialog userDataDialog;

    /**
     * Only onRemove reaches the presenter; cancel just hides the dialog, which is kept for the
     * next remove click.
     */
    private NeuroOwlRemoveView.ActionListener removeCallback = new NeuroOwlRemoveView.ActionListener() {

        @Override
        public void onCancel() {
            if (removeDialog != null) {
                removeDialog.dismiss();
            }
        }

        @Override
        public void onRemove() {
            presenter.removeAnalysis();
            if (removeDialog != null) {
                removeDialog.dismiss();
            }
        }
    };

    /**
     * Two-argument constructor used when the view is inflated from XML; all setup happens in init.
     */
    public NeuroOwlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setPerson(Person2 person) {
        this.person = person;
    }

    /**
     * Used for another person with no analysis: the placeholder photo and emptyNeuroAnalysis
     * replace every result and upload control.
     */
    private void showEmptyState() {
        photoView.setImageFromRes(R.drawable.photo_fr_empty);

        neuroOwlResultLayout.setVisibility(View.GONE);
        emptyNeuroAnalysis.setVisibility(View.VISIBLE);
        uploadPhotoDescText.setVisibility(View.GONE);
        uploadPhoto.setVisibility(View.GONE);
        actionsPhotoLayout.setVisibility(View.GONE);
    }

    private void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);

        // The layout is attached with this view as root, and ButterKnife binding must follow
        // because the bound ids live in it; the presenter comes after binding since its callbacks
        // touch those views.
        inflater.inflate(R.layout.widget_neuro_owl, this, true);

        ButterKnife.bind(this);

        presenter = new NeuroOwlPresenter(getContext(), this);

        // The description string holds HTML markup, which is parsed here into styled text.
        neuroOwlDesc.setText(HtmlCompat.fromHtml(context.getString(R.string.neuro_owl_desc), 63));
    }

    /**
     * Hands teardown to the presenter; setVisibleFragment(false) triggers the same release.
     */
    public void release() {
        if (presenter != null) {
            presenter.release();
        }
    }

    @OnClick({R.id.allowAntoherUsersCheckLayout, R.id.actionShare, R.id.actionRemoveMyAnalysis,
            R.id.actionConductInMyProfile, R.id.actionUploadPhoto, R.id.neuroOwlInfo})
    public void onViewClicked(View view) {
        // Dispatches by view id across the six ids bound in the annotation.
        switch (view.getId()) {
            case R.id.allowAntoherUsersCheckLayout:
                // The check image flips before the presenter hears of the change, and the flag
                // goes out as 1 or 0 with neuroanalysisId, which is still -1 if no analysis has
                // been shown.
                shared = !shared;
                updateAllowCheckImage();
                presenter.setShared(neuroanalysisId, shared ? 1 : 0);
                break;
            case R.id.actionConductInMyProfile:
                if (neuroListener != null) {
                    neuroListener.onConductAnalysis();
                }
                break;
            case R.id.actionRemoveMyAnalysis:
                // Built once with a transparent window background so only the dialog's own layout
                // is visible, then reused on later clicks.
                if (removeDialog == null) {
                    removeDialog = NeuroDialog.newRemoveDialog((Activity) getContext(), removeCallback);
                    removeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                removeDialog.show();
                break;
            case R.id.actionUploadPhoto:
                if (neuroListener != null) {
                    neuroListener.onUploadRequested();
                }
                break;
            case R.id.actionShare:
                // The text is the localized share message followed by a link, and formatting with
                // %s returns it unchanged. The cast requires the hosting context to be a
                // BaseActivity.
                String text = getContext().getString(R.string.share_empty_neuroanalysis) + " https://share.example/";
                ShareHelper.share((BaseActivity) getContext(), String.format("%s", text), getContext().getString(R.string.share_title));
                break;
            case R.id.neuroOwlInfo:
                showInfoDialog();
                break;
        }
    }

    /**
     * Picks the filled or grey check drawable from the current shared flag.
     */
    private void updateAllowCheckImage() {
        if (shared) {
            checkAllowAnotherUser.setImageDrawable(getContext().getResources().getDrawable(R.drawable.checked_border));
        } else {
            checkAllowAnotherUser.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_check_circle_grey));
        }
    }

    /**
     * Must run after uploadDialog is created, since it uses the field directly.
     */
    private void setupKeyListener() {
        uploadDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onDialogKey(dialogInterface, keyCode, keyEvent));
    }

    /**
     * For one metric, picks two drawables by building resource names from the value: the
     * percentage label uses the exact number and the border a multiple of five. Lookups go through
     * getIdentifier with the app's package name. If a lookup throws, values above 99 fall back to
     * the 99 label and 100 border, and all other values to the 0 images. The parameter names
     * mention rationality, but every metric passes through here.
     */
    private void setChartImages(int each5percent, ImageView rationalityBorder, ImageView rationalityPercentage) {
        try {
            // For a value of 47 this builds the name chart_mini_num_with_percent_47.
            String picName = "chart_mini_num_with_percent_" + each5percent;
            String packageName = getContext().getPackageName();
            int imgId = getContext().getResources().getIdentifier(picName, "drawable", packageName);
            rationalityPercentage.setImageResource(imgId);
        } catch (Exception e) {
            if (each5percent > 99) {
                rationalityPercentage.setImageResource(R.drawable.chart_mini_num_with_percent_99);
            } else {
                rationalityPercentage.setImageResource(R.drawable.chart_mini_num_with_percent_0);
            }
        }

        try {
            // Border image exists in steps of 5 percent
            double percent = Math.abs(each5percent / 5);
            percent = Math.ceil(percent) * 5;
            int each5 = (int) percent;

            String picName = "chart_mini_" + each5;
            String packageName = getContext().getPackageName();
            int imgId = getContext().getResources().getIdentifier(picName, "drawable", packageName);
            rationalityBorder.setImageResource(imgId);
        } catch (Exception e) {
            if (each5percent > 99) {
                rationalityBorder.setImageResource(R.drawable.chart_mini_100);
            } else {
                rationalityBorder.setImageResource(R.drawable.chart_mini_0);
            }
        }
    }

    /**
     * Each of the eight metrics feeds its own border and percentage pair, so the call order does
     * not matter.
     */
    private void bindMetrics(NeuroAnalysisModel.Metrics metrics) {
        setChartImages(metrics.getRationality(), rationalityBorder, rationalityPercentage);
        setChartImages(metrics.getIrrationality(), irrationalityBorder, irrationalityPercentage);
        setChartImages(metrics.getSensorics(), sensoricsBorder, sensoricsPercentage);
        setChartImages(metrics.getIntuition(), intuitionBorder, intuitionPercentage);
        setChartImages(metrics.getEthics(), ethicsBorder, ethicsPercentage);
        setChartImages(metrics.getLogic(), logicBorder, logicPercentage);
        setChartImages(metrics.getExtrovert(), extrovertBorder, extrovertPercentage);
        setChartImages(metrics.getIntrovert(), introvertBorder, introvertPercentage);
    }

    /**
     * Each map entry becomes one adapter item of key and value. List order follows HashMap
     * iteration, which need not match insertion or sorted order. Each call replaces the previous
     * adapter and layout manager.
     */
    private void bindNeuroTypes(HashMap<String, Integer> neuroTypesDesc) {
        ArrayList<NeuroTypeDescriptionAdapter.NeuroTypeItem> neuroTypesList = new ArrayList<>();

        for (Map.Entry<String, Integer> pair : neuroTypesDesc.entrySet()) {
            neuroTypesList.add(new NeuroTypeDescriptionAdapter.NeuroTypeItem(pair.getKey(), pair.getValue().intValue()));
        }

        NeuroTypeDescriptionAdapter adapter = new NeuroTypeDescriptionAdapter(neuroTypesList, getContext());
        recyclerNeuroTypes.setAdapter(adapter);
        recyclerNeuroTypes.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Decodes the picked photo through ImageHelper; if no bitmap comes back, nothing changes and
     * no upload starts. fileName is passed to the presenter as it stands, so setFileName should
     * run first.
     */
    public void onPhotoIntent(Intent data) {
        Bitmap photoBitmap = ImageHelper.getBitmapFromIntent(getContext(), data);
        if (photoBitmap != null) {
            photoView.setImageBitmap(photoBitmap);
            uploadPhoto.setText(getContext().getString(R.string.comment_change));
            presenter.uploadPhoto(photoBitmap, fileName);
        }
    }

    /**
     * Hides the results and upload prompt, blanks and stops clicks on the upload button, and plays
     * the loader animation through Glide.
     */
    @Override
    public void showLoading(boolean hasNeuroAnalysis) {
        uploadPhotoDescText.setVisibility(View.GONE);
        neuroOwlResultLayout.setVisibility(View.GONE);
        uploadPhoto.setClickable(false);
        uploadPhoto.setText("");
        loadingGif.setVisibility(View.VISIBLE);
        // Raises the loader above its RelativeLayout siblings so it draws over the photo area.
        loadingGif.bringToFront();

        DrawableImageViewTarget target = new DrawableImageViewTarget(loadingGif);
        Glide.with(getContext()).load(R.raw.loader_dots).into(target);

        actionRemoveMyAnalysis.setVisibility(View.GONE);

        // The progress text appears only when an analysis already exists.
        if (hasNeuroAnalysis) {
            analysisProgressText.setVisibility(View.VISIBLE);
        } else {
            analysisProgressText.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is built only once, so the type and status from the first call stay in it and
     * later calls reuse the instance. Type 3 is used when a photo was already selected, else type
     * 2.
     */
    @Override
    public void showUploadStatusDialog(int status) {
        if (uploadDialog == null) {
            int type;

            if (photoSelected) {
                type = 3;
            } else {
                type = 2;
            }

            uploadDialog = NeuroDialog.newUploadDialog((Activity) getContext(), uploadByNumcyCallback,
                    type, status);
            uploadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            uploadDialog.setNeuroDialogListener(uploadDialogCallback);

            setupKeyListener();
        }

        // Reattaches the close listener if the dialog no longer has one, so closing still reaches
        // the presenter.
        if (!uploadDialog.hasNeuroDialogListener()) {
            uploadDialog.setNeuroDialogListener(uploadDialogCallback);
        }

        // While hidden, the dialog stays built but unshown; setOpenTab shows it later if the
        // presenter still reports a pending upload.
        if (visibleFragment && openTab) {
            uploadDialog.show();
        }
    }

    /**
     * A new dialog is built on every call and replaces the field; person must be set because its
     * name is passed into the form.
     */
    @Override
    public void showUserDataDialog() {
        userDataDialog = NeuroDialog.newUserDataDialog((Activity) getContext(), userDataCallback, person.getName(), true);
        userDataDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        userDataDialog.show();
    }

    @Override
    public void setUploadEnabled(boolean isEnabled) {
        // A null tint restores the button's default background; the disabled state uses a grey
        // tint, a muted text color and the unavailable message.
        if (isEnabled) {
            uploadPhoto.setEnabled(true);
            uploadPhoto.setBackgroundTintList(null);
            uploadPhoto.setTextColor(getContext().getResources().getColor(R.color.white));
            uploadPhotoDescText.setText(getContext().getString(R.string.upload_photo_instruction));
        } else {
            uploadPhoto.setEnabled(false);
            uploadPhoto.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#cccccc")));
            uploadPhoto.setTextColor(getContext().getResources().getColor(R.color.n2_rating_0));
            uploadPhotoDescText.setText(getContext().getString(R.string.neuro_unavailable));
        }
    }

    @Override
    public void showUploadState() {
        photoView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.photo_f_rinstruction));

        uploadPhotoDescText.setVisibility(View.VISIBLE);

        analysisProgressText.setVisibility(View.GONE);

        neuroOwlResultLayout.setVisibility(View.GONE);
        actionRemoveMyAnalysis.setVisibility(View.GONE);

        uploadPhoto.setVisibility(View.VISIBLE);
        actionsPhotoLayout.setVisibility(View.VISIBLE);

        uploadPhoto.setClickable(true);
        uploadPhoto.setText(getContext().getString(R.string.upload));
        loadingGif.setVisibility(View.GONE);

        // 124 dp is converted to pixels with the screen density, e.g. density 2.0 gives 248 px;
        // both the TextView and the View minimum widths are set because either can bound
        // measurement.
        uploadPhoto.setMinWidth((int) (124 * getResources().getDisplayMetrics().density));
        uploadPhoto.setMinimumWidth((int) (124 * getResources().getDisplayMetrics().density));
    }

    /**
     * Fills every result view from the model. emitUpdate decides whether the host hears
     * onAnalysisLoaded; refreshState passes false when it shows a cached analysis. The id and
     * shared flag stored here feed the share toggle.
     */
    @Override
    public void showAnalysis(NeuroAnalysisModel analysis, boolean emitUpdate) {
        uploadPhotoDescText.setVisibility(View.GONE);

        analysisProgressText.setVisibility(View.GONE);
        loadingGif.setVisibility(View.GONE);

        emptyNeuroAnalysis.setVisibility(View.GONE);

        uploadPhoto.setVisibility(View.VISIBLE);
        uploadPhoto.setClickable(true);
        uploadPhoto.setText(getContext().getString(R.string.comment_change));

        bindMetrics(analysis.getMetrics());

        bindNeuroTypes(analysis.getDescription());

        neuroOwlResultLayout.setVisibility(View.VISIBLE);

        ageText.setText(String.valueOf(analysis.getAge()));

        // The presenter maps the numeric neurotype to the displayed title.
        neuroTypeTitle.setText(presenter.getNeuroTypeTitle(analysis.getNeurotype().intValue()));

        photoView.loadImage(analysis.getLink());

        neuroanalysisId = analysis.getNeuroanalysisId();
        shared = analysis.isShared();

        updateAllowCheckImage();

        // The shorter change label gets a smaller minimum width of 98 dp.
        uploadPhoto.setMinWidth((int) (98 * getResources().getDisplayMetrics().density));
        uploadPhoto.setMinimumWidth((int) (98 * getResources().getDisplayMetrics().density));

        if (neuroListener != null && emitUpdate) {
            neuroListener.onAnalysisLoaded();
        }

        // The share check, upload and remove controls appear only for the user's own person; with
        // no person set they stay hidden.
        if (person != null && person.isMyPerson()) {
            allowAntoherUsersCheckLayout.setVisibility(View.VISIBLE);

            uploadPhoto.setVisibility(View.VISIBLE);
            actionRemoveMyAnalysis.setVisibility(View.VISIBLE);
            actionsPhotoLayout.setVisibility(View.VISIBLE);
        } else {
            allowAntoherUsersCheckLayout.setVisibility(View.GONE);

            uploadPhoto.setVisibility(View.GONE);
            actionRemoveMyAnalysis.setVisibility(View.GONE);
            actionsPhotoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is built with the first id passed in and reused until a close or change photo
     * action clears the field. Showing waits for a visible fragment and open tab, and isShowing
     * prevents a second show on top.
     */
    @Override
    public void showAnalysisError(long neuroanalysisId) {
        if (analysisErrorDialog == null) {
            analysisErrorDialog = NeuroDialog.newAnalysisErrorDialog((Activity) getContext(), analysisErrorCallback, false,
                    neuroanalysisId);
            analysisErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (visibleFragment && openTab && !analysisErrorDialog.isShowing()) {
            analysisErrorDialog.show();
        }
    }

    // Back key closes the upload dialog the same way as its close action
    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Returns true for every key code, so the dialog's own key handling never runs; the back
        // branch dismisses, resets, notifies the presenter and marks a photo as selected.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            uploadDialog.dismiss();
            if (uploadDialog != null) {
                uploadDialog.reset();
            }
            presenter.onUploadDialogClosed();
            photoSelected = true;
        }
        return true;
    }

    /**
     * Same path as onPhotoIntent for a bitmap the caller already has, without the null check.
     */
    public void setPhotoBitmap(Bitmap photoBitmap) {
        photoView.setImageBitmap(photoBitmap);
        uploadPhoto.setText(getContext().getString(R.string.comment_change));
        presenter.uploadPhoto(photoBitmap, fileName);
    }

    public void setNeuroOWlListener(NeuroOwlListener neuroOwlListener) {
        neuroListener = neuroOwlListener;
    }

    /**
     * Hiding the fragment releases the presenter at once; showing it again does not rebuild it.
     */
    public void setVisibleFragment(Boolean visibleFragment) {
        this.visibleFragment = visibleFragment;

        if (!visibleFragment) {
            presenter.release();
        }
    }

    /**
     * When the tab opens, a pending analysis error is handled first, then a pending upload dialog,
     * then loading another person's analysis with a positive id; each early return keeps the later
     * cases from running. Closing the tab only stores the flag.
     */
    public void setOpenTab(Boolean openTab) {
        this.openTab = openTab;
        if (openTab && presenter.hasAnalysisError() && analysisErrorDialog != null) {
            if (!analysisErrorDialog.isShowing()) {
                analysisErrorDialog.show();
            }
            return;
        }

        if (openTab && presenter.isUploadPending() && uploadDialog != null) {
            if (!uploadDialog.isShowing()) {
                if (!uploadDialog.hasNeuroDialogListener()) {
                    uploadDialog.setNeuroDialogListener(uploadDialogCallback);
                }
                uploadDialog.show();
            }
            return;
        }

        if (openTab && person != null && !person.isMyPerson() && person.getNeuroAnalysis() != null &&
                person.getNeuroAnalysis().getNeuroanalysisId() != null && person.getNeuroAnalysis().getNeuroanalysisId() > 0) {
            presenter.loadAnalysis(person.getNeuroAnalysis().getNeuroanalysisId());
        }
    }

    /**
     * Marks a photo as selected and shows the dialog built once with type 1 and status 3, whatever
     * visibleFragment and openTab hold.
     */
    public void showUploadDialog() {
        photoSelected = true;
        if (uploadByNumcyDialog == null) {
            uploadByNumcyDialog = NeuroDialog.newUploadDialog((Activity) getContext(), uploadByNumcyCallback, 1, 3);
            uploadByNumcyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        uploadByNumcyDialog.show();
    }

    /**
     * Creates a new bottom sheet per call and shows it through the support FragmentManager under a
     * fixed tag, so the context must be a FragmentActivity.
     */
    public void showInfoDialog() {
        infoDialog = NeuroOwlInfoBottomDialog.newInstance(infoDialogCallback);

        FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        infoDialog.show(fragmentManager, "neuro_info_dialog_fragment");
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * BitmapFactory.decodeFile returns null when the path cannot be decoded, and that result goes
     * to the photo view unchanged.
     */
    @Override
    public void setPhotoView(String photoPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        photoView.setImageBitmap(bitmap);
    }

    /**
     * Does nothing until setPerson has run. The owner's analysis is fetched through the presenter;
     * another person's cached analysis with a positive id is shown without notifying the host;
     * every other case shows the empty state.
     */
    public void refreshState() {
        if (person != null) {
            if (person.isMyPerson()) {
                presenter.loadMyAnalysis();
            } else if (person.getNeuroAnalysis() != null && person.getNeuroAnalysis().getNeuroanalysisId() != null && person.getNeuroAnalysis().getNeuroanalysisId() > 0) {
                showAnalysis(person.getNeuroAnalysis(), false);
            } else {
                showEmptyState();
            }
        }
    }
}
