/*
 * Binds SMS rows from a cursor into list items grouped under date headers, with optional
 * search-term highlighting. Each row is parsed into an SmsManager.SmsItem and shown as an
 * HTML-formatted sender-and-text line with a spam marker, an avatar and a context-menu button.
 * Rows are grouped under headers by the hash of their "day" column, and each header is labelled
 * from that row's created-at column. The highlight term from setHighlighted and the listener from
 * setContextMenuListener are read on every later bind, so they only take effect on rows bound
 * after the call.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.db.helpers.SmsDbHelper;
import com.torvevex.android.managers.DateManager;
import com.torvevex.android.managers.SmsManager;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.utils.L;
import com.torvevex.android.utils.MyPhoneNumberUtil;
import com.torvevex.android.utils.MyPopupMenuUtils;
import com.torvevex.android.utils.MyRatingUtils;
import app.util.ViewVisibility;

import java.sql.Timestamp;

public class SmsAdapterCursor extends BaseListCursorAdapter {
	
	/**
	 * Empty means no highlighting: getHighLightedReplacedText then returns "" and bindView keeps
	 * the plain text.
	 */
	private String mHighLightedText = "";

	/**
	 * A no-op default lets bindView attach a listener even before setContextMenuListener has been
	 * called.
	 */
	private View.OnClickListener mContextMenuListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	public SmsAdapterCursor(Context context, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
        mContext = context;
    }

	@Override
	public MyPopupMenuUtils.ContextExtraData getData(int position) {
		// Moves the adapter's own cursor to the requested row before parsing, so the cursor stays
		// on that row afterwards.
		mCursor.moveToPosition(position);
		SmsManager.SmsItem item = SmsManager.parseFromCursor(mCursor);
		MyPopupMenuUtils.ContextExtraData data = new MyPopupMenuUtils.ContextExtraData(item.getNumber(),
				item.getName(), item.isSpam());
		data.setRowId(item.getId());
		return data;
	}

	@Override
	public void setHighlighted(String highlight) {
		mHighLightedText = highlight;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = View.inflate(context, R.layout.item_sms, null);
		ViewHolder vh = new ViewHolder(view);
		view.setTag(vh);
		return view;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.sms_header, null);
			holder = new HeaderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		Cursor cursor = (Cursor) getItem(position);
		String datetime = cursor.getString(cursor
				.getColumnIndex(SmsDbHelper.TableInfo.CREATED_AT_COLUMN));

		// A missing creation time falls back to the current time in Timestamp's string form, so
		// the header is labelled as now.
		if(datetime == null || TextUtils.isEmpty(datetime)) {
			datetime = new Timestamp(System.currentTimeMillis()).toString();
		}

		L.i("datetime:" + datetime);
		String text = DateManager.formatToYesterdayOrToday(mContext.getApplicationContext(),
                datetime, mContext.getString(R.string.received_at));
		holder.text.setText(text);

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		Cursor cursor = (Cursor) getItem(position);
		String datetime = cursor.getString(cursor
				.getColumnIndex("day"));

		// Rows with equal "day" strings share an id and so share one header. A null day returns
		// the row's position instead, which gives that row a header of its own.
		return datetime != null ? datetime.hashCode() : position;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();

        SmsManager.SmsItem smsItem = SmsManager.parseFromCursor(cursor);
        String number = MyPhoneNumberUtil.getInstance().humanize(smsItem.getNumber());
        // A stored name replaces the humanized number only when it is longer than one character.
        if (smsItem.getName() != null && smsItem.getName().length() > 1) {
            number = smsItem.getName();
        }
		String text = smsItem.getText();

        String highlighted = getHighLightedReplacedText(number, context);
        // An empty result means there was no match, so the original value is kept.
        number = TextUtils.isEmpty(highlighted) ? number : highlighted;
        highlighted = getHighLightedReplacedText(text, context);
        text = TextUtils.isEmpty(highlighted) ? text : highlighted;
        // The formatted string goes through Html.fromHtml, so markup from the highlight resource
        // is rendered rather than shown as text.
        holder.messageText.setText(Html.fromHtml(String.format(mContext.getString(R.string.message_text),
                number, text)));

        if (smsItem.isSpam()) {
            ViewVisibility.show(holder.spam);
        } else {
            ViewVisibility.hide(holder.spam);
        }

		holder.avatarView.setAvatarURL(smsItem.getAvatar());
		holder.avatarView.setRating(MyRatingUtils.getRatingByLikes(smsItem.getLikes(),
                smsItem.getDislikes()));
        holder.avatarView.updateView();

		// Each menu button carries its row's contact data as a tag for the click listener. Passing
		// the row's own position keeps the cursor on this row.
		holder.contextMenu.setTag(getData(cursor.getPosition()));
		holder.contextMenu.setOnClickListener(mContextMenuListener);
	}

	// Wraps the first case-insensitive match of the highlighted text; returns "" when nothing matches
	private String getHighLightedReplacedText(String textFiled, Context ctx) {
        String word = "";
        if (!TextUtils.isEmpty(mHighLightedText)) {
            // Both sides are lowercased to find the match, but the replaced span is cut from the
            // original, so its case is kept. For example, highlight "ann" in "JoANNa" gives index
            // 2 and the span "ANN".
            int index = textFiled.toLowerCase().indexOf(mHighLightedText.toLowerCase());
            String highlighted = mHighLightedText;

            if (index >= 0) {
                if (textFiled.length() > index) {
                	highlighted = textFiled.substring(index, index
                			+ mHighLightedText.length());
				}
				StringBuilder sb = new StringBuilder(textFiled);
                // Only the first match is wrapped; later matches stay plain.
                sb.replace(index, index + mHighLightedText.length(),
                        String.format(ctx.getString(R.string.highlighted_text), highlighted));
                word = sb.toString();
            }
        }
        return word;
    }

	@Override
	public void setContextMenuListener(View.OnClickListener listener) {
		mContextMenuListener = listener;
	}

	public class ViewHolder {
		public TextView messageText;

		public TextView spam;

		public AvatarView avatarView;

		public ImageView contextMenu;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public class HeaderViewHolder {
		public TextView text;

		public HeaderViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
