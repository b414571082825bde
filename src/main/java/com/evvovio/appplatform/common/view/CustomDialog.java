package com.evvovio.appplatform.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.ResourceUtil;

/**
 * The app's dialog: a title, a message or a content view, and up to two buttons. Built with
 * {@link Builder}. A button click calls its listener and then closes the dialog.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Collects the parts of a {@link CustomDialog}. Parts left unset are hidden.
	 * <p>
	 * The dialog's layout is {@code customdialog_layout}, or the one given to
	 * {@link #Builder(Context, int)}, which must hold the same ids: {@code customdialog_title} and
	 * {@code customdialog_message} (TextView), {@code customdialog_content} (a ViewGroup for the
	 * content view), {@code customdialog_negative} and {@code customdialog_positive} (Button).
	 */
	public static class Builder {

		private final Context context;
		private final int layoutId;
		private CharSequence title;
		private CharSequence message;
		private View contentView;
		private CharSequence positiveText;
		private CharSequence negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			// The layout is looked up by name at run time.
			this(context, ResourceUtil.getLayoutId(context, "customdialog_layout"));
		}

		public Builder(Context context, int layoutId) {
			this.context = context;
			this.layoutId = layoutId;
		}

		public Builder setTitle(int title) {
			// getText() keeps any styling in the string, while the button setters use getString(),
			// which gives plain text.
			this.title = context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * A view shown between the message and the buttons.
		 */
		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(text), listener);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(text), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// This must come before setContentView() below; a window feature cannot be requested
			// once content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// With no parent, the layout root's own layout_ attributes are not applied.
			View layout = LayoutInflater.from(context).inflate(layoutId, null);

			showText((TextView) layout.findViewById(ResourceUtil.getId(context, "customdialog_title")), title);
			showText((TextView) layout.findViewById(ResourceUtil.getId(context, "customdialog_message")), message);

			ViewGroup content = (ViewGroup) layout.findViewById(ResourceUtil.getId(context, "customdialog_content"));
			if (contentView != null) {
				// A view can have only one parent, so a second create() with the same content view
				// throws.
				content.addView(contentView);
				content.setVisibility(View.VISIBLE);
			} else {
				content.setVisibility(View.GONE);
			}

			setButton(dialog, (Button) layout.findViewById(ResourceUtil.getId(context, "customdialog_positive")),
					positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			// The constant tells the listener which button was pressed, so one listener can serve
			// both buttons.
			setButton(dialog, (Button) layout.findViewById(ResourceUtil.getId(context, "customdialog_negative")),
					negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);

			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Only null hides the view; an empty string still shows it.
		 */
		private static void showText(TextView view, CharSequence text) {
			if (text != null) {
				view.setText(text);
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}

		private static void setButton(final CustomDialog dialog, Button button, CharSequence text,
				final DialogInterface.OnClickListener listener, final int which) {
			// With no text the button stays hidden and its listener is never used.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener runs before the dismiss, so the dialog is still showing while
					// it runs.
					listener.onClick(dialog, which);
					dialog.dismiss();
				}
			});
		}
	}
}
