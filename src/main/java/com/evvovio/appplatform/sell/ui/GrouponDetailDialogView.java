package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.ResourceUtil;

/**
 * The quantity picker shown in a dialog: minus and plus buttons around a number field, and the
 * most that can be bought. The quantity always stays between 1 and that most; a typed number
 * beyond it is replaced by the most, and a cleared field keeps the last quantity.
 */
public class GrouponDetailDialogView extends LinearLayout {

	private final EditText numView;
	private final TextView maxView;
	/**
	 * Both start at 1, so the picker shows 1 of at most 1 until setData is called.
	 */
	private int currentNum = 1;
	private int maxNum = 1;

	public GrouponDetailDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "groupondetaildialogview_layout"),
				this, true);
		numView = (EditText) findViewById(ResourceUtil.getId(context, "groupondetaildialogview_num"));
		maxView = (TextView) findViewById(ResourceUtil.getId(context, "groupondetaildialogview_max"));
		Button minus = (Button) findViewById(ResourceUtil.getId(context, "groupondetaildialogview_minus"));
		Button plus = (Button) findViewById(ResourceUtil.getId(context, "groupondetaildialogview_plus"));

		minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNum(currentNum - 1);
			}
		});
		plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNum(currentNum + 1);
			}
		});
		numView.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString().trim();
				if (text.length() == 0) {
					return;
				}
				int typed = Integer.parseInt(text);
				int num = clamp(typed);
				currentNum = num;
				// Rewriting the field fires this watcher again; the second pass finds the text
				// equal to the clamped number and stops, so it does not loop.
				if (num != typed || !text.equals(String.valueOf(num))) {
					// E.g. 120 with a most of 99 becomes 99, and 0 or 007 become 1 and 7.
					showNum(num);
				}
			}
		});
	}

	/**
	 * Opens the picker at the current quantity, allowing at most max.
	 */
	public void setData(int current, int max) {
		// Must be set before showNum, which clamps against it.
		maxNum = max;
		maxView.setText(getContext().getString(ResourceUtil.getStringId(getContext(),
				"groupondetaildialogview_max"), max));
		// A current above max is cut down: 5 with a max of 3 shows 3.
		showNum(current);
	}

	/**
	 * The chosen quantity, a whole number from 1 to the most.
	 */
	public String getCurrentNum() {
		return String.valueOf(currentNum);
	}

	private int clamp(int num) {
		// The lower bound wins when maxNum is below 1: a max of 0 still gives 1.
		return Math.max(1, Math.min(maxNum, num));
	}

	private void showNum(int num) {
		currentNum = clamp(num);
		String text = String.valueOf(currentNum);
		numView.setText(text);
		// The cursor goes to the end, so further typing appends to the number.
		numView.setSelection(text.length());
	}
}
