package tv.taldalin.quantum.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Each row must be a ViewGroup whose child 0 is the content, with LinearLayout.LayoutParams, and
 * whose child 1 is the menu, with a fixed pixel width. Swiping left makes the content's left
 * margin negative to reveal the menu.
 */
public class SwipeDeleteListview extends ListView {

    private int downX;
	private int downY;
	private ViewGroup itemView;
	private boolean menuOpen;
	private int menuWidth; //hide menu width
	private int screenWidth;
	private LinearLayout.LayoutParams contentParams; //content param

	public SwipeDeleteListview(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeDeleteListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		//get screen width
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// The content is later set to this width so it fills the row and pushes the menu off to
		// the right.
		screenWidth = dm.widthPixels;
	}

	private void handleDown(MotionEvent event) {
		//close previous open
		if (menuOpen) {
			// closeMenu acts on the row from the previous down, so it must run before itemView and
			// contentParams are replaced.
			closeMenu();
		}
		downX = (int) event.getX();
		downY = (int) event.getY();
		//get current event position, subtract the position of listview first item
		int position = pointToPosition(downX, downY)
				- getFirstVisiblePosition();
		//get current selected view of user
		itemView = (ViewGroup) getChildAt(position);
		if (itemView == null) {
			//no row under the finger (below the last row or on a divider): nothing to swipe
			return;
		}
		//width of the hidden menu
		menuWidth = itemView.getChildAt(1).getLayoutParams().width;
		//get content view
		contentParams = (LinearLayout.LayoutParams) itemView.getChildAt(0)
				.getLayoutParams();
		contentParams.width = screenWidth;
		itemView.getChildAt(0).setLayoutParams(contentParams);

	}

	private boolean handleMove(MotionEvent event) {
		int moveX = (int) event.getX();
		int moveY = (int) event.getY();
		//horizontal movement
		if (Math.abs((moveX - downX)) > Math.abs((moveY - downY))) {
			if (moveX < downX) {
				//swipe left: shift the content to reveal the menu
				int offset = (moveX - downX) / 2;
				if (-offset >= menuWidth) {
					offset = -menuWidth;
				}
				contentParams.leftMargin = offset;
				itemView.getChildAt(0)
						.setLayoutParams(contentParams);
			}
			// A mostly horizontal move is consumed so the list does not scroll while swiping.
			return true;
		}

		return super.onTouchEvent(event);
	}

	private void handleUp() {
		// Snaps open at half the menu: with menuWidth 160, a margin of -80 or less opens it.
		if (-contentParams.leftMargin >= menuWidth / 2) {
		    //more than half revealed, open the menu fully
			contentParams.leftMargin = -menuWidth;
			menuOpen = true;
		} else {
			//less than half revealed, rebound
			closeMenu();
		}
		//set layout parameters
		itemView.getChildAt(0).setLayoutParams(contentParams);

	}

	/**
	 * 收起菜单状态
	 */
	public void closeMenu() {
		// Needs a prior ACTION_DOWN, because itemView and contentParams are only set there.
		contentParams.leftMargin = 0;
		itemView.getChildAt(0).setLayoutParams(contentParams);
		menuOpen = false;
	}

	/**
	 * 获取当前的menu的关闭或展开状态
	 */
	public boolean isMenuClosed() {
		return !menuOpen;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handleDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (itemView != null) {
				return handleMove(event);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (itemView != null) {
				handleUp();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

}
