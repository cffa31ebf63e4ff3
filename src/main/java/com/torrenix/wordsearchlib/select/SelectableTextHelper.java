/*
 * Adds word selection to a TextView by painting a BackgroundColorSpan over a range of its text. A
 * touch listener records each press position. A long click selects the word there and shows two
 * circular drag handles plus a lookup popup. A click either selects and looks up at once or clears
 * the selection. Selection state lives in mSelectionStart, mSelectionEnd and mSelectedSpan, which
 * select() keeps in step and which the handles, popup placement and search() read. Positions move
 * between touch coordinates, text offsets and screen coordinates through the TextView's Layout,
 * padding and scroll.
 */
package com.torrenix.wordsearchlib.select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.BreakIterator;

/**
 * TextView文本选择：长按选中触点处的词语，拖动两端游标调整选区，点击“查词”回调选中文本；
 * 直接查词模式下单击即选中并查词。
 */
public class SelectableTextHelper {

    private TextView mTextView;
    private int mSelectedColor; //选中文本的背景色
    private int mCursorHandleColor; //游标颜色
    private int mCursorHandleSize; //游标大小（像素）
    private boolean mDirectSearch; //是否单击直接查词

    private OnSearchClickListener mOnSearchClickListener;
    private BackgroundColorSpan mSelectedSpan;
    /**
     * Half-open range [start, end) of the current selection; only select() writes these, and
     * clearSelection() removes the span without resetting them.
     */
    private int mSelectionStart;
    private int mSelectionEnd;
    /**
     * Set on ACTION_DOWN by the touch listener, because the click and long-click callbacks receive
     * no coordinates.
     */
    private float mTouchX; //最近一次按下的位置
    private float mTouchY;

    private PopupWindow mSearchPopup; //“查词”操作
    private CursorHandle mStartHandle;
    private CursorHandle mEndHandle;


    private SelectableTextHelper(Builder builder) {
        mTextView = builder.mTextView;
        mSelectedColor = builder.mSelectedColor;
        mCursorHandleColor = builder.mCursorHandleColor;
        // The handle size is converted from dp to pixels once; it sizes the handle windows, their
        // circles and the lookup popup padding.
        mCursorHandleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                builder.mCursorHandleSizeInDp, mTextView.getResources().getDisplayMetrics());
        mDirectSearch = builder.mDirectSearch;
        init();
    }


    private void init() {
        // Re-sets the text as SPANNABLE so select() can add spans to it.
        mTextView.setText(mTextView.getText(), TextView.BufferType.SPANNABLE);
        mTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mTouchX = event.getX();
                    mTouchY = event.getY();
                }
                // Returning false lets the TextView keep handling the event, so its click and
                // long-click listeners still fire.
                return false;
            }
        });
        mTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (selectWordAt(mTouchX, mTouchY)) {
                    showCursorHandles();
                    showSearchPopup();
                }
                // The long press is consumed even when nothing was selected, such as a press on
                // punctuation or blank space.
                return true;
            }
        });
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In direct mode a tap on a word selects it and reports it at once, without
                // handles or popup; every other tap clears the selection.
                if (mDirectSearch && selectWordAt(mTouchX, mTouchY)) {
                    hidePopups();
                    search();
                } else {
                    clearSelection();
                }
            }
        });
    }


    public void setOnSearchClickListener(OnSearchClickListener listener) {
        mOnSearchClickListener = listener;
    }


    /**
     * 选中文本所在（末）行底部在屏幕上的Y坐标
     */
    public int getSelectedTextOffsetY() {
        Layout layout = mTextView.getLayout();
        int[] location = new int[2];
        mTextView.getLocationOnScreen(location);
        if (layout == null) {
            // Without a layout yet, falls back to the view's top on screen.
            return location[1];
        }
        // Uses the line of the selection end, so a multi-line selection reports its last line;
        // e.g. screen top 200, padding 16, scroll 0 and line bottom 60 give 276.
        int line = layout.getLineForOffset(mSelectionEnd);
        return location[1] + mTextView.getTotalPaddingTop() - mTextView.getScrollY() + layout.getLineBottom(line);
    }


    /**
     * 文本行高
     */
    public int getTextLineHeight() {
        return mTextView.getLineHeight();
    }


    /**
     * 选中坐标处的词语（标点、空白处不选）
     */
    private boolean selectWordAt(float x, float y) {
        int offset = getOffsetAt(x, y);
        CharSequence text = mTextView.getText();
        // Rejects -1 (no layout) and any offset past the last character.
        if (offset < 0 || offset >= text.length()) {
            return false;
        }
        // following(offset) finds the first word boundary after the touched character and
        // previous() steps back to the one before it, so [start, end) is the break-iterator
        // segment containing offset.
        BreakIterator iterator = BreakIterator.getWordInstance();
        iterator.setText(text.toString());
        int end = iterator.following(offset);
        int start = iterator.previous();
        // The segment is taken only if it holds a letter or digit, so a run of spaces or
        // punctuation returns false and leaves any old selection in place.
        for (int i = start; i < end; i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) {
                select(start, end);
                return true;
            }
        }
        return false;
    }


    private int getOffsetAt(float x, float y) {
        Layout layout = mTextView.getLayout();
        if (layout == null) {
            return -1;
        }
        // Maps view coordinates into layout coordinates by removing padding and adding scroll.
        float layoutX = x - mTextView.getTotalPaddingLeft() + mTextView.getScrollX();
        int line = layout.getLineForVertical((int) y - mTextView.getTotalPaddingTop() + mTextView.getScrollY());
        int offset = layout.getOffsetForHorizontal(line, layoutX);
        //取触点所在的字符，而不是最近的字符间隙
        if (offset > layout.getLineStart(line) && layout.getPrimaryHorizontal(offset) > layoutX) {
            // Touching the right half of character 3 gives gap 4, whose x lies right of the touch,
            // so 3 is used; the line-start check keeps the offset on this line.
            offset--;
        }
        return offset;
    }


    private void select(int start, int end) {
        CharSequence text = mTextView.getText();
        // Covers text that was replaced since init with a buffer that is not spannable.
        if (!(text instanceof Spannable)) {
            mTextView.setText(text, TextView.BufferType.SPANNABLE);
        }
        Spannable spannable = (Spannable) mTextView.getText();
        // Only one selection span exists at a time; the old one is removed before the new one is
        // added.
        if (mSelectedSpan != null) {
            spannable.removeSpan(mSelectedSpan);
        }
        mSelectedSpan = new BackgroundColorSpan(mSelectedColor);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the highlight.
        spannable.setSpan(mSelectedSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSelectionStart = start;
        mSelectionEnd = end;
    }


    private void clearSelection() {
        hidePopups();
        if (mSelectedSpan != null && mTextView.getText() instanceof Spannable) {
            ((Spannable) mTextView.getText()).removeSpan(mSelectedSpan);
        }
        mSelectedSpan = null;
    }


    private void search() {
        // Skips an empty selection and a missing listener; the listener gets a String copy of
        // [start, end).
        if (mOnSearchClickListener != null && mSelectionEnd > mSelectionStart) {
            mOnSearchClickListener.onSearchClick(mTextView.getText().subSequence(mSelectionStart, mSelectionEnd).toString());
        }
    }


    private void showSearchPopup() {
        // The popup view is built once and reused; it takes the handle colour as background, with
        // padding of half the handle size vertically and twice that horizontally.
        if (mSearchPopup == null) {
            TextView searchView = new TextView(mTextView.getContext());
            searchView.setText("查词");
            searchView.setTextColor(Color.WHITE);
            searchView.setBackgroundColor(mCursorHandleColor);
            int padding = mCursorHandleSize / 2;
            searchView.setPadding(padding * 2, padding, padding * 2, padding);
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopups();
                    search();
                }
            });
            mSearchPopup = new PopupWindow(searchView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View contentView = mSearchPopup.getContentView();
        // Measured unconstrained so its height is known before showing, letting it sit right above
        // the first selected line; y is clamped at 0 near the top of the screen.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Layout layout = mTextView.getLayout();
        int line = layout.getLineForOffset(mSelectionStart);
        int[] position = getScreenPosition(mSelectionStart, layout.getLineTop(line));
        mSearchPopup.showAtLocation(mTextView, Gravity.NO_GRAVITY, position[0],
                Math.max(0, position[1] - contentView.getMeasuredHeight()));
    }


    private void showCursorHandles() {
        // Both handles are created together, so mEndHandle is non-null whenever mStartHandle is,
        // which hidePopups relies on.
        if (mStartHandle == null) {
            mStartHandle = new CursorHandle(mTextView.getContext(), true);
            mEndHandle = new CursorHandle(mTextView.getContext(), false);
        }
        mStartHandle.show();
        mEndHandle.show();
    }


    private void hidePopups() {
        if (mSearchPopup != null) {
            mSearchPopup.dismiss();
        }
        if (mStartHandle != null) {
            mStartHandle.mPopupWindow.dismiss();
            mEndHandle.mPopupWindow.dismiss();
        }
    }


    /**
     * 文本中某偏移处、某纵坐标在屏幕上的位置
     */
    private int[] getScreenPosition(int offset, int layoutY) {
        int[] location = new int[2];
        mTextView.getLocationOnScreen(location);
        Layout layout = mTextView.getLayout();
        // Reverses getOffsetAt's mapping: the view's screen origin plus the offset's x and the
        // given layout y, each shifted by padding and scroll.
        location[0] += (int) layout.getPrimaryHorizontal(offset) + mTextView.getTotalPaddingLeft() - mTextView.getScrollX();
        location[1] += layoutY + mTextView.getTotalPaddingTop() - mTextView.getScrollY();
        return location;
    }


    /**
     * 选区两端的游标，拖动调整选区
     */
    private class CursorHandle extends View {

        private PopupWindow mPopupWindow;
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean mIsStart;

        CursorHandle(Context context, boolean isStart) {
            super(context);
            mIsStart = isStart;
            mPaint.setColor(mCursorHandleColor);
            mPopupWindow = new PopupWindow(this, mCursorHandleSize, mCursorHandleSize);
        }


        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawCircle(mCursorHandleSize / 2f, mCursorHandleSize / 2f, mCursorHandleSize / 2f, mPaint);
        }


        private void show() {
            int offset = mIsStart ? mSelectionStart : mSelectionEnd;
            Layout layout = mTextView.getLayout();
            // The handle hangs from the bottom of its offset's line, centred on that offset; a
            // window already showing is moved with update, where -1 keeps its size.
            int[] position = getScreenPosition(offset, layout.getLineBottom(layout.getLineForOffset(offset)));
            int x = position[0] - mCursorHandleSize / 2;
            if (mPopupWindow.isShowing()) {
                mPopupWindow.update(x, position[1], -1, -1);
            } else {
                mPopupWindow.showAtLocation(mTextView, Gravity.NO_GRAVITY, x, position[1]);
            }
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int[] location = new int[2];
                mTextView.getLocationOnScreen(location);
                //游标在文字下方，向上取到所在行
                int offset = getOffsetAt(event.getRawX() - location[0],
                        event.getRawY() - location[1] - mCursorHandleSize / 2f - mTextView.getLineHeight() / 2f);
                // Raw screen coordinates become view coordinates, then move up by half the handle
                // and half a line. With a 14 px handle and 40 px lines, the probe sits 27 px above
                // the finger. An offset of -1 (no layout) is ignored.
                if (offset >= 0) {
                    // The start handle cannot reach the end, so the selection never empties; the
                    // end handle takes the character under it inclusively, hence offset + 1 capped
                    // at the text length, and cannot pass the start.
                    if (mIsStart && offset < mSelectionEnd) {
                        select(offset, mSelectionEnd);
                    } else if (!mIsStart && offset >= mSelectionStart) {
                        select(mSelectionStart, Math.min(offset + 1, mTextView.getText().length()));
                    }
                    // Moves only this handle and hides the lookup popup while dragging; ACTION_UP
                    // shows the popup again at the new selection.
                    show();
                    if (mSearchPopup != null && mSearchPopup.isShowing()) {
                        mSearchPopup.dismiss();
                    }
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                showSearchPopup();
            }
            // Every event is consumed so the rest of the drag keeps arriving at this handle.
            return true;
        }
    }


    public static class Builder {

        private TextView mTextView;
        /**
         * The highlight has the handle's RGB at alpha 0x55, while the handle is opaque.
         */
        private int mSelectedColor = 0x553A6DD8;
        private int mCursorHandleColor = 0xFF3A6DD8;
        private float mCursorHandleSizeInDp = 14;
        private boolean mDirectSearch;

        public Builder(TextView textView) {
            mTextView = textView;
        }


        public Builder setSelectedColor(int selectedColor) {
            mSelectedColor = selectedColor;
            return this;
        }


        public Builder setCursorHandleSizeInDp(float cursorHandleSizeInDp) {
            mCursorHandleSizeInDp = cursorHandleSizeInDp;
            return this;
        }


        public Builder setCursorHandleColor(int cursorHandleColor) {
            mCursorHandleColor = cursorHandleColor;
            return this;
        }


        public Builder setDirectSearch(boolean directSearch) {
            mDirectSearch = directSearch;
            return this;
        }


        /**
         * Building attaches listeners to the TextView at once, replacing any touch, click and
         * long-click listeners it had.
         */
        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
