/*
 * Pushes a copy of an app notification as a Samsung rich notification on devices that support it.
 * getInstance creates one shared instance lazily, using the context held by AppCore. init must run
 * first: sending is skipped until the Samsung SDK has initialized without error. Each send starts
 * the SDK manager, builds a notification with the app logo, title and a standard template, links
 * it to an existing Android notification id, posts it and stops the manager again.
 */
package com.torvevex.android.managers;

import app.core.AppCore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvevex.android.R;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.richnotification.Srn;
import com.samsung.android.sdk.richnotification.SrnImageAsset;
import com.samsung.android.sdk.richnotification.SrnRichNotification;
import com.samsung.android.sdk.richnotification.SrnRichNotificationManager;
import com.samsung.android.sdk.richnotification.templates.SrnStandardTemplate;

import java.util.UUID;

import app.core.AppCore;

public class RichNotificationManager implements SrnRichNotificationManager.EventListener
{

    private static volatile RichNotificationManager sInstance;

    private Context mContext;

    private SrnRichNotificationManager mRichNotificationManager;

    /**
     * Starts true and is cleared only by a successful init, so every send does nothing if init was
     * never called or the SDK threw SsdkUnsupportedException.
     */
    private boolean deviceNotSupported;

    public RichNotificationManager(Context _context)
    {
        mContext = _context;
        deviceNotSupported = true;
        mRichNotificationManager = new SrnRichNotificationManager(mContext);
    }

    /**
     * Double-checked locking. The volatile field is read into a local so the fast path reads it
     * only once. The context comes from AppCore, so that manager must be set up first.
     */
    public static RichNotificationManager getInstance()
    {
        RichNotificationManager localInstance = sInstance;
        if (localInstance == null)
        {
            synchronized (RichNotificationManager.class)
            {
                localInstance = sInstance;
                if (localInstance == null)
                {
                    sInstance = localInstance = new RichNotificationManager(AppCore.getInstance()
                            .getContext());
                }
            }
        }
        return localInstance;
    }

    public void init()
    {
        Srn srn = new Srn();
        try
        {
            srn.initialize(mContext);
            deviceNotSupported = false;
        }
        catch (SsdkUnsupportedException e)
        {
            // Samsung Rich Notification not supported.
        }
    }

    /**
     * The id ties the rich notification to an Android notification already posted under that id.
     * The manager is started and stopped around each single notify call. A NoSuchMethodError
     * raised anywhere in the block is swallowed, so in that case the rich notification is simply
     * not sent.
     */
    public void sendRichNotification(int associatedAndroidNotificationId, String title, String subHeader, String body)
    {
        if(!deviceNotSupported)
        {
            try
            {
                mRichNotificationManager.start();
                SrnRichNotification mRichNotification = createRichNotification(title, subHeader, body);
                mRichNotification.setAssociatedAndroidNotification(associatedAndroidNotificationId);
                mRichNotificationManager.notify(mRichNotification);
                mRichNotificationManager.stop();
            }
            catch (NoSuchMethodError ignore) {}
        }
    }


    private SrnRichNotification createRichNotification(String title, String subHeader, String body)
    {
        SrnRichNotification mRichNotification = new SrnRichNotification(mContext);

        // The icon is decoded from the logo drawable on every call and wrapped as an image asset
        // under the id app_icon.
        Bitmap myAppIconBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_samsung);
        SrnImageAsset myAppIcon = new SrnImageAsset(mContext, "app_icon", myAppIconBitmap);
        mRichNotification.setIcon(myAppIcon);

        mRichNotification.setTitle(title);

        // Subheader and body go into the primary template, while the title is set on the
        // notification itself.
        SrnStandardTemplate myPrimaryTemplate = new SrnStandardTemplate(SrnStandardTemplate.HeaderSizeType.MEDIUM);
        myPrimaryTemplate.setSubHeader(subHeader);
        myPrimaryTemplate.setBody(body);
        mRichNotification.setPrimaryTemplate(myPrimaryTemplate);

        mRichNotification.setAlertType(SrnRichNotification.AlertType.SOUND_AND_VIBRATION,
                SrnRichNotification.PopupType.NORMAL);

        return mRichNotification;
    }

    /**
     * All three listener callbacks are empty, so removal, read and error events have no effect
     * here.
     */
    @Override
    public void onRemoved(UUID uuid) { }

    @Override
    public void onRead(UUID uuid) { }

    @Override
    public void onError(UUID uuid, SrnRichNotificationManager.ErrorType errorType) { }
}
