package pelnovex.font.fontchanger;

import pelnovex.system.ShellUtils;

public class FontChangeFactory {
	
	/** get a font changer for current device, null if the device is not rooted */
	public static IFontChanger getChanger(){
		if (ShellUtils.checkRootPermission()){
			return new RootDeviceChanger();
		}else{
			return null;
		}
	}

}
