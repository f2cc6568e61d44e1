/*
 * A sliding bottom drawer that wraps another view: the wrapped view sits in a content frame, and a
 * button toggles a strip of menu items that slides up from below while the content slides up by
 * the same height. Items come from a MenuAdapter, pageMax at a time, and a click reports the
 * item's adapter index to the listener. The closed positions are read from the laid-out views on
 * the first open or close, so those calls only make sense after layout.
 */
package pelnovex.menu.bottomdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import david.lib.R;

import pelnovex.menu.MenuAdapter;
import pelnovex.menu.MenuAddon;
import pelnovex.menu.OnMenuItemClickListener;
import pelnovex.unit.PixelCalculator;

public class BottomDrawerMenu extends FrameLayout implements MenuAddon.IMenu{
	private RelativeLayout mContainer;
	private FrameLayout mContent;
	private LinearLayout mMenu;
	private View mBtn;
	private int menuHeight = 0;
	private int pageMax = 5;
	private int currentPageId = 0;
	private float menuY = 0;
	private float containerY = 0;
	private boolean isOpen = false;
	
	private OnMenuItemClickListener mItemClickListner;
	private MenuAdapter mAdapter;
	
	/**
	 * Holds the item's absolute adapter index, not its slot on the page, so page 1 with pageMax 5
	 * reports 5..9.
	 */
	private class ClickListener implements OnClickListener{
		private int id;
		
		public ClickListener(int id) {
			super();
			this.id = id;
		}

		@Override
		public void onClick(View view) {
			if(mItemClickListner != null){
				mItemClickListner.onMenuItemClicked(view, id);
			}
			
		}
	}
	
	
	public void setMenuListner(OnMenuItemClickListener listner){
		this.mItemClickListner = listner;
	}
	
	public void toggle(){
		if(isOpen)close();
		else open();
	}
	
	/**
	 * Runs on every open/close but does its work once: it reads the menu height after layout,
	 * pushes the menu below the visible area by that height, and stores the resulting menu and
	 * container Y as the closed positions. For example, height 120 and menu Y 800 give menuY 920;
	 * open then animates the menu to 800 and the container to containerY - 120.
	 */
	private void measure(){
		if(menuHeight <= 0){
			menuHeight = mMenu.getHeight();
		}
		
		if(menuY <= 0){
			ViewHelper.setY(mMenu, ViewHelper.getY(mMenu)+menuHeight);
			menuY = ViewHelper.getY(mMenu);
			containerY = ViewHelper.getY(mContainer);
		}
	}
	
	public void open(){
		measure();
		if(!isOpen){
			ViewPropertyAnimator.animate(mMenu)
									.setDuration(500)
									.y(menuY - menuHeight)
									.start();
			ViewPropertyAnimator.animate(mContainer)
									.setDuration(500)
									.y(containerY - menuHeight)
									.start();
			isOpen = true;
		}
	}
	
	public void close(){
		measure();
		if(isOpen){
			ViewPropertyAnimator.animate(mMenu)
									.setDuration(500)
									.y(menuY)
									.start();
			ViewPropertyAnimator.animate(mContainer)
									.setDuration(500)
									.y(containerY)
									.start();
			isOpen = false;
		}
	}
	
	public boolean isMenuOpen(){
		return isOpen;
	}
	
	/**
	 * Setting menuHeight here means measure keeps this value instead of reading the view's height.
	 */
	public void setMenuHeight(int height){
		if(height > 0){
			ViewGroup.LayoutParams param = mMenu.getLayoutParams();
			param.height = height;
			mMenu.setLayoutParams(param);
			menuHeight = height;
			refresh();
		}
		
	}
	
	public void setMenuBgDrawable(int drawableId){
		mMenu.setBackgroundResource(drawableId);
	}
	
	public void setBtnHeight(int height){
		// Replaces the button's layout params, so any other params set on it are lost; width
		// always becomes MATCH_PARENT.
		if(height > 0)mBtn.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
	}
	
	public void setBtnDrawable(int drawableId){
		mBtn.setBackgroundResource(drawableId);
	}
	
	public void setPageMax(int max){
		if(max > 0){
			pageMax = max;
			// With weightSum equal to pageMax and weight 1 per item, each item takes 1/pageMax of
			// the width even on a short last page.
			mMenu.setWeightSum(max);
			
			prepareMenu(0);
		}
		
	}
	
	public void refresh(){
		// Falls back to page 0 when the current page no longer exists, for example after the item
		// count shrinks.
		if(!prepareMenu(currentPageId)){
			prepareMenu(0);
		}
	}
	
	public void setAdapter(MenuAdapter adapter){
		if(adapter != null){
			this.mAdapter = adapter;
			prepareMenu(0);
		}
	}
	
	/**
	 * Shows items pageId*pageMax up to (pageId+1)*pageMax - 1, clipped at the item count, and
	 * returns false without touching the strip if the page would start past the end. With pageMax
	 * 5 and 12 items, page 2 shows items 10 and 11, and page 3 is rejected because 15 >= 12.
	 */
	private boolean prepareMenu(int pageId){
		if(mAdapter != null
				&& pageId >= 0
				&& pageMax*pageId < mAdapter.getItemCount()){
			System.out.println("Prepare Menu"+pageId);
			currentPageId = pageId;
			mMenu.removeAllViews();
			// One params object is shared by every item on the page.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
			for(int i=pageId*pageMax;i<mAdapter.getItemCount() && i<(pageId+1)*pageMax;i++){
				View v = mAdapter.getItemView(i);
				if(v == null){
					// A null view is replaced by an empty one so the slot still takes its share of
					// the width.
					v = new View(getContext());
				}
				param.setMargins(0, PixelCalculator.dpToPixel(6.0f, getContext()), 0, PixelCalculator.dpToPixel(2.0f, getContext()));
				v.setLayoutParams(param);
				
				v.setOnClickListener(new ClickListener(i));
				mMenu.addView(v);
			}
			return true;
		}
		return false;
	}
	
	public BottomDrawerMenu(Context context) {
		this(context,null);
	}
	
	public BottomDrawerMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BottomDrawerMenu(Context context , AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		
		// Inflates the layout into this FrameLayout; the four views found below come from it.
		inflate(context, R.layout.menu_bottomdrawer_main, this);
		
		mContainer = (RelativeLayout) findViewById(R.id.menu_BottomDrawer_container);
		mContent = (FrameLayout) findViewById(R.id.menu_BottomDrawer_content);
		mBtn = findViewById(R.id.menu_BottomDrawer_btn);
		mMenu = (LinearLayout) findViewById(R.id.menu_BottomDrawer_menu);
		
		mBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				toggle();
			}
		});
		
	}
	
	
	
	@Override
	public View attachMenu(Context context, View base) {
		// Returns this drawer, so the caller puts it where the base view would have gone.
		mContent.addView(base);
		return this;
	}
}
