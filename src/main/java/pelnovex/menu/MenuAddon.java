package pelnovex.menu;

import android.content.Context;
import android.view.View;

import pelnovex.addonactivity.Addon;

/**
 * 菜单Addon，订制菜单（但不负责响应点击事件）
 */
public class MenuAddon extends Addon{
	private IMenu menu;
	
	/**
	 * 添加菜单的Addon
	 * @param childAddon 主体
	 * @param menu 菜单的实现
	 */
	public MenuAddon(Addon childAddon, IMenu menu) {
		super(childAddon);
		this.menu = menu;
	}
	
	@Override
	protected View drawAddon(Context c, View base) {
		return menu.attachMenu(c, base);
	}
	
	/**
	 * 菜单的实现类
	 */
	public interface IMenu{
		/**
		 * 将菜单和base打包成一个view返回
		 * @param context 
		 * @param base 主体
		 * @return base和菜单打包成的view
		 */
		public View attachMenu(Context context, View base);
	}
}
