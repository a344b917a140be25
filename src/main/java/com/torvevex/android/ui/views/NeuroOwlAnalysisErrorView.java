/*
 * Shows an analysis-failure panel with the contact's photo blurred, a close control and a
 * change-photo button, both of which report to an ErrorListener. The constructor stores the
 * listener, the blocked flag and the contact id before setupView runs, because loadPhoto and the
 * blocked texts read them. When blocked is set, the title, description and image switch to their
 * blocked variants, and the photo gets different blur arguments.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ImageHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvevex.android.R;
import com.torvevex.android.database.PhotoManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class NeuroOwlAnalysisErrorView extends RelativeLayout {

    @BindView(R.id.actionChangePhoto)
    Button actionChangePhoto;
    @BindView(R.id.actionClose)
    RelativeLayout actionClose;
    @BindView(R.id.failDescription)
    TextView failDescription;
    @BindView(R.id.failImage)
    ImageView failImage;
    @BindView(R.id.failTitle)
    TextView failTittle;
    @BindView(R.id.photoView)
    CircleImageView photo;

    /**
     * May be null, in which case both taps do nothing.
     */
    private ErrorListener listener;
    private boolean blocked;
    private long contactId;


    public interface ErrorListener {
        void onCloseClicked();
        void onChangePhotoClicked();
    }

    /**
     * There is no constructor taking an AttributeSet, so LayoutInflater cannot create this view
     * from XML. It is built in code.
     */
    public NeuroOwlAnalysisErrorView(Context context, ErrorListener listener, boolean blocked, long contactId) {
        super(context);
        this.listener = listener;
        this.blocked = blocked;
        this.contactId = contactId;
        setupView(context);
    }

    private void setupView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dialog_neuro_owl_analysis_error, this, true);
        ButterKnife.bind(this);

        // bringToFront reorders these children to draw last, above their RelativeLayout siblings.
        failImage.bringToFront();
        actionChangePhoto.bringToFront();

        loadPhoto();

        if (this.blocked) {
            failTittle.setText(getContext().getString(R.string.neuro_owl_analysis_blocked_photo));
            failDescription.setText(getContext().getString(R.string.neuro_owl_analysis_blocked_photo_desc));
            failImage.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_fr_blocked_264));
        }
    }

    private void loadPhoto() {
        // When no photo is stored for contactId, a bundled placeholder is decoded in its place
        // before blurring.
        Bitmap bmp = PhotoManager.getInstance().getPhoto(contactId);

        if (bmp == null)
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_load_contact_72dp);

        // The blocked and normal cases pass different scale and radius arguments to
        // ImageHelper.fastBlur.
        if (blocked) {
            bmp = ImageHelper.fastBlur(bmp, 0.2f, 25);
        } else{
            bmp = ImageHelper.fastBlur(bmp, 0.6f, 4);
        }

        photo.setImageBitmap(bmp);
    }

    @OnClick({R.id.actionChangePhoto, R.id.actionClose})
    public void onViewClicked(View view) {
        // Each control maps to one listener callback, and any other id is ignored.
        switch (view.getId()) {
            case R.id.actionChangePhoto:
                if (listener != null)
                    listener.onChangePhotoClicked();
                break;
            case R.id.actionClose:
                if (listener != null)
                    listener.onCloseClicked();
                break;
        }
    }
}
